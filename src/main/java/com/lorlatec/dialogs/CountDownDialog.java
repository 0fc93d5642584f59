/*
 * Shows a countdown before a composed message is sent. onCreate binds the views, styles the donut,
 * labels the send mode and starts a 12-second timer that ticks every second. The stop button
 * cancels the timer, re-enables the activity's send button and closes the dialog. Tapping the
 * confirmation row toggles the SMS checkbox. When the timer finishes, it swaps the donut for a
 * spinner. With network it calls one of four ComposeActivity methods, chosen by isModify and
 * isText, passing the checkbox state; without network it closes the dialog and shows a toast.
 */
package com.lorlatec.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.activities.ComposeActivity;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.DonutProgress;
import com.lorlatec.views.TextViewWithFont;

public class CountDownDialog extends Dialog {
    @InjectView(R.id.donutProgressStop)TextViewWithFont donutProgressStop;
    @InjectView(R.id.loadingTV)TextView loadingTV;
    @InjectView(R.id.resultIcon) ImageView resultIcon;
    @InjectView(R.id.donutProgressStopRL) RelativeLayout donutProgressStopRL;
    @InjectView(R.id.sendCommunicationTV) TextViewWithFont mMessageType;
    /**
     * Created and started in setUpViews. The stop click cancels it, which prevents onFinish from
     * sending.
     */
    private ComposeCountDownTimer countDownTimer;
    private static final int five = 5;
    private static final int ten = 10;
    private final ComposeActivity activity;
    private DonutProgress donutProgress;
    private ProgressBar markerProgress;
    private int doneStartTime = 3 * 1000;
    private long interval = 1000;
    private boolean isText = false;
    private boolean isModify = false;
    private String voiceType;
    private CheckBox mCheckBox;
    private String messageType;
    /**
     * These fields are static, so each dialog's init overwrites them with its own confirmation
     * row, and onFinish hides whichever row was assigned last.
     */
    public static RelativeLayout msendMessageConfirmationRL,msendMessageConfirmationRLmodify;
    private RelativeLayout mOnclicksendMessageConfirmation;


    /**
     * The Boolean arguments are unboxed into boolean fields, so a null isText or isModify throws
     * NullPointerException.
     */
    public CountDownDialog(ComposeActivity activity, Boolean isText,String messageType,Boolean isModify) {
        super(activity);
        this.activity = activity;
        this.isText = isText;
        this.messageType = messageType;
        this.isModify = isModify;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView. Injection must follow
        // setContentView, and init and setUpViews rely on the injected fields, so this order
        // matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_count_down);
        // The dialog cannot be cancelled, so it closes only through the stop button or the
        // no-network branch in onFinish.
        setCancelable(false);
        ButterKnife.inject(this);
        init();
        setUpViews();
        clickListeners();
    }

    private void init() {
        this.markerProgress = (ProgressBar) findViewById(R.id.markerProgress);
        this.donutProgress = (DonutProgress) findViewById(R.id.donutProgress);
        this.donutProgress.setTextSize(90);
        this.donutProgress.setTextColor(activity.getResources().getColor(R.color.dialog_unfinished_bar_gray));
        this.donutProgress.setFinishedStrokeWidth(11);
        this.donutProgress.setUnfinishedStrokeWidth(11);
        this.donutProgress.setUnfinishedStrokeColor(activity.getResources().getColor(R.color.dialog_bg_green));
        this.donutProgress.setFinishedStrokeColor(activity.getResources().getColor(R.color.dialog_unfinished_bar_gray));
        mCheckBox = (CheckBox) findViewById(R.id.group_contact_list_SelectedStatus_CheckBox_Mess);
        msendMessageConfirmationRL = (RelativeLayout)findViewById(R.id.sendMessageConfirmationRL);
        // All three fields refer to the same sendMessageConfirmationRL view.
        msendMessageConfirmationRLmodify = (RelativeLayout)findViewById(R.id.sendMessageConfirmationRL);
        mOnclicksendMessageConfirmation= (RelativeLayout) findViewById(R.id.sendMessageConfirmationRL);
    }

    /**
     * A null messageType leaves the layout's label unchanged. "T" ticks the SMS box and labels it
     * SMS. "V" changes only the label and leaves the box as it was.
     */
    private void setUpViews() {
        if (messageType != null){
            if (messageType.equals(ViewConstants.MESSAGE_TEXT)){
                mCheckBox.setChecked(true);
                mMessageType.setText("SEND AS SMS");
            } else if (messageType.equals(ViewConstants.MESSAGE_AUDIO)) {
                mMessageType.setText("SEND AS VOICE CALL");
            }
        }
        // The donut's max is 10 while the timer runs for 12,000 ms at a 1,000 ms interval.
        donutProgress.setMax(ten);
        int startTime = 12 * 1000;
        this.countDownTimer = new ComposeCountDownTimer(startTime, this.interval);
        this.countDownTimer.start();
    }

    private void clickListeners() {
        this.donutProgressStop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancelling before dismiss means the pending onFinish will not later call a send
                // method.
                activity.mSendImageButton.setEnabled(true);
                CountDownDialog.this.countDownTimer.cancel();
                dismiss();
            }
        });
        this.mOnclicksendMessageConfirmation.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // This flips the checkbox, the same effect as setChecked(!isChecked()).
                if(mCheckBox.isChecked()){
                    mCheckBox.setChecked(false);
                }else {
                    mCheckBox.setChecked(true);
                }
            }
        });
    }

    /**
     * An inner, non-static class, so its callbacks read and change the enclosing dialog's views
     * and flags.
     */
    public class ComposeCountDownTimer extends CountDownTimer {
        public ComposeCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            // The countdown UI is hidden and the loader shown before the branch. On the network
            // path the dialog stays open showing the loader.
            donutProgress.setProgress(0);
            donutProgressStop.setVisibility(View.GONE);
            msendMessageConfirmationRL.setVisibility(View.GONE);
            donutProgress.setVisibility(View.GONE);
            markerProgress.setVisibility(View.VISIBLE);
            loadingTV.setVisibility(View.VISIBLE);
                // With no network nothing is sent. The dialog closes, the send button is
                // re-enabled and a toast is shown.
                if (Utils.isNetworkAvailable(activity)) {
                    Boolean sendSMS = false;
                    if (mCheckBox.isChecked()) {
                        sendSMS = true;
                    }
                    // The two flags pick the call: modify+text goes to invokeModifyMultipartApi,
                    // modify alone to invokeModifyApi, text alone to invokeComposeMultipartApi,
                    // and neither to invokeComposeApi.
                    if (isModify) {
                        if (isText) {
                            activity.invokeModifyMultipartApi(sendSMS);
                        } else {
                            activity.invokeModifyApi(sendSMS);
                        }
                    } else {
                        if (isText) {
                            activity.invokeComposeMultipartApi(sendSMS);
                        } else {
                            activity.invokeComposeApi(sendSMS);
                        }
                    }
                } else {
                    activity.mSendImageButton.setEnabled(true);
                    dismiss();
                    Utils.makeToast(activity, ViewConstants.NETWORK_ERROR);
                }

            // This runs in both branches, including after dismiss on the no-network path.
            Utils.setBackgroundImage(donutProgressStopRL, activity.getResources().getDrawable(R.color.dialog_bg_green));
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. 11,998 ms left gives 11 and progress 10; 999 ms left
            // gives 0 and progress -1.
            int progress = (int) (millisUntilFinished / 1000);
            donutProgress.setProgress(progress - 1);
        }
    }

}
