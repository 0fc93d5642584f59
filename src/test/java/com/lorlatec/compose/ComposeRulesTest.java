/*
 * Calls MultiPartUploadHelper directly to pin down how a post is uploaded: which paths become
 * msg_files parts, which uploads are refused before any request, and which media an edit keeps. A
 * probeUpload handler on the test backend records the request instead of storing a post, so the
 * first two tests inspect what would have been sent. The third uses the real post and modify calls
 * and reads the stored posts back. Each upload waits until a listener method has set result.
 */
package com.lorlatec.compose;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlatec.TestBackend;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.backend.Request;
import com.lorlatec.backend.Store;
import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.Path;
import com.lorlatec.model.compose.ComposeRequest;
import com.lorlatec.model.compose.ModifyRequest;
import com.lorlatec.model.compose.MultiPartUploadHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules posting rests on: the multipart body, the size floor, the media kept on an edit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeRulesTest {
    private Store store;
    /**
     * Last request seen by the probeUpload handler, still null if no upload reached the backend.
     */
    private Request probed;
    /**
     * S on success or the failure message, reset to null before each upload.
     */
    private String result;

    @Before
    public void setUp() throws Exception {
        TestBackend.signIn("9876543210");
        store = TestBackend.get().store();
        // Registers a recorder for probeUpload that returns an empty object, so nothing is stored.
        TestBackend.get().on("probeUpload", r -> {
            probed = r;
            return new JsonObject();
        });
    }

    @Test
    public void multipartBodyIsTheDataPartThenMsgFilesSkippingServerUrls() throws Exception {
        // Of the three paths, the middle one is an http URL; only the two local files become
        // parts, numbered 0 and 1 in order.
        upload(compose("probeUpload", "I"), 1, photo("one.jpg"), "http://127.0.0.1/media/old.jpg", photo("two.png"));
        assertEquals("S", result);
        assertEquals(Arrays.asList("msg_files[0]", "msg_files[1]"), probed.fileParts);
        // The data part carries tar_users as compose sets it, a single G11.
        assertEquals("[\"G11\"]", probed.data.get("tar_users").toString());
        byte[] jpeg = Files.readAllBytes(probed.files.get(0).toPath());
        // The first file keeps the JPEG start bytes FF D8 and the second the PNG first byte 89, so
        // each file is sent in its own format.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        assertEquals(0x89, Files.readAllBytes(probed.files.get(1).toPath())[0] & 0xFF);
    }

    @Test
    public void filesAtOrUnderTheSizeFloorAreRefusedBeforeSending() throws Exception {
        // short.m4a at 1000 bytes under type V, short.mp4 at 9000 bytes under M, and a path that
        // does not exist all fail with the same message.
        upload(compose("probeUpload", "V"), 1, bytes("short.m4a", 1000));
        assertEquals("The file is not valid", result);
        upload(compose("probeUpload", "M"), 0, bytes("short.mp4", 9000));
        assertEquals("The file is not valid", result);
        upload(compose("probeUpload", "M"), 0, "/nowhere/missing.mp4");
        assertEquals("The file is not valid", result);
        // probed is still null, so none of the three uploads reached the backend.
        assertNull(probed);
    }

    @Test
    public void anEditKeepsOnlyTheListedMediaIdsAndAddsNewFiles() throws Exception {
        // Stores a real post with two photos, whose media ids and URLs feed the edit.
        upload(compose("postNoticeBoard", "I"), 1, photo("first.jpg"), photo("second.jpg"));
        JsonObject post = last();
        JsonArray media = post.getAsJsonArray("media_cont");
        String second = media.get(1).getAsJsonObject().get("m_id").getAsString();

        ModifyRequest edit = new ModifyRequest();
        edit.setApi_name("modifyNoticeBoard");
        edit.setApp_key("APP_KEY_PLACEHOLDER");
        edit.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        edit.setSch_id("1");
        edit.setMsg_id(post.get("msg_id").getAsString());
        edit.setMsg_typ("I");
        edit.setMsg_text("Kept the second, added a third");
        edit.setTar_users(new ArrayList<>(Arrays.asList("G11", "P14")));
        // midDat lists only the second photo's id, so the first is dropped even though its URL is
        // still passed below.
        edit.setMidDat(new ArrayList<>(Arrays.asList(second)));
        // Both server URLs are passed along with the new file, but only third.jpg is a local file.
        upload(edit, 1, media.get(0).getAsJsonObject().get("m_url").getAsString(),
                media.get(1).getAsJsonObject().get("m_url").getAsString(), photo("third.jpg"));
        assertEquals("S", result);
        media = last().getAsJsonArray("media_cont");
        assertEquals(2, media.size());
        // The kept photo comes first, then the new one.
        assertEquals(second, media.get(0).getAsJsonObject().get("m_id").getAsString());
        assertTrue(media.get(1).getAsJsonObject().get("m_url").getAsString().endsWith("third.jpg"));
        // Adding P14 to tar_users makes the stored subtitle name both recipients.
        assertEquals("To All Parents, Joseph Mathew", last().get("msg_stit").getAsString());
    }

    /**
     * Builds a new-post request for school 1 with the text Photos, recipient G11, alt_stat N and
     * lang_id 0; only the api name and the type vary.
     */
    private static ComposeRequest compose(String api, String type) {
        ComposeRequest request = new ComposeRequest();
        request.setApi_name(api);
        request.setApp_key("APP_KEY_PLACEHOLDER");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setSch_id("1");
        request.setMsg_typ(type);
        request.setMsg_text("Photos");
        request.setTar_users(new ArrayList<>(Arrays.asList("G11")));
        request.setAlt_stat("N");
        request.setLang_id("0");
        return request;
    }

    /** Sends through MultiPartUploadHelper as the proxies do; result is "S" or the error shown. */
    private void upload(Object request, int type, String... paths) throws Exception {
        // Each path becomes a Path with only its original URL set, in the given order.
        ArrayList<Path> list = new ArrayList<>();
        for (String p : paths) {
            Path path = new Path();
            path.setmOriginalUrl(p);
            list.add(path);
        }
        result = null;
        new MultiPartUploadHelper(new ServiceResponseListener() {
            public void successResponse(Object response) {
                result = "S";
            }

            public void failureResponse(String message) {
                result = message;
            }
        }, request, list, type, "msg_files").execute(new URL[0]);
        TestBackend.idleUntil(() -> result != null);
    }

    /**
     * Returns a copy of the newest stored post, taken under the store's lock.
     */
    private JsonObject last() {
        synchronized (store) {
            JsonArray posts = store.list("nb_posts");
            JsonElement last = posts.get(posts.size() - 1);
            return last.getAsJsonObject().deepCopy();
        }
    }

    private static String photo(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        int[] noise = new int[300 * 200];
        // Noise seeded from the name's hash gives each name different but repeatable pixels; names
        // ending in png are saved as PNG, and all others as quality 90 JPEG.
        java.util.Random random = new java.util.Random(name.hashCode());
        for (int i = 0; i < noise.length; i++) {
            noise[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        bitmap.setPixels(noise, 0, 300, 0, 0, 300, 200);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * Writes size zero bytes, which gives an exact length for the size-floor checks with no media
     * content.
     */
    private static String bytes(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }
}
