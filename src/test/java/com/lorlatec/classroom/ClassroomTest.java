/*
 * Drives ClassroomActivity under Robolectric against the local backend for school 1: each test
 * signs in, starts a student's screen, clicks its tabs and checks the rows the tab fragments show.
 * The helpers find the list of the fragment now in classroom_fragment, wait on the main looper
 * until it has an adapter, and read row texts by asking that adapter for fresh views. One test
 * reaches the screen as a user does, through drawer items and a student list, instead of starting
 * it directly.
 */
package com.lorlatec.classroom;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.ClassroomActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.fragments.AbsentFragment;
import com.lorlatec.fragments.ExamReportFragment;
import com.lorlatec.fragments.ExamResultFragment;
import com.lorlatec.fragments.FeeDetailsFragment;
import com.lorlatec.fragments.FeeStatusFragment;
import com.lorlatec.fragments.HomeWorkFragment;
import com.lorlatec.fragments.LateFragment;
import com.lorlatec.fragments.SpecificFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The classroom module from the drawer's intent (school 1) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest {

    @Before
    public void open() throws Exception {
        // Runs before every test, so each one starts signed in with school 1's menu saved.
        openSchool();
    }

    static void openSchool() throws Exception {
        String key = TestBackend.signIn("9876543210");
        // The installation key from signIn authorises the home status call for school 1.
        String menu = TestBackend.post("{\"api_name\":\"getHomeStatus\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\""
                + key + "\",\"sch_id\":\"1\"}").toString();
        // post returns only res_data, so it is wrapped back into the full reply shape with
        // res_stat "S" before being stored as the home menu.
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":" + menu + "}");
    }

    /**
     * Extras come as key, value pairs: start(X, "school_id", "1") puts school_id = "1", and an odd
     * count throws on the missing value. setup() runs create, start and resume, and visible()
     * attaches the window so views get laid out.
     */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    private static ClassroomActivity student(String stuId, String name) throws Exception {
        ClassroomActivity a = start(ClassroomActivity.class, "school_id", "1", "stu_id", stuId, "start_month", "6");
        // Ready means the title shows the expected name and the absent tab's list has its adapter;
        // if that never happens within 10 s the helper still returns and later assertions fail.
        TestBackend.idleUntil(() -> a.mTitle.getText().toString().equals(name) && list(a, AbsentFragment.class) != null);
        return a;
    }

    /** The rows' texts (id) of the list in the tab fragment shown, once it is the one wanted. */
    private static List<String> rows(ClassroomActivity a, Class<? extends Fragment> tab, int id) throws Exception {
        // Waits for the wanted tab fragment, so a call right after a tab click does not read the
        // previous tab's list.
        TestBackend.idleUntil(() -> list(a, tab) != null);
        ListView list = (ListView) list(a, tab);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh with a null convertView instead of read from the screen, so
            // rows outside the visible area are included; a row lacking the id gives an empty
            // text.
            View row = list.getAdapter().getView(i, null, list);
            TextView t = (TextView) row.findViewById(id);
            texts.add(t == null ? "" : t.getText().toString());
        }
        return texts;
    }

    private static View list(ClassroomActivity a, Class<? extends Fragment> tab) {
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.classroom_fragment);
        // Null until the fragment in classroom_fragment is of the wanted class and has a view,
        // which is what lets idleUntil poll this.
        if (!tab.isInstance(f) || f.getView() == null) {
            return null;
        }
        for (int id : new int[]{R.id.current_listview, R.id.result_listview, R.id.examReportListView, R.id.feestatusLV,
                R.id.fee_detail_listview, R.id.messageLV}) {
            View v = f.getView().findViewById(id);
            // && binds tighter than ||, so each view type is paired with its own adapter check;
            // the first id in the array holding a list with an adapter wins.
            if (v instanceof ListView && ((ListView) v).getAdapter() != null
                    || v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
                return v;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        // An id missing from root makes getText throw a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileAndSwitchToASister() throws Exception {
        ClassroomActivity a = student("101", "Arjun Kumar");
        assertEquals("VI", text(a.findViewById(R.id.viewPager), R.id.stuClassView));
        assertEquals("GV-2019-041", text(a.findViewById(R.id.viewPager), R.id.stuAdnoView));
        assertTrue(a.findViewById(R.id.headerRL).isEnabled());
        // Tapping the enabled header opens a dialog fragment, tagged with the empty string,
        // listing the students to switch between.
        a.findViewById(R.id.headerRL).performClick();
        TestBackend.idleUntil(() -> a.getFragmentManager().findFragmentByTag("") != null);
        DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("");
        ListView students = (ListView) dialog.getDialog().findViewById(R.id.studentListView);
        assertEquals(2, students.getAdapter().getCount());
        // Position 1 is the second student, 102; the wait ends once the pager's class text has
        // changed to "III".
        students.performItemClick(null, 1, 0);
        TestBackend.idleUntil(() -> a.findViewById(R.id.viewPager).findViewById(R.id.stuClassView) != null
                && text(a.findViewById(R.id.viewPager), R.id.stuClassView).equals("III"));
        assertEquals("Meera Kumar", a.mTitle.getText().toString());
        assertEquals("102", a.studId);
        assertEquals("GV-2022-118", text(a.findViewById(R.id.viewPager), R.id.stuAdnoView));

        ClassroomActivity rohan = student("103", "Rohan Das");
        assertEquals("VI", text(rohan.findViewById(R.id.viewPager), R.id.stuClassView));
        // For student 103 the header is disabled, so no switch is offered.
        assertFalse(rohan.findViewById(R.id.headerRL).isEnabled());
    }

    @Test
    public void absentAndLateDays() throws Exception {
        ClassroomActivity a = student("101", "Arjun Kumar");
        assertEquals(List.of("August 2024", "19 Aug 2024", "July 2024", "08 Jul 2024", "09 Jul 2024"),
                merged(a, AbsentFragment.class));
        // second_tab is the second tab of whichever module is open: late days here, and elsewhere
        // exam reports, fee details or homework.
        a.findViewById(R.id.second_tab).performClick();
        assertEquals(List.of("September 2024", "02 Sep 2024", "July 2024", "15 Jul 2024"), merged(a, LateFragment.class));
    }

    /** Month headers and day rows in list order. */
    private static List<String> merged(ClassroomActivity a, Class<? extends Fragment> tab) throws Exception {
        // Both lists come from the same adapter, so they have equal length and index i is the same
        // row in each.
        List<String> headers = rows(a, tab, R.id.current_month_lbl_txt);
        List<String> days = rows(a, tab, R.id.dates);
        for (int i = 0; i < headers.size(); i++) {
            // A row shows either a header or a date, the other text being empty, so the first
            // absent row gives "August 2024" and the next "19 Aug 2024".
            headers.set(i, headers.get(i) + days.get(i));
        }
        return headers;
    }

    @Test
    public void examMarksAndReportDownload() throws Exception {
        ClassroomActivity a = student("101", "Arjun Kumar");
        a.findViewById(R.id.exam_tab).performClick();
        assertEquals(List.of("Unit Test 1", "Quarterly Exam"), rows(a, ExamResultFragment.class, R.id.exam_name));
        View quarterly = ((ListView) list(a, ExamResultFragment.class)).getAdapter().getView(1, null, null);
        // The quarterly result row lays out one child per subject, four here.
        assertEquals(4, ((android.view.ViewGroup) quarterly.findViewById(R.id.subj_content)).getChildCount());

        a.findViewById(R.id.second_tab).performClick();
        assertEquals(List.of("Quarterly Report Card"), rows(a, ExamReportFragment.class, R.id.doc_name));
        // Granting the storage permission lets the report be saved without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView reports = (ListView) list(a, ExamReportFragment.class);
        reports.performItemClick(null, 0, 0);
        // The expected file name is the document title with its spaces turned into underscores
        // plus an "R101-1" suffix, in management_app on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "management_app/Quarterly_Report_Card_R101-1.pdf");
        // Waiting for a started activity gives the download time to end before the file size is
        // checked.
        TestBackend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(file.length() > 0);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer must be pointed at the saved file's own absolute path.
        assertEquals(file.getAbsolutePath(), view.getData().getPath());
    }

    @Test
    public void feeStatusAndMonths() throws Exception {
        ClassroomActivity a = student("101", "Arjun Kumar");
        a.findViewById(R.id.fee_tab).performClick();
        // Fee status is a ListView whose first row holds the totals.
        TestBackend.idleUntil(() -> list(a, FeeStatusFragment.class) != null);
        View status = ((ListView) list(a, FeeStatusFragment.class)).getAdapter().getView(0, null, null);
        assertEquals("₹ 4200", text(status, R.id.due_amount));
        assertEquals("₹ 13200", text(status, R.id.paid_amount));

        a.findViewById(R.id.second_tab).performClick();
        assertEquals(List.of("Tuition Fee", "Bus Fee"), rows(a, FeeDetailsFragment.class, R.id.category_lbl));
        // firstMonth sits outside the list rows, so it is read from the whole classroom_fragment
        // container.
        assertEquals("Jul", text(a.findViewById(R.id.classroom_fragment), R.id.firstMonth));
        View tuition = ((ListView) list(a, FeeDetailsFragment.class)).getAdapter().getView(0, null, null);
        assertEquals("5000", text(tuition, R.id.MonthF1));
        assertEquals("2000", text(tuition, R.id.MonthT1));
        assertEquals("5000", text(tuition, R.id.MonthT3));
        // Tuition's row reused for the bus fee shows no partial payment in that column.
        View bus = ((ListView) list(a, FeeDetailsFragment.class)).getAdapter().getView(1, tuition, null);
        assertEquals(View.GONE, bus.findViewById(R.id.MonthT2).getVisibility());
    }

    @Test
    public void feeMonthsFromAnotherModulesDrawerStartAtTheSchoolsMonth() throws Exception {
        Activity hub = start(com.lorlatec.activities.NoticeboardActivity.class,
                "school_id", "1", "school_name", "Green Valley Public School", "schlist_flag", "N");
        // Each pass starts again from the same hub, then uses drawer item 1 of the chosen module
        // to reach its student list.
        for (int module : new int[]{2, 12}) { // Calendar, Document Vault
            Activity students = tapDrawer(tapDrawer(hub, module), 1);
            RecyclerView list = (RecyclerView) students.findViewById(R.id.contactLV);
            // Waits for laid-out rows rather than an adapter, since the first child is tapped
            // next.
            TestBackend.idleUntil(() -> list.getChildCount() > 0);
            list.getChildAt(0).findViewById(R.id.contactRawRL).performClick();
            // The intent that the student row started is built into a real activity, as Android
            // would.
            ClassroomActivity a = Robolectric.buildActivity(ClassroomActivity.class, shadowOf(students).getNextStartedActivity()).setup().visible().get();
            // Each wait lets the current tab load before the next tab is clicked.
            TestBackend.idleUntil(() -> list(a, AbsentFragment.class) != null);
            a.findViewById(R.id.fee_tab).performClick();
            TestBackend.idleUntil(() -> list(a, FeeStatusFragment.class) != null);
            a.findViewById(R.id.second_tab).performClick();
            TestBackend.idleUntil(() -> list(a, FeeDetailsFragment.class) != null);
            assertEquals("Jul", text(a.findViewById(R.id.classroom_fragment), R.id.firstMonth));
        }
    }

    /** Taps the screen's drawer item and opens the screen it starts, as Android would. */
    private static Activity tapDrawer(Activity a, int item) throws Exception {
        // The drawer is the last child of the screen's DrawerLayout (the vault's list fragment has its own).
        android.view.ViewGroup layout = (android.view.ViewGroup) a.findViewById(R.id.dashboard_DrawerLayout);
        ListView drawer = (ListView) layout.getChildAt(layout.getChildCount() - 1).findViewById(R.id.act_dashboard_DrawerItemList_ListView);
        // The drawer's adapter may arrive after the screen starts, hence the wait.
        TestBackend.idleUntil(() -> drawer.getAdapter() != null);
        drawer.performItemClick(drawer.getAdapter().getView(item, null, drawer), item, 0);
        // Null when the tap started nothing, and the next line then fails.
        Intent next = shadowOf(a).getNextStartedActivity();
        // The class comes from the intent's component, so the helper works for any module the
        // drawer opens.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
    }

    @Test
    public void messagesAndHomework() throws Exception {
        ClassroomActivity a = student("101", "Arjun Kumar");
        a.findViewById(R.id.recent_tab).performClick();
        // recent_tab opens the messages, held in a RecyclerView; two are expected.
        TestBackend.idleUntil(() -> list(a, SpecificFragment.class) != null);
        assertEquals(2, ((RecyclerView) list(a, SpecificFragment.class)).getAdapter().getItemCount());
        a.findViewById(R.id.second_tab).performClick();
        TestBackend.idleUntil(() -> list(a, HomeWorkFragment.class) != null);
        RecyclerView homework = (RecyclerView) list(a, HomeWorkFragment.class);
        assertEquals(2, homework.getAdapter().getItemCount());
        // getChildAt(0) needs laid-out children, which visible() in start provides.
        assertEquals("Exercise 4.2, questions 1 to 10.", text(homework.getChildAt(0), R.id.messageContentTV));
    }

    @Test
    public void absencesByMonthAndOverdueFee() throws Exception {
        // Absences are grouped by month, the latest month first.
        ClassroomActivity rohan = student("103", "Rohan Das");
        assertEquals(List.of("August 2024", "05 Aug 2024", "July 2024", "01 Jul 2024", "22 Jul 2024", "June 2024", "24 Jun 2024"),
                merged(rohan, AbsentFragment.class));

        // Overdue: a fee past its due date not fully paid; Meera has paid all.
        rohan.findViewById(R.id.fee_tab).performClick();
        TestBackend.idleUntil(() -> list(rohan, FeeStatusFragment.class) != null);
        View status = ((ListView) list(rohan, FeeStatusFragment.class)).getAdapter().getView(0, null, null);
        assertEquals("Overdue", text(status, R.id.due_lbl));
        assertEquals("₹ 5000", text(status, R.id.due_amount));
        ClassroomActivity meera = student("102", "Meera Kumar");
        meera.findViewById(R.id.fee_tab).performClick();
        TestBackend.idleUntil(() -> list(meera, FeeStatusFragment.class) != null);
        status = ((ListView) list(meera, FeeStatusFragment.class)).getAdapter().getView(0, null, null);
        // For Meera nothing is outstanding, so the label stays "Due" and the amount shows "-"
        // instead of a sum.
        assertEquals("Due", text(status, R.id.due_lbl));
        assertEquals("-", text(status, R.id.due_amount));
    }
}
