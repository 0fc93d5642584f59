/*
 * Helpers for the vault tests. signIn signs in, keeps school 1's home menu in preferences, grants
 * storage permissions and keeps the backend store for direct reads, so it must run before
 * openList, doc or comments. openList builds the document list as the drawer opens it and waits
 * for rows. rows, titles, row, text and find read the RecyclerView after laying it out tall, while
 * shot lays a view back out at its own size before capturing it. picture writes a patterned JPEG
 * into the public Pictures directory for the attachment tests.
 */
package com.lorlatec.vault;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.DocumentListSuperActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.backend.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Signs in with school 1's home menu kept, opens the vault as the drawer does, and reads screens. */
final class Vault {
    /**
     * Set by signIn; doc and comments lock on this object while they read it.
     */
    static Store store;

    static void signIn() throws Exception {
        String key = TestBackend.signIn("9876543210");
        store = TestBackend.get().store();
        // The home-status response is wrapped in a success envelope, the same shape
        // TransportScreens.openSchool stores.
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":" + TestBackend.post(
                "{\"api_name\":\"getHomeStatus\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\"" + key + "\",\"sch_id\":\"1\"}") + "}");
        // Grants external storage read and write up front for the vault screens' file work.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static DocumentListSuperActivity openList() throws Exception {
        DocumentListSuperActivity a = Robolectric.buildActivity(DocumentListSuperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DocumentListSuperActivity.class).putExtra("school_id", "1"))
                .setup().visible().get();
        // At least three rows must be bound before the tests read titles and status chips.
        TestBackend.idleUntil(() -> rows(a).size() >= 3);
        return a;
    }

    /** Lets background work run for a while, moving the paused clock on so delayed posts (image loads) land. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each poll moves the paused main looper on by 100 ms, so delayed posts fire while
        // wall-clock time runs down to end.
        TestBackend.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return System.currentTimeMillis() > end;
        });
    }

    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.document_RecyclerView);
    }

    /** The list's rows as laid out on a tall screen. */
    static List<View> rows(Activity a) {
        RecyclerView list = list(a);
        List<View> rows = new ArrayList<>();
        if (list == null) {
            return rows;
        }
        // Laid out 6000 px tall, because a RecyclerView only has child views for rows that fit
        // inside it.
        VaultJobsTest.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> titles(Activity a) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(a)) {
            titles.add(text(row, R.id.msgName_TextView));
        }
        return titles;
    }

    static View row(Activity a, String title) {
        for (View row : rows(a)) {
            if (text(row, R.id.msgName_TextView).equals(title)) {
                return row;
            }
        }
        // The failure message lists the titles present, to show what the list held instead.
        throw new AssertionError("No row " + title + " in " + titles(a));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static JsonObject doc(String field, String value) {
        synchronized (store) {
            JsonObject d = store.find("vault_docs", field, value);
            // null when no document matches; otherwise a copy that later store writes cannot
            // change.
            return d == null ? null : d.deepCopy();
        }
    }

    static List<String> comments(String docId) {
        List<String> texts = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("vault_comments")) {
                // Keeps the store's order and matches doc_id as a string.
                if (e.getAsJsonObject().get("doc_id").getAsString().equals(docId)) {
                    texts.add(e.getAsJsonObject().get("text").getAsString());
                }
            }
        }
        return texts;
    }

    static File picture(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background colour comes from the name's hash with alpha forced to full, so each file
        // name gets a different opaque colour.
        canvas.drawColor(name.hashCode() | 0xFF000000);
        Paint paint = new Paint();
        for (int i = 0; i < 30; i++) {
            // Thirty circles with shifting colours; y = (i*37) % 200 keeps each centre inside the
            // 200 px height.
            paint.setColor(Color.rgb(i * 8, 255 - i * 8, i * 4));
            canvas.drawCircle(i * 10, (i * 37) % 200, 10, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static void shot(View root, String name) throws Exception {
        // Keeps the view's current height exactly; the dialog overload passes UNSPECIFIED instead.
        shot(root, name, View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
    }

    /** Lays the view out again at its own width, undoing the tall layouts the row lookups made. */
    static void shot(View root, String name, int heightSpec) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), heightSpec);
        // The bottom comes from the measured height, so an UNSPECIFIED measure lets a dialog take
        // its content's height.
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getTop() + root.getMeasuredHeight());
        TestBackend.shot(root, "vault-" + name);
    }

    static void shot(Activity a, String name) throws Exception {
        shot(a.getWindow().getDecorView(), name);
    }

    static void shot(Dialog d, String name) throws Exception {
        // Measured UNSPECIFIED so the dialog takes its content height rather than any earlier tall
        // layout.
        shot(d.getWindow().getDecorView(), name, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
