/*
 * Shared helpers for the transport tests. openSchool signs in and stores the home-status response
 * as the kept home menu, so screens read school 1's menu and socket URL. start builds an activity
 * from key and value string extras and keeps its controller in last for teardown. marker lays the
 * whole window out again before it scans the map's children, so the bounds it returns reflect the
 * latest camera moves and updates. map, pickDate, stored and shot read or drive what a screen
 * shows.
 */
package com.lorlatec.transport;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.homestatus.HomeStatusList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** Signs in, opens school 1 as the hub does (its home menu kept), and finds what the screens show. */
final class TransportScreens {
    static ActivityController<? extends Activity> last;

    /** The socket_url the drawer hands to the transport screen. */
    static String openSchool() throws Exception {
        String key = TestBackend.signIn("9876543210");
        // Home-status request for school 1, sent with the key returned by sign-in as inst_key.
        String menu = TestBackend.post("{\"api_name\":\"getHomeStatus\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\""
                + key + "\",\"sch_id\":\"1\"}").toString();
        // Wrapped in a success envelope so it takes the HomeStatusList shape that the screens
        // parse back.
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":" + menu + "}");
        // Read back through the preferences, so the URL is exactly what the screens themselves
        // will read.
        return new Gson().fromJson(NeverSkipSchoolPreferences.getHomeMenu(), HomeStatusList.class).getRes_data().getSocket_url();
    }

    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come in key and value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the unpaired last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup runs the create, start and resume steps, and visible attaches the window so views
        // get real sizes.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        last = controller;
        return controller.get();
    }

    /** The stand-in map's view on a screen. */
    static ViewGroup map(Activity activity) {
        // The map fragment is looked up by trackmap in the support fragment manager, so the
        // activity must be a FragmentActivity.
        return (ViewGroup) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.trackmap).getView();
    }

    /** The marker view titled title on the map, or null; the screen is laid out first. */
    static View marker(Activity activity, String title) {
        View root = activity.getWindow().getDecorView();
        // Measured exactly at the window's current size, so the layout re-runs without changing
        // the window's dimensions.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        ViewGroup map = map(activity);
        for (int i = 0; i < map.getChildCount(); i++) {
            // Markers are matched by content description; String.valueOf turns a null description
            // into "null" instead of throwing.
            if (title.contentEquals(String.valueOf(map.getChildAt(i).getContentDescription()))) {
                return map.getChildAt(i);
            }
        }
        return null;
    }

    /** Picks a date in the screen's date picker as a user does, closing the picker. */
    static void pickDate(Activity a, int year, int month, int day) throws Exception {
        a.findViewById(R.id.calendar_btn).performClick();
        TestBackend.idleUntil(() -> a.getFragmentManager().findFragmentByTag("datePicker") != null);
        DatePickerDialog dialog = (DatePickerDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // The month is zero-based, and the positive button then fires the screen's date listener
        // as a real tap would.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the fragment is removed, so the screen has handled the chosen date before
        // the caller continues.
        TestBackend.idleUntil(() -> a.getFragmentManager().findFragmentByTag("datePicker") == null);
    }

    static JsonObject stored(String list, String field, String value) throws Exception {
        // Copies while holding the store's lock, and deepCopy gives a snapshot that later writes
        // to the store cannot change.
        synchronized (TestBackend.get().store()) {
            return TestBackend.get().store().find(list, field, value).deepCopy();
        }
    }

    static void shot(Activity activity, String name) throws Exception {
        // The "transport-" prefix groups these screenshots apart from those of other features.
        TestBackend.shot(activity.getWindow().getDecorView(), "transport-" + name);
    }
}
