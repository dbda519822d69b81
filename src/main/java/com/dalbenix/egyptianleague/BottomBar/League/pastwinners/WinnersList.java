/*
 * Holds one season row: the season label, winner, runner-up, top scorer and the scorer's CN text,
 * plus an int id. All fields are set by the constructor, and only season and id have setters.
 */
package com.dalbenix.egyptianleague.BottomBar.League.pastwinners;

public class WinnersList {
    private String season, winner, runnerup, scorer, scorerCN;
    private int id;

    WinnersList(String season, String winner, String runnerup, String scorer, String scorerCN, int id) {
        super();
        this.season = season;
        this.winner = winner;
        this.scorer = scorer;
        this.runnerup = runnerup;
        this.id  = id;
        this.scorerCN = scorerCN;
    }

    String getScorer() {
        return scorer;
    }

    String getWinner() {
        return winner;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    /**
     * The adapter tests this id's lowest bit to choose the row background.
     */
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    String getScorerCN() {
        return scorerCN;
    }

    String getRunnerup() {
        return runnerup;
    }

}
