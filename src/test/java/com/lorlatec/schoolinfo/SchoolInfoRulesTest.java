/*
 * Builds a CalendarAdapter for February 2025, gives it four event dates and checks which of the 42
 * cells show the event mark. Only the dates that fall inside the grid may be marked.
 */
package com.lorlatec.schoolinfo;

import android.view.View;
import android.widget.FrameLayout;

import com.lorlatec.R;
import com.lorlatec.adapter.CalendarAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;

/** The rules the school information screens rest on: marked event days. */
@RunWith(RobolectricTestRunner.class)
public class SchoolInfoRulesTest {

    @Test
    public void theMonthGridMarksExactlyTheEventDays() {
        // Months are zero-based, so this is 17 February 2025.
        CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), new GregorianCalendar(2025, 1, 17));
        adapter.setItems(new ArrayList<>(Arrays.asList("2025-02-03", "2025-02-21", "2025-03-01", "2025-04-09")));
        assertEquals(42, adapter.getCount());
        // 1 February 2025 is a Saturday, so the grid starts on the Sunday before it, 26 January,
        // and its 42 cells run up to 8 March.
        assertEquals("2025-01-26", CalendarAdapter.dayString.get(0));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ArrayList<String> marked = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each cell is inflated anew with no view to reuse, and only the visibility of its
            // mark is read.
            if (adapter.getView(i, null, parent).findViewById(R.id.calendar_event_mark).getVisibility() == View.VISIBLE) {
                marked.add(CalendarAdapter.dayString.get(i));
            }
        }
        // 1 March lies inside the grid and is marked, while 9 April lies past 8 March and is not.
        assertEquals(Arrays.asList("2025-02-03", "2025-02-21", "2025-03-01"), marked);
    }
}
