/*
 * Helpers shared by the school-information tests. openSchool signs in and stores school 1's home
 * menu, and it must run before any screen starts. start builds an intent from key and value pairs
 * or takes one as given, then brings the activity up as a visible screen. settle lets queued work
 * run for a fixed time, and shot saves screenshots under a common prefix.
 */
package com.lorlatec.schoolinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorlatec.TestBackend;
import com.lorlatec.app.NeverSkipSchoolPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Signs in, opens school 1 as the hub does (its home menu kept), and starts screens as the drawer does. */
final class SchoolInfoScreens {
    static void openSchool() throws Exception {
        // signIn returns the key that the home-status request below is sent with.
        String key = TestBackend.signIn("9876543210");
        String menu = TestBackend.post("{\"api_name\":\"getHomeStatus\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\""
                + key + "\",\"sch_id\":\"1\"}").toString();
        // The backend's answer is wrapped in a success envelope, in the shape the app keeps as its
        // home menu.
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":" + menu + "}");
    }

    /** Lets the main looper and the app's background work run for a while. */
    static void settle(long millis) throws InterruptedException {
        // The deadline is wall-clock time, so the call idles for at least millis milliseconds.
        long end = System.currentTimeMillis() + millis;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * extras are read as key and value pairs: with none the intent has no extras, and an odd count
     * throws ArrayIndexOutOfBoundsException on the last key.
     */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(screen, intent);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The activity is created and resumed, then made visible, so its views are attached to a
        // window and can be drawn and clicked.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    static void shot(View root, String name) throws Exception {
        // The prefix groups this package's screenshots by name.
        TestBackend.shot(root, "schoolinfo-" + name);
    }

    static void shot(Activity activity, String name) throws Exception {
        shot(activity.getWindow().getDecorView(), name);
    }
}
