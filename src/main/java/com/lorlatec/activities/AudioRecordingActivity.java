/*
 * Records up to a minute of microphone audio or plays back an existing file, chosen by which
 * intent extra is present, and shows elapsed time on a text view and a seek bar. onCreate reads
 * the extras, then either prepares a MediaPlayer asynchronously, whose onPrepared starts playback
 * and its timer, or starts a MediaRecorder and its timer at once. Both modes share mTime, mTimer
 * and mTimerTask, and each timer posts its tick to the UI thread. The stop button, cancel, back,
 * timer expiry, playback completion and onDestroy all end the screen and release whichever media
 * object is still held.
 */
package com.lorlatec.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.events.DestroyComposeActivityEvent;
import com.lorlatec.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AudioRecordingActivity extends AppCompatActivity
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public static final String AUDIO_FILE = "audio_file";
    public static final String AUDIO_PLAYBACK_FILE = "audio_playback_file";

    //region Members
    private ImageButton mCancelImageButton;
    private SeekBar mProgressSeekbar;
    private TextView mRecordedTimeTextView;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer;
    private String mFile;
    private String mPlayBackFile;
    private Timer mTimer;
    private int mTime;
    private TimerTask mTimerTask;
    /**
     * In milliseconds; the recording seek bar uses it divided by 1000, so its maximum is 60.
     */
    private static final int MAX_RECORD_TIME = 60000;
    /**
     * Set only after start() succeeds, so the stop button never calls stop() on a recorder that
     * failed to start.
     */
    private boolean recording = false;
    private TextView mBackTextView;
    private TextView mTitleTextView;
    private ImageButton mStopIMageButton;

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recording);
        initViews();
        initFile();
        setUpTitle();
        // A failure in setDataSource or anything else that throws IOException here is logged and
        // the screen closes before any listener is set.
        try {
            setViewsAbled();
        } catch (IOException e) {
            Log.d(getClass().getName(), e.getMessage());
            finish();
        }

        setOnClickListeners();

    }

    private void setUpTitle() {
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_back, 0, 0, 0);
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, getResources()));
        mTitleTextView.setText(getResources().getString(R.string.compose));
    }

    // Plays back an existing file if one was passed, otherwise starts a new recording
    private void setViewsAbled() throws IOException {
        // A playback path takes priority: when both extras are present the recording path is never
        // taken.
        if (mPlayBackFile != null) {
            initMediaPlayer();
        } else {
            initMediaRecorder();
            startRecording();
        }
    }

    private void initMediaPlayer() throws IOException {
        Uri uri = Uri.parse(mPlayBackFile);

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setDataSource(getApplicationContext(), uri);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        // Preparation runs in the background and ends in onPrepared, which starts playback and its
        // timer.
        mMediaPlayer.prepareAsync();
    }

    /**
     * Either extra may be absent, leaving its field null; the playback extra then decides the mode
     * in setViewsAbled.
     */
    private void initFile() {
        if (getIntent() != null) {
            mFile = getIntent().getStringExtra(AUDIO_FILE);
            mPlayBackFile = getIntent().getStringExtra(AUDIO_PLAYBACK_FILE);
        }
    }

    private void initMediaRecorder() {
        mMediaRecorder = new MediaRecorder();
        // MediaRecorder requires this order: audio source, then output format, then encoder.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        if (mFile != null) {
            mMediaRecorder.setOutputFile(mFile);
        }
        // The recorder stops capturing on its own at 60000 ms, while the on-screen timer runs its
        // own count.
        mMediaRecorder.setMaxDuration(MAX_RECORD_TIME);
    }

    private void startRecording() {
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            recording = true;
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed prepare or start no timer is created, so onDestroy has only the recorder
            // to release.
            finish();
            return;
        }
        setUpTimer();
    }

    private void setOnClickListeners() {
        mStopIMageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is checked first, so in playback mode the recorder branch is skipped.
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                } else if (recording) {
                    mMediaRecorder.stop();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    recording = false;
                }
                // finish() only queues destruction, so the timer cancel below still runs;
                // onDestroy cancels it again if it is still set.
                goToComposeActivity();
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }
        });

        mCancelImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any subscriber on the default bus receives the event before this screen closes,
                // unlike the cancel button, which only finishes.
                EventBus.getDefault().post(new DestroyComposeActivityEvent());
                finish();
            }
        });

    }

    private void goToComposeActivity() {
        Intent audioFilePathIntent = new Intent();
        // The result intent carries no extras; the caller gets only RESULT_OK.
        setResult(RESULT_OK, audioFilePathIntent);
        finish();
    }

    // Updates the elapsed recording time every second and stops after the maximum time
    private void setUpTimer() {
        mTime = 0;
        mProgressSeekbar.setMax(MAX_RECORD_TIME / 1000);
        // Timer tasks run on a background thread, so the view updates are posted with
        // runOnUiThread.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first tick fires immediately and shows 00:00; for example, mTime 7
                        // shows "00:07", and 12 shows "00:12".
                        if (mTime >= 10) {
                            mRecordedTimeTextView.setText(String.format("00:%d", mTime));
                        } else {
                            mRecordedTimeTextView.setText(String.format("00:0%d", mTime));
                        }
                        mTime++;
                        mProgressSeekbar.setProgress(mTime);
                        // mTime passes 60 on the 61st tick, roughly sixty seconds after start,
                        // ending the screen with RESULT_OK.
                        if (mTime > 60) {
                            mTimer.cancel();
                            goToComposeActivity();
                        }
                    }
                });
            }
        };
        mTimer = new Timer();
        // A zero delay and a 1000 ms period give one tick per second starting at once.
        mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
    }

    private void initViews() {
        mCancelImageButton = (ImageButton) findViewById(R.id.act_audio_recording_Cancel_ImageButton);
        mProgressSeekbar = (SeekBar) findViewById(R.id.act_audio_recording_Progress_Seekbar);
        mRecordedTimeTextView = (TextView) findViewById(R.id.act_audio_recording_Progress_TextView);
        mBackTextView = (TextView) findViewById(R.id.titleLayout_left_TextView);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        mStopIMageButton = (ImageButton) findViewById(R.id.act_audio_recording_Stop_Record_Button);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later ticks from touching views and media objects of a
        // destroyed screen.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Releasing here covers exits that skip the stop button, such as cancel, back or a
        // recording-path timer expiry.
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // Reached only via prepareAsync, so playback and its timer start together.
        if (mp != null) {
            mp.start();
            setUpPlayBackTimer();
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // Cancels the task and mTimer; nothing happens if no task was set up.
        if (mp != null && mTimerTask != null) {
            // Completion finishes without setResult, unlike the stop button or the timer limit.
            mp.release();
            mMediaPlayer = null;
            mTimerTask.cancel();
            mTimer.cancel();
            finish();
        }
    }

    public void setUpPlayBackTimer() {
        if (mMediaPlayer != null) {
            mTime = 0;
            // getDuration is in milliseconds, so for a 75000 ms file the seek bar maximum is 75.
            mProgressSeekbar.setMax((mMediaPlayer.getDuration() / 1000));
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mMediaPlayer != null) {
                                // Worked example: duration 75000 ms gives durationTime 75,
                                // minuteTime 1, secondTime 15.
                                int durationTime = mMediaPlayer.getDuration() / 1000;
                                int minuteTime = durationTime / 60;
                                int secondTime = durationTime % 60;
                                // The division is done on ints before widening, so 4500 ms becomes
                                // 4.0 and ceil adds nothing beyond the +1.
                                double currentTime = mMediaPlayer.getCurrentPosition() / 1000;
                                // Position 4500 ms gives mTime 5, shown as "00:05/01:15" with the
                                // duration above.
                                mTime = (int) Math.ceil(1 + currentTime);
                                // The label stops updating once mTime passes the duration, while
                                // the seek bar still takes the value.
                                if (mTime <= durationTime) {
                                    mRecordedTimeTextView.setText(String.format("00:%02d/0%d:%02d", mTime, minuteTime, secondTime));
                                }
                                mProgressSeekbar.setProgress(mTime);
                                // Playback past sixty seconds is cut off here with RESULT_OK, as
                                // in the recording timer.
                                if (mTime > 60) {
                                    mTimer.cancel();
                                    goToComposeActivity();
                                }
                            }
                        }
                    });
                }
            };
            mTimer = new Timer();
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations removes the transition when this screen leaves the
        // foreground.
        overridePendingTransition(0, 0);
    }
}
