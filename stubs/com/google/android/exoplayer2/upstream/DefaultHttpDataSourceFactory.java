// Stand-in for ExoPlayer 2.x's DefaultHttpDataSourceFactory: android.media.MediaPlayer does its own HTTP.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory {

    /**
     * The user agent is dropped; ExoPlayer sends it as the HTTP User-Agent.
     */
    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter listener) {
    }
}
