package com.lorlatec.classroom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.ClassroomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassroomShotsTmp {
    static void shot(View root, String name) throws Exception {
        new File("target/screens").mkdirs();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/screens/cr-" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void settle(ClassroomActivity a) throws Exception {
        long end = System.currentTimeMillis() + 2500;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void shots() throws Exception {
        ClassroomTest.openSchool();
        com.lorlatec.activities.ClassRoomStudListActivity l = ClassroomTest.start(com.lorlatec.activities.ClassRoomStudListActivity.class,
                "school_id", "1", "school_name", "Green Valley Public School", "start_month", "6");
        long end0 = System.currentTimeMillis() + 3000;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end0);
        shot(l.getWindow().getDecorView(), "0-list");
        ((android.widget.EditText) l.findViewById(R.id.contactSearchET)).setText("kumar");
        long end1 = System.currentTimeMillis() + 1500;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end1);
        shot(l.getWindow().getDecorView(), "0-search");
        ClassroomActivity a = ClassroomTest.start(ClassroomActivity.class, "school_id", "1", "stu_id", "101", "start_month", "6");
        settle(a);
        shot(a.getWindow().getDecorView(), "1-absent");
        a.findViewById(R.id.second_tab).performClick(); settle(a); shot(a.getWindow().getDecorView(), "2-late");
        a.findViewById(R.id.exam_tab).performClick(); settle(a); shot(a.getWindow().getDecorView(), "3-result");
        a.findViewById(R.id.second_tab).performClick(); settle(a); shot(a.getWindow().getDecorView(), "4-report");
        a.findViewById(R.id.fee_tab).performClick(); settle(a); shot(a.getWindow().getDecorView(), "5-feestatus");
        a.findViewById(R.id.second_tab).performClick(); settle(a); shot(a.getWindow().getDecorView(), "6-feedetails");
        a.findViewById(R.id.recent_tab).performClick(); settle(a); shot(a.getWindow().getDecorView(), "7-specific");
        a.findViewById(R.id.second_tab).performClick(); settle(a); shot(a.getWindow().getDecorView(), "8-homework");
        a.findViewById(R.id.headerRL).performClick(); settle(a);
        android.app.DialogFragment d = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("");
        shot(d.getDialog().getWindow().getDecorView(), "9-switch");
        ((android.widget.ListView) d.getDialog().findViewById(R.id.studentListView)).performItemClick(null, 1, 0);
        settle(a);
        shot(a.getWindow().getDecorView(), "10-meera");
    }
}
