// Stand-in for ExoPlayer 2.x's DefaultDataSourceFactory: android.media.MediaPlayer opens the media itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    /**
     * Arguments ignored; ExoPlayer builds its data sources from them.
     */
    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter listener,
                                    DefaultHttpDataSourceFactory baseDataSourceFactory) {
    }
}
