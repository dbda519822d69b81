package com.dalbenix.egyptianleague.BottomBar.youtube;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One video: title, publish date as the service gives it, thumbnail URL and video ID. dateComp is
 * the publish date read once, for sorting.
 */
public class YoutubeVList {
    private String title, date, imgUrl, ID;
    private Date dateComp;

    /**
     * Arguments must be passed in this order: title, date, imgUrl, ID. date is ISO 8601 in UTC,
     * such as "2018-07-20T18:30:00Z" or "2018-07-20T18:30:00.000Z"; what follows the seconds is
     * not read. A date that can't be read leaves dateComp null.
     */
    public YoutubeVList(String title, String date, String imgUrl, String ID) {
        this.title = title;
        this.date = date;
        this.imgUrl = imgUrl;
        this.ID = ID;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            dateComp = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getID() {
        return ID;
    }

    public Date getDateComp() {
        return dateComp;
    }
}
