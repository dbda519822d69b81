package com.dalbenix.egyptianleague.BottomBar.CommonSubViews.cards;

/**
 * One player's card count. clubName is the display text of club and position; clubLogo is a URL.
 */
public class CardsList {
    private int id;
    private String name, clubName, clubLogo, count;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
