package com.clevertap.android.sdk;

import android.content.Context;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the CleverTap analytics SDK (an outside tracking service absent here): it keeps the
 * profile the app pushes on the device and sends nothing.
 */
public class CleverTapAPI {
    private static CleverTapAPI instance;
    public final Profile profile = new Profile();

    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    /** The user profile: pushed values replace those under the same keys. */
    public static class Profile {
        private final Map<String, Object> values = new HashMap<String, Object>();

        public void push(Map<String, Object> update) {
            values.putAll(update);
        }
    }
}
