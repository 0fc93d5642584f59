package com.lorlatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One call: the JSON of the "data" field, and for multipart calls the files sent with it. */
public class Request {
    private static final List<String> APP_KEYS = Arrays.asList("YOUR_APP_KEY", "APP_KEY_PLACEHOLDER", "ATRA001");

    public final JsonObject data;
    /** Files of a multipart call, in part order (msg_files[0], msg_files[1], ...), saved as media. */
    public final List<File> files = new ArrayList<>();
    /** The form names those files came under, in the same order. */
    public final List<String> fileParts = new ArrayList<>();
    public final StandInBackend backend;

    Request(StandInBackend backend, JsonObject data) {
        this.backend = backend;
        this.data = data;
    }

    static Request parse(StandInBackend backend, HttpExchange exchange) throws IOException, ApiError {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = StandInBackend.readAll(exchange.getRequestBody());
        if (type.startsWith("multipart/form-data")) {
            return Multipart.parse(backend, type, body);
        }
        for (String pair : new String(body, StandardCharsets.ISO_8859_1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("data")) {
                return new Request(backend, json(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
            }
        }
        throw new ApiError("The form field data is missing");
    }

    static JsonObject json(String text) throws ApiError {
        try {
            return StandInBackend.parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("data is not a JSON object");
        }
    }

    void checkAppKey() throws ApiError {
        if (!APP_KEYS.contains(opt("app_key"))) {
            throw new ApiError("Unknown app_key");
        }
    }

    /** A value the call may leave out: null when absent. */
    public String opt(String key) {
        JsonElement e = data.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A value the call must send: refused when absent or empty. */
    public String str(String key) throws ApiError {
        String value = opt(key);
        if (value == null || value.isEmpty()) {
            throw new ApiError("Missing " + key);
        }
        return value;
    }

    public JsonArray array(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The installation that sent this call: refused unless activated with the stand-in's code. */
    public JsonObject installation() throws ApiError {
        JsonObject inst = backend.store.installation(opt("inst_key"));
        if (inst == null) {
            throw new ApiError("This installation is not activated");
        }
        return inst;
    }

    /** The school named by sch_id, among those of the calling installation's phone number. */
    public JsonObject school() throws ApiError {
        String rmnNo = installation().get("rmn_no").getAsString();
        JsonObject school = backend.store.school(str("sch_id"));
        if (school == null || !backend.store.schoolsOf(rmnNo).contains(school)) {
            throw new ApiError("Unknown school " + opt("sch_id"));
        }
        return school;
    }

    /** An absolute URL of a media file the stand-in serves. */
    public String mediaUrl(String name) {
        return backend.baseUrl() + "/media/" + name;
    }

    /** Keeps an uploaded file among the served media, and gives its new name. */
    String keep(String fileName, byte[] content) throws IOException {
        File dir = backend.store.uploadDir();
        String name = System.nanoTime() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        File file = new File(dir, name);
        Files.write(file.toPath(), content);
        files.add(file);
        return "uploads/" + name;
    }
}
