/*
 * A Fragment that shows a video full screen. getInstance stores the URL and whether the inline
 * video was playing in the fragment's arguments. onCreateView reads them back to set up a
 * VideoViewLayout for full-screen use and start it. onDestroyView stops the video and removes the
 * layout's player listener when the fragment's view goes away.
 */
package com.lorlatec.videoPlayerManager.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlatec.R;

/**
 * An inline video opened full screen over the notice board: it plays on from the start, or
 * waits paused when the inline one was not playing. Back closes it.
 */
public class FullScreenVideoPlayer extends Fragment {

    private VideoViewLayout mVideoViewLayout;

    /**
     * The arguments Bundle survives when the system re-creates the fragment, unlike constructor
     * parameters, so both values are kept there.
     */
    public static FullScreenVideoPlayer getInstance(String videoUrl, boolean isPlaying) {
        FullScreenVideoPlayer player = new FullScreenVideoPlayer();
        Bundle args = new Bundle();
        args.putString("video_url", videoUrl);
        args.putBoolean("is_playing", isPlaying);
        player.setArguments(args);
        return player;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mVideoViewLayout = (VideoViewLayout) inflater.inflate(R.layout.nb_video, container, false);
        mVideoViewLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoViewLayout.setBackgroundColor(Color.BLACK);
        // Clickable, so touches on the full-screen view are consumed instead of reaching the views
        // beneath it.
        mVideoViewLayout.setClickable(true);
        mVideoViewLayout.initSubViews();
        mVideoViewLayout.addPlayerListener();
        mVideoViewLayout.setmActivityContext(getActivity());
        mVideoViewLayout.setVideoURL(getArguments().getString("video_url"));
        mVideoViewLayout.setIsFullScreen(true);
        // The layout's flag asks for an initial pause, so it is the inverse: is_playing false
        // means the video opens paused.
        mVideoViewLayout.setIsFullScreenInitialPause(!getArguments().getBoolean("is_playing"));
        mVideoViewLayout.playNewVideo();
        return mVideoViewLayout;
    }

    @Override
    public void onDestroyView() {
        // Stops playback before the view is torn down, then detaches the listener from the layout.
        mVideoViewLayout.stopVideo();
        mVideoViewLayout.removePlayerListener();
        super.onDestroyView();
    }
}
