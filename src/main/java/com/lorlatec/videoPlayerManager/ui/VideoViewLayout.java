/*
 * Inline video player widget that ties a thumbnail, a large play button, a loading spinner, a seek
 * bar, time labels and play/pause and full-screen buttons to a SingleVideoPlayerManager owned by
 * each layout. A tap on the play button picks the source (a saved copy if Utils finds one,
 * otherwise the URL) and stops other playback through SingleInstancePlayerManager before loading.
 * Media-player callbacks then drive the UI through setPlayerIconSate, and the state it records
 * decides whether later callbacks resume playback or stay paused. Callers must run initSubViews
 * once the children exist, set the URL and the activity context, and call addPlayerListener before
 * any callback can reach the layout.
 */
package com.lorlatec.videoPlayerManager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.activities.NoticeboardActivity;
import com.lorlatec.interfaces.OnVideoViewPlayButtonOnClickedListener;
import com.lorlatec.utils.Utils;
import com.lorlatec.videoPlayerManager.PlayerMessageState;
import com.lorlatec.videoPlayerManager.manager.PlayerItemChangeListener;
import com.lorlatec.videoPlayerManager.manager.SingleInstancePlayerManager;
import com.lorlatec.videoPlayerManager.manager.SingleVideoPlayerManager;
import com.lorlatec.videoPlayerManager.meta.MetaData;

import java.io.File;

/**
 * Receives media-player callbacks as MainThreadMediaPlayerListener and attach events from its
 * VideoPlayerView; full screen is handled by a FullScreenVideoPlayer fragment, not by resizing
 * this view.
 */
public class VideoViewLayout extends PercentRelativeLayout implements MediaPlayerWrapper.MainThreadMediaPlayerListener, VideoPlayerView.VideoPlayerViewAttachListener {
    public ImageView videoBackGround;
    private ImageView vPlayPause, fullScreen;
    public ImageView playButton;
    private ProgressBar progress;
    public VideoPlayerView vPlayer;
    private RelativeLayout vPlayerControls, vPlayerContainer;
    private TextView play_time, video_duration, buffer;
    private SeekBar mSeekBar;
    /**
     * False from a play-button tap until onVideoPreparedMainThread runs; while false the small
     * play/pause button ignores taps.
     */
    private boolean mIsPrepared;
    public static final int PLAYER_STATUS_PLAY = 1;
    public static final int PLAYER_STATUS_PAUSE = 2;
    public static final int PLAYER_STATUS_STOP = 3;
    public static final int PLAYER_STATUS_FULL_SCREEN = 4;
    public static final int PLAYER_STATUS_BUFFERING = 5;
    public static final int PLAYER_STATUS_START = 6;
    /**
     * Last state passed to setPlayerIconSate, one of the PLAYER_STATUS_ values; the prepared,
     * buffering and error callbacks read it.
     */
    private int CURRENT_STATE;
    /**
     * isFullScreen changes scaling, tap handling and icon choice; isFullScreenInitialPause is
     * consumed once by the prepared callback; PLAY_BACK_STARTED makes only the first positive
     * progress update switch the UI to playing.
     */
    private boolean isFullScreen = false, isFullScreenInitialPause = false, PLAY_BACK_STARTED = false;
    /**
     * mContext comes from the constructor and serves resources and preferences; mActivityContext
     * is set through setmActivityContext and cast to Activity or NoticeboardActivity, so it must
     * hold one of those before full screen, progress, completion or error handling runs.
     */
    private Context mActivityContext, mContext;
    private String videoURL;
    /**
     * Milliseconds before the control bar hides itself.
     */
    private static final int HIDE_CONTROLS_TIME = 3000;
    /**
     * One manager per layout, created with an item-change callback that does nothing.
     */
    private SingleVideoPlayerManager mVideoPlayerManager = new SingleVideoPlayerManager(new
            PlayerItemChangeListener() {
                @Override
                public void onPlayerItemChanged(MetaData currentItemMetaData) {

                }
            });
    private OnVideoViewPlayButtonOnClickedListener mClickListener;
    /**
     * When true and no saved copy exists, a play-button tap also passes the URL to mClickListener.
     */
    private boolean mSaveInDevice;

    public VideoViewLayout(Context context) {
        super(context);
        mContext = context;
    }

    public VideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public VideoViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Reads the save-to-device flag from the "management_app" preferences, defaulting to false
     * when the key is absent.
     */
    private void initsharedPreference(){
        SharedPreferences preferences = mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSaveInDevice = preferences.getBoolean("save_device", false);
    }

    public void setOnVideoViewPlayButtonOnClickedListener(OnVideoViewPlayButtonOnClickedListener listener) {
        mClickListener = listener;
    }

    /**
     * Must run after the children are inflated, because every lookup below expects these ids to
     * exist in this layout.
     */
    public void initSubViews() {
        playButton = (ImageView) findViewById(R.id.nb_videoPlay_ImageView);
        videoBackGround = (ImageView) findViewById(R.id.nb_video_ImageView);
        vPlayer = (VideoPlayerView) findViewById(R.id.nb_Media_player);
        progress = (ProgressBar) findViewById(R.id.nb_progressBar);
        buffer = (TextView) findViewById(R.id.nb_progress_perc);
        vPlayerControls = (RelativeLayout) findViewById(R.id.media_bottom_bar);
        vPlayPause = (ImageView) findViewById(R.id.play_button);
        fullScreen = (ImageView) findViewById(R.id.full_screen_button);
        mSeekBar = (SeekBar) findViewById(R.id.media_progress);
        play_time = (TextView) findViewById(R.id.media_play_time);
        video_duration = (TextView) findViewById(R.id.media_duration);
        vPlayerContainer = (RelativeLayout) findViewById(R.id.player_container);
        vPlayer.setVisibility(VISIBLE);
        vPlayer.setAtatchListener(this);
        vPlayerContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerMessageState state = mVideoPlayerManager.getCurrentPlayerState();
                // Taps toggle the controls only in full screen, while playing or ready to play, or
                // after playback completes; in any other state the tap does nothing.
                if (isFullScreen || mVideoPlayerManager.isPlaying() || mVideoPlayerManager.isInPlaybackState() || state == PlayerMessageState.PLAYBACK_COMPLETED) {
                    if (vPlayerControls.getVisibility() == VISIBLE) {
                        vPlayerControls.setVisibility(GONE);
                    } else if (mVideoPlayerManager.isInPlaybackState()) {
                        vPlayerControls.setVisibility(VISIBLE);
                        vPlayerContainer.postDelayed(hidePlayerControls, HIDE_CONTROLS_TIME);
                    } else {
                        vPlayerControls.setVisibility(VISIBLE);
                    }
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils returns a saved File for the URL, or null; with a file, the absolute local
                // path replaces videoURL before playback starts.
                File media = Utils.isSavedInDrive(videoURL);
                // Cleared before loading so play/pause taps are ignored until the new source is
                // prepared.
                mIsPrepared = false;
                if (media != null) {
                    setVideoURL(media.getAbsolutePath());
                    if (!mVideoPlayerManager.isPlaying()) {
                        setPlayerIconSate(PLAYER_STATUS_START, 0);
                        playNewVideo();
                    }
                } else {
                    // With saving enabled and a listener set, the listener gets the remote URL
                    // while the video still streams from it.
                    if (mSaveInDevice && mClickListener != null) {
                        mClickListener.onVideoViewPlayButtonOnClicked(videoURL);
                    }
                    setVideoURL(videoURL);
                    if (!mVideoPlayerManager.isPlaying()) {
                        setPlayerIconSate(PLAYER_STATUS_START, 0);
                        playNewVideo();
                    }
                }
            }
        });
        vPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before preparation there is nothing to pause or resume, so the tap is dropped.
                if (mIsPrepared) {

                    if (mVideoPlayerManager.isPlaying()) {
                        mVideoPlayerManager.pausePlayBack();
                        setPlayerIconSate(PLAYER_STATUS_PAUSE, 0);
                    } else {
                        playVideo(0);
                        // After playVideo sets the loading look, a paused player outside full
                        // screen gets the playing controls at once; in any other case the loading
                        // look stays until callbacks arrive.
                        if (!isFullScreen && mVideoPlayerManager.getCurrentPlayerState() == PlayerMessageState.PAUSED) {
                            setPlayerIconSate(PLAYER_STATUS_PLAY, 0);
                        } else {
                            setPlayerIconSate(PLAYER_STATUS_START, 0);
                        }
                    }
                }
            }
        });
        setUpPlayerControls();
    }


    public void playNewVideo() {
        playNewVideo(0);
    }

    /**
     * Pauses, rather than stops, whatever another layout is playing, then starts this URL at the
     * given percentage and registers this layout as the current player.
     */
    public void playVideo(int percentage) {
        SingleInstancePlayerManager.getInstance().pauseAnyPlayBack();
        PLAY_BACK_STARTED = false;
        setPlayerIconSate(PLAYER_STATUS_START, 0);
        mVideoPlayerManager.playNewVideo(null, vPlayer, videoURL, percentage);
        SingleInstancePlayerManager.getInstance().setCurrentPlayer(this);
    }

    /**
     * Same as playVideo, but any other playback is stopped first; the seek bar uses this to
     * restart at a percentage.
     */
    public void playNewVideo(int percentage) {
        SingleInstancePlayerManager.getInstance().stopAnyPlayBack();
        PLAY_BACK_STARTED = false;
        setPlayerIconSate(PLAYER_STATUS_START, 0);
        mVideoPlayerManager.playNewVideo(null, vPlayer, videoURL, percentage);
        SingleInstancePlayerManager.getInstance().setCurrentPlayer(this);

    }

    public void stopVideo() {
        setPlayerIconSate(PLAYER_STATUS_STOP, 0);
        mVideoPlayerManager.stopAnyPlayback();
    }

    public void pauseVideo() {
        setPlayerIconSate(PLAYER_STATUS_PAUSE, 0);
        mVideoPlayerManager.pausePlayBack();
    }


    /**
     * Wires the full-screen toggle and the seek bar; the seek bar stays disabled until
     * onVideoPreparedMainThread sets its maximum.
     */
    private void setUpPlayerControls() {
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFullScreen) {
                    setFullScreen();
                } else {
                    dismissFullScreen();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Last position chosen by the user; it survives between drags, so a touch that does
            // not move reuses the previous value, which starts at 0.
            int progressval;

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    progressval = progress;
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged so progress updates do not move it
                // back.
                mVideoPlayerManager.pausePlayBack();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int max = seekBar.getMax();
                if (max > 0) {
                    // Converts the chosen position into a whole percentage of the seek bar
                    // maximum, which is the duration in milliseconds; for example max 120000 and
                    // progress 30000 give 25, and the integer division truncates. The max > 0
                    // check avoids dividing by zero.
                    int percentage = (progressval * 100) / max;
                    mVideoPlayerManager.pausePlayBack();
                    setPlayerIconSate(PLAYER_STATUS_PLAY, 0);
                    // Seeking restarts the video through playNewVideo at that percentage instead
                    // of seeking the running player.
                    playNewVideo(percentage);
                }
            }
        });
        mSeekBar.setEnabled(false);
    }

    /**
     * Remembers whether playback was running before pausing, so the full-screen fragment can carry
     * on from that state.
     */
    public void setFullScreen() {
        boolean isPlaying = mVideoPlayerManager.isPlaying();
        mVideoPlayerManager.pausePlayBack();
        setPlayerIconSate(PLAYER_STATUS_PAUSE, 0);
        FullScreenVideoPlayer player = FullScreenVideoPlayer.getInstance(videoURL, isPlaying);
        ((NoticeboardActivity) mActivityContext).addFragment(player);
    }

    /**
     * Leaving full screen goes through the activity's back handling, which is expected to pop the
     * full-screen fragment.
     */
    private void dismissFullScreen() {
        ((NoticeboardActivity) mActivityContext).onBackPressed();
    }


    @Override
    public void onDettachdFromWindow() {
    }

    @Override
    public void onAttachdToWindow() {
        vPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * The flag goes to the player view as well; entering full screen always shows the control bar.
     */
    public void setIsFullScreen(boolean isFullScreen) {

        vPlayer.setIsFullScreen(isFullScreen);
        this.isFullScreen = isFullScreen;
        if (isFullScreen) {
            vPlayerControls.setVisibility(VISIBLE);
        }
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    /**
     * Registers this layout for media callbacks and gives the player view the shared MediaPlayer
     * instance manager; without this none of the Main Thread callbacks reach the layout.
     */
    public void addPlayerListener() {
        vPlayer.addMediaPlayerListener(this);
        vPlayer.setInstanceManager(com.lorlatec.videoPlayerManager.manager.MediaPlayerInstanceManager.getInstance());
    }

    public void removePlayerListener() {
        vPlayer.clearMediaPlayerListener();
    }

    /**
     * Sizes the player view to fit this layout's current size, then passes the scaled size to the
     * view and schedules the controls to hide.
     */
    @Override
    public void onVideoSizeAvailabe(int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vPlayer.getLayoutParams();
        int layout_height = getHeight();
        int layout_width = getWidth();
        int video_Scaled_width, video_Scaled_height;
        // Landscape or square video fills the width. For example a 1080x608 layout and a 1920x1080
        // video give 0.5625 x 1080 = 607.5, rounded to 608; outside full screen the height is
        // always forced to the layout height.
        if (width >= height) {
            video_Scaled_width = layout_width;
            video_Scaled_height = Math.round(((float) layout_width / width) * height);

            if (video_Scaled_height >= layout_height || !isFullScreen) {
                video_Scaled_height = layout_height;
            }
        } else {
            // Portrait video fills the height. For example a 1080x608 layout and a 720x1280 video
            // give 0.475 x 720 = 342 px wide; in full screen, or when the result is too wide, the
            // width becomes the layout width.
            video_Scaled_height = layout_height;
            video_Scaled_width = Math.round(((float) layout_height / height) * width);
            if (video_Scaled_width >= layout_width || isFullScreen) {
                video_Scaled_width = layout_width;
            }
        }
        params.height = video_Scaled_height;
        params.width = video_Scaled_width;
        vPlayer.setLayoutParams(params);
        vPlayer.video_Scaled_height = video_Scaled_height;
        vPlayer.video_Scaled_width = video_Scaled_width;
        vPlayer.onVideoSizeAvailable();
        vPlayer.postDelayed(hidePlayerControls, HIDE_CONTROLS_TIME);
    }

    @Override
    public void onVideoSizeChangedMainThread(int width, int height) {

    }

    @Override
    public void onVideoProgressUpdate(int positionInMilliseconds) {
        // Progress is shown only while the manager reports a ready or playing state.
        if (mVideoPlayerManager.isInPlaybackState()) {
            updateUI(positionInMilliseconds);
        }
    }

    @Override
    public void onVideoStoppedMainThread() {

    }

    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    public SingleVideoPlayerManager getVideoPlayerManager() {
        return mVideoPlayerManager;
    }

    /**
     * Posting to this view's queue runs the UI changes after the current callback returns.
     */
    @Override
    public void onVideoPreparedMainThread() {
        post(new Runnable() {
            @Override
            public void run() {
                mIsPrepared = true;
                vPlayPause.setEnabled(true);
                // The seek bar range is the duration in milliseconds, so progress updates can pass
                // positions straight through.
                mSeekBar.setMax(vPlayer.getDuration());
                mSeekBar.setEnabled(true);
                mVideoPlayerManager.getCurrentPlayerState();
                // A pause made while loading is kept; otherwise playback resumes, unless this is
                // the first preparation after entering full screen with the initial-pause flag
                // set.
                if (CURRENT_STATE != PLAYER_STATUS_PAUSE) {
                    setPlayerIconSate(PLAYER_STATUS_PLAY, 0);
                    if (isFullScreen && isFullScreenInitialPause) {
                        isFullScreenInitialPause = false;
                        // Stays paused on entry to full screen, replacing the pause icon set
                        // just above with the play icon.
                        mVideoPlayerManager.pausePlayBack();
                        setPlayerIconSate(PLAYER_STATUS_PAUSE, 0);
                    } else {
                        mVideoPlayerManager.resumePlayback(vPlayer);
                    }
                } else {
                    mVideoPlayerManager.pausePlayBack();
                    setPlayerIconSate(PLAYER_STATUS_PAUSE, 0);
                }
            }
        });
    }

    @Override
    public void onVideoCompletionMainThread() {
        // Stops the manager first, then on the UI thread fills the seek bar to its end and shows
        // the stopped look.
        stopVideo();
        ((Activity) mActivityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressToSeekBar(mSeekBar, mSeekBar.getMax());
                setPlayerIconSate(PLAYER_STATUS_STOP, 3);
            }
        });
    }

    @Override
    public void onErrorMainThread(int what, int extra) {
        Log.e("Media error", "what  " + what + " extra " + extra);
        // Only extra codes of -1004 or below, or exactly 200, go on to show a message; all other
        // errors are just logged.
        if (extra > -1004 && extra != 200) return;
        String errorMessage;
        // Picks the message text from the what code: server died, unknown, or a default for
        // anything else.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                errorMessage = mContext.getResources().getString(R.string.inline_video_server_died);
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                errorMessage = mContext.getResources().getString(R.string.inline_video_unknown_media);
                break;
            default:
                errorMessage = mContext.getResources().getString(R.string.inline_video_default_error);
                break;

        }
        // The dialog appears only if this layout is not already stopped.
        if (CURRENT_STATE != PLAYER_STATUS_STOP) {
            final String error = errorMessage;
            ((Activity) mActivityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vPlayerControls.setVisibility(INVISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    setPlayerIconSate(VideoViewLayout.PLAYER_STATUS_STOP, 0);
                    Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.inline_video_Error_title), error);

                }
            });
        }
    }

    /**
     * Runs on the UI thread through the activity, so mActivityContext must be a
     * NoticeboardActivity.
     */
    private void updateUI(final int positionInmilli) {
        createTimeFromMiliSeconds(positionInmilli);
        ((NoticeboardActivity) mActivityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first positive position marks real playback: the controls switch to playing
                // and the spinner hides, once per start.
                if (!PLAY_BACK_STARTED && positionInmilli > 0) {
                    PLAY_BACK_STARTED = true;
                    setPlayerIconSate(PLAYER_STATUS_PLAY, 0);
                    progress.setVisibility(INVISIBLE);
                }
                play_time.setText(createTimeFromMiliSeconds(positionInmilli));
                // Positions in milliseconds are applied directly because the seek bar max is the
                // duration in milliseconds.
                if (mSeekBar != null && mSeekBar.getVisibility() == VISIBLE) {
                    mSeekBar.setProgress(Math.round(positionInmilli));
                }
            }
        });

    }

    @Override
    public void onBufferingUpdateMainThread(int percent) {
        // 0 % shows the loading state. Every further multiple of 10 % resumes playback, and 100 %
        // also switches to the playing state. Nothing changes while paused.
        if (CURRENT_STATE == PLAYER_STATUS_PAUSE) return;
        if (percent == 0) {
            setPlayerIconSate(PLAYER_STATUS_START, percent);
        } else if (percent % 10 == 0) {
            mVideoPlayerManager.resumePlayback(vPlayer);
        }

        if (percent == 100) {
            setPlayerIconSate(PLAYER_STATUS_PLAY, percent);
        }
    }


    /**
     * Records the state first so later callbacks can read it, then updates the views for it;
     * FULL_SCREEN records the state without changing any view.
     */
    public void setPlayerIconSate(int state, int bufferPercentage) {
        CURRENT_STATE = state;
        switch (CURRENT_STATE) {
            // Loading look: the big play button hides, the small button shows pause and the
            // spinner appears.
            case PLAYER_STATUS_START:
                playButton.setVisibility(GONE);
                vPlayPause.setImageResource(android.R.drawable.ic_media_pause);
                progress.setVisibility(VISIBLE);
                progress.animate();
                break;
            case PLAYER_STATUS_PLAY:
                videoBackGround.setVisibility(GONE);
                vPlayerControls.setVisibility(View.VISIBLE);
                video_duration.setText(createTimeFromMiliSeconds(vPlayer.getDuration()));
                vPlayPause.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case PLAYER_STATUS_PAUSE:
                progress.setVisibility(INVISIBLE);
                vPlayPause.setImageResource(android.R.drawable.ic_media_play);
                playButton.setImageResource(R.mipmap.ic_nb_video_play);
                break;
            // Stopped look: thumbnail and big play button return, controls hide, the seek bar is
            // disabled and the playback-started flag resets so the next progress update switches
            // the UI again.
            case PLAYER_STATUS_STOP:
                progress.setVisibility(INVISIBLE);
                videoBackGround.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                vPlayerControls.setVisibility(GONE);
                playButton.setImageResource(R.mipmap.ic_nb_video_play);
                vPlayPause.setImageResource(android.R.drawable.ic_media_play);
                mSeekBar.setEnabled(false);
                PLAY_BACK_STARTED = false;
                break;
            case PLAYER_STATUS_FULL_SCREEN:
                //do nothing
                break;
            case PLAYER_STATUS_BUFFERING:
                playButton.setVisibility(INVISIBLE);
                progress.setVisibility(VISIBLE);
                break;

        }
    }

    /**
     * Progress is applied only when the seek bar exists and is visible.
     */
    private void setProgressToSeekBar(SeekBar seekBar, int progress) {
        if (seekBar != null && seekBar.getVisibility() == VISIBLE) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * Posted after HIDE_CONTROLS_TIME from container taps and from onVideoSizeAvailabe.
     */
    public Runnable hidePlayerControls = new Runnable() {
        @Override
        public void run() {
            vPlayerControls.setVisibility(GONE);
        }
    };

    /**
     * Returns the view to its idle look: resets and releases the player, hides the video, controls
     * and spinner, and shows the thumbnail with the play button.
     */
    private Runnable resetPlayerView = new Runnable() {
        @Override
        public void run() {
            vPlayer.reset();
            vPlayer.clearPlayerInstance();
            vPlayer.setVisibility(INVISIBLE);
            vPlayerControls.setVisibility(GONE);
            progress.setVisibility(INVISIBLE);
            videoBackGround.setVisibility(VISIBLE);
            playButton.setImageResource(R.mipmap.ic_nb_video_play);
            playButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Formats a position as mm:ss, or hh:mm:ss from one hour up; zero or negative input gives
     * "00:00".
     */
    private String createTimeFromMiliSeconds(int milliSeconds) {
        StringBuilder time = new StringBuilder();
        if (milliSeconds > 0) {
            int hours, minutes, seconds;
            float secs = (float) milliSeconds / 1000;
            // Rounds to whole seconds first: 59500 ms becomes 60 s, shown as "01:00", and 3725400
            // ms becomes 3725 s, that is 62 minutes 5 seconds, shown as "01:02:05".
            seconds = Math.round(secs);
            minutes = seconds / 60;
            seconds = seconds % 60;
            if (minutes >= 60) {
                hours = minutes / 60;
                minutes = minutes % 60;
                time.append(String.format("%02d", hours));
                time.append(":");
            }
            time.append(String.format("%02d", minutes));
            time.append(":");
            time.append(String.format("%02d", seconds));
            return time.toString();
        } else {
            return "00:00";
        }
    }

    /**
     * Must be given an Activity, and a NoticeboardActivity for full screen and progress updates,
     * since those paths cast it.
     */
    public void setmActivityContext(Context mContext) {
        this.mActivityContext = mContext;
    }

    /**
     * When set before entering full screen, the next preparation pauses instead of resuming, once.
     */
    public void setIsFullScreenInitialPause(boolean isFullScreenInitialPause) {
        this.isFullScreenInitialPause = isFullScreenInitialPause;
    }

    public void setSaveInDevice(boolean mSaveInDevice) {
        this.mSaveInDevice = mSaveInDevice;
    }

    /**
     * Contract for supplying a MediaPlayer given a playback-state flag.
     */
    public interface MediaPlayerInstanceManager {
        public android.media.MediaPlayer getMediaPlayerForPlayBack(boolean playbackState);
    }
}
