/*
 * Drives the noticeboard posting flow end to end under Robolectric against the test backend. Each
 * test opens the board, starts the compose screen from its add button, picks a recipient group
 * through the contact screen, may attach pictures or a video through the attachment chooser and
 * photo picker, sends, and then checks the post in the backend store and the text shown on the
 * board. Child activities are built by hand from recorded intents, and their results are handed
 * back with receiveResult, so each helper starts the child, builds it, acts in it, then passes its
 * result code and intent to the parent. The board is stopped while a compose screen is open and
 * restarted after each send, and main-looper time is advanced explicitly so countdowns, dialogs
 * and reloads run.
 */
package com.lorlatec.compose;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.backend.Store;
import com.lorlatec.utils.ContactsTokenTextView;
import com.lorlatec.activities.AttachmentOptionActivity;
import com.lorlatec.activities.ComposeActivity;
import com.lorlatec.activities.ContactActivity;
import com.lorlatec.activities.NoticeboardActivity;
import com.lorlatec.fragments.ContactGroupFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.PickPhotosActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting from the hub, with attachments, then editing and deleting a post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeFlowTest {
    /**
     * Controller for the noticeboard activity, shared by every helper; open pauses and stops it
     * and send restarts it around each compose screen.
     */
    private ActivityController<NoticeboardActivity> board;
    /**
     * Backend store whose nb_posts list receives sent posts; every read here synchronizes on this
     * object first.
     */
    private Store store;

    /**
     * Signs in, grants storage and camera permissions, and opens the board for school 1, fully set
     * up and visible, before each test.
     */
    @Before
    public void openBoard() throws Exception {
        TestBackend.signIn("9876543210");
        store = TestBackend.get().store();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        board = Robolectric.buildActivity(NoticeboardActivity.class, new Intent(app, NoticeboardActivity.class)
                .putExtra("school_id", "1").putExtra("school_name", "Green Valley Public School")
                .putExtra("schlist_flag", "N")).setup().visible();
        // The condition never holds, so this gives the board's first load the whole idle period
        // that idleUntil allows.
        TestBackend.idleUntil(() -> false);
    }

    @Test
    public void textPostToAGroup() throws Exception {
        ComposeActivity compose = compose();
        // The two validation alerts come in order: with no recipient the contact alert shows
        // first, and once a group is picked, empty text with no attachment gives the message
        // alert.
        compose.findViewById(R.id.frag_post_Send_ImageButton).performClick();
        assertEquals("Please select at least one contact", alertText());
        pickGroup(compose, "Class 10 A");
        compose.findViewById(R.id.frag_post_Send_ImageButton).performClick();
        assertEquals("Please type a message or add an attachment", alertText());
        ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).setText("Sports day on Friday");
        JsonObject post = send(compose);
        // Text with no attachment gives type T.
        assertEquals("T", post.get("msg_typ").getAsString());
        // The picked group Class 10 A is stored as contact id G13, the first entry of tar_users.
        assertEquals("G13", post.getAsJsonArray("tar_users").get(0).getAsJsonObject().get("con_id").getAsString());
        assertTrue(boardShows("Sports day on Friday"));
    }

    @Test
    public void postWithTwoPhotosThenEditAndDelete() throws Exception {
        ComposeActivity compose = compose();
        pickGroup(compose, "All Parents");
        // Two 400x300 JPEGs are written to the public Pictures folder, and attach ticks both and
        // expects two attachment rows.
        attach(compose, picture("a.jpg", Color.RED), picture("b.jpg", Color.BLUE));
        ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).setText("Annual day photos");
        JsonObject post = send(compose);
        // With pictures attached the type is I, with one media_cont entry per picture.
        assertEquals("I", post.get("msg_typ").getAsString());
        assertEquals(2, post.getAsJsonArray("media_cont").size());
        // A photo smaller than the upload limit goes up at its own size.
        java.awt.image.BufferedImage sent = javax.imageio.ImageIO.read(new java.net.URL(
                post.getAsJsonArray("media_cont").get(0).getAsJsonObject().get("m_url").getAsString()));
        // picture makes 400 by 300 bitmaps, so the file downloaded from m_url must keep exactly
        // those dimensions.
        assertEquals("400x300", sent.getWidth() + "x" + sent.getHeight());
        assertTrue(boardShows("Annual day photos"));

        // The second photo's id is saved so the edit can be shown to keep that photo and drop the
        // first.
        String keptId = post.getAsJsonArray("media_cont").get(1).getAsJsonObject().get("m_id").getAsString();
        // Edit in the post's popup starts a compose screen, and open stops the board and builds
        // that screen from the recorded intent.
        modifyMenu("Annual day photos").findViewById(R.id.dialog_modify_Edit_TextView).performClick();
        compose = open(shadowOf(board.get()).getNextStartedActivity());
        // A 200 ms idle lets the attachment list fill before it is laid out.
        idle();
        // findViewHolderForAdapterPosition only finds rows that have been laid out, hence laidOut
        // before asking for row 0.
        RecyclerView attachments = laidOut(compose.findViewById(R.id.frag_post_AttachmentList_RecyclerView));
        // Closing row 0 drops the first photo, so after sending, media_cont must hold only the
        // saved id.
        attachments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attachment_item_Close_ImageButton).performClick();
        ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).setText("Annual day: the best photo");
        post = send(compose);
        assertEquals("Annual day: the best photo", post.get("msg_text").getAsString());
        JsonArray media = post.getAsJsonArray("media_cont");
        assertEquals(1, media.size());
        assertEquals(keptId, media.get(0).getAsJsonObject().get("m_id").getAsString());
        assertTrue(boardShows("Annual day: the best photo"));

        // Removing the last photo as well leaves a text post.
        modifyMenu("Annual day: the best photo").findViewById(R.id.dialog_modify_Edit_TextView).performClick();
        compose = open(shadowOf(board.get()).getNextStartedActivity());
        idle();
        attachments = laidOut(compose.findViewById(R.id.frag_post_AttachmentList_RecyclerView));
        // The one remaining photo is again at position 0.
        attachments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attachment_item_Close_ImageButton).performClick();
        ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).setText("Annual day: photos to follow");
        post = send(compose);
        // With no media left, the edit is stored as type T with an empty media_cont.
        assertEquals("T", post.get("msg_typ").getAsString());
        assertEquals(0, post.getAsJsonArray("media_cont").size());

        // Delete asks for confirmation in a dialog, and the post is removed only after its delete
        // button is tapped.
        modifyMenu("Annual day: photos to follow").findViewById(R.id.dialog_modify_Delete_TextView).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete the post?", ((TextView) confirm.findViewById(R.id.alert_Title)).getText().toString());
        confirm.findViewById(R.id.tv_deleteBtn).performClick();
        // Waits until no stored post has that text.
        TestBackend.idleUntil(() -> post("Annual day: photos to follow") == null);
        assertEquals("Deleted successfully", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.success_txt)).getText().toString());
        // Advances the main looper five seconds, as send does after its success dialog, before
        // checking that the board no longer shows the post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(boardShows("Annual day: photos to follow"));
    }

    @Test
    public void editingAPostDropsAPhotoKeptAtASecureAddress() throws Exception {
        ComposeActivity compose = compose();
        pickGroup(compose, "All Parents");
        attach(compose, picture("c.jpg", Color.GREEN), picture("d.jpg", Color.YELLOW));
        ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).setText("Prize giving photos");
        send(compose);
        // Under the store's lock, the first photo's stored m_url is rewritten to an https address
        // on localhost port 1, which the edit screen cannot load.
        synchronized (store) {
            for (JsonElement e : store.list("nb_posts")) {
                if (e.getAsJsonObject().get("msg_text").getAsString().equals("Prize giving photos")) {
                    e.getAsJsonObject().getAsJsonArray("media_cont").get(0).getAsJsonObject()
                            .addProperty("m_url", "https://localhost:1/media/prize.jpg");
                }
            }
        }
        // Setting the reload flag and cycling the board through pause and resume makes it show the
        // post as now stored.
        com.lorlatec.helpers.DataStorage.getInstance().setReloadNbFlag(true);
        board.pause().resume();
        assertTrue(boardShows("Prize giving photos"));
        modifyMenu("Prize giving photos").findViewById(R.id.dialog_modify_Edit_TextView).performClick();
        compose = open(shadowOf(board.get()).getNextStartedActivity());
        // Laid out once as the screen opens and again after the idle, once the attachments have
        // had time to load and the unloadable one to be dropped.
        RecyclerView attachments = laidOut(compose.findViewById(R.id.frag_post_AttachmentList_RecyclerView));
        idle();
        laidOut(attachments);
        // Of the two photos only the one still at its backend URL remains, and the screen's
        // image-attachment error is the latest toast.
        assertEquals(1, attachments.getAdapter().getItemCount());
        assertEquals(compose.getString(R.string.error_image_attachment), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postWithOneVideoIsReencoded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's ffmpeg controller is set up with installBinaries(false) before the test runs
        // the ffmpeg and ffprobe command lines below.
        new org.welnorel.android.FfmpegController(app, app.getCacheDir(), new org.welnorel.android.FfmpegController.FfmpegInstallCallBack() {
            public void installFinished() { }

            public void onProgressUpdate(int progress) { }
        }).installBinaries(false);
        // The host's ffmpeg writes a one-second 640x480 test clip with a sine tone to public DCIM,
        // where -shortest ends it at the shorter stream; exit code 0 is required.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "clip.mp4");
        video.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=640x480:rate=25", "-f", "lavfi", "-i", "sine=duration=1",
                "-shortest", video.getPath()).start().waitFor());
        ComposeActivity compose = compose();
        pickGroup(compose, "Teaching Staff");
        attach(compose, video);
        ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).setText("Sports day video");
        JsonObject post = send(compose);
        // A single video is stored as type M.
        assertEquals("M", post.get("msg_typ").getAsString());
        String url = post.getAsJsonArray("media_cont").get(0).getAsJsonObject().get("m_url").getAsString();
        // ffprobe prints the width and height of the uploaded file's first video stream as one CSV
        // line; the 640x480 clip must come back at 320x240, half each side.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height", "-of", "csv=p=0", url).start();
        assertEquals("320,240", new java.util.Scanner(probe.getInputStream()).nextLine().trim());
        assertTrue(boardShows("Sports day video"));
    }

    /**
     * Taps the board's add button, checks that the compose intent carries school id 1 under
     * schoolId, and opens that screen.
     */
    private ComposeActivity compose() {
        board.get().findViewById(R.id.fragNb_addPost_ImageView).performClick();
        Intent intent = shadowOf(board.get()).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("schoolId"));
        return open(intent);
    }

    private ComposeActivity open(Intent intent) {
        // Pausing and stopping the board first gives it the lifecycle of a covered screen; send
        // later restarts it.
        board.pause().stop();
        return Robolectric.buildActivity(ComposeActivity.class, intent).setup().visible().get();
    }

    /**
     * Taps the add-users button, builds the contact screen from the for-result intent, and taps
     * each visible group row whose texts include the name. It then confirms with the title bar's
     * right button and hands the contact result back to compose.
     */
    private void pickGroup(ComposeActivity compose, String name) throws Exception {
        compose.findViewById(R.id.frag_post_AddUsers_ImageButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(compose).getNextStartedActivityForResult();
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, request.intent).setup().visible().get();
        // groups returns null until the group fragment has a view, so it is checked for null
        // before its adapter is read.
        TestBackend.idleUntil(() -> groups(contacts) != null && groups(contacts).getAdapter().getItemCount() > 0);
        RecyclerView list = laidOut(groups(contacts));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
            }
        }
        contacts.findViewById(R.id.titleLayout_right_TextView).performClick();
        // The result is delivered against the original request intent, so the compose screen
        // receives it as if the contact screen had returned normally.
        shadowOf(compose).receiveResult(request.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        idle();
        // The first token in the recipient field must carry the picked group's name.
        assertEquals(name, ((ContactsTokenTextView) compose.findViewById(R.id.frag_post_ContactName_TokenCompleteTextView))
                .getObjects().get(0).getCname());
    }

    /** Attaches files through the attachment chooser and the picker, ticking the given files. */
    private void attach(ComposeActivity compose, File... files) {
        compose.findViewById(R.id.frag_post_Attachment_ImageButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(compose).getNextStartedActivityForResult();
        AttachmentOptionActivity options = Robolectric.buildActivity(AttachmentOptionActivity.class, request.intent).setup().get();
        // Choosing gallery on the options screen starts the photo picker for a result.
        options.findViewById(R.id.dialog_attachment_GoToGallery_TextView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(options).getNextStartedActivityForResult();
        // The picker must be started with request code 10607.
        assertEquals(10607, pick.requestCode);
        PickPhotosActivity picker = Robolectric.buildActivity(PickPhotosActivity.class, pick.intent).setup().get();
        // The picker's list and done button are reached by position: the first and second children
        // of the content's first child.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            for (File f : files) {
                // Items are paths, and a row is ticked when its path ends in a slash plus the file
                // name, so a.jpg does not match xa.jpg.
                if (((String) list.getItemAtPosition(i)).endsWith("/" + f.getName())) {
                    list.setItemChecked(i, true);
                }
            }
        }
        ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // Results go back in the reverse of the starting order: from picker to options, then from
        // options to compose.
        shadowOf(options).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(compose).receiveResult(request.intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        idle();
        // One attachment row per file is expected, e.g. two for a.jpg and b.jpg.
        assertEquals(files.length, ((RecyclerView) compose.findViewById(R.id.frag_post_AttachmentList_RecyclerView)).getAdapter().getItemCount());
    }

    /** Sends, lets the 12 s countdown and the success dialog run out, and gives the stored post. */
    private JsonObject send(ComposeActivity compose) throws Exception {
        String text = ((EditText) compose.findViewById(R.id.frag_post_TextMessage_EditText)).getText().toString();
        // The count taken before sending lets the wait below end on a new post, or on an edited
        // one whose text already matches.
        int before = posts().size();
        compose.findViewById(R.id.frag_post_Send_ImageButton).performClick();
        // Waits until the compose screen has a dialog, then advances 13 seconds, past the 12 s
        // countdown.
        TestBackend.idleUntil(() -> compose.dialog != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        TestBackend.idleUntil(() -> posts().size() != before || post(text) != null);
        // Waits for the success dialog and gives it five seconds, after which the compose screen
        // must be finishing.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.lorlatec.utils.SuccessDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(compose.isFinishing());
        // The board is brought back to the front so later checks see its refreshed list.
        board.restart().start().resume();
        // Looked up by text, so an edit returns the changed post, or null if no stored post has
        // that text.
        return post(text);
    }

    /**
     * Deep-copies the list under the store's lock, so callers iterate a snapshot rather than the
     * live list.
     */
    private JsonArray posts() {
        synchronized (store) {
            return store.list("nb_posts").deepCopy();
        }
    }

    /**
     * Returns the first stored post whose msg_text equals text exactly, or null.
     */
    private JsonObject post(String text) {
        for (JsonElement e : posts()) {
            if (e.getAsJsonObject().get("msg_text").getAsString().equals(text)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens the edit/delete popup of the board's post with that text. */
    private View modifyMenu(String text) {
        // Taps the modify icon on every visible row whose texts include text; if several match,
        // the latest popup belongs to the last one.
        RecyclerView list = laidOut(board.get().findViewById(R.id.fragNb_RecyclerView));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).findViewById(R.id.noticeboard_item_Modify_ImageView).performClick();
            }
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup.getContentView();
    }

    /**
     * Keeps idling 200 ms and laying the list out again until the text appears, then reads once
     * more so the answer reflects the final layout.
     */
    private boolean boardShows(String text) throws Exception {
        RecyclerView list = board.get().findViewById(R.id.fragNb_RecyclerView);
        TestBackend.idleUntil(() -> {
            idle();
            return texts(laidOut(list)).contains(text);
        });
        return texts(list).contains(text);
    }

    /**
     * Returns the group list from the first ContactGroupFragment that has a view, or null until
     * one exists.
     */
    private static RecyclerView groups(ContactActivity contacts) {
        for (Fragment f : contacts.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactGroupFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.contact_viewpager_ContactList_RecyclerView);
            }
        }
        return null;
    }

    /** The list with its rows laid out on a phone-sized screen. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String alertText() {
        // Reads the standard message view of the latest dialog, where AlertDialog puts its
        // message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void idle() {
        // A short step of main-looper time, used between UI actions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Collects the text of the view and of every TextView below it, depth first, so a row with a
     * title and a date gives both strings in layout order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Draws a 400x300 picture in the given colour with 40 circles of shifting colour, at x from 0
     * to 390 and y = 37i mod 300. It saves the picture as a quality 90 JPEG under public Pictures,
     * where attach finds it by name.
     */
    private static File picture(String name, int color) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint();
        for (int i = 0; i < 40; i++) {
            paint.setColor(Color.rgb(i * 6, 255 - i * 6, i * 3));
            canvas.drawCircle(i * 10, (i * 37) % 300, 12, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
