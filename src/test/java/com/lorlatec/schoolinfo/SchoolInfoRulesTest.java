package com.lorlatec.schoolinfo;

import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.adapter.CalendarAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

/** The rules the school information screens rest on: marked event days, counts per date and per class. */
@RunWith(RobolectricTestRunner.class)
public class SchoolInfoRulesTest {

    private static JsonObject call(String api, String more) throws Exception {
        String key = TestBackend.signIn("9876543210");
        return TestBackend.post("{\"api_name\":\"" + api + "\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\"" + key
                + "\",\"sch_id\":\"1\"" + more + "}");
    }

    private static int n(JsonObject o, String key) {
        return Integer.parseInt(o.get(key).getAsString());
    }

    @Test
    public void theMonthGridMarksExactlyTheEventDays() {
        CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), new GregorianCalendar(2025, 1, 17));
        adapter.setItems(new ArrayList<>(Arrays.asList("2025-02-03", "2025-02-21", "2025-03-01", "2025-04-09")));
        assertEquals(42, adapter.getCount());
        assertEquals("2025-01-26", CalendarAdapter.dayString.get(0));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ArrayList<String> marked = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getView(i, null, parent).findViewById(R.id.calendar_event_mark).getVisibility() == View.VISIBLE) {
                marked.add(CalendarAdapter.dayString.get(i));
            }
        }
        assertEquals(Arrays.asList("2025-02-03", "2025-02-21", "2025-03-01"), marked);
    }

    @Test
    public void attendanceIsCountedForTheSentDateOnly() throws Exception {
        TestBackend.get();
        JsonObject day15 = call("getAttendanceDetails", ",\"dat\":\"2025-01-15\"");
        JsonObject absent = day15.getAsJsonObject("stud_abs");
        assertEquals(Arrays.asList(4, 3, 1), Arrays.asList(n(absent, "tot"), n(absent, "boys"), n(absent, "girls")));
        int perClass = 0;
        for (JsonElement row : absent.getAsJsonArray("list_data")) {
            perClass += n(row.getAsJsonObject(), "tot");
        }
        assertEquals(4, perClass);
        assertEquals(1, n(day15.getAsJsonObject("stud_lte"), "tot"));
        assertEquals(1, n(day15.getAsJsonObject("staff_abs"), "tot"));
        assertEquals(2, n(call("getAttendanceDetails", ",\"dat\":\"16-01-2025\"").getAsJsonObject("stud_abs"), "tot"));
        JsonObject none = call("getAttendanceDetails", ",\"dat\":\"2025-01-17\"");
        assertEquals(0, n(none.getAsJsonObject("stud_abs"), "tot") + n(none.getAsJsonObject("staff_lte"), "tot"));
    }

    @Test
    public void strengthAndApplicationsAreCountedPerClass() throws Exception {
        TestBackend.get();
        JsonObject strength = call("getSchoolStrength", "");
        int total = 0;
        for (JsonElement c : strength.getAsJsonArray("class_data")) {
            JsonObject cls = c.getAsJsonObject();
            int divisions = 0;
            for (JsonElement d : cls.getAsJsonArray("list_data")) {
                divisions += n(d.getAsJsonObject(), "tot");
            }
            assertEquals(n(cls, "tot"), divisions);
            assertEquals(n(cls, "tot"), n(cls, "boys") + n(cls, "girls"));
            total += n(cls, "tot");
        }
        assertEquals(24, total);
        assertEquals(total, n(strength, "tot_cnt"));

        JsonObject applications = call("getApplicationDetails", "");
        JsonArray rows = applications.getAsJsonArray("tot_arr");
        int byState = 0;
        int byClass = 0;
        for (JsonElement r : rows) {
            JsonObject row = r.getAsJsonObject();
            if (!row.get("stat").getAsString().isEmpty()) {
                byState += n(row, "tot_val");
                continue;
            }
            JsonArray counts = row.getAsJsonArray("class_dat");
            int states = 0;
            for (int i = 1; i < counts.size(); i++) {
                states += n(counts.get(i).getAsJsonObject(), "tot_val");
            }
            assertEquals(n(counts.get(0).getAsJsonObject(), "tot_val"), states);
            byClass += states;
        }
        assertEquals(Arrays.asList(18, 18), Arrays.asList(byState, byClass));
        assertEquals(18, n(applications, "tot_cnt"));
    }
}
