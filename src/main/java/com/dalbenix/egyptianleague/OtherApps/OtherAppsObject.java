package com.dalbenix.egyptianleague.OtherApps;

/**
 * One app of the other-apps list. logo is a drawable or mipmap resource id; gpLink opens the app's
 * store page in the store app and link opens it in a browser.
 */
public class OtherAppsObject {
    private String title, gpLink, link, desc;
    private int logo;

    /**
     * Arguments must be passed in this order: title, logo, gpLink, link, desc.
     */
    public OtherAppsObject(String title, int logo, String gpLink, String link, String desc) {
        this.title = title;
        this.logo = logo;
        this.gpLink = gpLink;
        this.link = link;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public int getLogo() {
        return logo;
    }

    public String getGpLink() {
        return gpLink;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }
}
