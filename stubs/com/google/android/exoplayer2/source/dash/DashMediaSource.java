// Stand-in for ExoPlayer 2.x's DashMediaSource: a DASH manifest, handed as it is to android.media.MediaPlayer.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class DashMediaSource extends MediaSource {

    public DashMediaSource(Uri manifestUri, DefaultDataSourceFactory manifestDataSourceFactory,
                           DefaultDashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                           Object eventListener) {
        // Only the manifest Uri is kept; the other arguments are ignored.
        super(manifestUri);
    }
}
