package com.lorlatec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.backend.StandInBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.net.BindException;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in backend once for the test run, at the address the build gives in backend.url. */
public final class TestBackend {
    private static StandInBackend backend;

    public static synchronized StandInBackend get() throws Exception {
        if (backend == null) {
            String url = System.getProperty("backend.url", "http://127.0.0.1:18080");
            int port = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
            backend = new StandInBackend(new File("stubs/backend"));
            // As on Android, URLConnection.getContent() gives the body's InputStream whatever its
            // type (the JVM gives an AWT image producer for image/*, which the app reads as a stream).
            try {
                java.net.URLConnection.setContentHandlerFactory(type -> new java.net.ContentHandler() {
                    @Override
                    public Object getContent(java.net.URLConnection c) throws java.io.IOException {
                        return c.getInputStream();
                    }
                });
            } catch (Error alreadySetByAnotherSandbox) {
            }
            try {
                backend.start(port);
            } catch (BindException e) {
                throw new IllegalStateException("port " + port + " is taken", e);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        }
        return backend;
    }

    /** Runs the main looper until done() holds, for at most 10 s: the app's calls answer on it. */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passes the activation gate over HTTP as a user would (appRegistration, the code from the
     * "SMS" the stand-in kept, appActivation), then sets the prefs as WelcomeActivity does.
     * Returns the installation key.
     */
    public static String signIn(String phone) throws Exception {
        get();
        post("{\"api_name\":\"appRegistration\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\"preAuth\",\"rmn_no\":\"" + phone + "\"}");
        String code;
        synchronized (backend.store()) {
            code = backend.store().find("registrations", "rmn_no", phone).get("act_code").getAsString();
        }
        JsonObject data = post("{\"api_name\":\"appActivation\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\"preAuth\",\"act_code\":\""
                + code + "\",\"rmn_no\":\"" + phone + "\",\"dev_id\":\"test\",\"mob_model\":\"robolectric\",\"dev_ref\":\"test\"}");
        String insKey = data.get("ins_key").getAsString();
        NeverSkipSchoolPreferences.setMobileNo(phone);
        NeverSkipSchoolPreferences.setInstallationKey(insKey);
        NeverSkipSchoolPreferences.setTrackRef(data.get("track_ref").getAsString());
        NeverSkipSchoolPreferences.setActivationStatus(true);
        return insKey;
    }

    /** One call to the stand-in as the app sends it; gives res_data, or fails on a refusal. */
    public static JsonObject post(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/api/mapp8.php").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8"));
        }
        JsonObject reply = JsonParser.parseString(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        if (!reply.get("res_stat").getAsString().equals("S")) {
            throw new IllegalStateException(reply.toString());
        }
        return reply.has("res_data") ? reply.getAsJsonObject("res_data") : new JsonObject();
    }

    /** Saves a picture of the view, as drawn now, as target/screens/NAME.png. */
    public static void shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
