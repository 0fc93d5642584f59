/*
 * Plays one video full screen on a TextureView through MediaPlayer, with the video's location read
 * from the launching intent, and offers play/pause buttons, a seek bar, elapsed and total times
 * refreshed each second by a Timer, and overlay bars that a tap slides in or out. A player is
 * built once the surface texture is available, prepared asynchronously and started in onPrepared.
 * It is released on completion, in onPause and when the texture is destroyed, and one released
 * before it finished preparing is rebuilt in onResume. With the hide-download extra set, playback
 * first needs write-external-storage permission; otherwise a download button can save the video
 * into a folder on external storage through DownLoadManager. Permission results, a return from the
 * app settings screen and a download-complete receiver (registered from onStart to onStop) all
 * feed back into the same play and save paths, with mIsRequestForPlay telling which path asked.
 */
package com.lorlatec.activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.helpers.DownLoadManager;
import com.lorlatec.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Timer;
import java.util.TimerTask;

public class FullScreenVideoGalleryActivity extends AppCompatActivity implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    /**
     * Intent extra key for the video location; the same string is the MediaPlayer data source and,
     * in saveFile, the source of the saved file's name.
     */
    public static final String FILE_PATH = "filePath";
    /**
     * Intent extra key; when true the download button is never made visible by initDownloadButton
     * and playback is gated on storage permission.
     */
    public static final String HIDE_DOWNLOAD = "hideDownloadButton";

    /**
     * Request code for every storage permission request, matched in onRequestPermissionsResult;
     * play and save requests share it, so mIsRequestForPlay tells them apart.
     */
    private static final int STORAGE_REQUEST = 23;
    private TextureView mVideoPlayerSurfaceView;

    /**
     * Null whenever no player exists; set only in initMediaPlayer and cleared by every release
     * path, which is why callers null-check it first.
     */
    private MediaPlayer mVideoMediaPlayer;
    private SeekBar mProgressSeekBar;
    private TextView mTotalTimeTextView, mPlayedTimeTextView;
    private String mUrl;
    private ImageButton mPlayButtonImageButton, mPauseImageButton, mDownloadImageButton;
    private ProgressBar mVideoProgressBar;
    private TimerTask mTimertask;
    private Timer mTimer;
    /**
     * Elapsed playback in whole seconds as last computed by the timer task.
     */
    private int mTime;
    /**
     * mIsPrepared is true from onPrepared until a release resets it; mIsVisible tracks whether the
     * overlay bars are shown and starts true.
     */
    private boolean mIsPrepared, mIsVisible = true, mHideDownloadButton;
    private FrameLayout mControolerFrameLayout, mRootLinearLayout;
    private RelativeLayout mDownloadRelativeLayout;
    /**
     * mSaveInDevice comes from the "save_device" preference and keeps the download button hidden;
     * mIsRequestForPlay is true when the pending permission request came from playback and false
     * when it came from saving; mIsReturnedFromSettings is set when the snackbar opens app
     * settings and is consumed once in onResume.
     */
    private boolean mSaveInDevice, mIsRequestForPlay, mIsReturnedFromSettings;
    private DownLoadManager mDownloadManager;
    private ImageButton mOverLayImageButton;
    private ImageView mThumbnailPreviewImageView;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Once true, another permission request is made only when the system says a rationale should
     * be shown; otherwise the snackbar is shown instead.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    /**
     * Kept from onSurfaceTextureAvailable so the play button, permission results and onResume can
     * build a new player later.
     */
    private SurfaceTexture mSurfaceTexture;
    private BroadcastReceiver mBroadCastReciever;
    /**
     * Set only when onPause releases a player that had not yet finished preparing, and cleared by
     * onResume.
     */
    private boolean mPrepareOnResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video_gallery);
        // init must run first because initDownloadButton and the surface listener read mUrl and
        // mHideDownloadButton; initSharedPreference must precede initDownloadButton, which reads
        // mSaveInDevice.
        init();
        initViews();
        initSharedPreference();
        setUpPreview();
        setOnClickListeners();
        initSurfaceView();
        initDownloadButton();
    }

    private void setUpPreview() {
        // Both the thumbnail and the overlay play button are hidden, so only the video surface and
        // its controls remain.
        mThumbnailPreviewImageView.setVisibility(View.GONE);
        mOverLayImageButton.setVisibility(View.GONE);
    }

    private void initDownloadButton() {
        // The button is shown only when Utils.isSavedInDrive finds no file for this URL, the
        // save_device preference is false and the hide extra is false; in any other case this
        // method leaves its visibility unchanged.
        File file = Utils.isSavedInDrive(mUrl);
        if (file == null && !mSaveInDevice && !mHideDownloadButton) {
            mDownloadImageButton.setVisibility(View.VISIBLE);
        }
    }

    private void initSurfaceView() {
        // Player creation waits for this callback because the MediaPlayer draws into a Surface
        // that wraps this texture.
        mVideoPlayerSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurfaceTexture = surface;
                // With the hide extra set, a player is built here only if permission is already
                // granted; otherwise onRequestPermissionsResult or onResume builds it once
                // granted. The null checks keep a second player from being created over an
                // existing one.
                if (mHideDownloadButton) {
                    if (isStoragePermissionGranted(STORAGE_REQUEST, true))
                        if (mVideoMediaPlayer == null)
                            initMediaPlayer(mSurfaceTexture);
                } else {
                    if (mVideoMediaPlayer == null)
                        initMediaPlayer(mSurfaceTexture);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Releasing here stops the player drawing into a texture that is going away;
                // returning false tells TextureView not to release the texture itself.
                releaseMediaPlayer();
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    /**
     * The player's listeners are detached and the player is released; the seek bar and timer are
     * reset only once it was prepared.
     */
    public void releaseMediaPlayer() {
        if (mVideoMediaPlayer != null) {
            // Listeners are detached before release so no late prepared, error or info callback
            // for the discarded player reaches this activity.
            mVideoMediaPlayer.setOnPreparedListener(null);
            mVideoMediaPlayer.setOnErrorListener(null);
            mVideoMediaPlayer.setOnInfoListener(null);
            if (mIsPrepared) {
                mProgressSeekBar.setProgress(0);
                mVideoMediaPlayer.release();
                mVideoMediaPlayer = null;
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mIsPrepared = false;
            } else {
                mVideoMediaPlayer.release();
                mVideoMediaPlayer = null;
            }
        }
        // Whatever state the player was in, the controls end up showing play, and a tap on it then
        // builds a fresh player.
        mPlayButtonImageButton.setVisibility(View.VISIBLE);
        mPauseImageButton.setVisibility(View.GONE);
    }

    /**
     * Shows the spinner, then configures a new player on a Surface made from the given texture and
     * prepares it asynchronously; onPrepared hides the spinner and starts playback, while onError
     * and onInfo handle what happens during playback.
     */
    private void initMediaPlayer(SurfaceTexture surfaceTexture) {
        try {
            mVideoProgressBar.setVisibility(View.VISIBLE);
            mVideoMediaPlayer = new MediaPlayer();
            // mUrl is parsed as a Uri here, the same string that saveFile cuts up to name the
            // saved file.
            mVideoMediaPlayer.setDataSource(getApplicationContext(), Uri.parse(mUrl));
            mVideoMediaPlayer.setOnPreparedListener(this);
            mVideoMediaPlayer.setOnCompletionListener(this);
            mVideoMediaPlayer.setOnInfoListener(this);
            mVideoMediaPlayer.setOnErrorListener(this);
            mVideoMediaPlayer.setSurface(new Surface(surfaceTexture));
            mVideoMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mVideoProgressBar.setVisibility(View.GONE);
            mVideoMediaPlayer.release();
            mVideoMediaPlayer = null;
            mPlayButtonImageButton.setVisibility(View.VISIBLE);
            mPauseImageButton.setVisibility(View.GONE);
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }

    private void setOnClickListeners() {
        mDownloadImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared helper is fetched and initialised with the URL on each tap; saveFile
                // starts a download only when mDownloadManager is non-null.
                mDownloadManager = DownLoadManager.getInstance();
                mDownloadManager.init(FullScreenVideoGalleryActivity.this, mUrl);
                try {
                    saveFile();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });

        mPlayButtonImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing player is resumed and given a new timer, as pausing cancelled the
                // old one; with no player (after completion or a release) a new one is built and
                // starts itself in onPrepared. Without a texture nothing is built, but the buttons
                // still switch to pause.
                if (mVideoMediaPlayer != null) {
                    mVideoMediaPlayer.start();
                    setUpPlayBackTimer();
                } else {
                    mProgressSeekBar.setProgress(0);
                    if (mSurfaceTexture != null)
                        initMediaPlayer(mSurfaceTexture);
                }
                mPauseImageButton.setVisibility(View.VISIBLE);
                mPlayButtonImageButton.setVisibility(View.GONE);
            }
        });
        mPauseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both player and timer must exist; pausing cancels the timer, and since a
                // cancelled Timer cannot be rescheduled, the play button creates a new one.
                if (mVideoMediaPlayer != null && mTimer != null) {
                    mVideoMediaPlayer.pause();
                    mTimer.cancel();
                    mPauseImageButton.setVisibility(View.GONE);
                    mPlayButtonImageButton.setVisibility(View.VISIBLE);
                }

            }
        });

        mRootLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the video toggles both bars together, the top one holding the
                // download layout and the bottom one the playback controls, and flips mIsVisible.
                if (!mIsVisible) {
                    slideInTop();
                    slideInBottom();
                    mIsVisible = true;
                } else {
                    slideOutTop();
                    slideOutBottom();
                    mIsVisible = false;
                }
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is registered on each start and unregistered in onStop, so
        // download-complete broadcasts are handled only while the activity is started.
        mBroadCastReciever = new DownloadBroadCastReciever();
        registerReceiver(mBroadCastReciever, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void slideInTop() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        mDownloadRelativeLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The top bar becomes visible only when its slide-in finishes.
                mDownloadRelativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void slideInBottom() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        mControolerFrameLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Unlike the top bar, the bottom controls become visible as the slide-in starts,
                // so they are drawn while sliding.
                mControolerFrameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void slideOutTop() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        mDownloadRelativeLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The top bar is set GONE only after the slide-out has played.
                mDownloadRelativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void slideOutBottom() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        mControolerFrameLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The bottom controls are set GONE as soon as their slide-out starts.
                mControolerFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Starts a download only when storage permission is granted, the "management_app" folder
     * exists or can be made, the URL is non-empty, no file of the derived name exists and
     * mDownloadManager is set; each other case ends silently, apart from the denied-permission
     * branch.
     */
    private void saveFile() throws MalformedURLException {
        String fileName = mUrl;
        if (isStoragePermissionGranted(STORAGE_REQUEST, false)) {
            File mDirectory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            if (mDirectory.exists() || mDirectory.mkdirs()) {
                if (!fileName.equals("")) {
                    int indexOfLastDot = fileName.lastIndexOf(".");
                    if (indexOfLastDot <= fileName.lastIndexOf("/"))
                        indexOfLastDot = fileName.length();
                    String nameOfFile = fileName.substring(0, indexOfLastDot);
                    if (nameOfFile.contains("/")) {
                        int lastIndexOfSlash = nameOfFile.lastIndexOf("/");
                        if (lastIndexOfSlash >= 0)
                            nameOfFile = nameOfFile.substring(lastIndexOfSlash + 1);
                    }
                    String fileExtension = fileName.substring(indexOfLastDot);
                    File file = new File(mDirectory.getAbsolutePath() + "/" + nameOfFile + fileExtension);
                    // A file of the same name already present stops here with no toast and the
                    // button left as it is.
                    if (!file.exists() && mDownloadManager != null) {
                        mDownloadManager.startDownload(file);
                        mDownloadImageButton.setVisibility(View.GONE);
                        Toast.makeText(this, R.string.downloading_started, Toast.LENGTH_SHORT).show();

                    }
                }
            }
        } else {
            // The button stays visible for another try; isStoragePermissionGranted has already
            // either asked for permission or shown the snackbar.
            mDownloadImageButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBroadCastReciever != null)
            unregisterReceiver(mBroadCastReciever);
    }

    public boolean isStoragePermissionGranted(int PERMISSION_REQUEST, boolean mIsReqforPlay) {
        // Stored before any check, so the asynchronous permission result or a return from settings
        // knows whether to resume playback or saving.
        mIsRequestForPlay = mIsReqforPlay;
        // Runtime permissions exist from API 23; below that the permission is granted at install
        // and true is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {

                Log.v(getClass().getName(), "Permission is revoked");
                // The first request happens while the stored flag is false; after that, only when
                // the system says a rationale should be shown. When neither holds, as after a
                // denial with "don't ask again", the snackbar points to settings instead.
                if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE) || !mIsNeverAskAgainClickedForStorage) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
                    // commit() writes the flag synchronously, so it is read back by
                    // initSharedPreference on later launches.
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                    mIsNeverAskAgainClickedForStorage = true;
                } else {
                    showSnackBar(getString(R.string.storage));
                }
                return false;
            }
        } else {
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant the action that asked is resumed; on a denial a rationale case shows the
        // warning dialog, while a denied play request with no rationale closes the activity.
        if (requestCode == STORAGE_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (!mIsRequestForPlay) {
                        saveFile();
                    } else {
                        // Cleared before building the player so a later denial or settings return
                        // is not taken for a play request.
                        mIsRequestForPlay = false;
                        if (mSurfaceTexture != null)
                            initMediaPlayer(mSurfaceTexture);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {
                        showPermissionDeialDialog();
                    } else if (mIsRequestForPlay) {
                        mIsRequestForPlay = false;
                        finish();
                    }
                }
            }

        }
    }

    private void initViews() {
        mVideoPlayerSurfaceView = (TextureView) findViewById(R.id.act_full_screen_video_gallery_VideoPlayer_TextureView);
        mOverLayImageButton = (ImageButton) findViewById(R.id.act_full_screen_video_play_ImageButton);
        mThumbnailPreviewImageView = (ImageView) findViewById(R.id.act_full_screen_video_thumbnail_preview_ImageView);
        mPlayButtonImageButton = (ImageButton) findViewById(R.id.act_full_screen_video_gallery_Play_ImageButton);
        mPlayedTimeTextView = (TextView) findViewById(R.id.act_full_screen_video_gallery_media_PlayTime_TextView);
        mTotalTimeTextView = (TextView) findViewById(R.id.act_full_screen_video_gallery_TotalTime_TextView);
        mProgressSeekBar = (SeekBar) findViewById(R.id.act_full_screen_video_gallery_media_progress);
        mDownloadImageButton = (ImageButton) findViewById(R.id.act_full_screen_video_gallery_Download_ImageButton);
        mPauseImageButton = (ImageButton) findViewById(R.id.act_full_screen_video_gallery_Pause_ImageButton);
        mVideoProgressBar = (ProgressBar) findViewById(R.id.act_full_screen_video_gallery_Progress_ProgressBar);
        // This frame takes the taps that toggle the overlay bars and anchors the snackbar.
        mRootLinearLayout = (FrameLayout) findViewById(R.id.act_full_screen_video_gallery_Video_FrameLayout);
        mDownloadRelativeLayout = (RelativeLayout) findViewById(R.id.act_full_screen_video_gallery_Download_RelativeLayout);
        mControolerFrameLayout = (FrameLayout) findViewById(R.id.act_full_screen_video_gallery_Controller_FrameLayout);
    }

    private void initSharedPreference() {
        // "storagePermission" defaults to false when it has never been written.
        SharedPreferences preferences = getSharedPreferences("management_app", MODE_PRIVATE);
        mSaveInDevice = preferences.getBoolean("save_device", false);
        mSharedPreferenceEditor = preferences.edit();
        mIsNeverAskAgainClickedForStorage = preferences.getBoolean("storagePermission", false);
    }

    private void init() {
        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra(FILE_PATH);
            // A missing HIDE_DOWNLOAD extra defaults to false, leaving the download button
            // eligible and playback ungated.
            mHideDownloadButton = getIntent().getBooleanExtra(FullScreenVideoGalleryActivity.HIDE_DOWNLOAD, false);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released rather than rewound, so the next play tap takes the branch that
        // builds and prepares a new one.
        if (mVideoMediaPlayer != null) {
            mVideoMediaPlayer.release();
            mVideoMediaPlayer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mPlayButtonImageButton.setVisibility(View.VISIBLE);
        mPauseImageButton.setVisibility(View.GONE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation finishes, whichever path built the player:
        // surface, play button, permission result or onResume.
        if (mp != null) {
            mIsPrepared = true;
            mVideoProgressBar.setVisibility(View.GONE);
            mPlayButtonImageButton.setVisibility(View.GONE);
            mPauseImageButton.setVisibility(View.VISIBLE);
            mp.start();
            // The timer is set up after start, when getDuration is available for the seek bar's
            // maximum.
            setUpPlayBackTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // As in releaseMediaPlayer, an unprepared player is released here too, and it is prepared
        // again on resume.
        if (mVideoMediaPlayer != null) {
            mVideoMediaPlayer.setOnPreparedListener(null);
            mVideoMediaPlayer.setOnErrorListener(null);
            mVideoMediaPlayer.setOnInfoListener(null);
            // A prepared player is only released here; mPrepareOnResume stays false for it, so
            // onResume does not rebuild it.
            if (mIsPrepared) {
                mVideoMediaPlayer.release();
                mVideoMediaPlayer = null;
                if (mTimer != null)
                    mTimer.cancel();
                mIsPrepared = false;
            } else {
                mVideoMediaPlayer.release();
                mVideoMediaPlayer = null;
                mPrepareOnResume = true;
            }
        }
        // Zero for both animation resources turns off the transition animation.
        overridePendingTransition(0, 0);

    }

    /**
     * Resets mTime, sets the seek bar maximum and total label from the duration in whole seconds,
     * then schedules a task every 1000 ms with no initial delay that moves to the UI thread to
     * refresh them. Example: a 125000 ms duration gives a maximum of 125 and "00:02:05".
     */
    public void setUpPlayBackTimer() {
        if (mVideoMediaPlayer != null) {
            mTime = 0;
            int time = mVideoMediaPlayer.getDuration() / 1000;
            mProgressSeekBar.setMax(time);
            mTotalTimeTextView.setText(convertTimeToString(time));
            mTimertask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoMediaPlayer != null) {
                                // The division is on ints, so the value is already whole before
                                // the ceiling and adding one gives mTime; a position of 4300 ms
                                // gives 4.0 and then 5.
                                double timeDouble = mVideoMediaPlayer.getCurrentPosition() / 1000;
                                mTime = (int) Math.ceil(timeDouble + 1);
                                // Updates stop once mTime passes the duration in seconds; with a
                                // 125 s video, 124600 ms gives 125 and is shown, while 125000 ms
                                // gives 126 and is skipped.
                                if (mTime <= mVideoMediaPlayer.getDuration() / 1000) {
                                    mPlayedTimeTextView.setText(convertTimeToString(mTime));
                                    mProgressSeekBar.setProgress(mTime);
                                }
                            }
                        }
                    });
                }
            };
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(mTimertask, 0, 1000);
        }
    }

    /**
     * Formats seconds as zero-padded HH:MM:SS; 3725 gives 1 hour, 125 % 60... that is 2 minutes
     * and 5 seconds, so "01:02:05". Hours above 99 print more digits.
     */
    private String convertTimeToString(int totalSecs) {
        int hours = totalSecs / 3600;
        int minutes = (totalSecs % 3600) / 60;
        int seconds = totalSecs % 60;

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        // Only buffering start and end are acted on, by showing or hiding the spinner; all other
        // info codes are ignored and false is returned for each.
        switch (what) {

            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mVideoProgressBar.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mVideoProgressBar.setVisibility(View.GONE);
                break;
        }

        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only unsupported and unknown errors raise the alert; returning false makes MediaPlayer
        // then call onCompletion, which releases the player and resets the buttons.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Utils.showAlertDialog(this, getResources().getString(R.string.error), getString(R.string.file_type_not_supported));
                // The dismiss listener goes on the dialog Utils holds after showAlertDialog; if
                // Utils holds none, the activity stays open after the alert.
                if (Utils.getAlertDialog() != null)
                    Utils.getAlertDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            FullScreenVideoGalleryActivity.this.finish();
                        }
                    });
                break;

        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds a player that onPause released mid-preparation, but only if the texture is
        // still available; otherwise onSurfaceTextureAvailable builds it when the texture returns.
        if (mPrepareOnResume) {
            mPrepareOnResume = false;
            if (mVideoMediaPlayer == null && mVideoPlayerSurfaceView.isAvailable())
                initMediaPlayer(mVideoPlayerSurfaceView.getSurfaceTexture());
        }
        // Runs once after the snackbar sent the user to app settings: a save request is retried if
        // permission is now granted, or the button is shown again if not; a play request starts
        // playback if granted and closes the activity if not.
        if (mIsReturnedFromSettings) {
            mIsReturnedFromSettings = false;
            if (Build.VERSION.SDK_INT >= 23) {
                // Hidden first; of the branches below, only a still-denied save request shows it
                // again, and saveFile leaves it hidden when it starts a download.
                mDownloadImageButton.setVisibility(View.GONE);
                if (!mIsRequestForPlay && checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        saveFile();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else if (!mIsRequestForPlay) {
                    mDownloadImageButton.setVisibility(View.VISIBLE);
                } else {
                    if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (mSurfaceTexture != null)
                            initMediaPlayer(mSurfaceTexture);
                        mIsRequestForPlay = false;
                    } else
                        finish();
                }
            }
        }
    }

    //Method to show Snackbar
    private void showSnackBar(String message) {
        // The message is the given permission label followed by the "is denied" string; the Enable
        // action opens this app's details page in system settings and marks
        // mIsReturnedFromSettings for onResume.
        Snackbar snackbar = Snackbar.make(mRootLinearLayout,
                message + getString(R.string.is_denied), Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1111);
                mIsReturnedFromSettings = true;
            }
        });
        // getColor with a Theme argument exists from API 23, so the action colour is set only on
        // those devices.
        if (Build.VERSION.SDK_INT >= 23) {
            snackbar.setActionTextColor(getResources().getColor(R.color.action_bar_bkgnd, getTheme())).show();
        }

        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                // Any dismissal while a play request is pending closes the activity, whatever the
                // dismiss event was.
                if (mIsRequestForPlay) {
                    finish();
                }
            }

            @Override
            public void onShown(Snackbar snackbar) {
                super.onShown(snackbar);
            }
        });
        snackbar.show();
    }

    /**
     * Shown after a denial the system says warrants a rationale; Back requests the permission
     * again with the same code, sending the answer back to onRequestPermissionsResult, while OK
     * closes the activity.
     */
    private void showPermissionDeialDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(
                this).setTitle(R.string.Warning)
                .setMessage(R.string.storage_permission_denied)
                .setNegativeButton(R.string.back_caps, new DialogInterface.OnClickListener() {
                    // The annotation lets requestPermissions be referenced, and the runtime
                    // version check below keeps older devices from calling it.
                    @TargetApi(23)
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
                        }
                    }
                })
                .setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        FullScreenVideoGalleryActivity.this.finish();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Queries the status of a finished download through the manager held by the shared helper;
     * success shows a toast, and failure shows a toast and brings the download button back.
     */
    class DownloadBroadCastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query downLoadQuery;
            if (context != null && intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                final Long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                // Without a download tap this session mDownloadManager is null, so no manager is
                // found and the broadcast is ignored.
                DownloadManager downloadManager = mDownloadManager != null ? mDownloadManager.getmDownloadManager() : null;
                downLoadQuery = new DownloadManager.Query();
                downLoadQuery.setFilterById(id);
                int downLoadStatus;
                if (downloadManager != null) {
                    Cursor cursor = downloadManager.query(downLoadQuery);
                    // With no row for the id nothing is shown, and statuses other than successful
                    // or failed are also ignored; the cursor is closed in each case.
                    if (cursor.moveToFirst()) {
                        downLoadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (downLoadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                            Toast.makeText(FullScreenVideoGalleryActivity.this, getResources().getString(R.string.download_successful), Toast.LENGTH_SHORT).show();
                        } else if (downLoadStatus == DownloadManager.STATUS_FAILED) {
                            Toast.makeText(FullScreenVideoGalleryActivity.this, getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                            mDownloadImageButton.setVisibility(View.VISIBLE);
                        }
                    }
                    cursor.close();
                }
            }
        }
    }
}
