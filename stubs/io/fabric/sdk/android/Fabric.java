// Stand-in for Fabric (crash service: plain stand-in; its kits report nothing, its logger writes to android.util.Log).
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Logger LOGGER = new Logger();

    /**
     * Kits are never started here, unlike Fabric.
     */
    public static void with(Context context, Kit... kits) {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
