/*
 * A process-wide holder for the video layout that is currently playing. The first getInstance call
 * creates it, and its constructor subscribes it to the default EventBus. A PauseVideo event then
 * pauses whichever layout was last passed to setCurrentPlayer. Stop and pause do nothing after
 * clearCurrentPlayer or before any player is set.
 */
package com.lorlatec.videoPlayerManager.manager;

import com.lorlatec.events.PauseVideo;
import com.lorlatec.videoPlayerManager.ui.VideoViewLayout;

import de.greenrobot.event.EventBus;

public class SingleInstancePlayerManager {

    public SingleInstancePlayerManager() {
        // Registering here means the singleton starts receiving onEvent calls as soon as it is
        // first created.
        EventBus.getDefault().register(this);
    }

    private static SingleInstancePlayerManager mInstance;

    public static SingleInstancePlayerManager getInstance() {
        if (mInstance == null) mInstance = new SingleInstancePlayerManager();
        return mInstance;
    }

    private VideoViewLayout mCurrentPlayer;

    public VideoViewLayout getCurrentPlayer() {
        return mCurrentPlayer;
    }

    public void setCurrentPlayer(VideoViewLayout currentPlayer) {
        this.mCurrentPlayer = currentPlayer;
    }

    public void clearCurrentPlayer() {
        this.mCurrentPlayer = null;
    }

    /**
     * EventBus delivers PauseVideo events here by method name and parameter type.
     */
    public void onEvent(PauseVideo pauseVideo){
        pauseAnyPlayBack();
    }

    public void stopAnyPlayBack() {
        if (this.mCurrentPlayer != null)  this.mCurrentPlayer.stopVideo();
    }

    public void pauseAnyPlayBack() {
        if (this.mCurrentPlayer != null)  this.mCurrentPlayer.pauseVideo();
    }
}
