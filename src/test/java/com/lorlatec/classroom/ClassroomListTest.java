/*
 * Tests the school-1 student list: its first rows, how the search box filters the RecyclerView's
 * item count, and that a tapped row starts ClassroomActivity with the student's id and start
 * month.
 */
package com.lorlatec.classroom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.ClassRoomStudListActivity;
import com.lorlatec.activities.ClassroomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lorlatec.classroom.ClassroomTest.start;
import static com.lorlatec.classroom.ClassroomTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The student list the drawer opens (school 1), and its search. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomListTest {

    @Before
    public void open() throws Exception {
        // Each test signs in again and saves school 1's home menu before any screen starts.
        ClassroomTest.openSchool();
    }

    /**
     * Sets the query, then runs the main looper until the adapter reports the expected count; the
     * query is the assertion message, so a failure names it.
     */
    private static void search(ClassRoomStudListActivity a, String query, int expected) throws Exception {
        ((EditText) a.findViewById(R.id.contactSearchET)).setText(query);
        TestBackend.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.contactLV)).getAdapter().getItemCount() == expected);
        // idleUntil gives up after 10 s without failing, so this assertion is what reports a wrong
        // count.
        assertEquals(query, expected, ((RecyclerView) a.findViewById(R.id.contactLV)).getAdapter().getItemCount());
    }

    @Test
    public void browseSearchAndOpenAStudent() throws Exception {
        ClassRoomStudListActivity a = start(ClassRoomStudListActivity.class,
                "school_id", "1", "school_name", "Green Valley Public School", "start_month", "6");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.contactLV);
        // The adapter is set only once the student list has arrived, so rows cannot be read before
        // this.
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Arjun Kumar", text(list.getChildAt(0), R.id.contactNameTV));
        assertEquals("Class VI - A", text(list.getChildAt(0), R.id.contactDetailsTV));
        search(a, "kumar", 2);
        search(a, "nobody", 0);
        search(a, "", 4);
        // After the search is cleared, the third row (index 2) is student 104.
        list.getChildAt(2).findViewById(R.id.contactRawRL).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassroomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("104", next.getStringExtra("stu_id"));
        assertEquals("6", next.getStringExtra("start_month"));
    }

    @Test
    public void searchMatchesNameOrClassInAnyCase() throws Exception {
        ClassRoomStudListActivity list = start(ClassRoomStudListActivity.class,
                "school_id", "1", "school_name", "Green Valley Public School", "start_month", "6");
        TestBackend.idleUntil(() -> ((RecyclerView) list.findViewById(R.id.contactLV)).getAdapter() != null);
        search(list, "MEERA", 1);
        // Lower-case "class vi" matching three students by class text, like "MEERA" matching one
        // by name, shows that case is ignored.
        search(list, "class vi", 3);
        search(list, "- c", 1);
    }
}
