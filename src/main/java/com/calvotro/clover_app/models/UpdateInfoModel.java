package com.calvotro.clover_app.models;

/**
 * The update server's answer, read by Gson from {"version","title","desc","confirm","url"}.
 * version is a build number compared with the app's own (15).
 */
public class UpdateInfoModel {
    public int version;
    public String title;
    public String desc;
    public String confirm;
    public String url;

    public int getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getConfirm() {
        return confirm;
    }

    /**
     * Null means the store page is opened instead.
     */
    public String getUrl() {
        return url;
    }
}
