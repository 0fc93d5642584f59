/*
 * Drives the notice board and the screens it leads to against TestBackend, with native graphics so
 * that views draw real pixels for the screenshots. Before each test the phone signs in and school
 * 1's board is opened, returning only once the first page of cards has loaded. The helpers list,
 * count, row and card read the board's RecyclerView, scrolling a row into place before returning
 * it. position finds a card by its title. posts and likes read TestBackend's store under its lock,
 * so expected values come from the data that the screens were served. Tests that change a like or
 * comment open the board again with open to see the count that the server now returns.
 */
package com.lorlatec.noticeboard;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.DailyNoticeActivity;
import com.lorlatec.activities.HomeActivity;
import com.lorlatec.activities.NoticeboardActivity;
import com.lorlatec.activities.NoticeboardImageActivity;
import com.lorlatec.activities.NotificationActivity;
import com.lorlatec.activities.SpecificNoticeBoardActivity;
import com.lorlatec.fragments.CommentFragment;
import com.lorlatec.fragments.LikeFragment;
import com.lorlatec.videoPlayerManager.ui.FullScreenVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice board's jobs, from the hub as the app opens it after sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeboardJobsTest {
    /**
     * The phone number that each test signs in with.
     */
    static final String PHONE = "9123456780";
    /**
     * Tests that reopen the board assign the new activity here.
     */
    private NoticeboardActivity board;

    @org.junit.After
    public void closeDialogs() {
        // Closes any progress dialog a test left showing.
        com.lorlatec.utils.Utils.dismissProgressDialog();
    }

    @Before
    public void openBoard() throws Exception {
        TestBackend.signIn(PHONE);
        board = open("1");
    }

    /**
     * Opens a board for the given school with the extras the hub passes and waits until its list
     * has at least one card.
     */
    static NoticeboardActivity open(String school) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage write permission is granted up front so the board and the image screen find it
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NoticeboardActivity a = Robolectric.buildActivity(NoticeboardActivity.class, new Intent(app, NoticeboardActivity.class)
                .putExtra("school_id", school).putExtra("school_name", "School " + school)
                .putExtra("schlist_flag", "N")).setup().visible().get();
        TestBackend.idleUntil(() -> count(a) > 0);
        return a;
    }

    /**
     * The list can be missing or have no adapter while the screen is still loading.
     */
    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.fragNb_RecyclerView);
    }

    static int count(Activity a) {
        RecyclerView rv = list(a);
        // A missing list or adapter counts as zero, so wait conditions can poll count before the
        // first load finishes.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row at position of a list, scrolled to and laid out. */
    static View row(RecyclerView rv, int position) {
        // Scrolling and then idling makes the RecyclerView bind a holder for the position; without
        // it, an off-screen position has no holder and itemView throws a NullPointerException.
        rv.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Scrolling to the last loaded row is also how the board is led to request its next page.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static View card(Activity a, int position) {
        return row(list(a), position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void shot(Activity a, String name) throws Exception {
        shotOf(a.getWindow().getDecorView(), name);
    }

    @Test
    public void readsTheBoardPagedUntilSeqCodeZeroAndRefreshes() throws Exception {
        // total counts every post of school 1 in the store, of any type.
        int total = posts("1", null).size();
        // The first page holds ten cards.
        assertEquals(10, count(board));
        // The first card is the store's post with the highest msg_id, the order posts() returns.
        assertEquals(title(posts("1", null).get(0)), text(card(board, 0), R.id.msgTitle_TextView));
        shot(board, "board");
        // Bringing card 9, the last of the first page, into view makes the board request more
        // pages until all total posts are loaded.
        card(board, 9);
        TestBackend.idleUntil(() -> count(board) == total);
        // The last card is the oldest post.
        assertEquals("School reopens on Monday", text(card(board, total - 1), R.id.msgTitle_TextView));
        // The last page answered seq_code "0": reaching the end again asks for nothing more.
        card(board, total - 1);
        // This condition should stay false, so the call just idles through the waiting period; the
        // assertion then confirms that no further page was added.
        TestBackend.idleUntil(() -> count(board) != total);
        assertEquals(total, count(board));
        ((com.lorlatec.fragments.NoticeboardFragment) board.getSupportFragmentManager().findFragmentById(R.id.dashboard_fragment_FrameLayout)).onReloadNB();
        // Reloading drops the extra pages and shows the first ten cards again.
        TestBackend.idleUntil(() -> count(board) == 10);
        assertEquals(10, count(board));
    }

    @Test
    public void searchesTheBoard() throws Exception {
        EditText search = (EditText) board.findViewById(R.id.fragNb_search_EditText);
        search.setText("library");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search for "library" leaves two cards.
        TestBackend.idleUntil(() -> count(board) == 2);
        assertEquals("New library books", text(card(board, 0), R.id.msgTitle_TextView));
        search.setText("");
        // Searching with empty text brings back the unfiltered first page of ten.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.idleUntil(() -> count(board) == 10);
        assertEquals(10, count(board));
    }

    @Test
    public void filtersTheBoardByCategoryOffAndOn() throws Exception {
        java.util.List<String> textTitles = new java.util.ArrayList<>();
        // Collects the titles of posts whose msg_typ is "T", the type that the first filter
        // category covers.
        for (com.google.gson.JsonObject p : posts("1", "T")) {
            textTitles.add(title(p));
        }
        // nonText is how many of school 1's posts remain once text posts are filtered out.
        int nonText = posts("1", null).size() - textTitles.size();
        toggleFirstCategory();
        // With text notices off, the first page holds ten cards or all non-text posts if there are
        // fewer.
        TestBackend.idleUntil(() -> count(board) == Math.min(10, nonText));
        assertEquals(Math.min(10, nonText), count(board));
        // No loaded card may carry a text post's title.
        for (int i = 0; i < count(board); i++) {
            assertTrue(!textTitles.contains(text(card(board, i), R.id.msgTitle_TextView)));
        }
        // A second toggle turns text notices back on.
        toggleFirstCategory();
        TestBackend.idleUntil(() -> showsATextPost(textTitles));
        assertTrue(showsATextPost(textTitles));
    }

    /** Other tests may have posted to the board, so any card on screen may be the text post. */
    private boolean showsATextPost(java.util.List<String> textTitles) {
        // Each call to card scrolls to that position, so the whole loaded list is checked, not
        // only what is on screen.
        for (int i = 0; i < count(board); i++) {
            if (textTitles.contains(text(card(board, i), R.id.msgTitle_TextView))) {
                return true;
            }
        }
        return false;
    }

    /** Opens the filter, flips "Text notices" and submits. */
    private void toggleFirstCategory() throws Exception {
        // The previous dialog is kept so the wait below can tell when a new one has appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        board.findViewById(R.id.fragNb_filter_ImageView).performClick();
        // The progress dialog of loadNbFilter comes first; the filter dialog holds the list.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.contact_viewpager_ContactList_RecyclerView) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView categories = (RecyclerView) dialog.findViewById(R.id.contact_viewpager_ContactList_RecyclerView);
        // The filter offers five categories.
        assertEquals(5, categories.getAdapter().getItemCount());
        View text = row(categories, 0);
        assertEquals("Text notices", text(text, R.id.group_contact_list_ContactName_TextView));
        shotOf(dialog.getWindow().getDecorView(), "filter");
        // Clicking the row flips its selection, and the filter takes effect only when submit is
        // pressed.
        text.performClick();
        dialog.findViewById(R.id.tv_submitBtn).performClick();
        // The filter counts as applied once the dialog has closed.
        TestBackend.idleUntil(() -> !dialog.isShowing());
    }

    @Test
    public void likesAndUnlikesAPostAndSeesWhoLiked() throws Exception {
        // The test works on a post that starts with no likes.
        int at = position(board, "Holiday on Friday");
        assertEquals("0", text(card(board, at), R.id.msgLikeCount_TextView));
        card(board, at).findViewById(R.id.msgLike_ImageView).performClick();
        // After a like the count reads "01", two digits wide.
        TestBackend.idleUntil(() -> text(card(board, at), R.id.msgLikeCount_TextView).equals("01"));
        // Reopening the board shows the count as the server now returns it, not only the card's
        // own update.
        board = open("1");
        assertEquals("01", text(card(board, at), R.id.msgLikeCount_TextView));
        card(board, at).findViewById(R.id.msgLikeLayout).performClick();
        // The like list is open when it is the top fragment and its title begins with the count of
        // 1.
        TestBackend.idleUntil(() -> currentFragment(board) instanceof LikeFragment
                && text(currentFragment(board).getView(), R.id.titleLayout_main_TextView).startsWith("1 "));
        RecyclerView likers = (RecyclerView) currentFragment(board).getView().findViewById(R.id.frag_like_LikedUserList_RecyclerView);
        assertEquals("Meena Iyer", text(row(likers, 0), R.id.liked_usr_list_item_UserName_TextView));
        shot(board, "likes");
        // Going back closes the like list and returns to the board.
        board.onBackPressed();
        // A second tap on the like icon removes the like.
        card(board, at).findViewById(R.id.msgLike_ImageView).performClick();
        TestBackend.idleUntil(() -> text(card(board, at), R.id.msgLikeCount_TextView).equals("0"));
        // The store must hold no likes for message 111 afterwards.
        assertEquals(0, likes("111"));
    }

    @Test
    public void readsAndAddsComments() throws Exception {
        int at = position(board, "Uniform days");
        // The comment icon opens CommentFragment over the board.
        card(board, at).findViewById(R.id.msgComment_ImageView).performClick();
        TestBackend.idleUntil(() -> currentFragment(board) instanceof CommentFragment);
        View view = currentFragment(board).getView();
        // Sending with an empty box must raise a dialog rather than post.
        view.findViewById(R.id.frag_comment_Send_Button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != null);
        ((EditText) view.findViewById(R.id.frag_comment_Comments_EditText)).setText("Which colour is the house uniform?");
        view.findViewById(R.id.frag_comment_Send_Button).performClick();
        ListView comments = (ListView) view.findViewById(R.id.frag_comment_CommentsList_ListView);
        // The sent comment is the first and only entry in the list.
        TestBackend.idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        // The fragment title becomes "1 " followed by the comment string.
        assertEquals("1 " + board.getString(R.string.comment), text(view, R.id.titleLayout_main_TextView));
        shot(board, "comments");
        board.onBackPressed();
        // After reopening, the card's comment count reads "01".
        board = open("1");
        assertEquals("01", text(card(board, at), R.id.msgCommentCount_TextView));
    }

    @Test
    public void turningTheScreenWithCommentsOpenBringsBackTheBoard() throws Exception {
        // A controller of its own is built here because only a controller can recreate the
        // activity; open() returns the activity itself.
        org.robolectric.android.controller.ActivityController<NoticeboardActivity> turned =
                Robolectric.buildActivity(NoticeboardActivity.class, board.getIntent()).setup().visible();
        TestBackend.idleUntil(() -> count(turned.get()) > 0);
        card(turned.get(), 0).findViewById(R.id.msgComment_ImageView).performClick();
        // The wait also covers the progress dialog, so the activity is recreated only after the
        // comment load is done.
        TestBackend.idleUntil(() -> currentFragment(turned.get()) instanceof CommentFragment
                && !com.lorlatec.utils.Utils.isProgressDialogShowing());
        // Recreating the activity goes through the same path as a screen rotation.
        turned.recreate();
        TestBackend.idleUntil(() -> count(turned.get()) > 0);
        assertTrue(count(turned.get()) > 0);
        // After recreation the board list must be visible again, not hidden under the comment
        // fragment.
        assertTrue(list(turned.get()).isShown());
    }

    @Test
    public void viewsPhotosAndVideoFullScreen() throws Exception {
        int photos = position(board, "Sports day photos");
        // The first image view exists only once the card has bound its photos.
        TestBackend.idleUntil(() -> card(board, photos).findViewById(R.id.image1_ImageView) != null);
        card(board, photos).findViewById(R.id.image1_ImageView).performClick();
        Intent intent = shadowOf(board).getNextStartedActivity();
        assertEquals(NoticeboardImageActivity.class.getName(), intent.getComponent().getClassName());
        NoticeboardImageActivity image = Robolectric.buildActivity(NoticeboardImageActivity.class, intent).setup().visible().get();
        // A condition that never holds, so this only idles for the waiting period while the
        // pager's images load.
        TestBackend.idleUntil(() -> false);
        // The post has three photos, one page each.
        assertEquals(3, ((android.support.v4.view.ViewPager) image.findViewById(R.id.actNbImage_ViewPager)).getAdapter().getCount());
        shot(image, "image");
        image.findViewById(R.id.msgLike_ImageView).performClick();
        // The like button is enabled again once the like request has been answered.
        TestBackend.idleUntil(() -> image.findViewById(R.id.msgLike_ImageView).isEnabled());
        // Message 103 is the post that the notification test ties to "Sports day photos"; the
        // store then holds two likes for it.
        assertEquals(2, likes("103"));

        int video = position(board, "Science fair video");
        shot(board, "video_card");
        int audio = position(board, "Voice message from the principal");
        // ShadowMediaPlayer only accepts a data source that has MediaInfo registered, here a 2000
        // ms clip with no preparation delay at the audio card's URL.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(board,
                android.net.Uri.parse(TestBackend.get().baseUrl() + "/media/noticeboard/message.m4a")),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        card(board, audio).findViewById(R.id.nb_audioPlay_ImageView).performClick();
        // Tapping play shows the card's playback controls.
        assertEquals(View.VISIBLE, card(board, audio).findViewById(R.id.nb_audio_PlayBack_LinearLayout).getVisibility());
        // Scrolls the link card into view so it appears in the screenshot.
        card(board, position(board, "Admission form"));
        shot(board, "audio_link_cards");
        View fullScreen = card(board, video).findViewById(R.id.full_screen_button);
        fullScreen.performClick();
        // Full-screen playback is a FullScreenVideoPlayer fragment added on top of the board.
        TestBackend.idleUntil(() -> currentFragment(board) instanceof FullScreenVideoPlayer);
        assertNotNull(currentFragment(board).getView().findViewById(R.id.nb_Media_player));
        shot(board, "video_full_screen");
    }

    @Test
    public void savesAnOpenedPhotoUnderManagementAppWhenSaveIsOn() throws Exception {
        // save_device true in the management_app preferences makes an opened photo get saved to
        // storage.
        RuntimeEnvironment.getApplication().getSharedPreferences("management_app", 0).edit().putBoolean("save_device", true).commit();
        card(board, position(board, "Sports day photos")).findViewById(R.id.image1_ImageView).performClick();
        // Opening the image screen is what writes the file, so nothing further is clicked.
        Robolectric.buildActivity(NoticeboardImageActivity.class, shadowOf(board).getNextStartedActivity()).setup().visible();
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "management_app/photo_sports_day.png");
        // The wait lasts until the file has content, and decoding then checks that it is a
        // readable image.
        TestBackend.idleUntil(() -> saved.length() > 0);
        assertTrue(android.graphics.BitmapFactory.decodeFile(saved.getPath()) != null);
    }

    @Test
    public void blocksAnotherStaffMembersPost() throws Exception {
        View card = card(board, position(board, "Library week"));
        // The card starts without the blocked marker.
        assertEquals(View.GONE, card.findViewById(R.id.noticeboard_block).getVisibility());
        // The modify icon opens a popup menu, and its delete entry asks whether to block the post.
        card.findViewById(R.id.noticeboard_item_Modify_ImageView).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.dialog_modify_Delete_TextView).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to block the post?", ((TextView) confirm.findViewById(R.id.alert_Title)).getText().toString());
        confirm.findViewById(R.id.tv_deleteBtn).performClick();
        // The confirmation is replaced by a success dialog once the block request returns.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("Blocked successfully", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.success_txt)).getText().toString());
        // Advances the clock by five seconds so delayed work after the success dialog can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        TestBackend.idleUntil(() -> card(board, position(board, "Library week")).findViewById(R.id.noticeboard_block).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card(board, position(board, "Library week")).findViewById(R.id.noticeboard_block).getVisibility());
        shot(board, "blocked");
        // The store marks the blocked post with stat "B".
        assertEquals("B", posts("1", "T").stream().filter(p -> title(p).equals("Library week")).findFirst().get().get("stat").getAsString());
    }

    @Test
    public void readsNotificationsAndOpensThePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class).putExtra("school_id", "1")).setup().visible().get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.fragNotifications_RecyclerView);
        // The notification screen lists three entries for school 1.
        TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        assertTrue(text(row(rv, 0), R.id.notificationItem_name_TextView1).startsWith("Anita Raman"));
        shot(a, "notifications");
        row(rv, 0).performClick();
        // Opening a notification passes the post's id as NB_ID.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("103", intent.getStringExtra("NB_ID"));
        SpecificNoticeBoardActivity post = Robolectric.buildActivity(SpecificNoticeBoardActivity.class, intent).setup().visible().get();
        // The specific post screen loads just that one card.
        TestBackend.idleUntil(() -> count(post) == 1);
        assertEquals("Sports day photos", text(card(post, 0), R.id.msgTitle_TextView));
        shot(post, "specific_post");

        card(post, 0).findViewById(R.id.msgLikeLayout).performClick();
        // Opening likes changes the post screen's toolbar title to "1 " followed by the like
        // string.
        TestBackend.idleUntil(() -> text(post.getWindow().getDecorView(), R.id.messageListToolBarTitle).equals("1 " + post.getString(R.string.like)));
        // The like list sits under the post's toolbar and shows no title bar of its own.
        assertOnlyTheToolbarAbove(post, currentFragment(post).getView());
        shot(post, "specific_likes");
        backToThePost(post);

        card(post, 0).findViewById(R.id.msgComment_ImageView).performClick();
        // The comment fragment is ready once its list shows the one existing comment.
        TestBackend.idleUntil(() -> currentFragment(post) != null && ((ListView) currentFragment(post).getView()
                .findViewById(R.id.frag_comment_CommentsList_ListView)).getCount() == 1);
        View comments = currentFragment(post).getView();
        ((EditText) comments.findViewById(R.id.frag_comment_Comments_EditText)).setText("Great photos");
        comments.findViewById(R.id.frag_comment_Send_Button).performClick();
        // After sending, the toolbar reads "2 " followed by the comments string.
        TestBackend.idleUntil(() -> text(post.getWindow().getDecorView(), R.id.messageListToolBarTitle).equals("2 " + post.getString(R.string.comments)));
        assertOnlyTheToolbarAbove(post, comments);
        shot(post, "specific_comments");
        backToThePost(post);
    }

    /** The toolbar's back arrow closes the fragment and puts the Notifications title back. */
    private static void backToThePost(SpecificNoticeBoardActivity post) {
        // The back arrow is pressed, and idling lets the fragment be removed before the checks.
        post.findViewById(R.id.messageBackArrowBtn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the fragment gone, no fragment remains on the post screen.
        assertEquals(null, currentFragment(post));
        assertEquals(post.getString(R.string.notification), text(post.getWindow().getDecorView(), R.id.messageListToolBarTitle));
    }

    /** The post's toolbar shows above the fragment, which carries no bar of its own. */
    private static void assertOnlyTheToolbarAbove(Activity post, View fragment) {
        // The toolbar and the fragment are each located in window coordinates.
        int[] bar = new int[2], below = new int[2];
        View toolbar = post.findViewById(R.id.messageListToolbar);
        toolbar.getLocationInWindow(bar);
        fragment.getLocationInWindow(below);
        // The fragment's top must lie at or below the toolbar's bottom edge.
        assertTrue(toolbar.isShown() && below[1] >= bar[1] + toolbar.getHeight());
        View ownBar = fragment.findViewById(R.id.titleLayout_left_TextView);
        // The fragment's own title view is either absent or not shown.
        assertTrue(ownBar == null || !ownBar.isShown());
    }

    @Test
    public void readsDailyNoticesFromTheListHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)
                .putExtra("school_id", "1").putExtra("school_name", "School 1").putExtra("schlist_flag", "N")).setup().visible().get();
        ListView menu = (ListView) home.findViewById(R.id.homeListView);
        TestBackend.idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
        shot(home, "home");
        // The first home menu item opens the daily notices.
        menu.performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DailyNoticeActivity.class.getName(), intent.getComponent().getClassName());
        DailyNoticeActivity daily = Robolectric.buildActivity(DailyNoticeActivity.class, intent).setup().visible().get();
        RecyclerView rv = (RecyclerView) daily.findViewById(R.id.messageLV);
        // The daily notices list holds three messages before any search.
        TestBackend.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        assertEquals("Class 10 A: maths test tomorrow.", text(row(rv, 0), R.id.messageContentTV));
        shot(daily, "daily");
        EditText search = (EditText) daily.findViewById(R.id.messageSearchET);
        search.setText("bus");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search for "bus" leaves one message.
        TestBackend.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    static Fragment currentFragment(android.support.v4.app.FragmentActivity a) {
        java.util.List<Fragment> all = a.getSupportFragmentManager().getFragments();
        // The last fragment the manager lists is taken as the current one, and null is returned
        // when none are attached.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The position of the card titled title among those loaded. */
    static int position(Activity a, String title) {
        // Only cards already loaded are searched; a title on a page not yet fetched ends in the
        // AssertionError.
        for (int i = 0; i < count(a); i++) {
            if (text(card(a, i), R.id.msgTitle_TextView).equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** The school's posts in the stand-in's store, newest first, of one type (or all). */
    static java.util.List<com.google.gson.JsonObject> posts(String school, String type) throws Exception {
        java.util.List<com.google.gson.JsonObject> found = new java.util.ArrayList<>();
        // The store is read under its monitor, as in likes().
        synchronized (TestBackend.get().store()) {
            for (JsonElement e : TestBackend.get().store().list("nb_posts")) {
                com.google.gson.JsonObject p = e.getAsJsonObject();
                // A null type keeps posts of every type.
                if (p.get("sch_id").getAsString().equals(school) && (type == null || p.get("msg_typ").getAsString().equals(type))) {
                    found.add(p);
                }
            }
        }
        // msg_id is compared as a number, highest first, so "100" sorts before "99", which text
        // comparison would reverse.
        found.sort((x, y) -> Long.compare(Long.parseLong(y.get("msg_id").getAsString()), Long.parseLong(x.get("msg_id").getAsString())));
        return found;
    }

    static String title(com.google.gson.JsonObject post) {
        return post.get("msg_tit").getAsString();
    }

    /** How many likes the stand-in keeps for the post. */
    static int likes(String msgId) throws Exception {
        int n = 0;
        synchronized (TestBackend.get().store()) {
            for (JsonElement e : TestBackend.get().store().list("nb_likes")) {
                // Each like record whose msg_id matches adds one to the count.
                n += e.getAsJsonObject().get("msg_id").getAsString().equals(msgId) ? 1 : 0;
            }
        }
        return n;
    }

    static void shotOf(View v, String name) throws Exception {
        // Board screenshots are saved with the "noticeboard-" prefix.
        TestBackend.shot(v, "noticeboard-" + name);
    }
}
