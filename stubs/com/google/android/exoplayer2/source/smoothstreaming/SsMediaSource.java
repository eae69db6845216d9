// Stand-in for ExoPlayer 2.x's SsMediaSource: a SmoothStreaming manifest, handed as it is to android.media.MediaPlayer.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class SsMediaSource extends MediaSource {

    /**
     * Only the URI is kept; ExoPlayer uses the factories and reports to the listener.
     */
    public SsMediaSource(Uri manifestUri, DefaultDataSourceFactory manifestDataSourceFactory,
                         DefaultSsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                         Object eventListener) {
        super(manifestUri);
    }
}
