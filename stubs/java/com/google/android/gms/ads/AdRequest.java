package com.google.android.gms.ads;

/**
 * Stand-in for AdRequest of Google's mobile ads SDK (play-services-ads), which is not served here:
 * an empty request that InterstitialAd.loadAd takes.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
