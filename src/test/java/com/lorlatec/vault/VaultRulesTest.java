/*
 * Two Robolectric tests run against the shared `store` after `signIn`. The first adds nine copies
 * of doc 104 to "vault_docs" and checks that the document list loads past its first rows, then
 * stops growing. The second edits the "New bus route to Lake View" document twice. The first edit
 * adds a picture and the second removes it again, and each time doc 104's "attach" array is
 * compared with the one read at the start.
 */
package com.lorlatec.vault;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.AddDocument;
import com.lorlatec.activities.DocumentListSuperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.lorlatec.vault.Vault.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the vault's jobs rest on: the paging end, what an edit sends. */
@RunWith(RobolectricTestRunner.class)
public class VaultRulesTest {

    @Before
    public void signIn() throws Exception {
        Vault.signIn();
    }

    @Test
    public void pagingStopsAtTheEnd() throws Exception {
        List<JsonObject> extra = new ArrayList<>();
        synchronized (store) {
            for (int i = 1; i <= 9; i++) {
                // `deepCopy` keeps the new id and title off doc 104 itself, so the copies get ids
                // 401 to 409 and titles "Extra notice 1" to "Extra notice 9".
                JsonObject d = store.find("vault_docs", "doc_id", "104").deepCopy();
                d.addProperty("doc_id", String.valueOf(400 + i));
                d.addProperty("doc_tit", "Extra notice " + i);
                store.list("vault_docs").add(d);
                extra.add(d);
            }
        }
        // The finally block takes the nine copies back out even when an assertion fails, leaving
        // the list as it was before the test.
        try {
            DocumentListSuperActivity a = openList();
            RecyclerView list = list(a);
            TestBackend.idleUntil(() -> rows(a).size() > 10);
            // The adapter count is recorded only once more than ten rows have shown up, so the
            // extra documents have already started to load.
            int all = list.getAdapter().getItemCount();
            // One added title and one of the store's own titles must both be in the list.
            assertTrue(titles(a).contains("Extra notice 9") && titles(a).contains("Fee circular for term 2"));
            // The result is discarded: `rows` is called again only for its effect. After
            // `settle(1500)` the item count must be unchanged, so nothing further was loaded past
            // the end.
            rows(a);
            settle(1500);
            assertEquals(all, list.getAdapter().getItemCount());
        } finally {
            synchronized (store) {
                for (JsonObject d : extra) {
                    store.list("vault_docs").remove(d);
                }
            }
        }
    }

    @Test
    public void anEditUploadsOnlyNewFilesAndSendsTheRemovedOnesIds() throws Exception {
        JsonArray before = doc("doc_id", "104").getAsJsonArray("attach");
        AddDocument edit = editBusRoute();
        VaultJobsTest.attach(edit, picture("route_map.jpg"));
        edit.findViewById(R.id.messageListToolBarTitleSave).performClick();
        TestBackend.idleUntil(() -> doc("doc_id", "104").getAsJsonArray("attach").size() == before.size() + 1);
        JsonArray after = doc("doc_id", "104").getAsJsonArray("attach");
        // `JsonArray.get(0)` throws when the array is empty, so this needs doc 104 to start with
        // at least one attachment.
        assertEquals(before.get(0), after.get(0));

        AddDocument again = editBusRoute();
        RecyclerView attached = (RecyclerView) again.findViewById(R.id.frag_post_AttachmentList_RecyclerView);
        // Clicks the close button of the child at index `after.size() - 1`, the last attachment.
        // This assumes the list shows the attachments in the same order as the "attach" array.
        VaultJobsTest.laidOut(attached).getChildAt(after.size() - 1).findViewById(R.id.attachment_item_Close_ImageButton).performClick();
        again.findViewById(R.id.messageListToolBarTitleSave).performClick();
        TestBackend.idleUntil(() -> doc("doc_id", "104").getAsJsonArray("attach").size() == before.size());
        // After the removal the stored array must equal the original one exactly, not just match
        // it in size.
        assertEquals(before, doc("doc_id", "104").getAsJsonArray("attach"));
    }

    private static AddDocument editBusRoute() throws Exception {
        DocumentListSuperActivity a = openList();
        // The test treats this row as doc 104, since the wait below counts doc 104's attachments.
        row(a, "New bus route to Lake View").findViewById(R.id.edit_flag).performClick();
        // Builds the edit screen from the intent the list activity started when the edit flag was
        // clicked.
        AddDocument edit = Robolectric.buildActivity(AddDocument.class, shadowOf(a).getNextStartedActivity()).setup().visible().get();
        RecyclerView attached = (RecyclerView) edit.findViewById(R.id.frag_post_AttachmentList_RecyclerView);
        int count = doc("doc_id", "104").getAsJsonArray("attach").size();
        // Returns only once the attachment list has an adapter showing as many items as doc 104
        // holds, so callers can click its children right away.
        TestBackend.idleUntil(() -> attached.getAdapter() != null && attached.getAdapter().getItemCount() == count);
        return edit;
    }

}
