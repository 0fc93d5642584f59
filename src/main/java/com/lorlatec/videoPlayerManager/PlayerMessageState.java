package com.lorlatec.videoPlayerManager;

/**
 * The states a video player goes through, as the media player reports them.
 */
public enum PlayerMessageState {
    IDLE,
    PREPARING,
    PREPARED,
    STARTED,
    PAUSED,
    STOPPED,
    PLAYBACK_COMPLETED,
    ERROR
}
