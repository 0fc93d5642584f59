package com.lorlatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The notice board (data/noticeboard.json): posts of every kind per school (nb_posts, shared with
 * ComposeApis), read in pages of PAGE newest first, searched and filtered by category (the post's
 * type); likes and comments per installation's phone number; notifications; daily notices.
 */
final class NoticeboardApis {
    private static final int PAGE = 10;
    private static final String POSTS = ComposeApis.POSTS;

    static void register(StandInBackend b) {
        b.on("getNoticeBoard", r -> {
            String schId = r.school().get("sch_id").getAsString();
            String key = r.opt("ser_key") == null ? "" : r.opt("ser_key").trim().toLowerCase(Locale.ROOT);
            List<String> off = disabledCategories(r, schId);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : postsOf(r, schId)) {
                if (!off.contains(p.get("msg_typ").getAsString()) && (key.isEmpty() || matches(p, key))) {
                    found.add(p);
                }
            }
            return page(r, found, "msg_list", post -> view(r, post));
        });
        b.on("getSpecificNB", r -> {
            JsonArray list = new JsonArray();
            list.add(view(r, post(r, r.str("nb_id"))));
            JsonObject data = new JsonObject();
            data.add("msg_list", list);
            return data;
        });
        b.on("loadNbFilter", r -> {
            String schId = r.school().get("sch_id").getAsString();
            List<String> off = disabledCategories(r, schId);
            JsonArray list = new JsonArray();
            for (JsonElement e : r.backend.store.list("nb_categories")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("m_nm", c.get("m_nm"));
                o.add("m_cd", c.get("m_cd"));
                o.addProperty("m_img", r.mediaUrl(c.get("m_img").getAsString()));
                o.addProperty("m_st", off.contains(c.get("m_cd").getAsString()) ? "D" : "E");
                list.add(o);
            }
            return list;
        });
        b.on("saveNbFilter", r -> {
            String schId = r.school().get("sch_id").getAsString();
            JsonArray off = new JsonArray();
            for (JsonElement e : r.array("mn_set")) {
                JsonObject m = e.getAsJsonObject();
                String code = m.has("m_cd") ? m.get("m_cd").getAsString() : "";
                String state = m.has("m_st") ? m.get("m_st").getAsString() : "";
                if (r.backend.store.find("nb_categories", "m_cd", code) == null || !(state.equals("E") || state.equals("D"))) {
                    throw new ApiError("Unknown filter " + code + " " + state);
                }
                if (state.equals("D")) {
                    off.add(code);
                }
            }
            JsonObject setting = filterSetting(r, schId);
            if (setting == null) {
                setting = new JsonObject();
                setting.addProperty("ins_key", r.installation().get("ins_key").getAsString());
                setting.addProperty("sch_id", schId);
                r.backend.store.list("nb_filter_settings").add(setting);
            }
            setting.add("off", off);
            return new JsonObject();
        });
        b.on("postNblike", r -> {
            r.school();
            JsonObject post = post(r, r.str("msg_id"));
            String rmn = r.installation().get("rmn_no").getAsString();
            JsonObject mine = null;
            for (JsonObject l : of(r, "nb_likes", "msg_id", post.get("msg_id").getAsString())) {
                mine = l.get("rmn_no").getAsString().equals(rmn) ? l : mine;
            }
            if (mine != null) {
                r.backend.store.list("nb_likes").remove(mine);
            } else {
                JsonObject user = user(r);
                JsonObject like = new JsonObject();
                like.add("msg_id", post.get("msg_id"));
                like.addProperty("rmn_no", rmn);
                like.add("like_tit", user.get("name"));
                like.addProperty("like_stit", new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()));
                like.add("usr_img", user.get("usr_img"));
                r.backend.store.list("nb_likes").add(like);
            }
            JsonObject data = new JsonObject();
            data.addProperty("like_cnt", String.valueOf(of(r, "nb_likes", "msg_id", post.get("msg_id").getAsString()).size()));
            return data;
        });
        b.on("loadNblikeList", r -> {
            r.school();
            JsonArray list = new JsonArray();
            for (JsonObject l : of(r, "nb_likes", "msg_id", post(r, r.str("msg_id")).get("msg_id").getAsString())) {
                JsonObject o = new JsonObject();
                o.add("like_tit", l.get("like_tit"));
                o.add("like_stit", l.get("like_stit"));
                o.addProperty("usr_img", url(r, l.get("usr_img").getAsString()));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("like_list", list);
            return data;
        });
        b.on("loadNbComments", r -> {
            r.school();
            JsonObject post = post(r, r.str("msg_id"));
            String msgId = post.get("msg_id").getAsString();
            String rmn = r.installation().get("rmn_no").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject c : of(r, "nb_comments", "msg_id", msgId)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"com_id", "usr_nam", "com_time", "com_cont"}) {
                    o.add(k, c.get(k));
                }
                o.addProperty("usr_img", url(r, c.get("usr_img").getAsString()));
                o.addProperty("edi_del_acc", c.get("rmn_no").getAsString().equals(rmn) ? "Y" : "N");
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("com_cnt", String.valueOf(list.size()));
            data.addProperty("like_cnt", String.valueOf(of(r, "nb_likes", "msg_id", msgId).size()));
            data.addProperty("base_url", r.mediaUrl(""));
            data.add("com_list", list);
            return data;
        });
        b.on("postNbComments", r -> {
            r.school();
            JsonObject post = post(r, r.str("msg_id"));
            String text = r.str("com_cont").trim();
            if (text.isEmpty()) {
                throw new ApiError("The comment is empty");
            }
            JsonObject user = user(r);
            JsonObject c = new JsonObject();
            c.addProperty("com_id", String.valueOf(r.backend.store.list("nb_comments").size() + 1));
            c.add("msg_id", post.get("msg_id"));
            c.add("rmn_no", r.installation().get("rmn_no"));
            c.add("usr_nam", user.get("name"));
            c.add("usr_img", user.get("usr_img"));
            c.addProperty("com_time", new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date()));
            c.addProperty("com_cont", text);
            r.backend.store.list("nb_comments").add(c);
            return new JsonObject();
        });
        b.on("notificationList", r -> {
            String schId = r.school().get("sch_id").getAsString();
            return page(r, of(r, "nb_notifications", "sch_id", schId), "not_list", n -> {
                JsonObject o = n.deepCopy();
                o.remove("sch_id");
                o.addProperty("usr_img", url(r, n.get("usr_img").getAsString()));
                return o;
            });
        });
        b.on("getDailyNotice", r -> {
            String schId = r.school().get("sch_id").getAsString();
            String key = r.opt("ser_key") == null ? "" : r.opt("ser_key").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : of(r, "nb_daily", "sch_id", schId)) {
                String text = (d.get("msg_cont").getAsString() + " " + d.get("msg_tar_head").getAsString()
                        + " " + d.get("msg_catg").getAsString()).toLowerCase(Locale.ROOT);
                if (key.isEmpty() || text.contains(key)) {
                    found.add(d);
                }
            }
            return page(r, found, "msg_list", d -> {
                JsonObject o = d.deepCopy();
                o.remove("sch_id");
                if (d.get("msg_type").getAsString().equals("V")) {
                    o.addProperty("msg_cont", url(r, d.get("msg_cont").getAsString()));
                }
                return o;
            });
        });
    }

    private interface View {
        JsonObject of(JsonObject item) throws ApiError;
    }

    /** One page of items from the offset given in seq_code ("0" = first); the next seq_code is "0" at the end. */
    private static JsonObject page(Request r, List<JsonObject> items, String listKey, View view) throws ApiError {
        String seq = r.opt("seq_code") == null ? "0" : r.opt("seq_code");
        if (!seq.matches("\\d{1,9}")) {
            throw new ApiError("Bad seq_code " + seq);
        }
        int from = Math.min(Integer.parseInt(seq), items.size());
        int to = Math.min(from + PAGE, items.size());
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(from, to)) {
            list.add(view.of(item));
        }
        JsonObject data = new JsonObject();
        data.addProperty("show_like_com", "Y");
        data.addProperty("seq_code", to < items.size() ? String.valueOf(to) : "0");
        data.add(listKey, list);
        return data;
    }

    /** A post as the app reads it: absolute media URLs, and like/comment counts and state for the caller. */
    private static JsonObject view(Request r, JsonObject post) throws ApiError {
        JsonObject o = post.deepCopy();
        String msgId = post.get("msg_id").getAsString();
        String rmn = r.installation().get("rmn_no").getAsString();
        List<JsonObject> likes = of(r, "nb_likes", "msg_id", msgId);
        boolean liked = false;
        for (JsonObject l : likes) {
            liked |= l.get("rmn_no").getAsString().equals(rmn);
        }
        o.addProperty("like_cnt", String.valueOf(likes.size()));
        o.addProperty("like_stat", liked ? "Y" : "N");
        o.addProperty("com_cnt", String.valueOf(of(r, "nb_comments", "msg_id", msgId).size()));
        o.addProperty("msg_img", url(r, post.get("msg_img").getAsString()));
        JsonArray media = new JsonArray();
        for (JsonElement e : post.getAsJsonArray("media_cont")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("m_url", url(r, m.get("m_url").getAsString()));
            m.addProperty("m_img", url(r, m.get("m_img").getAsString()));
            media.add(m);
        }
        o.add("media_cont", media);
        return o;
    }

    /** The school's posts, newest (highest msg_id) first. */
    private static List<JsonObject> postsOf(Request r, String schId) {
        List<JsonObject> posts = of(r, POSTS, "sch_id", schId);
        posts.sort((a, c) -> Long.compare(Long.parseLong(c.get("msg_id").getAsString()), Long.parseLong(a.get("msg_id").getAsString())));
        return posts;
    }

    private static JsonObject post(Request r, String msgId) throws ApiError {
        String schId = r.school().get("sch_id").getAsString();
        for (JsonObject p : of(r, POSTS, "msg_id", msgId)) {
            if (p.get("sch_id").getAsString().equals(schId)) {
                return p;
            }
        }
        throw new ApiError("No such post " + msgId);
    }

    private static boolean matches(JsonObject post, String key) {
        for (String field : new String[]{"msg_tit", "msg_stit", "msg_text", "tit_name"}) {
            if (post.has(field) && post.get(field).getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject filterSetting(Request r, String schId) throws ApiError {
        String insKey = r.installation().get("ins_key").getAsString();
        for (JsonObject s : of(r, "nb_filter_settings", "sch_id", schId)) {
            if (s.get("ins_key").getAsString().equals(insKey)) {
                return s;
            }
        }
        return null;
    }

    /** The category codes this installation switched off for the school. */
    private static List<String> disabledCategories(Request r, String schId) throws ApiError {
        List<String> off = new ArrayList<>();
        JsonObject setting = filterSetting(r, schId);
        if (setting != null) {
            setting.getAsJsonArray("off").forEach(e -> off.add(e.getAsString()));
        }
        return off;
    }

    /** The caller's name and picture, by the installation's phone number. */
    private static JsonObject user(Request r) throws ApiError {
        String rmn = r.installation().get("rmn_no").getAsString();
        JsonObject user = r.backend.store.find("nb_users", "rmn_no", rmn);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("name", rmn);
            user.addProperty("usr_img", "noticeboard/avatar_office.png");
        }
        return user;
    }

    private static List<JsonObject> of(Request r, String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : r.backend.store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                found.add(o);
            }
        }
        return found;
    }

    private static String url(Request r, String name) {
        return name.startsWith("http://") || name.startsWith("https://") ? name : r.mediaUrl(name);
    }
}
