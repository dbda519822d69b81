/*
 * A plain article record: each field is filled through its setter and read back through its
 * getter, with no checks or conversion. Strings left unset stay null and numbers stay 0. An int id
 * and a String ID sit side by side, and their getters differ only by case (getId and getID), so a
 * caller must pick the right one.
 */
package com.dalbenix.egyptianleague.BottomBar.News.LocalNews;

/**
 * One news article. id is the stored row id; ID is the feed's own id text, read while a feed is
 * parsed. timeStamp is the article's time in epoch millis, the one shown as a relative time.
 */
public class NewsObject {
    private int id;
    private String ID;
    private String title, description, imgUrl, date, brief, link, header, videoHeader, source;
    /**
     * date is the text form kept beside timeStamp; the two are set separately and nothing keeps
     * them in step.
     */
    private long timeStamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Takes millis, not seconds: a value in seconds such as 1500000000 would read as a moment in
     * January 1970.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getVideoHeader() {
        return videoHeader;
    }

    public void setVideoHeader(String videoHeader) {
        this.videoHeader = videoHeader;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
