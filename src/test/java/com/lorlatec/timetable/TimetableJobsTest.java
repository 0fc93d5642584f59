/*
 * Exercises the timetable screens the hub's drawer opens, using the Timetable helpers to start
 * activities, pick dates, open picker dialogs and query the backend directly. Most checks compare
 * what a list shows, gathered by column, with the backend's own reply for the same date and
 * filter, gathered by field, so most expected rows come from the backend itself. Several tests
 * first save leave records through leave and then read stored rows through storedLeave or the
 * store's lists; every direct read of the store here holds its lock. Screenshots are saved at key
 * steps through shot.
 */
package com.lorlatec.timetable;

import static com.lorlatec.timetable.Timetable.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlatec.R;
import com.lorlatec.utils.Utils;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.activities.TimetableAddLeaveTeacherActivity;
import com.lorlatec.activities.TimetableAssignDayActivity;
import com.lorlatec.activities.Timetable_TeacherAssign;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

/** The timetable jobs, each from the screen the drawer's TT item opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimetableJobsTest {

    /**
     * Runs before each test: openSchool signs in, fills the key and backend fields that call, rows
     * and raw read, and saves the home menu.
     */
    @Before
    public void signIn() throws Exception {
        openSchool();
    }

    /** The text of one view in each row of a timetable list. */
    private static String column(ListView list, int id) {
        // Builds each row's view fresh from the adapter and appends the text of the given view id
        // followed by '|': rows "A" and "B" give "A|B|", an empty list gives "".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText()).append('|');
        }
        return b.toString();
    }

    /**
     * Same '|'-ended shape as column, so a list column and a reply field compare with one
     * assertEquals; a row without the key throws a NullPointerException.
     */
    private static String field(JsonArray rows, String key) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            b.append(rows.get(i).getAsJsonObject().get(key).getAsString()).append('|');
        }
        return b.toString();
    }

    @Test
    public void twoTeachersTimetables() throws Exception {
        Calendar day = day(2, Calendar.MONDAY);
        TimetableActivity a = start(TimetableActivity.class, drawerIntent(TimetableActivity.class));
        // pickDate clicks the calendar button, sets the day in the picker, confirms it and lets
        // settle run the app for 600 ms.
        pickDate(a, a.findViewById(R.id.calendar_btn), day);
        a.findViewById(R.id.teacher_tab).performClick();
        ListView list = (ListView) a.findViewById(R.id.teacher_timetable_lv);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // The teacher tab opens on the first teacher, whose rows are the backend's reply for
        // tech_id T1.
        assertEquals("Anita Raman", a.selected_teacher.getText().toString());
        JsonArray t1 = rows("getTTeacherData", ",\"dat\":\"" + dmy(day) + "\",\"tech_id\":\"T1\"");
        assertEquals(field(t1, "class_nm"), column(list, R.id.class_lbl));
        shot(a.getWindow().getDecorView(), "teacher-1");

        // The header opens a picker dialog; row 1 switches the screen to teacher T2.
        a.findViewById(R.id.teacher_headerRL).performClick();
        RecyclerView picker = pickerList(a);
        shot(picker.getRootView(), "teacher-picker");
        row(picker, 1).performClick();
        JsonArray t2 = rows("getTTeacherData", ",\"dat\":\"" + dmy(day) + "\",\"tech_id\":\"T2\"");
        // The list reloads asynchronously, so the wait ends only once its class column equals T2's
        // reply.
        TestBackend.idleUntil(() -> column(list, R.id.class_lbl).equals(field(t2, "class_nm")));
        assertEquals("Bala Krishnan", a.selected_teacher.getText().toString());
        assertEquals(field(t2, "class_nm"), column(list, R.id.class_lbl));
        assertEquals(field(t2, "sub_nm"), column(list, R.id.sub_lbl));
        shot(a.getWindow().getDecorView(), "teacher-2");
    }

    @Test
    public void twoClassesTimetables() throws Exception {
        Calendar day = day(2, Calendar.TUESDAY);
        TimetableActivity a = start(TimetableActivity.class, drawerIntent(TimetableActivity.class));
        pickDate(a, a.findViewById(R.id.calendar_btn), day);
        a.findViewById(R.id.ttclass_tab).performClick();
        ListView list = (ListView) a.findViewById(R.id.class_timetable_lv);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals("6 - A", a.selected_class.getText().toString());
        JsonArray c1 = rows("getTClassData", ",\"dat\":\"" + dmy(day) + "\",\"class_id\":\"C1\"");
        // On the class tab the view with id class_lbl holds the teacher name, so it is compared
        // with teach_nm.
        assertEquals(field(c1, "teach_nm"), column(list, R.id.class_lbl));

        a.findViewById(R.id.class_headerRL).performClick();
        RecyclerView picker = pickerList(a);
        shot(picker.getRootView(), "class-picker");
        // Row 2 of the class picker selects class_id C3, whose header then reads "7 - A".
        row(picker, 2).performClick();
        JsonArray c3 = rows("getTClassData", ",\"dat\":\"" + dmy(day) + "\",\"class_id\":\"C3\"");
        TestBackend.idleUntil(() -> column(list, R.id.class_lbl).equals(field(c3, "teach_nm")));
        assertEquals("7 - A", a.selected_class.getText().toString());
        assertEquals(field(c3, "sub_nm"), column(list, R.id.sub_lbl));
        shot(a.getWindow().getDecorView(), "class-2");
    }

    /**
     * Saves a leave through the API: one teacher id in tec_arr, the absence type in abs_typ and
     * the periods in per_arr. Returns the date as dmy formats it, which storedLeave reads back.
     */
    private static String leave(Calendar day, String teacher, String type, String periods) throws Exception {
        call("saveTeacherAttendance", ",\"sel_dat\":\"" + dmy(day) + "\",\"tec_arr\":[\"" + teacher + "\"],\"abs_typ\":\""
                + type + "\",\"per_arr\":\"" + periods + "\"");
        return dmy(day);
    }

    private static JsonObject storedLeave(String date, String teacher) {
        // Reorders dmy's day, month and year, read at offsets 0, 3 and 6, into the year-month-day
        // form the store keeps, joined with '-'.
        String iso = date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2);
        synchronized (backend.store()) {
            for (com.google.gson.JsonElement e : backend.store().list("teacher_leaves")) {
                JsonObject l = e.getAsJsonObject();
                // The first leave with both date and teacher matching is returned, or null when
                // none matches; the cancel check relies on that null.
                if (l.get("date").getAsString().equals(iso) && l.get("tech_id").getAsString().equals(teacher)) {
                    return l;
                }
            }
        }
        return null;
    }

    /**
     * No tab is clicked: the substitutions list is read straight after the date is picked.
     */
    private static TimetableActivity substitutionsOn(Calendar day) throws Exception {
        TimetableActivity a = start(TimetableActivity.class, drawerIntent(TimetableActivity.class));
        pickDate(a, a.findViewById(R.id.calendar_btn), day);
        return a;
    }

    @Test
    public void periodsNeedingCoverAndCancellingALeave() throws Exception {
        Calendar day = day(3, Calendar.MONDAY);
        // Two teachers are put on leave for the same Monday, T2 with type FD and T4 with type AN.
        String date = leave(day, "T2", "FD", "");
        leave(day, "T4", "AN", "");
        TimetableActivity a = substitutionsOn(day);
        ListView list = (ListView) a.findViewById(R.id.subs_timetable_lv);
        // ALL for both period and teacher is the unfiltered query the screen's initial list is
        // compared with.
        JsonArray all = rows("getTTSubData", ",\"dat\":\"" + date + "\",\"per_id\":\"ALL\",\"teach_id\":\"ALL\"");
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == all.size());
        assertEquals("All teachers", a.sub_selected_teacher.getText().toString());
        assertEquals(field(all, "class_nm"), column(list, R.id.class_lbl));
        shot(a.getWindow().getDecorView(), "subs-all");

        a.findViewById(R.id.sub_period_headerRL).performClick();
        // Row 6 of the period picker selects period "6", after which only that period's rows
        // remain.
        row(pickerList(a), 6).performClick();
        JsonArray p6 = rows("getTTSubData", ",\"dat\":\"" + date + "\",\"per_id\":\"6\",\"teach_id\":\"ALL\"");
        TestBackend.idleUntil(() -> column(list, R.id.period_lbl).equals(field(p6, "per_nm")));
        assertEquals("6", a.periods_tv.getText().toString());

        // The picker of teachers on leave: its close button cancels David Joseph's leave.
        a.findViewById(R.id.sub_teacher_headerRL).performClick();
        RecyclerView picker = pickerList(a);
        shot(picker.getRootView(), "subs-teachers");
        // Row 2 of the picker of teachers on leave must be T4's, the teacher whose leave is
        // checked below.
        assertEquals("David Joseph", ((TextView) row(picker, 2).findViewById(R.id.teacher_name)).getText().toString());
        row(picker, 2).findViewById(R.id.close_btn).performClick();
        // Cancelling must delete T4's stored leave and reset the period filter to "All"; both
        // happen asynchronously.
        TestBackend.idleUntil(() -> storedLeave(date, "T4") == null && a.periods_tv.getText().toString().equals("All"));
        assertNull(storedLeave(date, "T4"));
        JsonArray left = rows("getTTSubData", ",\"dat\":\"" + date + "\",\"per_id\":\"ALL\",\"teach_id\":\"ALL\"");
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == left.size());
        // No remaining substitution id contains "T4-", so none of T4's periods are left in the
        // list.
        assertFalse(field(left, "subs_id").contains("T4-"));
        assertEquals(field(left, "class_nm"), column(list, R.id.class_lbl));
    }

    @Test
    public void assignASubstitute() throws Exception {
        Calendar day = day(3, Calendar.TUESDAY);
        String date = leave(day, "T2", "FD", "");
        // The controller is kept so the screen can be paused and resumed after the assignment.
        ActivityController<TimetableActivity> screen = Robolectric.buildActivity(TimetableActivity.class, drawerIntent(TimetableActivity.class)).setup().visible();
        TimetableActivity a = screen.get();
        pickDate(a, a.findViewById(R.id.calendar_btn), day);
        ListView list = (ListView) a.findViewById(R.id.subs_timetable_lv);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        JsonObject first = rows("getTTSubData", ",\"dat\":\"" + date + "\",\"per_id\":\"ALL\",\"teach_id\":\"ALL\"").get(0).getAsJsonObject();
        // Clicking the first row starts the assign screen carrying that row's subs_id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(first.get("subs_id").getAsString(), next.getStringExtra("subs_id"));

        Timetable_TeacherAssign assign = start(Timetable_TeacherAssign.class, next);
        // The candidate lists for this substitution; subj_arr is what the subject tab shows, in
        // the same order.
        JsonObject lists = call("loadSubTeacher", ",\"sub_id\":\"" + first.get("subs_id").getAsString() + "\",\"abs_dat\":\"" + date + "\"");
        RecyclerView subjects = (RecyclerView) assign.findViewById(R.id.subListView);
        assign.findViewById(R.id.ttsub_tab).performClick();
        TestBackend.idleUntil(() -> subjects.getChildCount() == lists.getAsJsonArray("subj_arr").size());
        shot(assign.getWindow().getDecorView(), "assign");
        String chosen = lists.getAsJsonArray("subj_arr").get(0).getAsJsonObject().get("teh_nam").getAsString();
        assertEquals(chosen, ((TextView) subjects.getChildAt(0).findViewById(R.id.teacher_name)).getText().toString());
        // Done with nothing ticked must only show a toast, with no progress dialog left open.
        assign.findViewById(R.id.contactDoneButton).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please select a teacher", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.isProgressDialogShowing());
        subjects.getChildAt(0).findViewById(R.id.contactCB).performClick();
        assign.findViewById(R.id.contactDoneButton).performClick();
        TestBackend.idleUntil(assign::isFinishing);
        assertTrue(assign.isFinishing());

        // The test expects the list, after pause and resume, to show the chosen teacher in the
        // first row.
        screen.pause().resume();
        TestBackend.idleUntil(() -> ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.assign_teacher_lbl)).getText().toString().equals(chosen));
        assertEquals(chosen, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.assign_teacher_lbl)).getText().toString());
        synchronized (TestBackend.get().store()) {
            // Matches the JSON text of the whole table, so any tt_substitutions row with this
            // sub_id satisfies it.
            assertTrue(TestBackend.get().store().list("tt_substitutions").toString().contains("\"sub_id\":\"" + first.get("subs_id").getAsString() + "\""));
        }
        shot(a.getWindow().getDecorView(), "assigned");
    }

    @Test
    public void markATeacherOnLeave() throws Exception {
        Calendar day = day(3, Calendar.WEDNESDAY);
        // T2 is already on leave, so its row on the add screen comes ticked.
        leave(day, "T2", "FD", "");
        TimetableActivity a = substitutionsOn(day);
        a.findViewById(R.id.addLeaveTeacher_btn).performClick();
        TimetableAddLeaveTeacherActivity add = start(TimetableAddLeaveTeacherActivity.class, shadowOf(a).getNextStartedActivity());
        RecyclerView teachers = (RecyclerView) add.findViewById(R.id.teacherListView);
        TestBackend.idleUntil(() -> teachers.getChildCount() > 0);
        // The teacher already on leave comes ticked; unticking stays so when the rows bind again.
        assertTrue(((CheckBox) teachers.getChildAt(1).findViewById(R.id.contactCB)).isChecked());
        teachers.getChildAt(1).findViewById(R.id.contactRawRL).performClick();
        ((EditText) add.findViewById(R.id.teacherSearchET)).setText("a");
        ((EditText) add.findViewById(R.id.teacherSearchET)).setText("");
        // Typing and clearing the search rebinds the rows; settle lets that finish before the tick
        // is checked again.
        settle();
        assertFalse(((CheckBox) teachers.getChildAt(1).findViewById(R.id.contactCB)).isChecked());

        add.findViewById(R.id.contactDoneButton).performClick();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please select at least one teacher", ShadowToast.getTextOfLatestToast());
        // The empty choice must neither close the screen nor leave a progress dialog.
        assertFalse(add.isFinishing() || Utils.isProgressDialogShowing());

        // Child 2 is teacher T3, whose stored leave is read back below.
        teachers.getChildAt(2).findViewById(R.id.contactRawRL).performClick();
        // Ticking periods 2 and 5 makes the leave type PR with per_arr ["2","5"].
        add.findViewById(R.id.period_tab).performClick();
        ((CheckBox) add.findViewById(R.id.per_2)).setChecked(true);
        ((CheckBox) add.findViewById(R.id.per_5)).setChecked(true);
        settle();
        shot(add.getWindow().getDecorView(), "leave");
        add.findViewById(R.id.contactDoneButton).performClick();
        TestBackend.idleUntil(add::isFinishing);
        JsonObject stored = storedLeave(dmy(day), "T3");
        assertEquals("PR", stored.get("abs_typ").getAsString());
        assertEquals("[\"2\",\"5\"]", stored.get("per_arr").toString());
    }

    @Test
    public void emailTheSubstitutionReport() throws Exception {
        Calendar day = day(4, Calendar.MONDAY);
        leave(day, "T2", "FD", "");
        TimetableActivity a = substitutionsOn(day);
        a.findViewById(R.id.email_btn).performClick();
        // Requires the report layout's email view as well as a showing dialog, so the wait cannot
        // end on another dialog.
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sub_report_default_email) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("principal@greenvalley.example", ((TextView) dialog.findViewById(R.id.sub_report_default_email)).getText().toString());
        ((EditText) dialog.findViewById(R.id.sub_report_add_email)).setText("office@greenvalley.example");
        ((EditText) dialog.findViewById(R.id.sub_report_notes)).setText("Bala is away today");
        shot(dialog.getWindow().getDecorView(), "report");
        dialog.findViewById(R.id.sub_report_send).performClick();
        TestBackend.idleUntil(() -> !dialog.isShowing());
        assertEquals("Substituion Report Sent Successfully", ShadowToast.getTextOfLatestToast());
        synchronized (TestBackend.get().store()) {
            JsonArray sent = TestBackend.get().store().list("tt_sent_reports");
            JsonObject mail = sent.get(sent.size() - 1).getAsJsonObject();
            // Recipients are stored as the default address followed by the one typed in.
            assertEquals("[\"principal@greenvalley.example\",\"office@greenvalley.example\"]", mail.get("to").toString());
            // No substitute was chosen for T2, so its line in the report reads "Not assigned".
            assertTrue(mail.get("lines").toString().contains("Bala Krishnan -> Not assigned"));
        }
    }

    @Test
    public void assignAndRemoveAHolidayDayOrder() throws Exception {
        Calendar sunday = day(5, Calendar.SUNDAY);
        TimetableAssignDayActivity a = start(TimetableAssignDayActivity.class, new Intent().putExtra("school_id", "1"));
        ListView assigned = (ListView) a.findViewById(R.id.assign_timetable_lv);
        TestBackend.idleUntil(() -> assigned.getAdapter() != null);
        // The count before adding, so the wait below can detect exactly one new row.
        int before = assigned.getAdapter().getCount();
        a.findViewById(R.id.assign_tab).performClick();
        RecyclerView days = (RecyclerView) a.findViewById(R.id.holidayListView);
        // Six day-order rows must be bound before one can be clicked.
        TestBackend.idleUntil(() -> days.getChildCount() == 6);
        pickDate(a, a.findViewById(R.id.date), sunday);
        // Child 1 of the day list is the one later shown as "Day 2".
        days.getChildAt(1).findViewById(R.id.contactRawRL).performClick();
        a.findViewById(R.id.fn_tab).performClick();
        shot(a.getWindow().getDecorView(), "assign-day");
        a.findViewById(R.id.contactDoneButton).performClick();
        TestBackend.idleUntil(() -> assigned.getAdapter().getCount() == before + 1);
        // One row view is reused for every day, as the list recycles rows when it scrolls.
        String shown = "";
        android.view.View v = null;
        for (int i = 0; i < assigned.getAdapter().getCount(); i++) {
            v = assigned.getAdapter().getView(i, v, assigned);
            shown += ((TextView) v.findViewById(R.id.assigned_date_lbl)).getText() + " " + ((TextView) v.findViewById(R.id.assigned_day_lbl)).getText() + "|";
        }
        // The collected text is the failure message, so a mismatch shows every row the list held.
        assertTrue(shown, shown.contains(dmy(sunday) + " Day 2|"));
        // The backend's holiday list must hold the new entry with its name, day order and picked
        // date in that order.
        assertTrue(Timetable.raw("getTTHolidayList", "").contains("\"hol_nam\":\"Sunday (forenoon)\",\"day_nam\":\"Day 2\",\"day_dte\":\"" + dmy(sunday)));
        shot(a.getWindow().getDecorView(), "assigned-days");

        // The last row, at index before, is built into row 0's view; its close button removes the
        // new assignment.
        assigned.getAdapter().getView(before, assigned.getAdapter().getView(0, null, assigned), assigned).findViewById(R.id.close_btn).performClick();
        // Removal is asynchronous, so the backend list is queried again until the date is gone.
        TestBackend.idleUntil(() -> !Timetable.raw("getTTHolidayList", "").contains(dmy(sunday)));
        assertFalse(Timetable.raw("getTTHolidayList", "").contains(dmy(sunday)));
    }
}
