// Stand-in for ExoPlayer 2.x's ExoPlaybackException: what SimpleExoPlayer reports when playback fails.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
