package com.calvotro.clover_app;

import app.banner.OverlayRemovedListener;

/**
 * Listener of the start screen's splash overlay: onOverlayRemoved runs once the splash has faded
 * out and left the window.
 */
public interface SplashListener extends OverlayRemovedListener {
}
