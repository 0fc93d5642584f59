/*
 * Application subclass that registers ActivityLifecycleCallback, sets up
 * NeverSkipSchoolPreferences before any activity runs, and then exposes itself through a static
 * accessor.
 */
package com.lorlatec.app;

import android.support.multidex.MultiDexApplication;

import com.clevertap.android.sdk.ActivityLifecycleCallback;

public class NeverSkipAppController extends MultiDexApplication {
    public static final String TAG = NeverSkipAppController.class
            .getSimpleName();
    private static NeverSkipAppController mInstance;

    @Override
    public void onCreate() {
        {
            ActivityLifecycleCallback.register(this);
            super.onCreate();
            //init class setUpDefaults
            NeverSkipSchoolPreferences.setUpDefaults(getApplicationContext());
            //set Application instance
            mInstance = this;
        }
    }

    /**
     * Returns null until onCreate has run, so it cannot be used from static initialisers that run
     * earlier.
     */
    public static synchronized NeverSkipAppController getInstance() {
        return mInstance;
    }

}
