package com.lorlatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The start flow: registering a phone number (the SMS with the activation code is a device
 * service: the code goes to the log instead), activation, the school list and the hub's menu.
 * Also serves the ffmpeg archive the app installs after activation, zipped from this machine's
 * ffmpeg at start (media/uploads/ffmpeg.zip).
 */
final class StartApis {
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StandInBackend b) {
        zipFfmpeg(b.store, new File("/usr/bin/ffmpeg"));
        b.on("appRegistration", r -> {
            issueCode(r, false);
            return null;
        });
        b.on("resendActivation", r -> {
            issueCode(r, true);
            return null;
        });
        b.on("appActivation", r -> {
            String rmn = r.str("rmn_no");
            JsonObject reg = r.backend.store.find("registrations", "rmn_no", rmn);
            if (reg == null || !reg.get("act_code").getAsString().equals(r.str("act_code"))) {
                throw new ApiError("The activation code is not valid");
            }
            if (reg.get("used").getAsBoolean()
                    || System.currentTimeMillis() - reg.get("issued").getAsLong() > CODE_LIFETIME_MS) {
                throw new ApiError("The activation code has expired: please request a new one");
            }
            reg.addProperty("used", true);
            JsonObject inst = new JsonObject();
            inst.addProperty("ins_key", UUID.randomUUID().toString().replace("-", ""));
            inst.addProperty("rmn_no", rmn);
            for (String key : new String[]{"dev_id", "mob_model", "dev_ref"}) {
                inst.addProperty(key, r.opt(key));
            }
            inst.addProperty("track_ref", "TR" + rmn);
            r.backend.store.list("installations").add(inst);
            JsonObject data = new JsonObject();
            data.add("ins_key", inst.get("ins_key"));
            data.add("track_ref", inst.get("track_ref"));
            return data;
        });
        b.on("getSchoolList", r -> {
            JsonObject inst = r.installation();
            JsonArray list = new JsonArray();
            for (JsonObject school : r.backend.store.schoolsOf(inst.get("rmn_no").getAsString())) {
                JsonObject s = new JsonObject();
                for (String key : new String[]{"sch_id", "sch_name", "sch_locat", "lang_dat"}) {
                    s.add(key, school.get(key));
                }
                list.add(s);
            }
            JsonObject data = new JsonObject();
            data.addProperty("sch_list_show", list.size() > 1 ? "Y" : "N");
            data.add("track_ref", inst.get("track_ref"));
            data.add("sch_list_data", list);
            return data;
        });
        b.on("getHomeStatus", r -> {
            JsonObject school = r.school();
            String schId = school.get("sch_id").getAsString();
            JsonObject data = new JsonObject();
            data.add("sch_name", school.get("sch_name"));
            data.addProperty("sch_logo", r.mediaUrl(school.get("sch_logo").getAsString()));
            data.add("start_month", school.get("start_month"));
            data.add("start_year", school.get("start_year"));
            // Bus positions come over socket.io, served by LiveSocket at this same base.
            data.addProperty("socket_url", r.backend.baseUrl());
            JsonArray menuList = new JsonArray();
            for (JsonElement code : school.getAsJsonArray("menu")) {
                JsonObject menu = r.backend.store.find("menus", "men_code", code.getAsString());
                JsonObject item = new JsonObject();
                item.add("men_code", code);
                item.add("men_name", menu.get("men_name"));
                item.addProperty("men_sta", "Y");
                JsonArray dat = new JsonArray();
                if (code.getAsString().equals("FA")) {
                    // The fee PIN flag: F while no PIN was set for this school, else N (verify).
                    boolean pinSet = r.backend.store.find("fee_pin", "sch_id", schId) != null;
                    dat.add(counter("pin", pinSet ? "N" : "F"));
                }
                for (Map.Entry<String, JsonElement> count : menu.getAsJsonObject("counts").entrySet()) {
                    int n = 0;
                    for (JsonElement e : r.backend.store.list(count.getValue().getAsString())) {
                        JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("sch_id") : null;
                        n += id != null && id.getAsString().equals(schId) ? 1 : 0;
                    }
                    dat.add(counter(count.getKey(), String.valueOf(n)));
                }
                item.add("men_dat", dat);
                menuList.add(item);
            }
            data.add("menu_list", menuList);
            return data;
        });
    }

    /** A new code for a phone number some school knows, "sent by SMS": written to the log. */
    private static void issueCode(Request r, boolean resend) throws ApiError {
        String rmn = r.str("rmn_no");
        if (r.backend.store.schoolsOf(rmn).isEmpty()) {
            throw new ApiError("This mobile number is not registered with any school");
        }
        JsonObject reg = r.backend.store.find("registrations", "rmn_no", rmn);
        if (reg == null) {
            if (resend) {
                throw new ApiError("Please register this mobile number first");
            }
            reg = new JsonObject();
            reg.addProperty("rmn_no", rmn);
            r.backend.store.list("registrations").add(reg);
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        reg.addProperty("act_code", code);
        reg.addProperty("issued", System.currentTimeMillis());
        reg.addProperty("used", false);
        StandInBackend.LOG.info("SMS to " + rmn + ": your activation code is " + code);
    }

    private static JsonObject counter(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("data_key", key);
        o.addProperty("data_value", value);
        return o;
    }

    private static void zipFfmpeg(Store store, File ffmpeg) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(store.uploadDir(), "ffmpeg.zip")))) {
            zip.putNextEntry(new ZipEntry("ffmpeg"));
            Files.copy(ffmpeg.toPath(), zip);
            zip.closeEntry();
        } catch (IOException e) {
            StandInBackend.LOG.warning("No ffmpeg archive to serve: " + e);
        }
    }
}
