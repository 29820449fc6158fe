package com.calvotro.clover_app.net;

import app.network2.AppUpdateManager;
import app.network2.NoOpCallback;

/**
 * The name MainActivity gives the device-token reply handler: the reply and any failure are
 * dropped, as NoOpCallback does.
 */
public class DeviceTokenCallback extends NoOpCallback {
    public DeviceTokenCallback(AppUpdateManager manager) {
        super(manager);
    }
}
