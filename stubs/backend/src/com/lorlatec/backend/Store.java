package com.lorlatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/**
 * The stand-in's data: every data/*.json beside it merged into one JSON object (each file adds
 * its own top-level keys), kept in memory and changed by the calls. Media files are served from
 * media/ and from an upload folder of this run.
 */
public class Store {
    private final JsonObject db = new JsonObject();
    private final File mediaDir;
    private final File uploadDir;

    Store(File home) throws IOException {
        File[] files = new File(home, "data").listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            throw new IOException("No data folder in " + home.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File f : files) {
            JsonObject part = StandInBackend.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                db.add(e.getKey(), e.getValue());
            }
        }
        mediaDir = new File(home, "media");
        uploadDir = Files.createTempDirectory("stand-in-uploads").toFile();
        uploadDir.deleteOnExit();
    }

    /** The whole store; callers hold the store's lock (every api call does). */
    public JsonObject db() {
        return db;
    }

    /** A top-level array of the store, created empty when absent. */
    public JsonArray list(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    /** The first object of a top-level array whose field equals value, or null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject installation(String instKey) {
        return instKey == null ? null : find("installations", "ins_key", instKey);
    }

    JsonObject school(String schId) {
        return find("schools", "sch_id", schId);
    }

    /** The schools whose parents' and staff mobiles include this number. */
    public java.util.List<JsonObject> schoolsOf(String rmnNo) {
        java.util.List<JsonObject> schools = new java.util.ArrayList<>();
        for (JsonElement e : list("schools")) {
            if (e.getAsJsonObject().getAsJsonArray("mobiles").contains(new com.google.gson.JsonPrimitive(rmnNo))) {
                schools.add(e.getAsJsonObject());
            }
        }
        return schools;
    }

    File uploadDir() {
        return uploadDir;
    }

    /** A served file by its name under /media/, or null. */
    File mediaFile(String name) {
        if (name.contains("..")) {
            return null;
        }
        File f = name.startsWith("uploads/") ? new File(uploadDir, name.substring(8)) : new File(mediaDir, name);
        return f.isFile() ? f : null;
    }
}
