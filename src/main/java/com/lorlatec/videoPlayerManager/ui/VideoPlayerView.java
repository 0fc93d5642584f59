/*
 * A TextureView that plays a video. On the first open it builds a MediaPlayerWrapper around the
 * MediaPlayer the instance manager hands out for inline or full-screen use. Start, pause, stop and
 * the state queries go to that wrapper, and while there is none the view counts as idle. The view
 * owns the Surface made from its texture and gives it to the wrapper, whether the texture or the
 * open comes first. Window attach and detach are passed on to the attach listener.
 */
package com.lorlatec.videoPlayerManager.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.lorlatec.videoPlayerManager.PlayerMessageState;

/**
 * The surface a video plays on. It takes its MediaPlayer from the instance manager (one for
 * inline, one for full screen) and reports the player's events to its listener.
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface VideoPlayerViewAttachListener {
        void onAttachdToWindow();

        void onDettachdFromWindow();
    }

    public int video_Scaled_width, video_Scaled_height;
    private VideoPlayerViewAttachListener mAttachListener;
    private MediaPlayerWrapper.MainThreadMediaPlayerListener mListener;
    private VideoViewLayout.MediaPlayerInstanceManager mInstanceManager;
    private MediaPlayerWrapper mPlayer;
    private Surface mSurface;
    /**
     * Chooses which MediaPlayer the instance manager hands out; it only has an effect before the
     * wrapper is created.
     */
    private boolean mIsFullScreen;

    public VideoPlayerView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setAtatchListener(VideoPlayerViewAttachListener listener) {
        mAttachListener = listener;
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener listener) {
        mListener = listener;
    }

    public void clearMediaPlayerListener() {
        mListener = null;
        if (mPlayer != null) mPlayer.setMainThreadMediaPlayerListener(null);
    }

    public void setInstanceManager(VideoViewLayout.MediaPlayerInstanceManager instanceManager) {
        mInstanceManager = instanceManager;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
    }

    /** Prepares url on this view's player; playback starts at percentage of the duration. */
    public void open(String url, int percentage) {
        if (mPlayer == null) {
            // The wrapper is created once and reused, so later opens keep the same MediaPlayer
            // until clearPlayerInstance.
            mPlayer = new MediaPlayerWrapper(mInstanceManager.getMediaPlayerForPlayBack(mIsFullScreen));
        }
        // Passes the current listener to the wrapper on each open; after clearMediaPlayerListener
        // that listener is null.
        mPlayer.setMainThreadMediaPlayerListener(mListener);
        // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface later.
        if (mSurface != null) mPlayer.setSurface(mSurface);
        mPlayer.open(url, percentage);
    }

    public void start() {
        if (mPlayer != null) mPlayer.start();
    }

    public void pause() {
        if (mPlayer != null) mPlayer.pause();
    }

    public void stop() {
        if (mPlayer != null) mPlayer.stop();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public PlayerMessageState getCurrentState() {
        return mPlayer == null ? PlayerMessageState.IDLE : mPlayer.getCurrentState();
    }

    public int getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    public void reset() {
        if (mPlayer != null) mPlayer.reset();
    }

    /** Lets go of the shared MediaPlayer, so another view can take it. */
    public void clearPlayerInstance() {
        if (mPlayer != null) mPlayer.setMainThreadMediaPlayerListener(null);
        // The next open asks the instance manager for a MediaPlayer again and wraps it anew.
        mPlayer = null;
    }

    /** The layout has sized this view for the video: lay it out again. */
    public void onVideoSizeAvailable() {
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAttachListener != null) mAttachListener.onAttachdToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttachListener != null) mAttachListener.onDettachdFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Surface oldSurface = mSurface;
        // The new surface is set on the player before the old one is released, so the player is
        // never left holding a released surface.
        mSurface = new Surface(surfaceTexture);
        if (mPlayer != null) mPlayer.setSurface(mSurface);
        if (oldSurface != null) oldSurface.release();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Detaches the player from the surface before releasing it, so the player does not keep
        // drawing into a released surface.
        if (mPlayer != null) mPlayer.setSurface(null);
        if (mSurface != null) mSurface.release();
        mSurface = null;
        // Returning true lets the TextureView release the texture now that the Surface made on it
        // has been released.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
