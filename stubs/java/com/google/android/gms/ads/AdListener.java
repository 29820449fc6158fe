// Stand-in for the AdMob ad listener (com.google.android.gms:play-services-ads, not served here).
package com.google.android.gms.ads;

/**
 * Callbacks of an ad view; each does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
