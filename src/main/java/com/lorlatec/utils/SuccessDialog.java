/*
 * A title-less dialog that shows the success layout, centred, at full width and content height on
 * a transparent window background, and closes itself about four seconds after it is created.
 * onCreate sets up the window first and then starts the countdown, so the timer begins only once
 * the dialog is built.
 */
package com.lorlatec.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lorlatec.R;

public class SuccessDialog extends Dialog {
    private Context mContext;

    public SuccessDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before content is set, so this line
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_success);

        setUpWindow();
        setCountDownTimer();
    }

    private void setUpWindow() {
        // API 23 added the theme-aware getColor overload; older versions fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent, mContext.getTheme())));

        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
        }

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches cannot dismiss it, so the timer's dismiss is the path this class itself
        // provides.
        setCanceledOnTouchOutside(false);

    }

    private void setCountDownTimer() {
        // Runs for 4000 ms with ticks every 1000 ms. onTick is empty, so only onFinish matters.
        CountDownTimer timer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        timer.start();
    }

}
