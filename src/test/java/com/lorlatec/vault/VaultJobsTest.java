/*
 * Runs the document vault's jobs end to end under Robolectric: listing with search, status filter
 * and date, bookmarking, viewing and downloading, commenting, changing status, and creating then
 * editing a document with approvers and attachments. Each test signs in through Vault.signIn in
 * @Before. Screens are chained by taking the intent one activity started and building the next
 * activity from it. Screens that return results, such as the staff picker, the attachment options
 * and the photo picker, have their results passed back by hand with receiveResult. Results are
 * checked both on screen and in the backend store through doc and comments.
 */
package com.lorlatec.vault;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.AddDocument;
import com.lorlatec.activities.DocListViewDetailsActivity;
import com.lorlatec.activities.DocumentListSuperActivity;
import com.lorlatec.activities.VirtualAttachmentOptionActivity;
import com.lorlatec.activities.VirtualContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import me.crosswall.photo.pick.PickPhotosActivity;

import static com.lorlatec.vault.Vault.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The document vault's jobs, from the vault as the drawer opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VaultJobsTest {

    @Before
    public void signIn() throws Exception {
        Vault.signIn();
    }

    @Test
    public void listSearchFilterAndDate() throws Exception {
        DocumentListSuperActivity a = openList();
        // Collects the distinct status chips across rows; at least three must differ.
        Set<String> chips = new HashSet<>();
        for (View row : rows(a)) {
            chips.add(text(row, R.id.status_filter_TextView));
        }
        assertTrue(chips.toString(), chips.size() >= 3);
        assertEquals("Kumar Swamy", text(row(a, "Fee circular for term 2"), R.id.msgName_Desc_Text));
        settle(1500);
        shot(a, "list");

        EditText search = (EditText) a.findViewById(R.id.document_search_EditText);
        search.setText("bus route");
        // The search runs on the IME search action, not on text change, so both steps are needed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> titles(a).size() == 1);
        assertEquals("[New bus route to Lake View]", titles(a).toString());

        a.findViewById(R.id.document_filter_ImageView).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog filter = ShadowDialog.getLatestDialog();
        // The filter dialog's list is laid out tall so the Rejected row exists, and the click goes
        // to its parent, the row view that handles taps.
        View rejected = find(laidOut(filter.findViewById(R.id.contact_viewpager_ContactList_RecyclerView)), "Rejected");
        ((View) rejected.getParent()).performClick();
        shot(filter, "filter");
        filter.findViewById(R.id.tv_submitBtn).performClick();
        // After submitting, only the one Rejected document may remain.
        TestBackend.idleUntil(() -> titles(a).equals(java.util.Collections.singletonList("Chemistry lab equipment request")));
        assertEquals("Rejected", text(rows(a).get(0), R.id.status_filter_TextView));

        java.util.Calendar day = new java.util.GregorianCalendar(2026, java.util.Calendar.DECEMBER, 12);
        ((com.lorlatec.fragments.DocumentListFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.dashboard_fragment_FrameLayout)).setDate(day);
        TestBackend.idleUntil(() -> titles(a).isEmpty());
        assertEquals("12-12-2026", text(a.getWindow().getDecorView(), R.id.calendar_Text_TextView));
        // Clearing the date brings back the filtered list, so the status filter outlives the date
        // change.
        a.findViewById(R.id.clear_dateText).performClick();
        TestBackend.idleUntil(() -> !titles(a).isEmpty());
        assertEquals("[Chemistry lab equipment request]", titles(a).toString());
    }

    @Test
    public void bookmarkADocument() throws Exception {
        DocumentListSuperActivity a = openList();
        // Reads the bookmark state first so the test holds whichever way the document starts; the
        // click must flip it.
        boolean before = doc("doc_id", "103").getAsJsonArray("bookmarks").size() > 0;
        row(a, "Chemistry lab equipment request").findViewById(R.id.bookMark_flag).performClick();
        // The toast marks the end of the server round trip, so the stored bookmarks are read only
        // after it.
        TestBackend.idleUntil(() -> "Bookmarked Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(!before, doc("doc_id", "103").getAsJsonArray("bookmarks").size() > 0);
        assertEquals("Bookmarked Updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewADocumentAndDownloadItsFile() throws Exception {
        DocListViewDetailsActivity d = detail("Fee circular for term 2");
        assertEquals("Draft of the fee circular to be sent to parents before the term starts.", text(d.getWindow().getDecorView(), R.id.msgDesc_TextView));
        assertTrue(((ListView) d.findViewById(R.id.comment_listView)).getCount() >= 2);
        settle(1500);
        shot(d, "detail");
        // The click must start an ACTION_VIEW intent for a PDF whose local file starts with the
        // %PDF header, which proves the file was downloaded.
        d.findViewById(R.id.child_doc_2).performClick();
        TestBackend.idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(new String(Files.readAllBytes(new File(view.getData().getPath()).toPath())).startsWith("%PDF"));
    }

    @Test
    public void commentOnADocument() throws Exception {
        DocListViewDetailsActivity d = detail("Fee circular for term 2");
        d.findViewById(R.id.addComment_btn).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.doc_comment_EditText)).setText("Send it by Friday");
        shot(box, "comment");
        box.findViewById(R.id.tv_addComBtn_Submit).performClick();
        TestBackend.idleUntil(() -> "Comment posted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The detail screen opened is document 101, so the new comment must be stored against it.
        assertTrue(comments("101").contains("Send it by Friday"));
        ListView list = (ListView) d.findViewById(R.id.comment_listView);
        // The list count must match the stored comments, proving it reloaded; the last row is then
        // built through the adapter and searched for the text.
        TestBackend.idleUntil(() -> list.getCount() == comments("101").size());
        assertNotNull(find(list.getAdapter().getView(list.getCount() - 1, null, list), "Send it by Friday"));
    }

    @Test
    public void changeADocumentsStatus() throws Exception {
        DocListViewDetailsActivity d = detail("Fee circular for term 2");
        d.findViewById(R.id.status_filter_TextView_details).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog box = ShadowDialog.getLatestDialog();
        View on = find(laidOut(box.findViewById(R.id.contact_viewpager_ContactList_RecyclerView)), "On Hold");
        ((View) on.getParent()).performClick();
        shot(box, "status");
        box.findViewById(R.id.tv_addComBtn_Submit).performClick();
        TestBackend.idleUntil(() -> "On Hold".equals(text(d.getWindow().getDecorView(), R.id.status_filter_TextView_details)));
        assertEquals("Status Updated Successfully", ShadowToast.getTextOfLatestToast());
        // The status shown as "On Hold" is stored as code "H".
        assertEquals("H", doc("doc_id", "101").get("cur_stat").getAsString());
    }

    @Test
    public void createADocumentThenDropAFile() throws Exception {
        DocumentListSuperActivity a = openList();
        a.findViewById(R.id.addvirbtn).performClick();
        // addvirbtn starts AddDocument, which is built here from that started intent.
        AddDocument add = Robolectric.buildActivity(AddDocument.class, shadowOf(a).getNextStartedActivity()).setup().visible().get();
        ((EditText) add.findViewById(R.id.doc_title_et)).setText("Library books order");
        ((EditText) add.findViewById(R.id.doc_desc_et)).setText("Forty new books for the junior library.");
        add.findViewById(R.id.messageListToolBarTitleSave).performClick();
        // Saving with no first approver shows this message in a dialog instead of creating the
        // document.
        assertEquals("Please Select Approver 1", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        pick(add, R.id.approved1_imgbtn, "Ravi Menon");
        // approverlink_tv is tapped before the second approver is picked.
        add.findViewById(R.id.approverlink_tv).performClick();
        pick(add, R.id.approved2_imgbtn, "Kumar Swamy");
        attach(add, picture("books_list.jpg"), picture("books_quote.jpg"));
        settle(1500);
        shot(add, "add");
        add.findViewById(R.id.messageListToolBarTitleSave).performClick();
        TestBackend.idleUntil(() -> doc("doc_tit", "Library books order") != null);
        JsonObject made = doc("doc_tit", "Library books order");
        // Each approver slot is stored as an array of staff ids.
        assertEquals("[\"S12\"]", made.get("app_1").toString());
        assertEquals("[\"S13\"]", made.get("app_2").toString());
        JsonArray files = made.getAsJsonArray("attach");
        assertEquals(2, files.size());

        DocumentListSuperActivity again = openList();
        // edit_flag reopens AddDocument for this document, which must reload its two attachments
        // and first approver.
        row(again, "Library books order").findViewById(R.id.edit_flag).performClick();
        AddDocument edit = Robolectric.buildActivity(AddDocument.class, shadowOf(again).getNextStartedActivity()).setup().visible().get();
        RecyclerView attached = (RecyclerView) edit.findViewById(R.id.frag_post_AttachmentList_RecyclerView);
        TestBackend.idleUntil(() -> attached.getAdapter() != null && attached.getAdapter().getItemCount() == 2);
        assertEquals("Ravi Menon", ((com.lorlatec.utils.StaffListTokenTextView) edit.findViewById(R.id.approved1_tv)).getObjects().get(0).getStaff_name());
        settle(1500);
        shot(edit, "edit");
        shot(attached, "edit-files");
        // Laid out tall again after the shots, so the first attachment row exists as a child.
        laidOut(attached);
        // Removing the first attachment and saving must leave only the second of the original
        // files stored.
        attached.getChildAt(0).findViewById(R.id.attachment_item_Close_ImageButton).performClick();
        edit.findViewById(R.id.messageListToolBarTitleSave).performClick();
        TestBackend.idleUntil(() -> doc("doc_tit", "Library books order").getAsJsonArray("attach").size() == 1);
        assertEquals(files.get(1), doc("doc_tit", "Library books order").getAsJsonArray("attach").get(0));
    }

    /**
     * Opens the list, taps the row's details button, builds the detail screen from the started
     * intent and waits until it shows the title.
     */
    private static DocListViewDetailsActivity detail(String title) throws Exception {
        DocumentListSuperActivity a = openList();
        row(a, title).findViewById(R.id.button_click_details).performClick();
        DocListViewDetailsActivity d = Robolectric.buildActivity(DocListViewDetailsActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().visible().get();
        TestBackend.idleUntil(() -> title.equals(text(d.getWindow().getDecorView(), R.id.msgName_TextView)));
        return d;
    }

    /** Picks one staff member in the staff screen the button opens, and hands the result back. */
    private static void pick(AddDocument add, int button, String name) throws Exception {
        add.findViewById(button).performClick();
        // The staff screen is started for a result, which is delivered back to AddDocument by hand
        // at the end.
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        VirtualContactActivity staff = Robolectric.buildActivity(VirtualContactActivity.class, request.intent).setup().visible().get();
        RecyclerView list = (RecyclerView) staff.findViewById(R.id.contact_viewpager_ContactList_RecyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The name's TextView sits two levels below the row that holds the checkbox.
        View row = (View) find(laidOut(list), name).getParent().getParent();
        row.findViewById(R.id.contact_list_SelectedStatus_CheckBox).performClick();
        shot(staff, "staff");
        // The title bar's right action sets the staff screen's result, which receiveResult then
        // passes to AddDocument.
        staff.findViewById(R.id.titleLayout_right_TextView).performClick();
        shadowOf(add).receiveResult(request.intent, shadowOf(staff).getResultCode(), shadowOf(staff).getResultIntent());
    }

    /** Attaches files through the attachment options and the photo picker. */
    static void attach(AddDocument add, File... files) {
        add.findViewById(R.id.frag_post_Attachment_ImageButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        // Neither this screen nor the picker is made visible; the test only needs their click
        // handlers and results.
        VirtualAttachmentOptionActivity options = Robolectric.buildActivity(VirtualAttachmentOptionActivity.class, request.intent).setup().get();
        options.findViewById(R.id.dialog_attachment_GoToGallery_TextView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(options).getNextStartedActivityForResult();
        PickPhotosActivity picker = Robolectric.buildActivity(PickPhotosActivity.class, pick.intent).setup().get();
        // Inside the picker's content root, child 0 is the list of image paths and child 1 the
        // confirm view.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            for (File f : files) {
                // Matched on "/" plus the file name, so a path whose name only ends with the same
                // text is not checked.
                if (((String) list.getItemAtPosition(i)).endsWith("/" + f.getName())) {
                    list.setItemChecked(i, true);
                }
            }
        }
        root.getChildAt(1).performClick();
        // Results travel back up the chain in order: from the picker to the options screen, then
        // from options to AddDocument.
        shadowOf(options).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(add).receiveResult(request.intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    /** Lays a list out at its own width and tall enough for all its rows. */
    static View laidOut(View v) {
        // Falls back to 320 px when the view has no width yet; the height is always 6000 px so
        // every row gets a child view.
        int width = v.getWidth() > 0 ? v.getWidth() : 320;
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + width, v.getTop() + 6000);
        return v;
    }

    /**
     * Same layout, returning the RecyclerView type so callers can chain RecyclerView calls.
     */
    static RecyclerView laidOut(RecyclerView v) {
        laidOut((View) v);
        return v;
    }
}
