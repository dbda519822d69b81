/*
 * Holds one row of the stats list: a group header, a stat entry or a "see all" link, told apart by
 * isGroupHeader and isSeeAll, which AllStatsAdapter reads to choose the row layout. The header and
 * see-all constructors each set one flag; a plain entry has neither and is filled through setters.
 */
package com.dalbenix.egyptianleague.BottomBar.League.StatsStats;

import android.text.Spannable;

public class StatsObject {
    private String name, team, clubLogo, mTitle;
    /**
     * Kept as a Spannable so styled text can be set on a TextView directly.
     */
    private Spannable count;
    private int ID, mChoice, mLogo;
    private boolean isGroupHeader, isSeeAll;


    public StatsObject() {
    }

    public StatsObject(int ID, int mChoice) {
        this.ID = ID;
        this.mChoice = mChoice;
    }

    public StatsObject(String mTitle, int mLogo) {
        isGroupHeader = true;
        this.mTitle = mTitle;
        this.mLogo = mLogo;
    }

    /**
     * Builds a see-all row; mChoice is the value StatsFragment.onViewClicked receives when it is
     * tapped.
     */
    public StatsObject(int mChoice) {
        isSeeAll = true;
        this.mChoice = mChoice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public Spannable getCount() {
        return count;
    }

    public void setCount(Spannable count) {
        this.count = count;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }


    public int getmChoice() {
        return mChoice;
    }

    public void setmChoice(int mChoice) {
        this.mChoice = mChoice;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getmLogo() {
        return mLogo;
    }

    public void setmLogo(int mLogo) {
        this.mLogo = mLogo;
    }

    public boolean isGroupHeader() {
        return isGroupHeader;
    }

    public void setGroupHeader(boolean groupHeader) {
        isGroupHeader = groupHeader;
    }

    public boolean isSeeAll() {
        return isSeeAll;
    }

    public void setSeeAll(boolean seeAll) {
        isSeeAll = seeAll;
    }
}
