package com.dalbenix.egyptianleague.BottomBar.More;

/**
 * One entry of the More list: its title and the drawable resource id of its icon.
 */
public class MoreModel {
    private String title;
    private int icon;

    public MoreModel(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
