/*
 * Keeps at most one VideoPlayerView as the current player. playNewVideo stops the previous view
 * when a different one takes over, then opens the URL and tells the listener of the new item.
 * Pause, stop and the state queries act on the current view, and do nothing or report IDLE while
 * none is set. clearPlayerInstance drops the view, so the next playNewVideo has nothing to stop.
 */
package com.lorlatec.videoPlayerManager.manager;

import com.lorlatec.videoPlayerManager.PlayerMessageState;
import com.lorlatec.videoPlayerManager.meta.MetaData;
import com.lorlatec.videoPlayerManager.ui.VideoPlayerView;

/**
 * Plays one video at a time: a new video stops the one playing before, on whatever view it was.
 */
public class SingleVideoPlayerManager {

    private final PlayerItemChangeListener mPlayerItemChangeListener;
    private VideoPlayerView mCurrentPlayer;

    public SingleVideoPlayerManager(PlayerItemChangeListener playerItemChangeListener) {
        mPlayerItemChangeListener = playerItemChangeListener;
    }

    public void playNewVideo(MetaData metaData, VideoPlayerView videoPlayerView, String videoUrl, int percentage) {
        // Reopening on the same view skips stop, because open resets that view's player itself.
        if (mCurrentPlayer != null && mCurrentPlayer != videoPlayerView) {
            mCurrentPlayer.stop();
        }
        mCurrentPlayer = videoPlayerView;
        videoPlayerView.open(videoUrl, percentage);
        mPlayerItemChangeListener.onPlayerItemChanged(metaData);
    }

    /**
     * Starts the given view, which need not be the current one.
     */
    public void resumePlayback(VideoPlayerView videoPlayerView) {
        videoPlayerView.start();
    }

    public void pausePlayBack() {
        if (mCurrentPlayer != null) mCurrentPlayer.pause();
    }

    public void stopAnyPlayback() {
        if (mCurrentPlayer != null) mCurrentPlayer.stop();
    }

    public void clearPlayerInstance() {
        if (mCurrentPlayer != null) mCurrentPlayer.clearPlayerInstance();
        mCurrentPlayer = null;
    }

    public PlayerMessageState getCurrentPlayerState() {
        // With no current view the state counts as IDLE, so isInPlaybackState is false before any
        // video opens.
        return mCurrentPlayer == null ? PlayerMessageState.IDLE : mCurrentPlayer.getCurrentState();
    }

    public boolean isPlaying() {
        return mCurrentPlayer != null && mCurrentPlayer.isPlaying();
    }

    /**
     * PREPARING, STOPPED, ERROR and IDLE give false; start ignores a STOPPED or ERROR player, so
     * such a video has to be opened again.
     */
    public boolean isInPlaybackState() {
        PlayerMessageState state = getCurrentPlayerState();
        return state == PlayerMessageState.PREPARED || state == PlayerMessageState.STARTED
                || state == PlayerMessageState.PAUSED || state == PlayerMessageState.PLAYBACK_COMPLETED;
    }
}
