// Stand-in for ExoPlayer 2.x's ExtractorMediaSource: a plain media file or stream.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Every argument but the uri is ignored, unlike ExoPlayer's.
 */
public class ExtractorMediaSource extends MediaSource {

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler,
                                Object eventListener) {
        super(uri);
    }
}
