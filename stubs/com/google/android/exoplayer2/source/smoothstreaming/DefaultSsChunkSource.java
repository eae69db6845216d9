// Stand-in for ExoPlayer 2.x's DefaultSsChunkSource: only its Factory, which SsMediaSource takes.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class DefaultSsChunkSource {

    public static final class Factory {

        /**
         * Ignores the factory here; ExoPlayer uses it to load chunks.
         */
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }
    }
}
