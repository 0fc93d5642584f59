package com.clevertap.android.sdk;

import android.app.Application;

/**
 * Stand-in for CleverTap's activity tracking (an outside analytics service absent here): there is
 * nothing to track, so registering does nothing.
 */
public class ActivityLifecycleCallback {
    public static void register(Application application) {
    }
}
