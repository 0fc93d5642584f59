/*
 * Routes the app from the splash screen to its first real screen. When no installation key is
 * stored it checks Google Play Services, then either reuses a registration id saved for the
 * current app versionCode or registers with GCM on a background task; that task saves the id and
 * version and then opens the welcome screen. With a reused id, or when an installation key already
 * exists, it waits 500 ms. It then asks the helper for the school list if the app is activated, or
 * opens the welcome screen if not. The public loadSchoolListScreen and startDailyNoticeActivity
 * let other code move on from the splash.
 */
package com.lorlatec.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.SplashActivityHelper;
import com.lorlatec.model.schoollist.SchoolSearchListData;
import com.lorlatec.utils.Utils;

import java.io.IOException;
import java.util.Iterator;

public class SplashActivity extends Activity {

    private SplashActivityHelper splashActivityHelper;
    /**
     * Sender id passed to gcm.register in registerInBackground.
     */
    String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Request code handed to the Play Services error dialog in checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Created in onCreate, or inside the background task if still null there.
     */
    private GoogleCloudMessaging gcm;
    private String regId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        /*Initialize helper class*/
        splashActivityHelper = new SplashActivityHelper(this);

        /*Get the GCM Registration ID*/
        if (NeverSkipSchoolPreferences.getInstallationKey().equalsIgnoreCase("")) {
            // GCM work happens only when Play Services is available; otherwise checkPlayServices
            // opens the welcome screen, after its resolution dialog if one is shown.
            if (checkPlayServices()) {
                gcm = GoogleCloudMessaging.getInstance(this);
                // Empty when no id is stored or the stored one was saved under another
                // versionCode, which forces a fresh registration.
                regId = getRegistrationId(getApplicationContext());

                if (regId.isEmpty()) {
                    registerInBackground();
                } else {
                    // Navigation runs on the main thread after 500 ms, so the splash layout stays
                    // visible at least that long.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (NeverSkipSchoolPreferences.isAppActivated()) {
                                try {
                                    // If the launch intent has no extras, or a value is null, the
                                    // exception is caught and ignored, and the stored push data
                                    // decides the branch below.
                                    Bundle extras = getIntent().getExtras();
                                    // Logs each extra and saves the value under key NSK as push
                                    // data, stopping at the first match.
                                    for (String key : extras.keySet()) {
                                        Log.i("TransApp Log", "key = " + key + "; value = " + extras.get(key).toString());
                                        if (key.equals("NSK")) {
                                            NeverSkipSchoolPreferences.setPushNotifyData(extras.get(key).toString());
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                }

                                if (!NeverSkipSchoolPreferences.getPushNotifyData().equals("") && !NeverSkipSchoolPreferences.getPushNotifyData().equals(null)) {
                                    Gson gson = new Gson();

                                } else {
                                    /*Get School List*/
                                    splashActivityHelper.requestForSchoolList();
                                }
                            } else {
                                loadWelcomeScreen();
                            }

                        }
                    }, 500);
                }
            }
        } else {
            // With an installation key, GCM setup is skipped; only activation decides the next
            // screen after the same 500 ms delay.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NeverSkipSchoolPreferences.isAppActivated()) {
                        /*Get School List*/
                        splashActivityHelper.requestForSchoolList();
                    } else {
                        loadWelcomeScreen();
                    }

                }
            }, 500);
        }

    }

    public void loadSchoolListScreen() {
        finish();
        Intent intent = new Intent(this, SchoolListActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the notice board for one school with its id and name; status true also closes the
     * splash, false leaves it on the back stack.
     */
    public void startDailyNoticeActivity(SchoolSearchListData schoolData, boolean status) {
        if (status) {
            finish();
        }
        // The fee flag is reset to 0 before every notice board launch.
        NeverSkipSchoolPreferences.setFeeFlagStatus("0");
        Intent intent = new Intent(this, NoticeboardActivity.class);
        intent.putExtra("school_id", schoolData.getSch_id());
        intent.putExtra("school_name", schoolData.getSch_name());
        intent.putExtra("schlist_flag", "N");
        startActivity(intent);
    }

    /*Load Welcome Screen*/
    private void loadWelcomeScreen() {
        // finish only marks the splash to close, so the start below still runs and the splash
        // leaves the back stack.
        finish();
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        Utils.activityNoneTranslate(this);
    }

    /*Check whether Google Play Services are available or not in the device*/
    private boolean checkPlayServices() {
        // Any result other than SUCCESS returns false, and the welcome screen is then opened
        // either now or when the dialog is dismissed.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            // A recoverable error shows the Play Services dialog; dismissing it, however it ends,
            // moves on to the welcome screen.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        loadWelcomeScreen();
                    }
                });
                dialog.show();
            } else {
                loadWelcomeScreen();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the stored id only if it was saved under the current versionCode: stored version 3
     * with installed version 4 gives an empty string, so onCreate registers again.
     */
    private String getRegistrationId(Context context) {
        String registrationId = NeverSkipSchoolPreferences.getRegistrationId();
        if (registrationId.isEmpty()) {
            return "";
        }
        // Check if app was updated; if so, the stored registration id is discarded
        int registeredVersion = NeverSkipSchoolPreferences.getRegistrationVersion();
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion ) {
            return "";
        }
        return registrationId;
    }

    /*Get Application Version*/
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID and the app versionCode in the preferences.
     */
    private void registerInBackground() {
        // gcm.register blocks on the network, so it runs in doInBackground off the main thread;
        // onPostExecute runs back on the main thread to navigate.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    regId = gcm.register(SENDER_ID);
                    msg = "Device registered, registration ID=" + regId;
                    // Saving the id and versionCode together lets getRegistrationId accept this id
                    // on later launches until the versionCode changes.
                    NeverSkipSchoolPreferences.setRegistrationId(regId);
                    NeverSkipSchoolPreferences.setRegistrationVersion(getAppVersion(getApplicationContext()));
                } catch (IOException ex) {
                    // On failure nothing is saved, so a later launch that still has no
                    // installation key tries to register again.
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // Opens the welcome screen whether registration succeeded or failed; the message
                // from doInBackground is not used.
                Intent i = new Intent(SplashActivity.this, WelcomeActivity.class);
                startActivity(i);
                finish();
            }
        }.execute(null, null, null);
    }
}
