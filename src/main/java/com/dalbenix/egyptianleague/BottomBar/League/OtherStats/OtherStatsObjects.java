package com.dalbenix.egyptianleague.BottomBar.League.OtherStats;

/**
 * One entry of a stats category: a name and its count, both kept as text.
 */
public class OtherStatsObjects {
    private String name, count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
