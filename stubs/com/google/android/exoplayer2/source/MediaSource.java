// Stand-in for ExoPlayer 2.x's MediaSource: the Uri of the media that SimpleExoPlayer plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class MediaSource {

    private final Uri uri;

    protected MediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
