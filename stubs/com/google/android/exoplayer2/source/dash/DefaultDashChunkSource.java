// Stand-in for ExoPlayer 2.x's DefaultDashChunkSource: only its Factory, which DashMediaSource takes.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class DefaultDashChunkSource {

    public static final class Factory {

        /**
         * Ignores the factory here; ExoPlayer uses it to load DASH chunks.
         */
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }
    }
}
