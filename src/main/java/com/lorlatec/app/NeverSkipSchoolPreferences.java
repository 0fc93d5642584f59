/*
 * Static key-value store over the app's default SharedPreferences, holding activation and
 * registration state, the mobile number, the installation key, several string entries under fixed
 * keys, and two reload flags. NeverSkipAppController.onCreate calls setUpDefaults first. Until
 * then the class-wide sharedPreferences field is null, every setter silently drops its value and
 * every getter returns its fallback. Each setter opens an editor, writes one key and commits. Each
 * getter reads one key with a default.
 */
package com.lorlatec.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NeverSkipSchoolPreferences {

    /**
     * Preference key names: renaming any of these strings leaves values already saved under the
     * old name unreachable.
     */
    private static final String REGISTRATION_ID = "reg_id";
    private static final String REGISTRATION_VERSION = "reg_version";
    private static final String ACTIVATION_STATUS = "activation_status";
    /**
     * MOBILE_NO, INSTALLATION_KEY and TRACK_REF are public, so code outside this class can name
     * these keys directly.
     */
    public static final String MOBILE_NO = "mobile_no";
    public static final String INSTALLATION_KEY = "inst_key";

    private static final String FEESTATUS = "feestatus";
    private static final String SPECIMSG = "specificmsg";
    private static final String EXAMRESULT = "examresult";
    private static final String ABSENTLATE="absentlate";
    private static final String SCHOOLLIST = "schoollist";
    private static final String FEESFLAG = "feesflag";
    /**
     * Set only by setUpDefaults and read by every accessor; it is null before that call, which is
     * why each method checks it first.
     */
    private static SharedPreferences sharedPreferences;

    private static final String TTFLAG = "ttreloadflag";
    private static final String HOMEMENU = "homemenu";
    private static final String PUSHNOTIFYDATA = "notifydata";
    public static final String TRACK_REF = "track_ref";

    /**
     * Must run before any other method here has an effect; a later call replaces the field with
     * the default preferences of the context passed.
     */
    public static void setUpDefaults(Context context) {
        // Uses the package's default preferences file, so values persist across process restarts.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    public static void setInstallationKey(String installationId) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(INSTALLATION_KEY, installationId);
            // commit() writes synchronously on the calling thread before returning, and its
            // boolean result is not checked; every setter below follows the same pattern.
            e.commit();
        }
    }

    public static String getInstallationKey() {

        // Returns null if setUpDefaults has not run, and "" once it has but nothing was stored, so
        // callers must handle both.
        String value = null;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(INSTALLATION_KEY, "");
        }

        return value;
    }

    public static void setMobileNo(String mobileNo) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(MOBILE_NO, mobileNo);
            e.commit();
        }
    }

    public static String getMobileNo() {

        String value = null;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(MOBILE_NO, "");
        }

        return value;
    }

    public static void setActivationStatus(boolean activationSatus) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putBoolean(ACTIVATION_STATUS, activationSatus);
            e.commit();
        }
    }

    /**
     * Gives false both before setup and when the flag was never saved, so a fresh install reads as
     * not activated.
     */
    public static boolean isAppActivated() {

        boolean value = false;
        if (sharedPreferences != null) {
            value = sharedPreferences.getBoolean(ACTIVATION_STATUS, false);
        }

        return value;
    }

    public static void setSchoolList(String list) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            // Passing null to putString is the same as removing the key, so getSchoolList then
            // returns "" again.
            e.putString(SCHOOLLIST, list);
            e.commit();
        }
    }


    public static String getSchoolList() {

        String value = null;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(SCHOOLLIST, "");
        }
        return value;
    }

    public static void setAbsentlate(String list) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(ABSENTLATE,list);
            e.commit();
        }
    }

    public static String getAbsentlate() {

        String value = null;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(ABSENTLATE, "");
        }

        return value;
    }

    public static void setExamresult(String list) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(EXAMRESULT,list);
            e.commit();
        }
    }

    public static String getExamresult() {

        String value = null;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(EXAMRESULT, "");
        }

        return value;
    }

    public static void setSpecimsg(String list) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(SPECIMSG,list);
            e.commit();
        }
    }

    public static String getSpecimsg() {

        String value = null;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(SPECIMSG, "");
        }

        return value;
    }

    public static void setFeestatus(String list) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(FEESTATUS,list);
            e.commit();
        }
    }

    public static String getFeestatus() {

        String value = null;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(FEESTATUS, "");
        }

        return value;
    }

    public static void setRegistrationId(String registrationId) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(REGISTRATION_ID, registrationId);
            e.commit();
        }
    }

    /**
     * After setup a missing id comes back as "", so an emptiness check rather than a null check
     * detects it.
     */
    public static String getRegistrationId() {

        String value = null;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(REGISTRATION_ID, "");
        }

        return value;
    }

    public static void setRegistrationVersion(int version) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putInt(REGISTRATION_VERSION, version);
            e.commit();
        }
    }

    /**
     * Gives 0 both before setup and when nothing is stored, so a saved version of 0 cannot be told
     * apart from no version.
     */
    public static int getRegistrationVersion() {

        int value = 0;
        if (sharedPreferences != null) {
            value = sharedPreferences.getInt(REGISTRATION_VERSION, 0);
        }

        return value;
    }

    //===================== Fee Reload ==========================
    public static void setFeeFlagStatus(String flag) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(FEESFLAG, flag);
            e.commit();
        }
    }

    public static String getFeeFlagStatus() {

        // Unlike the other string getters this starts from "" rather than null. Before setup it
        // returns "", and after setup an unset key yields "0".
        String value = "";
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(FEESFLAG, "0");
        }

        return value;
    }

    public static void setTTReloadFlag(String flag) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(TTFLAG, flag);
            e.commit();
        }
    }

    /**
     * Same defaults as getFeeFlagStatus: "" before setup and "0" when the key is unset after
     * setup.
     */
    public static String getTTReloadFlag() {

        String value = "";
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(TTFLAG, "0");
        }

        return value;
    }

    public static void setHomeMenu(String list) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(HOMEMENU, list);
            e.commit();
        }
    }

    public static String getHomeMenu() {

        String value = null;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(HOMEMENU, "");
        }

        return value;
    }

    /**
     * Written under the public TRACK_REF key, which other code can also read directly by name.
     */
    public static void setTrackRef(String track_ref) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(TRACK_REF, track_ref);
            e.commit();
        }
    }

    public static String getTrackRef() {

        String value = null;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(TRACK_REF, "");
        }

        return value;
    }

    public static void setPushNotifyData(String msg) {

        if (sharedPreferences != null) {
            SharedPreferences.Editor e = sharedPreferences.edit();
            e.putString(PUSHNOTIFYDATA, msg);
            e.commit();
        }
    }

    /**
     * Returns null before setup and "" when nothing has been stored.
     */
    public static String getPushNotifyData() {

        String value = null;
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(PUSHNOTIFYDATA, "");
        }

        return value;
    }
}
