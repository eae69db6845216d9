// Stand-in for ExoPlayer 2.x's HlsMediaSource: an HLS playlist, handed to android.media.MediaPlayer.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class HlsMediaSource extends MediaSource {

    /**
     * All arguments but the URI are ignored; ExoPlayer loads with the factory and reports to the
     * listener.
     */
    public HlsMediaSource(Uri manifestUri, DefaultDataSourceFactory dataSourceFactory,
                          Handler eventHandler, Object eventListener) {
        super(manifestUri);
    }
}
