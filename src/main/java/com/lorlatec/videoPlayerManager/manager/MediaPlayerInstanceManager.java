package com.lorlatec.videoPlayerManager.manager;

import android.media.MediaPlayer;

import com.lorlatec.videoPlayerManager.ui.VideoViewLayout;

/**
 * A lazily created, synchronized singleton that owns two MediaPlayer objects, one for inline and
 * one for full-screen playback. Both are created together on the first request and then reused, so
 * every caller asking for the same mode gets the same shared player.
 */
public class MediaPlayerInstanceManager implements VideoViewLayout.MediaPlayerInstanceManager{
    private static MediaPlayerInstanceManager mInstance;
    private MediaPlayer mMediaPlayerInline;
    private MediaPlayer mMediaPlayerFullScreen;

    public static synchronized MediaPlayerInstanceManager getInstance() {
        if (mInstance == null) mInstance = new MediaPlayerInstanceManager();

        return mInstance;
    }
    @Override
    public MediaPlayer getMediaPlayerForPlayBack(boolean playingFullScreen) {
        if(mMediaPlayerInline == null)
            mMediaPlayerInline = new MediaPlayer();
        if(mMediaPlayerFullScreen == null)
            mMediaPlayerFullScreen = new MediaPlayer();

        // For example, true returns the full-screen player, and false returns the inline one.
        return playingFullScreen ? mMediaPlayerFullScreen : mMediaPlayerInline ;
    }
}
