/*
 * A non-cancellable, untitled dialog that shows a 0–100 progress bar with "N%" and "N/100" labels.
 * The constructor inflates the layout, finds the views, then resets them to zero with max 100.
 * Callers push updates through setProgress.
 */
package com.lorlatec.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlatec.R;

public class FfmpegProgressDialog extends Dialog{
    private ProgressBar mDownloadProgressBar;
    private TextView mDownloadPercentTextView;
    private TextView mDownloadRatioTextView;

    public FfmpegProgressDialog(Context context) {
        super(context);
        // The window feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_ffmpeg_progress, null);
        setContentView(root);
        // init uses the views found here, so initViews must run first.
        initViews();
        init();
        setCancelable(false);
    }

    private void initViews() {

        mDownloadProgressBar = (ProgressBar)findViewById(R.id.dialog_ffmpeg_progress_Progress_ProgressBar);
        mDownloadPercentTextView = (TextView)findViewById(R.id.dialog_ffmpeg_progress_DownloadPercent_TextView);
        mDownloadRatioTextView = (TextView)findViewById(R.id.dialog_ffmpeg_progress_DownloadRatio_TextView);
    }

    private void init() {
        mDownloadPercentTextView.setText("0%");
        mDownloadRatioTextView.setText("0/100");
        mDownloadProgressBar.setMax(100);
    }

    /**
     * The text is not clamped. 42 shows bar 42, "42/100" and "42%", while 150 would read "150/100"
     * and "150%".
     */
    public void setProgress(int progress) {
        mDownloadProgressBar.setProgress(progress);
        mDownloadRatioTextView.setText(String.format("%d/%d", progress, 100));
        // "%%" produces a literal percent sign, so 7 becomes "7%".
        mDownloadPercentTextView.setText(String.format("%d%%", progress));
    }
}
