package com.dalbenix.egyptianleague.BottomBar.teams;

/**
 * One club of the teams grid. name2 is the shown name in the app's language, usebleName the Arabic
 * name the club's page is searched by, url its page and imgurl its logo URL. Lists of clubs sort
 * by the shown name.
 */
public class TeamsList implements Comparable<TeamsList> {
    private int id;
    private String name2, url, imgurl, usebleName;

    /**
     * Arguments are stored unchanged, in this order: id, name2, url, imgurl, usebleName.
     */
    public TeamsList(int id, String name2, String url, String imgurl, String usebleName) {
        this.id = id;
        this.name2 = name2;
        this.url = url;
        this.imgurl = imgurl;
        this.usebleName = usebleName;
    }

    public int getId() {
        return id;
    }

    public String getName2() {
        return name2;
    }

    public String getUrl() {
        return url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getUsebleName() {
        return usebleName;
    }

    @Override
    public int compareTo(TeamsList other) {
        return name2.compareTo(other.name2);
    }
}
