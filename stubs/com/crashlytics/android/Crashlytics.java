// Stand-in for Crashlytics' kit (crash service: plain stand-in that reports nothing).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
