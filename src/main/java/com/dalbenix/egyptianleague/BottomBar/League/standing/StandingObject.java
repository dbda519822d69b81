/*
 * Holds one league-table row, filled through its setters and read back by whoever draws the table.
 * No getter computes anything, so every figure in the row is taken as given and never derived
 * here.
 */
package com.dalbenix.egyptianleague.BottomBar.League.standing;

/**
 * One team's standing row. id is the shown position (1 for the leader) and sets the row's colour;
 * everything else is kept as display text, imgId being the club's logo URL.
 */
public class StandingObject {
    private int id;
    /**
     * All ten fields are text and start null, and each setter stores its value unchanged, so
     * numbers arrive already formatted for display.
     */
    private String team, played, won, draw, lost, gs, ga, pts, imgId, status;

    /**
     * Returns 0 when setId was never called, the default for an int.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getPlayed() {
        return played;
    }

    public void setPlayed(String played) {
        this.played = played;
    }

    public String getWon() {
        return won;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public String getGs() {
        return gs;
    }

    public void setGs(String gs) {
        this.gs = gs;
    }

    public String getGa() {
        return ga;
    }

    public void setGa(String ga) {
        this.ga = ga;
    }

    public String getPts() {
        return pts;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
