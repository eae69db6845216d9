// Stand-in for ExoPlayer 2.x's DefaultAllocator: android.media.MediaPlayer manages its own buffers.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {

    /**
     * Arguments ignored; ExoPlayer allocates buffers of that size.
     */
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
