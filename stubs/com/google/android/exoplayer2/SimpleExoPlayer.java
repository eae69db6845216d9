// Stand-in for ExoPlayer 2.x's SimpleExoPlayer: plays through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one android.media.MediaPlayer behind part of SimpleExoPlayer's API, and tells listeners of
 * state changes and errors later through a main-thread Handler. Unlike ExoPlayer, it calls only
 * onPlayerStateChanged and onPlayerError, never the timeline, tracks, loading, repeat, shuffle,
 * discontinuity, parameters or seek callbacks.
 */
public class SimpleExoPlayer implements Player {

    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    private SurfaceHolder surfaceHolder;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private long pendingSeekMs;

    // MediaPlayer only draws on a surface that exists, so follow the holder's surface.
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            setDisplay(null);
        }
    };

    SimpleExoPlayer() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (released || playbackState != STATE_BUFFERING) {
                    return;
                }
                setState(STATE_READY);
                if (pendingSeekMs > 0) {
                    mediaPlayer.seekTo((int) pendingSeekMs);
                }
                if (playWhenReady) {
                    startPlayback();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!released && playbackState == STATE_READY) {
                    setState(STATE_ENDED);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (!released) {
                    reportError(new ExoPlaybackException("MediaPlayer error " + what + " (" + extra + ")", null));
                }
                return true;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (released) {
                    return;
                }
                for (VideoListener listener : videoListeners) {
                    // Rotation is always 0 and pixel ratio always 1 here, where ExoPlayer passes
                    // the stream's own values.
                    listener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
    }

    /**
     * resetState is ignored, and every source, DASH included, goes to MediaPlayer as a plain uri,
     * unlike ExoPlayer's own loading.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        if (resetPosition) {
            pendingSeekMs = 0;
        }
        mediaPlayer.reset();
        setState(STATE_BUFFERING);
        try {
            mediaPlayer.setDataSource(mediaSource.getUri().toString());
            setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reportError(new ExoPlaybackException("Cannot play " + mediaSource.getUri(), e));
        }
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (this.surfaceHolder != null) {
            this.surfaceHolder.removeCallback(surfaceCallback);
        }
        this.surfaceHolder = surfaceHolder;
        if (surfaceHolder != null) {
            surfaceHolder.addCallback(surfaceCallback);
        }
        setDisplay(surfaceHolder);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playbackState != STATE_READY) {
            return;
        }
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            startPlayback();
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
        if (playbackState == STATE_READY && mediaPlayer.isPlaying()) {
            applyPlaybackParameters();
        }
    }

    public void seekTo(long positionMs) {
        pendingSeekMs = Math.max(0, positionMs);
        if (!isPrepared()) {
            return;
        }
        mediaPlayer.seekTo((int) pendingSeekMs);
        if (playbackState == STATE_ENDED) {
            setState(STATE_READY);
            if (playWhenReady) {
                startPlayback();
            }
        }
    }

    public long getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : pendingSeekMs;
    }

    public long getDuration() {
        long duration = isPrepared() ? mediaPlayer.getDuration() : -1;
        return duration >= 0 ? duration : TIME_UNSET;
    }

    public void stop(boolean reset) {
        if (released) {
            return;
        }
        pendingSeekMs = reset ? 0 : getCurrentPosition();
        if (reset || !isPrepared()) {
            mediaPlayer.reset();
        } else {
            mediaPlayer.stop();
        }
        setState(STATE_IDLE);
    }

    public void release() {
        if (released) {
            return;
        }
        pendingSeekMs = getCurrentPosition();
        released = true;
        playbackState = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        mediaPlayer.release();
    }

    private boolean isPrepared() {
        return playbackState == STATE_READY || playbackState == STATE_ENDED;
    }

    private void startPlayback() {
        // Applied only when playing: on a paused player, a non-zero speed would start it.
        applyPlaybackParameters();
        mediaPlayer.start();
    }

    private void applyPlaybackParameters() {
        // Below API 23, speed and pitch are ignored, and a setting the device refuses is dropped
        // silently; ExoPlayer changes speed on any version.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            mediaPlayer.setPlaybackParams(new PlaybackParams()
                    .setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch));
        } catch (Exception e) {
            // The device refuses these parameters: keep playing as it is.
        }
    }

    private void setDisplay(SurfaceHolder holder) {
        if (released) {
            return;
        }
        try {
            mediaPlayer.setDisplay(holder != null && holder.getSurface().isValid() ? holder : null);
        } catch (RuntimeException e) {
            // The surface went away meanwhile: surfaceCreated hands the next one over.
        }
    }

    // Listeners hear of a state change later on the main thread (they may be added after prepare).
    private void setState(final int state) {
        if (state == playbackState) {
            return;
        }
        playbackState = state;
        final boolean whenReady = playWhenReady;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerStateChanged(whenReady, state);
                }
            }
        });
    }

    private void reportError(final ExoPlaybackException error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (Player.EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
        setState(STATE_IDLE);
    }
}
