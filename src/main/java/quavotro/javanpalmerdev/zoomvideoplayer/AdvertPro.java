/*
 * Hands out one ad unit string from a fixed table and steps through the table in turn, keeping the
 * current index in private shared preferences so the rotation carries over between app starts.
 */
package quavotro.javanpalmerdev.zoomvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;

// Takes turns between the interstitial ad units, remembering the current one across starts
class AdvertPro {

    private static final String[] INTERSTITIALS = {
            "ca-app-pub-0000000000000000/0000000001",
            "ca-app-pub-0000000000000000/0000000002"
    };
    private SharedPreferences prefs;

    AdvertPro(Context context) {
        prefs = context.getSharedPreferences("AdvertPro", Context.MODE_PRIVATE);
    }

    public String getInterstitial() {
        // Before nextInterstitial has ever run, no index is stored, so this returns the first
        // entry.
        return INTERSTITIALS[prefs.getInt("interstitial", 0)];
    }

    public void nextInterstitial() {
        // Wraps with modulo: with two entries the stored index goes 0, 1, 0, 1.
        prefs.edit().putInt("interstitial", (prefs.getInt("interstitial", 0) + 1) % INTERSTITIALS.length).apply();
    }
}
