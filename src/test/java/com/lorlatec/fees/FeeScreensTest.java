/*
 * Opens each fee screen the way the dashboard does and checks the figures it shows once its data
 * has arrived from TestBackend. Every screen loads asynchronously, so each test waits with
 * TestBackend.idleUntil on a visible sign that loading has finished before reading any text.
 * Amounts appear as "Rs. " plus a comma-grouped figure and "/-". The screens that group their rows
 * switch grouping through radio tabs and are read again after the main looper idles. Sign-in runs
 * before each test for school 1; the daily collection test signs in again for school 2.
 */
package com.lorlatec.fees;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.FeeDailyCollectionActivity;
import com.lorlatec.activities.FeeDashBoardActivity;
import com.lorlatec.activities.FeeForcastingActivity;
import com.lorlatec.activities.FeeUnpaidActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fee screens as the dashboard opens them (school_id only), each figure summed by the
 * stand-in from its seed dues and payments (data/fees.json, dated from the day it starts).
 */
@RunWith(RobolectricTestRunner.class)
public class FeeScreensTest {

    @Before
    public void signIn() throws Exception {
        // Signing in also caches school 1's home menu and resets the fee flag to "0" before every
        // test.
        Fees.signInAt("1");
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * containsAll ignores order and repeats, so other rows may appear in any position; the failure
     * message prints every text that was shown.
     */
    private static void assertShown(List<String> shown, String... texts) {
        assertTrue(shown + " lacks " + Arrays.toString(texts), shown.containsAll(Arrays.asList(texts)));
    }

    @Test
    public void dashboardShowsTodayUnpaidAndForecast() throws Exception {
        FeeDashBoardActivity dashboard = Fees.open(FeeDashBoardActivity.class, Fees.forSchool("1"));
        // The wait checks only the daily figure, and the other two figures are read right after
        // it.
        TestBackend.idleUntil(() -> text(dashboard, R.id.dailyCollectionAmountTV).length() > 0);
        assertEquals("Rs. 9,500/-", text(dashboard, R.id.dailyCollectionAmountTV));
        // The unpaid figure 27,400 matches the total that the unpaid list shows.
        assertEquals("Rs. 27,400/-", text(dashboard, R.id.unPaidAmountTV));
        // 118,200 is the forecast screen's arTV figure, which equals both 122,000 total minus
        // 3,800 concession and 65,800 paid plus 52,400 unpaid.
        assertEquals("Rs. 118,200/-", text(dashboard, R.id.feeForCastingAmountTV));
        // Advances the main looper's clock by three seconds so that delayed main-thread work runs
        // before the picture is taken.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Fees.screenshot(dashboard, "3-dashboard");
        // Tapping the unpaid row starts FeeUnpaidActivity.
        dashboard.findViewById(R.id.unPaidRL).performClick();
        assertEquals(FeeUnpaidActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyCollectionOfADayWithNoneThenOfADayWithSome() throws Exception {
        // School 2 has no payments today, so the screen first opens on an empty list.
        Fees.signInAt("2");
        FeeDailyCollectionActivity daily = Fees.open(FeeDailyCollectionActivity.class, Fees.forSchool("2"));
        ListView list = daily.findViewById(R.id.pinnedListView);
        // An empty list cannot be waited for, so the test waits for the progress dialog to close
        // instead.
        TestBackend.idleUntil(() -> !com.lorlatec.utils.Utils.isProgressDialogShowing());
        assertEquals(0, list.getCount());
        Calendar day = Calendar.getInstance();
        // Ten days back is a day with payments in school 2's data.
        day.add(Calendar.DAY_OF_MONTH, -10);
        // setDate reloads the list for the new day; the wait below lasts until rows appear.
        daily.setDate(day);
        TestBackend.idleUntil(() -> list.getCount() > 0);
        // The date label must show the chosen day as dd-MM-yyyy.
        assertEquals(new java.text.SimpleDateFormat("dd-MM-yyyy").format(day.getTime()), text(daily, R.id.date));
        // Two days of that week had payments: 15,000 on the day, 6,000 + 800 two days before.
        assertShown(Fees.texts(list), "Rs. 15,000/-", "Rs. 6,800/-", "Tuition", "Exam", "Rs. 800/-");
        Fees.screenshot(daily, "4-daily-collection");
        ((RadioButton) daily.findViewById(R.id.modeTab)).setChecked(true);
        // Idling lets the tab change rebuild the list before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Grouped by mode, the same day shows Online and Cash rows, and the 6,800 total still
        // appears.
        assertShown(Fees.texts(list), "Online", "Cash", "Rs. 6,800/-");
    }

    @Test
    public void unpaidListsCategoriesClassesAndOverdueGroups() throws Exception {
        FeeUnpaidActivity unpaid = Fees.open(FeeUnpaidActivity.class, Fees.forSchool("1"));
        ListView list = unpaid.findViewById(R.id.pinnedListView);
        TestBackend.idleUntil(() -> list.getCount() > 0);
        // Only these texts are checked; the list may hold further categories and overdue groups.
        assertShown(Fees.texts(list), "Rs. 27,400/-", "Tuition", "Rs. 25,400/-", "Transport", "Rs. 1,500/-",
                "Overdue", "6", "Up to 30 days");
        Fees.screenshot(unpaid, "5-unpaid");
        ((RadioButton) unpaid.findViewById(R.id.classTab)).setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Under the class tab the same dues are grouped by class.
        assertShown(Fees.texts(list), "VII A", "Rs. 11,400/-", "VI A", "Rs. 4,500/-");
    }

    @Test
    public void forecastShowsTheYearsFeesAndItsDoughnut() throws Exception {
        FeeForcastingActivity forecast = Fees.open(FeeForcastingActivity.class, Fees.forSchool("1"));
        // The wait is on the total, and the other figures are read right after it.
        TestBackend.idleUntil(() -> text(forecast, R.id.totalTV).length() > 0);
        assertEquals("Rs. 122,000/-", text(forecast, R.id.totalTV));
        assertEquals("Rs. 65,800/-", text(forecast, R.id.paidTV));
        assertEquals("Rs. 52,400/-", text(forecast, R.id.unpaidTV));
        assertEquals("Rs. 3,800/-", text(forecast, R.id.concessionTV));
        assertEquals("Rs. 118,200/-", text(forecast, R.id.arTV));
        // The chart container must hold exactly one child view once the figures are shown.
        assertEquals(1, ((LinearLayout) forecast.findViewById(R.id.chartLL)).getChildCount());
        // Idling lets pending drawing finish before the screenshot.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fees.screenshot(forecast, "6-forecast");
    }
}
