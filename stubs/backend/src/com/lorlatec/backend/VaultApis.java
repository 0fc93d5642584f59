package com.lorlatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The document vault (data/vault.json): documents per school with a creator, approvers (app_1,
 * app_2) and watchers among the school's staff (vault_staff), a status (vault_statuses),
 * attachments and comments (vault_comments). The caller is the staff member of the school whose
 * mobile is the installation's number; a document is listed to its creator, approvers and watchers,
 * newest first in pages of PAGE, the cursor seq_id being the last doc_id sent ("0": no more).
 * Bookmarks, comments and status changes answer res_stat "N", as the app expects.
 */
final class VaultApis {
    static final int PAGE = 10;

    static void register(StandInBackend b) {
        b.on("getDocList", r -> {
            JsonObject me = me(r);
            JsonObject filters = r.data.has("filters") && r.data.get("filters").isJsonObject()
                    ? r.data.getAsJsonObject("filters") : new JsonObject();
            List<String> statuses = new ArrayList<>();
            if (filters.has("status_list") && filters.get("status_list").isJsonArray()) {
                for (JsonElement e : filters.getAsJsonArray("status_list")) {
                    statuses.add(e.getAsString());
                }
            }
            boolean bk = "Y".equals(opt(filters, "bk_stat"));
            List<String> roles = new ArrayList<>();
            for (String[] f : new String[][]{{"a1", "A1"}, {"a2", "A2"}, {"w", "W"}}) {
                if ("Y".equals(opt(filters, f[0]))) {
                    roles.add(f[1]);
                }
            }
            String key = r.opt("ser_str") == null ? "" : r.opt("ser_str").trim().toLowerCase(Locale.ROOT);
            String day = r.opt("sel_dat") == null ? "" : r.opt("sel_dat");
            String seq = r.opt("seq_id") == null ? "0" : r.opt("seq_id");
            String rmn = r.installation().get("rmn_no").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : docs(r, me.get("sch_id").getAsString())) {
                String role = role(d, me);
                if (role.isEmpty() || !seq.equals("0") && Integer.parseInt(d.get("doc_id").getAsString()) >= Integer.parseInt(seq)
                        || !statuses.isEmpty() && !statuses.contains(d.get("cur_stat").getAsString())
                        || bk && !d.getAsJsonArray("bookmarks").contains(new JsonPrimitive(rmn))
                        || !roles.isEmpty() && !roles.contains(role)
                        || !day.isEmpty() && !day.equals(d.get("crd_dat").getAsString())
                        || !key.isEmpty() && !(d.get("doc_tit").getAsString() + " " + d.get("doc_des").getAsString() + " "
                        + staff(r, d.get("creator").getAsString()).get("staff_name").getAsString()).toLowerCase(Locale.ROOT).contains(key)) {
                    continue;
                }
                found.add(d);
            }
            found.sort((x, y) -> Integer.parseInt(y.get("doc_id").getAsString()) - Integer.parseInt(x.get("doc_id").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject d : found.subList(0, Math.min(PAGE, found.size()))) {
                JsonObject o = summary(r, d, me);
                o.addProperty("crd_dat", d.get("crd_dat").getAsString());
                o.addProperty("crd_tm", d.get("crd_tm").getAsString());
                o.addProperty("edit_alo", role(d, me).equals("C") ? "Y" : "N");
                o.addProperty("roll_img", "");
                o.addProperty("cmt_cnt", String.valueOf(comments(r, d).size()));
                o.addProperty("due_date", shown(d.get("due_date").getAsString()));
                list.add(o);
            }
            JsonArray statusList = new JsonArray();
            for (JsonElement e : r.backend.store.list("vault_statuses")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.addProperty("stat_status", statuses.contains(s.get("stat_code").getAsString()) ? "Y" : "N");
                statusList.add(s);
            }
            JsonObject data = new JsonObject();
            data.addProperty("seq_id", found.size() > PAGE ? found.get(PAGE - 1).get("doc_id").getAsString() : "0");
            data.add("doc_list", list);
            data.add("status_list", statusList);
            return data;
        });
        b.on("manageBkMark", r -> {
            JsonObject d = doc(r, me(r));
            JsonArray marks = d.getAsJsonArray("bookmarks");
            JsonPrimitive rmn = new JsonPrimitive(r.installation().get("rmn_no").getAsString());
            boolean had = marks.remove(rmn);
            if (!had) {
                marks.add(rmn);
            }
            return StandInBackend.envelope("N", new JsonPrimitive(had ? "Bookmark removed" : "Bookmarked"));
        });
        b.on("getDocView", r -> {
            JsonObject me = me(r);
            JsonObject d = doc(r, me);
            JsonObject o = summary(r, d, me);
            JsonArray comments = new JsonArray();
            for (JsonObject c : comments(r, d)) {
                JsonObject s = staff(r, c.get("staff_id").getAsString());
                JsonObject v = new JsonObject();
                v.addProperty("u_img", r.mediaUrl(s.get("staff_img").getAsString()));
                v.add("u_nam", s.get("staff_name"));
                v.add("u_tsp_dt", c.get("dat"));
                v.add("u_tsp_tm", c.get("tm"));
                v.add("u_com", c.get("text"));
                comments.add(v);
            }
            o.add("com_lst", comments);
            JsonArray all = new JsonArray();
            JsonArray mine = new JsonArray();
            for (JsonElement e : r.backend.store.list("vault_statuses")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.addProperty("stat_status", s.get("stat_code").equals(d.get("cur_stat")) ? "Y" : "N");
                all.add(s);
                if (o.get("usr_alo").getAsString().equals("Y")) {
                    mine.add(s.deepCopy());
                }
            }
            o.add("usr_sta", mine);
            o.add("status_list", all);
            return o;
        });
        b.on("postDocComments", r -> {
            JsonObject me = me(r);
            JsonObject d = doc(r, me);
            String text = r.str("doc_com").trim();
            if (text.isEmpty()) {
                throw new ApiError("The comment is empty");
            }
            comment(r, d, me, text);
            return StandInBackend.envelope("N", new JsonPrimitive("Comment posted"));
        });
        b.on("saveDocStatus", r -> {
            JsonObject me = me(r);
            JsonObject d = doc(r, me);
            JsonObject status = r.backend.store.find("vault_statuses", "stat_code", r.str("doc_stat"));
            if (status == null) {
                throw new ApiError("Unknown status " + r.opt("doc_stat"));
            }
            if (!role(d, me).startsWith("A")) {
                throw new ApiError("Only an approver can change the status");
            }
            d.add("cur_stat", status.get("stat_code"));
            comment(r, d, me, "Status changed to " + status.get("stat_name").getAsString());
            return StandInBackend.envelope("N", new JsonPrimitive("Status updated"));
        });
        b.on("getDocVaultbyId", r -> {
            JsonObject me = me(r);
            JsonObject d = mine(r, me);
            JsonObject o = new JsonObject();
            o.add("doc_id", d.get("doc_id"));
            o.add("doc_title", d.get("doc_tit"));
            o.add("doc_desc", d.get("doc_des"));
            o.add("due_date", d.get("due_date"));
            JsonArray attach = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("attach")) {
                JsonObject a = new JsonObject();
                a.add("attach_id", e.getAsJsonObject().get("attach_id"));
                a.addProperty("attach_path", r.mediaUrl(e.getAsJsonObject().get("file").getAsString()));
                attach.add(a);
            }
            o.add("attch_det", attach);
            for (String role : new String[]{"app_1", "app_2", "watcher"}) {
                JsonArray people = new JsonArray();
                for (JsonElement id : d.getAsJsonArray(role)) {
                    people.add(staffView(r, staff(r, id.getAsString())));
                }
                o.add(role, people);
            }
            return o;
        });
        b.on("getStaffList", r -> {
            JsonObject me = me(r);
            JsonArray list = new JsonArray();
            for (JsonElement e : r.backend.store.list("vault_staff")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("sch_id").equals(me.get("sch_id")) && s != me) {
                    list.add(staffView(r, s));
                }
            }
            JsonObject data = new JsonObject();
            data.add("staff_details", list);
            return data;
        });
        b.on("saveDocVault", r -> {
            JsonObject me = me(r);
            String schId = me.get("sch_id").getAsString();
            boolean create = r.opt("doc_id") == null || r.opt("doc_id").isEmpty();
            JsonObject d = create ? new JsonObject() : mine(r, me);
            String title = r.str("doc_title").trim();
            String desc = r.str("doc_desc").trim();
            String due = r.opt("due_date") == null ? "" : r.opt("due_date");
            if (!due.isEmpty()) {
                shown(due);
            }
            JsonArray[] people = new JsonArray[3];
            String[] roles = {"app_1", "app_2", "watcher"};
            List<String> seen = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                people[i] = new JsonArray();
                for (JsonElement id : r.array(roles[i])) {
                    JsonObject s = staff(r, id.getAsString());
                    if (!s.get("sch_id").getAsString().equals(schId) || seen.contains(id.getAsString())) {
                        throw new ApiError("Staff " + id.getAsString() + " can't be picked here");
                    }
                    seen.add(id.getAsString());
                    people[i].add(id.getAsString());
                }
            }
            if (people[0].size() == 0) {
                throw new ApiError("Please Select Approver 1");
            }
            JsonArray attach = create ? new JsonArray() : d.getAsJsonArray("attach");
            for (JsonElement id : r.array("del_attach")) {
                JsonObject gone = null;
                for (JsonElement a : attach) {
                    gone = a.getAsJsonObject().get("attach_id").equals(id) ? a.getAsJsonObject() : gone;
                }
                if (gone == null) {
                    throw new ApiError("No attachment " + id + " on this document");
                }
                attach.remove(gone);
            }
            if (attach.size() + r.files.size() > 6) {
                throw new ApiError("A document can have at most 6 files");
            }
            for (File f : r.files) {
                JsonObject a = new JsonObject();
                a.addProperty("attach_id", String.valueOf(nextId(r, "vault_attach_seq", 100)));
                a.addProperty("file", "uploads/" + f.getName());
                attach.add(a);
            }
            if (create) {
                Date now = new Date();
                d.addProperty("sch_id", schId);
                d.addProperty("doc_id", String.valueOf(nextId(r, "vault_doc_seq", 300)));
                d.add("creator", me.get("staff_id"));
                d.addProperty("cur_stat", "P");
                d.addProperty("crd_dat", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now));
                d.addProperty("crd_tm", new SimpleDateFormat("hh:mm a", Locale.US).format(now));
                d.add("bookmarks", new JsonArray());
                d.add("attach", attach);
                r.backend.store.list("vault_docs").add(d);
            }
            d.addProperty("doc_tit", title);
            d.addProperty("doc_des", desc);
            d.addProperty("due_date", due);
            for (int i = 0; i < 3; i++) {
                d.add(roles[i], people[i]);
            }
            JsonObject data = new JsonObject();
            data.add("doc_id", d.get("doc_id"));
            return data;
        });
    }

    /** The caller as a staff member of the school asked for. */
    private static JsonObject me(Request r) throws ApiError {
        String schId = r.school().get("sch_id").getAsString();
        String rmn = r.installation().get("rmn_no").getAsString();
        for (JsonElement e : r.backend.store.list("vault_staff")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("sch_id").getAsString().equals(schId) && s.get("mobile").getAsString().equals(rmn)) {
                return s;
            }
        }
        throw new ApiError("You are not a staff member of this school");
    }

    private static List<JsonObject> docs(Request r, String schId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.backend.store.list("vault_docs")) {
            if (e.getAsJsonObject().get("sch_id").getAsString().equals(schId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The document doc_id, when the caller has a part in it. */
    private static JsonObject doc(Request r, JsonObject me) throws ApiError {
        for (JsonObject d : docs(r, me.get("sch_id").getAsString())) {
            if (d.get("doc_id").getAsString().equals(r.str("doc_id")) && !role(d, me).isEmpty()) {
                return d;
            }
        }
        throw new ApiError("Unknown document " + r.opt("doc_id"));
    }

    /** The document doc_id, when the caller created it (only creators edit). */
    private static JsonObject mine(Request r, JsonObject me) throws ApiError {
        JsonObject d = doc(r, me);
        if (!role(d, me).equals("C")) {
            throw new ApiError("Only the creator can edit this document");
        }
        return d;
    }

    /** C creator, A1 / A2 approver, W watcher, "" none. */
    private static String role(JsonObject d, JsonObject me) {
        JsonElement id = me.get("staff_id");
        if (d.get("creator").equals(id)) {
            return "C";
        }
        return d.getAsJsonArray("app_1").contains(id) ? "A1" : d.getAsJsonArray("app_2").contains(id) ? "A2"
                : d.getAsJsonArray("watcher").contains(id) ? "W" : "";
    }

    private static JsonObject staff(Request r, String staffId) throws ApiError {
        JsonObject s = r.backend.store.find("vault_staff", "staff_id", staffId);
        if (s == null) {
            throw new ApiError("Unknown staff " + staffId);
        }
        return s;
    }

    private static JsonObject staffView(Request r, JsonObject s) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"staff_id", "staff_name", "staff_role"}) {
            o.add(k, s.get(k));
        }
        o.addProperty("staff_img", r.mediaUrl(s.get("staff_img").getAsString()));
        return o;
    }

    /** The fields the list and the detail share. */
    private static JsonObject summary(Request r, JsonObject d, JsonObject me) throws ApiError {
        JsonObject creator = staff(r, d.get("creator").getAsString());
        String role = role(d, me);
        JsonObject o = new JsonObject();
        o.add("doc_id", d.get("doc_id"));
        o.add("doc_tit", d.get("doc_tit"));
        o.add("doc_des", d.get("doc_des"));
        o.add("usr_nm", creator.get("staff_name"));
        o.addProperty("usr_img", r.mediaUrl(creator.get("staff_img").getAsString()));
        o.addProperty("post_dat", d.get("crd_dat").getAsString() + " " + d.get("crd_tm").getAsString());
        o.add("cur_stat", d.get("cur_stat"));
        o.addProperty("bk_stat", d.getAsJsonArray("bookmarks").contains(new JsonPrimitive(r.installation().get("rmn_no").getAsString())) ? "Y" : "N");
        o.addProperty("usr_alo", role.startsWith("A") ? "Y" : "N");
        o.addProperty("user_roll", role);
        JsonArray att = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("attach")) {
            String file = e.getAsJsonObject().get("file").getAsString();
            JsonObject a = new JsonObject();
            a.addProperty("d_url", r.mediaUrl(file));
            a.addProperty("d_img", r.mediaUrl(file.endsWith(".pdf") ? "vault/pdf_icon.png" : file));
            att.add(a);
        }
        o.add("doc_att", att);
        return o;
    }

    private static List<JsonObject> comments(Request r, JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.backend.store.list("vault_comments")) {
            if (e.getAsJsonObject().get("doc_id").equals(d.get("doc_id"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static void comment(Request r, JsonObject d, JsonObject me, String text) {
        Date now = new Date();
        JsonObject c = new JsonObject();
        c.add("doc_id", d.get("doc_id"));
        c.add("staff_id", me.get("staff_id"));
        c.addProperty("dat", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now));
        c.addProperty("tm", new SimpleDateFormat("hh:mm a", Locale.US).format(now));
        c.addProperty("text", text);
        r.backend.store.list("vault_comments").add(c);
    }

    /** A kept yyyy-MM-dd due date as the list shows it (dd-MM-yyyy); "" stays "". */
    private static String shown(String due) throws ApiError {
        if (due.isEmpty()) {
            return "";
        }
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            in.setLenient(false);
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(in.parse(due));
        } catch (ParseException e) {
            throw new ApiError("due_date is not yyyy-MM-dd: " + due);
        }
    }

    private static int nextId(Request r, String counter, int start) {
        JsonObject db = r.backend.store.db();
        int next = db.has(counter) ? db.get(counter).getAsInt() + 1 : start;
        db.addProperty(counter, next);
        return next;
    }

    private static String opt(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
