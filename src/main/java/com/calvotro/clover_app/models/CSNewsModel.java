/*
 * One news card as plain fields filled by name from the news data, with a getter for each field.
 * Nothing here checks or changes a value after it is read.
 */
package com.calvotro.clover_app.models;

/**
 * One news card of the Today page, read by Gson from the news list.
 */
public class CSNewsModel {
    public String title;
    public String content;
    public String title_wechat_tml;
    public String cover_landscape;
    public String link_website;
    public String link_share;
    /**
     * If the data has no coordinates, these stay 0.0 and the text fields stay null. A 0.0 here
     * therefore cannot be told apart from a missing position.
     */
    public double latitude;
    public double longitude;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTitle_wechat_tml() {
        return title_wechat_tml;
    }

    public String getCover_landscape() {
        return cover_landscape;
    }

    public String getLink_website() {
        return link_website;
    }

    public String getLink_share() {
        return link_share;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
