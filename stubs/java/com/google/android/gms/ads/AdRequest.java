// Stand-in for the AdMob ad request (com.google.android.gms:play-services-ads, not served here):
// carries nothing, as the stand-in AdView asks no network.
package com.google.android.gms.ads;

/**
 * One ad request, made through its Builder.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
