package com.lorlatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * School information: calendar, contact directory, lounge and feedback, admission applications,
 * school-wide attendance of a date and school strength, all read from the store
 * (data/schoolinfo.json) and filtered by the calling school.
 */
final class SchoolInfoApis {
    private static final List<String> APPLICATION_STATES = Arrays.asList("Applied", "Shortlisted", "Selected", "Rejected");
    private static final List<String> FEEDBACK_CATEGORIES = Arrays.asList("School", "Admin");

    static void register(StandInBackend b) {
        datesFromMonths(b.store);
        b.on("getCalendarData", r -> {
            String schId = r.school().get("sch_id").getAsString();
            String today = day(new Date());
            List<JsonObject> events = ofSchool(r.backend.store.list("calendar"), schId);
            events.sort((x, y) -> x.get("cal_dat").getAsString().compareTo(y.get("cal_dat").getAsString()));
            JsonArray all = new JsonArray();
            JsonArray next = new JsonArray();
            for (JsonObject e : events) {
                JsonObject event = copy(e, "cal_id", "cal_dat", "cal_msg", "day_sta");
                all.add(event);
                if (e.get("cal_dat").getAsString().compareTo(today) >= 0) {
                    next.add(event);
                }
            }
            JsonObject data = new JsonObject();
            data.add("cal_data", all);
            data.add("cal_next", next);
            return data;
        });
        b.on("getContactData", r -> {
            String schId = r.school().get("sch_id").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject c : ofSchool(r.backend.store.list("contacts"), schId)) {
                JsonObject contact = c.deepCopy();
                contact.remove("sch_id");
                list.add(contact);
            }
            JsonObject data = new JsonObject();
            data.add("cont_data", list);
            return data;
        });
        b.on("getLoungeData", r -> lounge(r, null));
        b.on("getLoungeDataById", r -> lounge(r, r.str("loung_id")));
        b.on("getFeedBack", r -> {
            String schId = r.school().get("sch_id").getAsString();
            if (!FEEDBACK_CATEGORIES.contains(r.str("fed_cat"))) {
                throw new ApiError("Unknown feedback category " + r.opt("fed_cat"));
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("sch_id", schId);
            feedback.addProperty("inst_key", r.opt("inst_key"));
            feedback.addProperty("fed_cat", r.str("fed_cat"));
            feedback.addProperty("fed_til", r.str("fed_til"));
            feedback.addProperty("com_mag", r.str("com_mag"));
            feedback.addProperty("received", System.currentTimeMillis());
            r.backend.store.list("feedback").add(feedback);
            return null;
        });
        b.on("getApplicationDetails", r -> {
            String schId = r.school().get("sch_id").getAsString();
            List<JsonObject> apps = ofSchool(r.backend.store.list("applications"), schId);
            Map<String, Integer> byState = new LinkedHashMap<>();
            Map<String, Map<String, Integer>> byClass = new LinkedHashMap<>();
            for (String state : APPLICATION_STATES) {
                byState.put(state, 0);
            }
            for (JsonObject app : apps) {
                String state = app.get("stat").getAsString();
                byState.merge(state, 1, Integer::sum);
                Map<String, Integer> counts = byClass.computeIfAbsent(app.get("cls").getAsString(), k -> {
                    Map<String, Integer> m = new LinkedHashMap<>();
                    m.put("Total", 0);
                    for (String s : APPLICATION_STATES) {
                        m.put(s, 0);
                    }
                    return m;
                });
                counts.merge("Total", 1, Integer::sum);
                counts.merge(state, 1, Integer::sum);
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Integer> e : byState.entrySet()) {
                rows.add(count("stat", e.getKey(), e.getValue()));
            }
            for (Map.Entry<String, Map<String, Integer>> c : byClass.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("stat", "");
                row.addProperty("class_nm", c.getKey());
                row.addProperty("tot_val", String.valueOf(c.getValue().get("Total")));
                JsonArray classDat = new JsonArray();
                for (Map.Entry<String, Integer> e : c.getValue().entrySet()) {
                    classDat.add(count("stat", e.getKey(), e.getValue()));
                }
                row.add("class_dat", classDat);
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("tot_cnt", String.valueOf(apps.size()));
            data.addProperty("title", "Total Applications");
            data.add("tot_arr", rows);
            return data;
        });
        b.on("getAttendanceDetails", r -> {
            String schId = r.school().get("sch_id").getAsString();
            String dat = day(parseDay(r.str("dat")));
            Store store = r.backend.store;
            List<JsonObject> absent = new ArrayList<>();
            List<JsonObject> late = new ArrayList<>();
            List<JsonObject> staffAbsent = new ArrayList<>();
            List<JsonObject> staffLate = new ArrayList<>();
            for (JsonObject rec : ofSchool(store.list("absences"), schId)) {
                if (!rec.get("dat").getAsString().equals(dat)) {
                    continue;
                }
                boolean isLate = rec.get("typ").getAsString().equals("L");
                if (rec.has("stu_id")) {
                    (isLate ? late : absent).add(store.find("si_students", "stu_id", rec.get("stu_id").getAsString()));
                } else {
                    (isLate ? staffLate : staffAbsent).add(store.find("contacts", "con_cid", rec.get("con_cid").getAsString()));
                }
            }
            JsonObject data = new JsonObject();
            data.add("stud_abs", studentCounts("Absent", absent, false));
            data.add("stud_lte", studentCounts("Late", late, false));
            data.add("staff_abs", staffList("Absent", staffAbsent));
            data.add("staff_lte", staffList("Late", staffLate));
            return data;
        });
        b.on("getSchoolStrength", r -> {
            String schId = r.school().get("sch_id").getAsString();
            List<JsonObject> students = ofSchool(r.backend.store.list("si_students"), schId);
            int newAdm = 0;
            for (JsonObject s : students) {
                newAdm += s.get("new_adm").getAsString().equals("Y") ? 1 : 0;
            }
            JsonObject all = studentCounts("Total", students, true);
            JsonObject data = new JsonObject();
            data.add("tot_cnt", all.get("tot"));
            data.addProperty("new_adm", String.valueOf(newAdm));
            data.add("boys", all.get("boys"));
            data.add("girls", all.get("girls"));
            data.add("class_data", all.get("list_data"));
            return data;
        });
    }

    /**
     * Counts of students with one row per class in list_data; with divisions, each class row
     * holds one row per division in its own list_data.
     */
    static JsonObject studentCounts(String name, List<JsonObject> students, boolean divisions) {
        Map<String, List<JsonObject>> byClass = new LinkedHashMap<>();
        students.sort((x, y) -> (x.get("cls").getAsString() + x.get("sec").getAsString())
                .compareTo(y.get("cls").getAsString() + y.get("sec").getAsString()));
        for (JsonObject s : students) {
            String key = divisions ? s.get("cls").getAsString() : s.get("cls").getAsString() + " " + s.get("sec").getAsString();
            byClass.computeIfAbsent(key, k -> new ArrayList<>()).add(s);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> c : byClass.entrySet()) {
            JsonObject row = divisions ? studentCounts(c.getKey(), c.getValue(), false) : counts(c.getKey(), c.getValue());
            if (divisions) {
                JsonArray sections = new JsonArray();
                for (JsonElement section : row.getAsJsonArray("list_data")) {
                    JsonObject o = section.getAsJsonObject();
                    o.addProperty("name", "Division " + o.get("name").getAsString().substring(c.getKey().length() + 1));
                    sections.add(o);
                }
                row.add("list_data", sections);
                row.remove("dashbrd");
            }
            rows.add(row);
        }
        JsonObject o = counts(name, students);
        o.addProperty("dashbrd", o.get("tot").getAsString());
        o.add("list_data", rows);
        return o;
    }

    private static JsonObject counts(String name, List<JsonObject> students) {
        int boys = 0;
        for (JsonObject s : students) {
            boys += s.get("gender").getAsString().equals("M") ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("tot", String.valueOf(students.size()));
        o.addProperty("boys", String.valueOf(boys));
        o.addProperty("girls", String.valueOf(students.size() - boys));
        return o;
    }

    private static JsonObject staffList(String name, List<JsonObject> staff) {
        JsonArray list = new JsonArray();
        for (JsonObject s : staff) {
            JsonObject o = new JsonObject();
            o.addProperty("name", s.get("con_name").getAsString() + " (" + s.get("con_dept").getAsString() + ")");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("tot", String.valueOf(staff.size()));
        o.addProperty("dashbrd", String.valueOf(staff.size()));
        o.add("list_data", list);
        return o;
    }

    /** The school's lounge items, newest first (or the one with doc_ref loungId), media as URLs. */
    private static JsonObject lounge(Request r, String loungId) throws ApiError {
        String schId = r.school().get("sch_id").getAsString();
        List<JsonObject> docs = ofSchool(r.backend.store.list("lounge"), schId);
        docs.sort((x, y) -> y.get("doc_time").getAsString().compareTo(x.get("doc_time").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject d : docs) {
            if (loungId != null && !d.get("doc_ref").getAsString().equals(loungId)) {
                continue;
            }
            JsonObject doc = copy(d, "doc_ref", "doc_date", "doc_name", "doc_time", "doc_typ", "con_typ");
            doc.addProperty("doc_thumb", r.mediaUrl(d.get("doc_thumb").getAsString()));
            JsonArray items = new JsonArray();
            for (JsonElement e : d.getAsJsonArray("doc_data")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("itm_name", item.get("itm_name"));
                o.addProperty("itm_url", r.mediaUrl(item.get("itm_url").getAsString()));
                o.addProperty("itm_thum", r.mediaUrl(item.get("itm_thum").getAsString()));
                items.add(o);
            }
            doc.add("doc_data", items);
            list.add(doc);
        }
        if (loungId != null && list.size() == 0) {
            throw new ApiError("Unknown lounge item " + loungId);
        }
        JsonObject data = new JsonObject();
        data.add("lon_dat", list);
        return data;
    }

    /**
     * The seed places calendar events by month relative to the month the stand-in starts in
     * (in_month, day), so this month and the next always have events: they get their cal_dat here.
     */
    private static void datesFromMonths(Store store) {
        for (JsonElement e : store.list("calendar")) {
            JsonObject event = e.getAsJsonObject();
            if (event.has("in_month")) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, event.get("in_month").getAsInt());
                c.set(Calendar.DAY_OF_MONTH, event.get("day").getAsInt());
                event.addProperty("cal_dat", day(c.getTime()));
            }
        }
    }

    private static List<JsonObject> ofSchool(JsonArray list, String schId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("sch_id").getAsString().equals(schId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    private static JsonObject count(String key, String value, int n) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        o.addProperty("tot_val", String.valueOf(n));
        return o;
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** A date the app sends: yyyy-MM-dd or dd-MM-yyyy. */
    private static Date parseDay(String text) throws ApiError {
        for (String pattern : new String[]{"yyyy-MM-dd", "dd-MM-yyyy"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            try {
                return f.parse(text);
            } catch (ParseException ignored) {
                // the other form
            }
        }
        throw new ApiError("Not a date: " + text);
    }
}
