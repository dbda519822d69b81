package com.dalbenix.egyptianleague.BottomBar.CommonSubViews.topscorers;

import android.text.Spannable;

/**
 * One scorer's row. clubName is the display text of club and position; clubLogo is a URL.
 */
public class ScorerList {
    private int id;
    private String name, clubLogo, clubName;
    /**
     * goalsNum is a Spannable so the penalty count can be drawn smaller beside the goals.
     */
    private Spannable goalsNum;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Spannable getGoalsNum() {
        return goalsNum;
    }

    public void setGoalsNum(Spannable goalsNum) {
        this.goalsNum = goalsNum;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }
}
