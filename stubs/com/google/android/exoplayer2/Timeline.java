// Stand-in for ExoPlayer 2.x's Timeline: only named by Player.EventListener.
package com.google.android.exoplayer2;

public final class Timeline {
}
