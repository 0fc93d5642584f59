/*
 * Handles registration and activation entry: the is_activation extra decides whether the screen
 * asks for a phone number to register or for an activation code, and the input goes to
 * WelcomeActivityHelper after a network check. The resend link asks the helper to resend
 * activation for the rmn_no number. installBinaries installs the ffmpeg binaries on a worker
 * thread behind a progress dialog, then reads the cached school list and opens either the school
 * list or the first school's notice board. Each navigation method records activation as done
 * before starting the next screen.
 */
package com.lorlatec.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.dialogs.FfmpegProgressDialog;
import com.lorlatec.helpers.WelcomeActivityHelper;
import com.lorlatec.model.schoollist.SchoolList;
import com.lorlatec.model.schoollist.SchoolSearchListData;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;

public class WelcomeActivity extends Activity {

    @InjectView(R.id.enterDataET)
    EditText enterDataET;
    @InjectView(R.id.resentSmsTV)
    TextView resendSmsTV;
    private WelcomeActivityHelper welcomeActivityHelper;

    /**
     * Set from is_activation. When true, the input takes a numeric activation code and the resend
     * link is shown.
     */
    private boolean isActivation = false;
    /**
     * Number passed to the resend request; resend does nothing while this is null.
     */
    private String rmnNo;

    /**
     * Stays null when CleverTapAPI.getInstance throws; both exceptions are only logged.
     */
    public CleverTapAPI ct = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Must come before initViews, which uses the injected views; getDataFromBundle must also
        // run first, because initViews reads isActivation.
        ButterKnife.inject(this);
        getDataFromBundle();
        initViews();
    }

    private void initViews() {
        try {
            ct = CleverTapAPI.getInstance(getApplicationContext());
        } catch (CleverTapMetaDataNotFoundException e) {
            e.printStackTrace();
        } catch (CleverTapPermissionsNotSatisfied e) {
            e.printStackTrace();
        }
        assert ct != null;
        // Adds the underline flag while keeping the existing paint flags.
        resendSmsTV.setPaintFlags(resendSmsTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        enterDataET.setHintTextColor(getResources().getColor(R.color.hint_text));
        if (isActivation) {
            enterDataET.setInputType(InputType.TYPE_CLASS_NUMBER);
            resendSmsTV.setVisibility(View.VISIBLE);
            enterDataET.setHint(getResources().getString(R.string.enter_activation_code));
        } else {
            enterDataET.setInputType(InputType.TYPE_CLASS_PHONE);
            resendSmsTV.setVisibility(View.GONE);
        }
        welcomeActivityHelper = new WelcomeActivityHelper(this);
    }

    private void getDataFromBundle() {
        if (getIntent() != null) {
            // Defaults to false, so a launch without this extra opens in phone-number registration
            // mode.
            isActivation = getIntent().getBooleanExtra("is_activation", false);
            rmnNo = getIntent().getStringExtra("rmn_no");
        }

    }

    public void onClickSubmitButton(View v) {
        if (Utils.isNetworkAvailable(this)) {
            String data = enterDataET.getText().toString();
            // An empty entry is not sent. Instead it gets an alert whose title and message match
            // the current mode.
            if (data != null && !data.equals("")) {
                // The loading dialog stays up until something else dismisses it, for example
                // installBinaries.
                Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
                if (isActivation) {
                    welcomeActivityHelper.requestForActivation(data);
                } else {
                    welcomeActivityHelper.requestForRegistration(data);
                }
            } else {
                String title, message;
                if (isActivation) {
                    title = getResources().getString(R.string.missing_acess_code_title);
                    message = getResources().getString(R.string.missing_acess_code_message);
                } else {
                    title = getResources().getString(R.string.missing_phone_no_title);
                    message = getResources().getString(R.string.missing_phone_no_message);
                }
                Utils.showAlertDialog(this, title, message);
            }
        } else {
            // Closes any loading dialog before telling the user the network is unavailable.
            Utils.dismissProgressDialog();
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    public void OnClickReSendSms(View v) {
        if (Utils.isNetworkAvailable(this)) {
            if (rmnNo != null) {
                Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
                welcomeActivityHelper.requestForResendActivation(rmnNo);
            }
        } else {
            Utils.dismissProgressDialog();
            Toast.makeText(this, getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Installs the ffmpeg binaries on the device, then opens the school
     * list or the notice board and closes this screen. A failed install shows an error and
     * leaves this screen open.
     */
    public void installBinaries() {
        if (Utils.isNetworkAvailable(this)) {
            final FfmpegProgressDialog ffmpegProgressDialog = new FfmpegProgressDialog(this);
            ffmpegProgressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The loading dialog from submit is closed before the full-width ffmpeg progress
            // dialog replaces it.
            Utils.dismissProgressDialog(this);
            ffmpegProgressDialog.show();
            // The install runs off the main thread. A failure reaches the catch below, which posts
            // its UI work back with runOnUiThread.
            Thread downloadCompress = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        new org.welnorel.android.FfmpegController(WelcomeActivity.this, getCacheDir(), new org.welnorel.android.FfmpegController.FfmpegInstallCallBack() {
                            @Override
                            public void installFinished() {
                                ffmpegProgressDialog.dismiss();
                                // After the install, the app cache is cleared and the school list
                                // saved in preferences is parsed.
                                Utils.clearAppCache(WelcomeActivity.this);
                                String responseString = NeverSkipSchoolPreferences.getSchoolList();
                                Gson g = new Gson();
                                SchoolList schoolLst = g.fromJson(responseString, SchoolList.class);
                                ArrayList<SchoolSearchListData> schoolSearchListData = schoolLst.getRes_data().getSch_list_data();
                                // Example: two schools with sch_list_show Y open the school list,
                                // while N opens the first school's notice board; with no schools,
                                // only a toast is shown. Every path ends by finishing this screen.
                                if (schoolSearchListData.size() > 0) {
                                    if (schoolLst.getRes_data().getSch_list_show().equals("Y")) {
                                        loadSchoolListScreen();
                                    } else {
                                        // Load notice board
                                        startDailyNoticeActivity(schoolLst.getRes_data().getSch_list_data().get(0), true);
                                    }
                                } else {
                                    Utils.makeToast(WelcomeActivity.this, getString(R.string.no_school_list));
                                }
                                finish();
                            }

                            @Override
                            public void onProgressUpdate(int progress) {
                                // Passes install progress on to the dialog.
                                ffmpegProgressDialog.setProgress(progress);
                            }
                        }).installBinaries(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed install closes its progress and tells the user, who stays here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ffmpegProgressDialog.dismiss();
                                Utils.showAlertDialog(WelcomeActivity.this, getResources().getString(R.string.error), getResources().getString(R.string.download_failed));
                            }
                        });
                    }

                }
            });
            downloadCompress.start();
        } else {
            // The loading dialog is closed before the network error alert is shown.
            Utils.dismissProgressDialog(this);
            Utils.showAlertDialog(this, getResources().getString(R.string.error), getResources().getString(R.string.network_error));
        }
    }

    public void startSchoolListActivity() {
        //  call intent for school list
        NeverSkipSchoolPreferences.setActivationStatus(true);
        // Activation is recorded before the school list opens, and this screen is not finished.
        Intent intent = new Intent();
        intent.setClass(this, SchoolListActivity.class);
        startActivity(intent);
    }

    public void loadSchoolListScreen() {
        // Same effect as startSchoolListActivity: it records activation and opens the school list
        // without finishing this screen.
        NeverSkipSchoolPreferences.setActivationStatus(true);
        startActivity(new Intent(this, SchoolListActivity.class));
    }

    public void startDailyNoticeActivity(SchoolSearchListData schoolData, boolean status) {
        // finish only marks this screen to close; the intent below is still built and started.
        if (status)
            finish();
        NeverSkipSchoolPreferences.setActivationStatus(true);
        // The fee flag is reset to 0 whenever the notice board is opened from here.
        NeverSkipSchoolPreferences.setFeeFlagStatus("0");
        Intent intent = new Intent(WelcomeActivity.this, NoticeboardActivity.class);
        // Passes the school's id and name, with schlist_flag set to N.
        intent.putExtra("school_id", schoolData.getSch_id());
        intent.putExtra("school_name", schoolData.getSch_name());
        intent.putExtra("schlist_flag", "N");
        startActivity(intent);
    }
}
