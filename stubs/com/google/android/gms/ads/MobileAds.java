// Stand-in for AdMob's MobileAds (ad service: plain stand-in that never fills an ad).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * No-op here; AdMob initializes its SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
