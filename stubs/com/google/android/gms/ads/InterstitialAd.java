// Stand-in for AdMob's InterstitialAd (ad service: plain stand-in that never fills an ad).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Always false in this stub, so show() is never reached by a loaded check.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
