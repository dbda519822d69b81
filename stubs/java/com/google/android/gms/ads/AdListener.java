package com.google.android.gms.ads;

/**
 * Stand-in for AdListener of Google's mobile ads SDK (play-services-ads), which is not served here:
 * only onAdClosed, which the stand-in InterstitialAd reports after show().
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
