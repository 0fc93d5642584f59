/*
 * Drives each school-information screen end to end under Robolectric. Every test starts an
 * activity with the extras the drawer passes, then waits with TestBackend.idleUntil until the
 * backend's answer has been drawn, and asserts on the rendered views before saving screenshots
 * through shot. Where a click leads to another screen, the test takes the intent the click started
 * from the activity's shadow and starts the target activity with it by hand. signIn runs before
 * each test, so the home menu for school 1 is stored before any screen is created. The feedback
 * test also reads back what the backend kept.
 */
package com.lorlatec.schoolinfo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.AdmissionActivity;
import com.lorlatec.activities.AttendanceActivity;
import com.lorlatec.activities.CalendarActivity;
import com.lorlatec.activities.ContactDetailsActivity;
import com.lorlatec.activities.ContactDirectoryActivity;
import com.lorlatec.activities.ImageActivity;
import com.lorlatec.activities.LoungeActivity;
import com.lorlatec.activities.LoungeDetailsGridViewActivity;
import com.lorlatec.activities.SchoolStrengthActivity;
import com.lorlatec.adapter.CalendarAdapter;
import com.lorlatec.backend.StandInBackend;
import com.lorlatec.fragments.DatePickerFragment;
import com.lorlatec.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import static com.lorlatec.schoolinfo.SchoolInfoScreens.openSchool;
import static com.lorlatec.schoolinfo.SchoolInfoScreens.settle;
import static com.lorlatec.schoolinfo.SchoolInfoScreens.shot;
import static com.lorlatec.schoolinfo.SchoolInfoScreens.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school information jobs, each from the drawer's intent against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SchoolInfoJobsTest {
    /**
     * Kept so the feedback test can look up the row the backend stored.
     */
    private StandInBackend backend;

    /**
     * Runs before every test: openSchool signs in and stores school 1's home menu before any
     * screen starts.
     */
    @Before
    public void signIn() throws Exception {
        backend = TestBackend.get();
        openSchool();
    }

    /**
     * Casts the view found under root to TextView. An id missing under root makes findViewById
     * return null, so the test fails with a NullPointerException rather than an assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each
     * started screen can be taken only once.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void calendarShowsThisMonthAndTheNextWithTheirEvents() throws Exception {
        CalendarActivity a = start(CalendarActivity.class, "school_id", "1", "school_name", "Green Valley");
        // eventDates stays null until the screen has its events, so this waits for the fetch to be
        // applied.
        TestBackend.idleUntil(() -> a.eventDates != null);
        SimpleDateFormat title = new SimpleDateFormat("MMMM yyyy", Locale.US);
        GregorianCalendar month = new GregorianCalendar();
        assertEquals(title.format(month.getTime()), text(a, R.id.title));
        // The upcoming-events list must show at least as many rows as eventNext holds.
        assertTrue(((ListView) a.findViewById(R.id.calendarEventUPListView)).getCount() >= a.eventNext.size());
        shot(a, "calendar-this-month");

        a.findViewById(R.id.next).performClick();
        // Moving to day 1 before adding a month means the expected title never depends on how long
        // the next month is.
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        month.add(GregorianCalendar.MONTH, 1);
        assertEquals(title.format(month.getTime()), text(a, R.id.title));
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        // The month grid shows 42 cells, six weeks of seven days, so this waits until every cell
        // is laid out.
        TestBackend.idleUntil(() -> grid.getChildCount() == 42);
        // Digits are not pattern letters in SimpleDateFormat, so "03" is copied literally and day3
        // is the 3rd of the next month.
        String day3 = new SimpleDateFormat("yyyy-MM-03", Locale.US).format(month.getTime());
        // dayString lists the grid's dates in cell order, so the index of a date is also its grid
        // position.
        int pos = CalendarAdapter.dayString.indexOf(day3);
        grid.performItemClick(grid.getChildAt(pos), pos, 0);
        ListView events = (ListView) a.findViewById(R.id.calendarEventListView);
        assertEquals(1, events.getCount());
        // Waits until the single event row is laid out before reading its text.
        TestBackend.idleUntil(() -> events.getChildCount() == 1);
        assertEquals("Term examinations begin", text(events.getChildAt(0), R.id.contentTV));
        shot(a, "calendar-next-month");
    }

    @Test
    public void contactDetailCallsAndMails() throws Exception {
        ContactDirectoryActivity a = start(ContactDirectoryActivity.class, "school_id", "1", "school_name", "Green Valley");
        TestBackend.idleUntil(() -> a.contactListView.getChildCount() > 0);
        assertEquals(7, a.contactListView.getCount());
        assertEquals("Dr. Meena Raghavan", text(a.contactListView.getChildAt(0), R.id.name));
        shot(a, "contacts");
        // Clicking the first contact only records an intent; the details screen is started below
        // from that intent.
        a.contactListView.performItemClick(a.contactListView.getChildAt(0), 0, 0);

        ContactDetailsActivity d = start(ContactDetailsActivity.class, next(a));
        assertEquals("Dr. Meena Raghavan", text(d, R.id.header));
        assertEquals("9840012345", text(d, R.id.mobile_no));
        assertEquals("04426169999", text(d, R.id.fax));
        shot(d, "contact-detail");
        // The permission is granted before the click, so the click goes straight to an ACTION_CALL
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        d.findViewById(R.id.mobile_icon).performClick();
        Intent call = next(d);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9840012345", call.getDataString());
        d.findViewById(R.id.email_icon).performClick();
        // The mail click starts a chooser, and the mail intent itself travels in the chooser's
        // EXTRA_INTENT.
        Intent mail = next(d).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"principal@greenvalley.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void loungeOpensAnImageAlbumAndDownloadsADocument() throws Exception {
        LoungeActivity a = start(LoungeActivity.class, "school_id", "1", "school_name", "Green Valley");
        ListView list = (ListView) a.findViewById(R.id.loungeListView);
        // Three lounge entries are expected; the first opens an image album and the second holds a
        // document.
        TestBackend.idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Annual Day 2024", text(list.getChildAt(0), R.id.lounge_title));
        // settle gives the row images time to load before the screenshot.
        settle(1500);
        shot(a, "lounge");

        list.getChildAt(0).findViewById(R.id.lounge_title).performClick();
        LoungeDetailsGridViewActivity album = start(LoungeDetailsGridViewActivity.class, next(a));
        GridView grid = (GridView) album.findViewById(R.id.gridView);
        TestBackend.idleUntil(() -> grid.getChildCount() == 3);
        settle(1500);
        shot(album, "lounge-album");
        // Clicking the second image should open the viewer on item 1 of the album's three.
        grid.getChildAt(1).performClick();
        ImageActivity image = start(ImageActivity.class, next(album));
        ViewPager pager = (ViewPager) image.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        settle(1500);
        String pages = "";
        // The pager keeps only the pages near the current one as children, so the titles of those
        // pages are joined and shown in the failure message.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages += text(pager.getChildAt(i), R.id.lounge_title) + ";";
        }
        assertTrue(pages, pages.contains("Prize giving;"));
        shot(image, "lounge-image");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file is deleted first, so a copy left by an earlier run cannot pass the byte
        // comparison.
        File file = new File(Environment.getExternalStorageDirectory(), "management_app/Fee circularFee circular.pdf");
        file.delete();
        list.getChildAt(1).findViewById(R.id.first).performClick();
        // peek waits for the view intent without taking it; next then takes it.
        TestBackend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent view = next(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file.getPath(), view.getData().getPath());
        // The downloaded file must match the served stub file byte for byte. The path is relative
        // to the working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/media/schoolinfo/fee_circular.pdf").toPath()),
                Files.readAllBytes(file.toPath()));
    }

    /**
     * Opens the feedback dialog from the album and fills it in; the title is left to the caller so
     * the same form can be sent with and without one. Category position 1 is the one the sent
     * feedback is later expected to store as "School".
     */
    private static AlertDialog feedbackDialog(LoungeDetailsGridViewActivity album, String title) throws Exception {
        album.findViewById(R.id.feedBackButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Spinner category = (Spinner) dialog.findViewById(R.id.sp_category);
        category.setSelection(1);
        settle(1500);
        ((EditText) dialog.findViewById(R.id.tv_titleTxt)).setText(title);
        ((EditText) dialog.findViewById(R.id.tv_message)).setText("Please add more photos of the choir.");
        return dialog;
    }

    @Test
    public void feedbackIsSentAndKeptOrRefusedWithoutATitle() throws Exception {
        LoungeDetailsGridViewActivity album = start(LoungeDetailsGridViewActivity.class,
                "school_id", "1", "document_id", "L1", "doc_title", "Annual Day 2024", "content_type", "I");
        // An empty title must be refused with an alert.
        AlertDialog dialog = feedbackDialog(album, "");
        shot(dialog.getWindow().getDecorView(), "feedback");
        dialog.findViewById(R.id.tv_submitBtn).performClick();
        assertEquals("Fields can't be empty", shadowOf(Utils.getAlertDialog()).getMessage().toString());
        // Both dialogs are dismissed, so the next getLatestAlertDialog returns the newly opened
        // form.
        Utils.dismissAlertDialog();
        dialog.dismiss();

        AlertDialog sent = feedbackDialog(album, "Choir photos");
        sent.findViewById(R.id.tv_submitBtn).performClick();
        // The dialog closes once the submission is done, which marks when the toast and the stored
        // row can be checked.
        TestBackend.idleUntil(() -> !sent.isShowing());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // The lookup holds the store's monitor, so it cannot run in the middle of another block
        // synchronized on the same store.
        synchronized (backend.store()) {
            JsonObject kept = backend.store().find("feedback", "fed_til", "Choir photos");
            assertNotNull(kept);
            assertEquals("School", kept.get("fed_cat").getAsString());
            assertEquals("1", kept.get("sch_id").getAsString());
        }
    }

    @Test
    public void admissionsShowTotalsAndEachClass() throws Exception {
        AdmissionActivity a = start(AdmissionActivity.class, "school_id", "1");
        TestBackend.idleUntil(() -> text(a, R.id.totalApplicationTV).length() > 0);
        assertEquals("18", text(a, R.id.totalApplicationTV));
        ListView rows = (ListView) a.findViewById(R.id.admTitleListData);
        assertEquals(7, rows.getCount());
        // The rows are waited for because getChildAt returns only rows that are laid out; row 4 is
        // the LKG class with five applications.
        TestBackend.idleUntil(() -> rows.getChildCount() == 7);
        View lkg = rows.getChildAt(4);
        assertEquals("LKG", text(lkg, R.id.totalApplicationTV));
        assertEquals(5, ((ListView) lkg.findViewById(R.id.childListView)).getCount());
        shot(a, "admissions");
    }

    @Test
    public void attendanceOfTodayAndOfAPickedDate() throws Exception {
        AttendanceActivity a = start(AttendanceActivity.class, "school_id", "1");
        // The absent count is empty until today's attendance arrives, and today shows no absences.
        TestBackend.idleUntil(() -> text(a, R.id.stu_absent_total_cnt).length() > 0);
        assertEquals("0", text(a, R.id.stu_absent_total_cnt));
        assertEquals("0", text(a, R.id.staff_absent_total_cnt));
        assertEquals(0, ((ListView) a.findViewById(R.id.stu_att_listView)).getCount());
        shot(a, "attendance-today");

        a.findViewById(R.id.date).performClick();
        TestBackend.idleUntil(() -> a.getFragmentManager().findFragmentByTag("datePicker") != null);
        ((DatePickerFragment) a.getFragmentManager().findFragmentByTag("datePicker")).onDateSet(null, 2025, 0, 15);
        // The screen refetches for the picked date, and the count reaching 4 shows the new answer
        // has been drawn.
        TestBackend.idleUntil(() -> text(a, R.id.stu_absent_total_cnt).equals("4"));
        assertEquals("15-01-2025", text(a, R.id.date));
        assertEquals("3", text(a, R.id.stu_absent_boys_cnt));
        assertEquals(3, ((ListView) a.findViewById(R.id.stu_att_listView)).getCount());
        assertEquals("1", text(a, R.id.stu_late_total_cnt));
        shot(a, "attendance-2025-01-15");
        // The staff button shows the staff absence list, which has one entry for that date.
        a.findViewById(R.id.imagebtnstaff).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.staff_absent_listView).getVisibility());
        assertEquals("1", text(a, R.id.staff_absent_total_cnt));
        shot(a, "attendance-staff");
    }

    @Test
    public void schoolStrengthPerClass() throws Exception {
        SchoolStrengthActivity a = start(SchoolStrengthActivity.class, "school_id", "1");
        TestBackend.idleUntil(() -> text(a, R.id.ss_total_count).length() > 0);
        assertEquals("24", text(a, R.id.ss_total_count));
        assertEquals("5", text(a, R.id.ss_newadm_count));
        ListView classes = (ListView) a.findViewById(R.id.classs_listView);
        assertEquals(3, classes.getCount());
        TestBackend.idleUntil(() -> classes.getChildCount() == 3);
        // Clicking the first class's header expands its divisions; settle gives the expansion time
        // to be applied before its list is checked.
        classes.getChildAt(0).findViewById(R.id.class_headerRL).performClick();
        settle(1500);
        ListView divisions = (ListView) classes.getChildAt(0).findViewById(R.id.childListView);
        assertEquals(View.VISIBLE, divisions.getVisibility());
        assertEquals(2, divisions.getCount());
        shot(a, "strength");
    }
}
