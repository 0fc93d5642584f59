package com.lorlatec.timetable;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.fragments.DatePickerFragment;
import com.lorlatec.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Signs in, opens school 1 as the hub does, and drives the timetable screens as a user would. */
final class Timetable {
    static String key;
    static com.lorlatec.backend.StandInBackend backend;

    static void openSchool() throws Exception {
        key = TestBackend.signIn("9876543210");
        backend = TestBackend.get();
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":" + call("getHomeStatus", "") + "}");
    }

    /** One call to the stand-in for school 1 (extra: more JSON members, e.g. ",\"dat\":\"...\""). */
    static JsonObject call(String api, String extra) throws Exception {
        return TestBackend.post("{\"api_name\":\"" + api + "\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\"" + key
                + "\",\"sch_id\":\"1\"" + extra + "}");
    }

    /** A call whose res_data is an array (TestBackend.post reads objects only). */
    static JsonArray rows(String api, String extra) {
        return com.google.gson.JsonParser.parseString(raw(api, extra)).getAsJsonObject().getAsJsonArray("res_data");
    }

    /** The whole reply to a call, as text. */
    static String raw(String api, String extra) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + "/api/mapp8.php").openConnection();
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(("data=" + java.net.URLEncoder.encode("{\"api_name\":\"" + api + "\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\""
                        + key + "\",\"sch_id\":\"1\"" + extra + "}", "UTF-8")).getBytes("UTF-8"));
            }
            return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A working day ahead: the given weekday (Monday to Wednesday, never a seeded holiday) in so many weeks. */
    static Calendar day(int weeksAhead, int dayOfWeek) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.WEEK_OF_YEAR, weeksAhead);
        c.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return c;
    }

    static String dmy(Calendar c) {
        return Utils.getDateStringFromLongDateInDDMMYYYYFOormat(c.getTimeInMillis());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    static Intent drawerIntent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("school_id", "1")
                .putExtra("school_name", "Green Valley Public School").putExtra("schlist_flag", "Y");
    }

    /** Opens the screen's date picker with its date view and picks the day. */
    static void pickDate(Activity activity, View trigger, Calendar c) throws Exception {
        trigger.performClick();
        TestBackend.idleUntil(() -> activity.getFragmentManager().findFragmentByTag("datePicker") != null);
        DatePickerDialog dialog = (DatePickerDialog) ((DatePickerFragment) activity.getFragmentManager().findFragmentByTag("datePicker")).getDialog();
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The list of the picker dialog the screen shows now (TimetableActivity's pickers use the tag ""). */
    static RecyclerView pickerList(Activity activity) throws Exception {
        TestBackend.idleUntil(() -> activity.getFragmentManager().findFragmentByTag("") != null);
        DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        RecyclerView list = (RecyclerView) f.getDialog().findViewById(R.id.tt_select_list);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the main looper and the app's calls run for a while. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 600;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    static void shot(View root, String name) throws Exception {
        TestBackend.shot(root, "timetable-" + name);
    }
}
