package com.lorlatec.interfaces;

/**
 * Only the media URL is passed, with no view or list position.
 */
public interface OnVideoViewPlayButtonOnClickedListener {
    /**Callback interface used to play video.**/
    void onVideoViewPlayButtonOnClicked(String url);
}
