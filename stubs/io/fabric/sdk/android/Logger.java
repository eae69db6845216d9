// Stand-in for Fabric's Logger: writes to android.util.Log.
package io.fabric.sdk.android;

import android.util.Log;

public class Logger {

    public void e(String tag, String text) {
        Log.e(tag, String.valueOf(text));
    }
}
