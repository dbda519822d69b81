/*
 * Plain holder for one statistic row: a title and its result text, both strings, read by
 * LeagueAdapter within this package.
 */
package com.dalbenix.egyptianleague.BottomBar.League.GeneralStats;

public class LeagueObject {
    private String mTitle;
    private String mResult;

    String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    String getmResult() {
        return mResult;
    }

    public void setmResult(String mResult) {
        this.mResult = mResult;
    }
}
