package com.lorlatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Posting to the notice board: the contact list to post to (data/compose.json: post_groups and
 * post_people per school), and new, edited and removed posts, kept in the notice board's own
 * list so that getNoticeBoard shows them. Removing a post the user may block marks it blocked.
 */
final class ComposeApis {
    /** The notice board's posts: objects shaped like the app's noticeboard.MessageList, plus sch_id. */
    static final String POSTS = "nb_posts";
    private static final List<String> TYPES = Arrays.asList("T", "I", "M", "V", "L");

    static void register(StandInBackend b) {
        b.on("getPostContactList", r -> {
            String schId = r.school().get("sch_id").getAsString();
            JsonArray groups = new JsonArray();
            for (JsonObject g : ofSchool(r, "post_groups", schId)) {
                JsonObject o = contact(g);
                o.addProperty("grp_icon", r.mediaUrl(g.get("grp_icon").getAsString()));
                int count = 0;
                for (JsonObject p : ofSchool(r, "post_people", schId)) {
                    count += p.getAsJsonArray("groups").contains(g.get("con_id")) ? 1 : 0;
                }
                o.addProperty("grp_cnt", String.valueOf(count));
                groups.add(o);
            }
            JsonArray people = new JsonArray();
            for (JsonObject p : ofSchool(r, "post_people", schId)) {
                JsonObject o = contact(p);
                o.addProperty("usr_img", r.mediaUrl(p.get("usr_img").getAsString()));
                people.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("con_group", groups);
            data.add("person", people);
            return data;
        });
        b.on("postNoticeBoard", r -> {
            String schId = r.school().get("sch_id").getAsString();
            JsonObject post = new JsonObject();
            post.addProperty("sch_id", schId);
            post.addProperty("msg_id", String.valueOf(nextId(r, "msg_id")));
            String rmn = r.installation().get("rmn_no").getAsString();
            JsonObject user = r.backend.store.find("nb_users", "rmn_no", rmn);
            post.addProperty("msg_tit", user != null ? user.get("name").getAsString() : rmn);
            post.addProperty("tit_name", post.get("msg_tit").getAsString());
            post.addProperty("msg_img", r.mediaUrl(user != null ? user.get("usr_img").getAsString() : "compose/poster.png"));
            post.addProperty("com_cnt", "0");
            post.addProperty("like_cnt", "0");
            post.addProperty("like_stat", "N");
            post.addProperty("shr_stat", "N");
            post.addProperty("edi_stat", "Y");
            post.addProperty("del_stat", "Y");
            post.addProperty("edi_name", "Edit");
            post.addProperty("del_name", "Delete");
            post.addProperty("stat", "A");
            post.add("media_cont", new JsonArray());
            write(r, post, new JsonArray());
            r.backend.store.list(POSTS).add(post);
            return new JsonObject();
        });
        b.on("modifyNoticeBoard", r -> {
            JsonObject post = post(r);
            JsonArray kept = new JsonArray();
            List<JsonElement> keep = new ArrayList<>();
            r.array("mid_dat").forEach(keep::add);
            for (JsonElement m : post.getAsJsonArray("media_cont")) {
                if (keep.contains(m.getAsJsonObject().get("m_id"))) {
                    kept.add(m);
                }
            }
            write(r, post, kept);
            return new JsonObject();
        });
        b.on("removeNoticeBoard", r -> {
            JsonObject post = post(r);
            if (!"Y".equalsIgnoreCase(post.get("del_stat").getAsString())) {
                throw new ApiError("This post can't be removed");
            }
            if ("Block".equalsIgnoreCase(post.get("del_name").getAsString())) {
                post.addProperty("stat", "B");
            } else {
                r.backend.store.list(POSTS).remove(post);
            }
            return new JsonObject();
        });
    }

    /** Sets what the app sends on a post or an edit: text, type, recipients, kept and new media. */
    private static void write(Request r, JsonObject post, JsonArray media) throws ApiError {
        String schId = post.get("sch_id").getAsString();
        String type = r.str("msg_typ");
        String text = r.opt("msg_text") == null ? "" : r.opt("msg_text");
        if (!TYPES.contains(type)) {
            throw new ApiError("Unknown message type " + type);
        }
        JsonArray targets = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement id : r.array("tar_users")) {
            JsonObject c = find(r, "post_groups", schId, id.getAsString());
            c = c != null ? c : find(r, "post_people", schId, id.getAsString());
            if (c == null) {
                throw new ApiError("Unknown recipient " + id.getAsString());
            }
            JsonObject t = new JsonObject();
            t.addProperty("con_id", id.getAsString());
            t.addProperty("cname", c.get("cname").getAsString());
            targets.add(t);
            names.add(c.get("cname").getAsString());
        }
        if (targets.size() == 0) {
            throw new ApiError("Select at least one recipient");
        }
        long mId = nextId(r, "m_id");
        for (int i = 0; i < r.files.size(); i++) {
            if (!r.fileParts.get(i).equals("msg_files[" + i + "]")) {
                throw new ApiError("Files go in msg_files[0..n], not " + r.fileParts.get(i));
            }
        }
        for (File f : r.files) {
            JsonObject m = new JsonObject();
            String url = r.mediaUrl("uploads/" + f.getName());
            m.addProperty("m_id", String.valueOf(mId++));
            m.addProperty("m_url", url);
            m.addProperty("m_img", type.equals("I") ? url : r.mediaUrl(type.equals("M")
                    ? "compose/video_thumb.png" : "compose/audio_thumb.png"));
            media.add(m);
        }
        if (type.equals("T") ? text.trim().isEmpty() : !type.equals("L") && media.size() == 0) {
            throw new ApiError(type.equals("T") ? "The message is empty" : "The attachment is missing");
        }
        if ((type.equals("M") || type.equals("V")) && media.size() > 1) {
            throw new ApiError("Only one video or audio file can be posted");
        }
        post.addProperty("msg_text", text);
        post.addProperty("msg_typ", type);
        post.addProperty("msg_stit", "To " + String.join(", ", names));
        post.addProperty("msg_time", new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date()));
        post.addProperty("alt_stat", "Y".equals(r.opt("alt_stat")) ? "Y" : "N");
        post.addProperty("lang_id", r.opt("lang_id") == null ? "0" : r.opt("lang_id"));
        post.add("media_cont", media);
        post.add("tar_users", targets);
    }

    /** The post named by msg_id, in the calling school. */
    private static JsonObject post(Request r) throws ApiError {
        String schId = r.school().get("sch_id").getAsString();
        String msgId = r.str("msg_id");
        for (JsonElement e : r.backend.store.list(POSTS)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("msg_id").getAsString().equals(msgId) && schId.equals(p.get("sch_id").getAsString())) {
                return p;
            }
        }
        throw new ApiError("No such post " + msgId);
    }

    private static List<JsonObject> ofSchool(Request r, String list, String schId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.backend.store.list(list)) {
            if (e.getAsJsonObject().get("sch_id").getAsString().equals(schId)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject find(Request r, String list, String schId, String conId) {
        for (JsonObject o : ofSchool(r, list, schId)) {
            if (o.get("con_id").getAsString().equals(conId)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject contact(JsonObject from) {
        JsonObject o = new JsonObject();
        o.add("con_id", from.get("con_id"));
        o.add("cname", from.get("cname"));
        o.add("subtitle", from.get("subtitle"));
        return o;
    }

    /** One more than the highest numeric id of that field among all posts (or their media). */
    private static long nextId(Request r, String field) {
        long max = 0;
        for (JsonElement e : r.backend.store.list(POSTS)) {
            JsonObject p = e.getAsJsonObject();
            List<JsonElement> items = new ArrayList<>();
            items.add(p);
            if (p.has("media_cont")) {
                p.getAsJsonArray("media_cont").forEach(items::add);
            }
            for (JsonElement i : items) {
                JsonElement v = i.getAsJsonObject().get(field);
                if (v != null && v.getAsString().matches("\\d{1,15}")) {
                    max = Math.max(max, Long.parseLong(v.getAsString()));
                }
            }
        }
        return max + 1;
    }
}
