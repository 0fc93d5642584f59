/*
 * Shows a small untitled dialog with the given name followed by " successfully", centred, full
 * width and on a transparent background, and dismisses it by itself four seconds after creation.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlatec.R;

public class ModifySuccessDialog extends Dialog{
    private Context mContext;
    private TextView mTextView;
    private final String DelName;

    public ModifySuccessDialog(Context context, String dialogName) {
        super(context);
        this.mContext = context;
        this.DelName = dialogName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_dialog_success);
        mTextView = (TextView)findViewById(R.id.success_txt);
        mTextView.setText( DelName+" "+"successfully");

        setUpWindow();
        setCountDownTimer();
    }


    private void setUpWindow() {
        // Resources.getColor with a theme exists from API 23; older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent, mContext.getTheme())));
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(mContext
                    .getResources().getColor(android.R.color.transparent)));
        }
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Taps outside do not close it; the timer or an explicit dismiss does.
        setCanceledOnTouchOutside(false);
    }
    private void setCountDownTimer(){
        // Runs for 4000 ms with 1000 ms ticks; the ticks do nothing, and only onFinish dismisses
        // the dialog.
        CountDownTimer countDownTimer = new CountDownTimer(4000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                ModifySuccessDialog.this.dismiss();
            }
        };
        countDownTimer.start();
    }
}
