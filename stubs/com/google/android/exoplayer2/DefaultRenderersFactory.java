// Stand-in for ExoPlayer 2.x's DefaultRenderersFactory: android.media.MediaPlayer renders on its own.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
