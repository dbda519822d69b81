/*
 * A plain holder filled field by field through its setters and read back through its getters, with
 * nothing checked or converted on the way.
 */
package com.dalbenix.egyptianleague.BottomBar.CommonSubViews.minutes;

/**
 * One player's minutes played, kept as text with his position and club logo URL.
 */
public class MinutesList {
    /**
     * Each field starts null, since no constructor sets them.
     */
    private String name, position, clubLogo, minutes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getClubLogo() {
        return clubLogo;
    }

    public void setClubLogo(String clubLogo) {
        this.clubLogo = clubLogo;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }
}
