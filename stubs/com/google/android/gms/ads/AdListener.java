// Stand-in for AdMob's AdListener (ad service: plain stand-in that never fills an ad).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
