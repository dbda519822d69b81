/*
 * Holds one row of a season standing table: team, played, gd, pts and imgId as strings, plus an
 * int rank and ID. The seven-argument constructor sets every field, while the ID-only constructor
 * leaves the strings null and rank at 0. Only team, played, pts and ID have setters, so gd, imgId
 * and rank can only come from the full constructor.
 */
package com.dalbenix.egyptianleague.BottomBar.teams.season.SeeAllFragments.Standing;

public class SeasonsObject {
    private String team;
    private String gd;
    private String pts;

    public void setPlayed(String played) {
        this.played = played;
    }

    public String getPlayed(){
      return played;
    }
    public void setPts(String pts) {
        this.pts = pts;
    }

    private String played;
    private String imgId;
    private int rank;
    private int ID;

    public SeasonsObject(int ID) {
        this.ID = ID;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getGd() {
        return gd;
    }

    public String getPts() {
        return pts;
    }

    public String getImgId() {
        return imgId;
    }

    public int getRank() {
        return rank;
    }

    /**
     * The arguments come in the order rank, imgId, team, played, gd, pts, ID, which differs from
     * the order the fields are declared in, so callers must match this order.
     */
    public SeasonsObject(int rank,String imgId, String team,String played, String gd, String pts,int ID) {
        this.team = team;
        this.gd = gd;
        this.pts = pts;
        this.played = played;
        this.imgId = imgId;
        this.rank = rank;
        this.ID = ID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
