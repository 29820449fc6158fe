package com.calvotro.clover_app.models;

/**
 * Outcome of an update check: a newer version (info set), already up to date (success, no info)
 * or a failed check.
 */
public class CSMessageUpdateInfo {
    public final UpdateInfoModel info;
    public final boolean success;

    public CSMessageUpdateInfo(UpdateInfoModel info) {
        this.info = info;
        this.success = true;
    }

    public CSMessageUpdateInfo(boolean success) {
        this.info = null;
        this.success = success;
    }

    public UpdateInfoModel getInfo() {
        return info;
    }

    public boolean isSuccess() {
        return success;
    }
}
