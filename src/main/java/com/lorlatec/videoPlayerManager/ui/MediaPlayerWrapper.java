/*
 * Keeps its own copy of the MediaPlayer's state and checks it before start, pause, stop and
 * getDuration. It registers itself for the player's prepared, completion, error, buffering and
 * size events and forwards each to a single MainThreadMediaPlayerListener. open resets the player
 * and prepares the URL asynchronously, and onPrepared then seeks to the requested percentage.
 * start begins a progress loop on a main-looper Handler that reports the position every 500 ms
 * while the state stays STARTED.
 */
package com.lorlatec.videoPlayerManager.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.lorlatec.videoPlayerManager.PlayerMessageState;

import java.io.IOException;

/**
 * Wraps a MediaPlayer: keeps its state and passes its events, and the play position every half
 * second while playing, to a listener on the main thread.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Receives the wrapper's events; each call is skipped while no listener is set.
     */
    public interface MainThreadMediaPlayerListener {
        void onVideoSizeAvailabe(int width, int height);

        void onVideoSizeChangedMainThread(int width, int height);

        void onVideoPreparedMainThread();

        void onVideoCompletionMainThread();

        void onErrorMainThread(int what, int extra);

        void onBufferingUpdateMainThread(int percent);

        void onVideoStoppedMainThread();

        void onVideoProgressUpdate(int positionInMilliseconds);
    }

    private final MediaPlayer mMediaPlayer;
    /**
     * Bound to the main looper, so the progress runnable runs on the main thread whichever thread
     * calls start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MainThreadMediaPlayerListener mListener;
    private PlayerMessageState mState = PlayerMessageState.IDLE;
    /**
     * Percentage of the duration to seek to once prepared, kept from open until onPrepared; 0 or
     * less starts at the beginning.
     */
    private int mStartPercentage;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling itself once the state leaves STARTED, for example after pause,
            // stop, completion or error; start posts it again.
            if (mState == PlayerMessageState.STARTED) {
                if (mListener != null) mListener.onVideoProgressUpdate(mMediaPlayer.getCurrentPosition());
                mHandler.postDelayed(this, 500);
            }
        }
    };

    public MediaPlayerWrapper(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
    }

    public void setMainThreadMediaPlayerListener(MainThreadMediaPlayerListener listener) {
        mListener = listener;
    }

    /** Starts preparing url; once prepared, playback starts at percentage of the duration. */
    public void open(String url, int percentage) {
        mStartPercentage = percentage;
        try {
            // reset returns the MediaPlayer to its idle state from any state, which setDataSource
            // requires, even if a video was playing.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            // PREPARING is set before prepareAsync, so stop and getDuration leave the player alone
            // until onPrepared.
            mState = PlayerMessageState.PREPARING;
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A failed setDataSource or prepareAsync goes through the same path as a player error,
            // so the state becomes ERROR and the listener is told.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    public void start() {
        if (mState == PlayerMessageState.PREPARED || mState == PlayerMessageState.PAUSED
                || mState == PlayerMessageState.PLAYBACK_COMPLETED) {
            mMediaPlayer.start();
            mState = PlayerMessageState.STARTED;
            // Removes any pending progress post first, so repeated starts never run two loops at
            // once.
            mHandler.removeCallbacks(mProgress);
            mHandler.post(mProgress);
        }
    }

    public void pause() {
        if (mState == PlayerMessageState.STARTED) {
            mMediaPlayer.pause();
            mState = PlayerMessageState.PAUSED;
        }
    }

    public void stop() {
        // Only a player that has finished preparing is stopped, and the listener hears of the stop
        // only then.
        if (mState != PlayerMessageState.IDLE && mState != PlayerMessageState.ERROR && mState != PlayerMessageState.PREPARING) {
            mMediaPlayer.stop();
            mState = PlayerMessageState.STOPPED;
            if (mListener != null) mListener.onVideoStoppedMainThread();
        }
    }

    public void reset() {
        mHandler.removeCallbacks(mProgress);
        mMediaPlayer.reset();
        mState = PlayerMessageState.IDLE;
    }

    public boolean isPlaying() {
        return mState == PlayerMessageState.STARTED;
    }

    public PlayerMessageState getCurrentState() {
        return mState;
    }

    public int getDuration() {
        boolean ready = mState != PlayerMessageState.IDLE && mState != PlayerMessageState.PREPARING && mState != PlayerMessageState.ERROR;
        // Before preparation there is no duration to ask for, so 0 is returned instead.
        return ready ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mState = PlayerMessageState.PREPARED;
        if (mStartPercentage > 0) {
            // The seek target is in milliseconds; for example, a 120000 ms video at 25 percent
            // seeks to 30000. Multiplying before dividing keeps small percentages from rounding to
            // 0.
            mp.seekTo(mp.getDuration() * mStartPercentage / 100);
        }
        if (mListener != null) mListener.onVideoPreparedMainThread();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mState = PlayerMessageState.PLAYBACK_COMPLETED;
        if (mListener != null) mListener.onVideoCompletionMainThread();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mState = PlayerMessageState.ERROR;
        if (mListener != null) mListener.onErrorMainThread(what, extra);
        // Returning true marks the error as handled, so the MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) mListener.onBufferingUpdateMainThread(percent);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes, which the player reports while the size is unknown, are dropped.
        if (mListener != null && width > 0 && height > 0) {
            mListener.onVideoSizeAvailabe(width, height);
            mListener.onVideoSizeChangedMainThread(width, height);
        }
    }
}
