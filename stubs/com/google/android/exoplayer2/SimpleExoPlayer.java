// Stand-in for ExoPlayer 2.7-2.9 (com.google.android.exoplayer2; no served version has this API): a player
// that decodes nothing. prepare() takes the source and reports STATE_READY to the listeners on the
// main thread; it keeps play/pause, the seek position, the volume and the listeners as asked.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private int windowIndex;
    private long positionMs;
    private float volume = 1f;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        setState(STATE_BUFFERING);
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    setState(STATE_READY);
                }
            }
        });
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        // Listeners hear every call here, even with an unchanged value; ExoPlayer tells them only
        // when playWhenReady changes.
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public long getCurrentPosition() {
        // The position stays at the last seek here; in ExoPlayer it advances during playback.
        return positionMs;
    }

    @Override
    public void release() {
        released = true;
        state = STATE_IDLE;
        listeners.clear();
    }
}
