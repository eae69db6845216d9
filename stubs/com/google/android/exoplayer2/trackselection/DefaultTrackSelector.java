// Stand-in for ExoPlayer 2.x's DefaultTrackSelector: android.media.MediaPlayer picks the tracks itself.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
