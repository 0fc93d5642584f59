package com.lorlatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The classroom module (data/classroom.json: "students", each with its profile, absence and late
 * dates, exams, report cards, fee records and messages): the student list, a student's profile
 * (with brothers and sisters of the same family to switch to), attendance grouped by month, marks
 * and report downloads, fee status and month grid, and the student's messages and homework.
 */
final class ClassroomApis {
    private static final String[] PROFILE = {"stu_id", "stu_name", "stu_class", "stu_sec", "stu_adm_no", "stu_mob",
            "alt_mob", "stu_email", "stu_dob", "bld_grp", "land_line", "addr"};

    static void register(StandInBackend b) {
        b.on("getStudentList", r -> {
            String schId = r.school().get("sch_id").getAsString();
            String query = r.opt("cont_qry") == null ? "" : r.opt("cont_qry").toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (JsonObject s : ofSchool(r, schId)) {
                JsonObject o = new JsonObject();
                o.add("con_id", s.get("stu_id"));
                o.add("con_Name", s.get("stu_name"));
                o.add("con_code", s.get("stu_adm_no"));
                o.addProperty("con_desc", "Class " + s.get("stu_class").getAsString() + " - " + s.get("stu_sec").getAsString());
                o.addProperty("prof_img", r.mediaUrl(s.get("stu_image").getAsString()));
                if (matches(o, query)) {
                    list.add(o);
                }
            }
            JsonObject data = new JsonObject();
            // One page holds the whole class list: "0" tells the app there is no next page.
            data.addProperty("seq_code", "0");
            data.add("con_list", list);
            return data;
        });
        b.on("getStudentProfile", r -> {
            JsonObject student = student(r);
            JsonArray list = new JsonArray();
            list.add(profile(r, student));
            for (JsonObject s : ofSchool(r, student.get("sch_id").getAsString())) {
                if (s != student && s.get("family").equals(student.get("family"))) {
                    list.add(profile(r, s));
                }
            }
            JsonObject data = new JsonObject();
            data.add("stu_list", list);
            return data;
        });
        b.on("getAttendanceData", r -> {
            JsonObject student = student(r);
            JsonObject data = new JsonObject();
            data.add("abst_list", byMonth(student.getAsJsonArray("absent")));
            data.add("late_list", byMonth(student.getAsJsonArray("late")));
            return data;
        });
        b.on("getMarkReportData", r -> {
            JsonObject student = student(r);
            JsonArray marks = new JsonArray();
            for (JsonElement e : student.getAsJsonArray("exams")) {
                JsonObject exam = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("exm_ref", exam.get("ref"));
                o.add("exm_name", exam.get("name"));
                o.addProperty("exm_tmstamp", display(exam.get("date").getAsString()));
                JsonArray cont = new JsonArray();
                for (JsonElement m : exam.getAsJsonArray("marks")) {
                    JsonObject sub = new JsonObject();
                    sub.addProperty("sub_ord", String.valueOf(cont.size() + 1));
                    sub.add("sub_name", m.getAsJsonArray().get(0));
                    sub.add("sub_mrk", m.getAsJsonArray().get(1));
                    cont.add(sub);
                }
                o.add("exm_cont", cont);
                marks.add(o);
            }
            JsonArray reports = new JsonArray();
            for (JsonElement e : student.getAsJsonArray("reports")) {
                JsonObject rep = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("rep_ref", rep.get("ref"));
                o.add("rep_name", rep.get("name"));
                // The app sends this value back as rep_id to ask for the file.
                o.add("rep_url", rep.get("ref"));
                o.addProperty("rep_tmstamp", display(rep.get("date").getAsString()));
                reports.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("mrk_list", marks);
            data.add("rep_list", reports);
            return data;
        });
        b.on("getReportDownload", r -> {
            JsonObject student = student(r);
            String repId = r.str("rep_id");
            for (JsonElement e : student.getAsJsonArray("reports")) {
                JsonObject rep = e.getAsJsonObject();
                if (rep.get("ref").getAsString().equals(repId)) {
                    JsonObject data = new JsonObject();
                    data.add("tmp_ref", rep.get("ref"));
                    data.addProperty("tmp_name", rep.get("name").getAsString().replace(' ', '_') + "_");
                    data.addProperty("tmp_url", r.mediaUrl(rep.get("file").getAsString()));
                    return data;
                }
            }
            throw new ApiError("No report " + repId + " for this student");
        });
        b.on("getFeeData", r -> {
            JsonObject student = student(r);
            JsonObject data = new JsonObject();
            JsonArray stat = new JsonArray();
            stat.add(feeStatus(student.getAsJsonArray("fees"), new Date()));
            data.add("fee_stat", stat);
            Map<String, JsonArray> byCategory = new LinkedHashMap<>();
            for (JsonElement e : student.getAsJsonArray("fees")) {
                JsonObject fee = e.getAsJsonObject();
                JsonObject month = new JsonObject();
                month.addProperty("fee_mon", String.valueOf(Integer.parseInt(fee.get("due").getAsString().substring(5, 7)) - 1));
                month.add("fee_amt", fee.get("amt"));
                month.add("paid_amd", fee.get("paid"));
                month.addProperty("fee_conces", "0");
                byCategory.computeIfAbsent(fee.get("cat").getAsString(), k -> new JsonArray()).add(month);
            }
            JsonArray details = new JsonArray();
            for (Map.Entry<String, JsonArray> c : byCategory.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("fee_cat_name", c.getKey());
                o.add("fee_cat_list", c.getValue());
                details.add(o);
            }
            data.add("fee_data", details);
            return data;
        });
        b.on("getRecentMessages", r -> {
            JsonObject student = student(r);
            JsonArray specific = new JsonArray();
            JsonArray homework = new JsonArray();
            int id = 0;
            for (JsonElement e : student.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("msg_id", student.get("stu_id").getAsString() + "-" + (++id));
                o.add("msg_type", m.get("type"));
                o.add("msg_cont", m.get("text"));
                o.add("msg_catg", m.get("catg"));
                o.add("msg_tsmp", m.get("time"));
                o.addProperty("lang_code", "en");
                o.addProperty("msg_src", "School");
                o.add("msg_tar_head", m.get("head"));
                o.add("msg_sta", m.get("sta"));
                (m.get("box").getAsString().equals("hw") ? homework : specific).add(o);
            }
            JsonObject data = new JsonObject();
            data.add("ss_msg", specific);
            data.add("hw_msg", homework);
            return data;
        });
    }

    /** The student named by stu_id, in the school named by sch_id. */
    private static JsonObject student(Request r) throws ApiError {
        String schId = r.school().get("sch_id").getAsString();
        String stuId = r.str("stu_id");
        for (JsonObject s : ofSchool(r, schId)) {
            if (s.get("stu_id").getAsString().equals(stuId)) {
                return s;
            }
        }
        throw new ApiError("Unknown student " + stuId);
    }

    private static List<JsonObject> ofSchool(Request r, String schId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : r.backend.store.list("students")) {
            if (e.getAsJsonObject().get("sch_id").getAsString().equals(schId)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((x, y) -> x.get("stu_name").getAsString().compareToIgnoreCase(y.get("stu_name").getAsString()));
        return list;
    }

    /** The search the app runs: the query within the name or the class, any case. */
    static boolean matches(JsonObject contact, String query) {
        return contact.get("con_Name").getAsString().toLowerCase(Locale.ROOT).contains(query)
                || contact.get("con_desc").getAsString().toLowerCase(Locale.ROOT).contains(query);
    }

    private static JsonObject profile(Request r, JsonObject s) {
        JsonObject o = new JsonObject();
        for (String key : PROFILE) {
            o.add(key, s.get(key));
        }
        o.addProperty("stu_image", r.mediaUrl(s.get("stu_image").getAsString()));
        return o;
    }

    /**
     * yyyy-MM-dd dates as the app's month rows: latest month first, each a header row (days "H",
     * dates "July 2024") then one row per day in date order, cnt counting the days of that month.
     */
    static JsonArray byMonth(JsonArray dates) {
        List<String> sorted = new ArrayList<>();
        for (JsonElement e : dates) {
            sorted.add(e.getAsString());
        }
        Collections.sort(sorted);
        Map<String, List<String>> months = new LinkedHashMap<>();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            months.computeIfAbsent(sorted.get(i).substring(0, 7), k -> new ArrayList<>()).add(0, sorted.get(i));
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<String>> month : months.entrySet()) {
            rows.add(row("", format(month.getKey() + "-01", "MMMM yyyy"), "H"));
            int n = 0;
            for (String day : month.getValue()) {
                rows.add(row(String.valueOf(++n), format(day, "dd MMM yyyy"), format(day, "EEEE")));
            }
        }
        return rows;
    }

    /**
     * One student's fee status on a day: what is unpaid of the fees already due (fees_due, from
     * the earliest such due date), of all fees (fees_tdue), what was paid and when last, and
     * fee_dues "O" (overdue) when a fee whose due date has passed is not fully paid.
     */
    static JsonObject feeStatus(JsonArray fees, Date today) {
        String now = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today);
        long due = 0, total = 0, paid = 0;
        String dueFrom = null, lastPaid = null;
        for (JsonElement e : fees) {
            JsonObject fee = e.getAsJsonObject();
            long unpaid = Long.parseLong(fee.get("amt").getAsString()) - Long.parseLong(fee.get("paid").getAsString());
            paid += Long.parseLong(fee.get("paid").getAsString());
            total += unpaid;
            String dueDate = fee.get("due").getAsString();
            if (unpaid > 0 && dueDate.compareTo(now) < 0) {
                due += unpaid;
                dueFrom = dueFrom == null || dueDate.compareTo(dueFrom) < 0 ? dueDate : dueFrom;
            }
            if (fee.has("paid_on") && (lastPaid == null || fee.get("paid_on").getAsString().compareTo(lastPaid) > 0)) {
                lastPaid = fee.get("paid_on").getAsString();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("fees_due", String.valueOf(due));
        o.addProperty("fees_ddat", dueFrom == null ? "-" : format(dueFrom, "dd-MM-yyyy"));
        o.addProperty("fees_tdue", String.valueOf(total));
        o.addProperty("fee_paid", String.valueOf(paid));
        o.addProperty("fees_lpaydt", lastPaid == null ? "-" : format(lastPaid, "dd-MM-yyyy"));
        o.addProperty("online_pay", "N");
        o.addProperty("fee_dues", due > 0 ? "O" : "N");
        return o;
    }

    private static JsonObject row(String cnt, String dates, String days) {
        JsonObject o = new JsonObject();
        o.addProperty("cnt", cnt);
        o.addProperty("dates", dates);
        o.addProperty("days", days);
        return o;
    }

    private static String display(String date) {
        return format(date, "dd-MM-yyyy");
    }

    private static String format(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
