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
import java.util.List;
import java.util.Locale;

/**
 * The timetable module (data/timetable.json): per school its bells (periods 1-8 with a forenoon
 * and an afternoon half, breaks and lunch), its day orders and the date the cycle starts, its
 * teachers and classes (each class's teacher/subject per period of each day order), holidays,
 * day orders assigned to holidays, teachers' leaves, substitutions and the reports sent. A date's
 * day order: the one assigned to it (for its half only), none on a Sunday or holiday, else the
 * next one in turn for each working day since the cycle start. Periods need cover where a
 * teacher's own period falls in a leave: FD all day, FN/AN that half, PR the periods listed.
 */
final class TimetableApis {
    private static final String ALL = "ALL";

    static void register(StandInBackend b) {
        b.on("getTTeacherMaster", r -> {
            Day day = new Day(r, r.str("dat"));
            JsonArray list = new JsonArray();
            for (JsonObject t : day.teachers()) {
                int count = 0;
                for (JsonObject bell : day.periods()) {
                    count += day.slot(t, bell) != null || day.substitutionBy(t, bell) != null ? 1 : 0;
                }
                JsonObject o = teacherRef(r, t);
                o.addProperty("per_cnt", String.valueOf(count));
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("tot_per", String.valueOf(day.periods().size()));
            data.add("tt_tech", list);
            return data;
        });
        b.on("getTTeacherData", r -> {
            Day day = new Day(r, r.str("dat"));
            JsonObject t = day.teacher(r.str("tech_id"));
            JsonArray list = new JsonArray();
            for (JsonObject bell : day.bells()) {
                JsonObject o = row(bell);
                if (isPeriod(bell)) {
                    JsonObject own = day.slot(t, bell);
                    JsonObject sub = day.substitutionBy(t, bell);
                    if (own != null) {
                        o.add("class_nm", own.get("class_nm"));
                        o.addProperty("sub_nm", own.get("sub_nm").getAsString() + (day.absent(t, bell) ? " (on leave)" : ""));
                    } else if (sub != null) {
                        JsonObject covered = day.slot(day.teacher(sub.get("leave_tech").getAsString()), bell);
                        o.add("class_nm", covered.get("class_nm"));
                        o.addProperty("sub_nm", covered.get("sub_nm").getAsString() + " (substitution)");
                    } else {
                        o.addProperty("class_nm", "Free");
                        o.addProperty("sub_nm", "");
                    }
                } else {
                    o.add("class_nm", bell.get("name"));
                    o.addProperty("sub_nm", "");
                }
                list.add(o);
            }
            return list;
        });
        b.on("getTClassMaster", r -> {
            Day day = new Day(r, r.str("dat"));
            JsonArray list = new JsonArray();
            for (JsonObject c : day.classes) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"class_id", "class_nm", "cls_key"}) {
                    o.add(key, c.get(key));
                }
                list.add(o);
            }
            return list;
        });
        b.on("getTClassData", r -> {
            Day day = new Day(r, r.str("dat"));
            JsonObject c = find(day.classes, "class_id", r.str("class_id"), "class");
            JsonArray list = new JsonArray();
            for (JsonObject bell : day.bells()) {
                JsonObject o = row(bell);
                if (isPeriod(bell)) {
                    String[] slot = day.classSlot(c, bell);
                    JsonObject t = day.teacher(slot[0]);
                    String teacher = t.get("tech_nm").getAsString();
                    if (day.absent(t, bell)) {
                        JsonObject sub = day.substitution(subsId(slot[0], bell, day.date));
                        teacher = sub == null ? teacher + " (on leave)"
                                : day.teacher(sub.get("tech_id").getAsString()).get("tech_nm").getAsString() + " (for " + teacher + ")";
                    }
                    o.addProperty("sub_nm", slot[1]);
                    o.addProperty("teach_nm", teacher);
                } else {
                    o.addProperty("sub_nm", "");
                    o.add("teach_nm", bell.get("name"));
                }
                list.add(o);
            }
            return list;
        });
        b.on("getTTSubMaster", r -> {
            Day day = new Day(r, r.str("dat"));
            JsonArray teachers = new JsonArray();
            for (JsonObject leave : day.leaves()) {
                JsonObject o = teacherRef(r, day.teacher(leave.get("tech_id").getAsString()));
                o.add("lea_typ", leave.get("abs_typ"));
                teachers.add(o);
            }
            if (teachers.size() == 0) {
                // Nobody is on leave: nothing to pick, nothing to cover.
                return StandInBackend.envelope("N", null);
            }
            JsonObject all = new JsonObject();
            all.addProperty("tech_id", ALL);
            all.addProperty("tech_nm", "All teachers");
            all.addProperty("tech_img", "");
            all.addProperty("lea_typ", "");
            JsonArray withAll = new JsonArray();
            withAll.add(all);
            withAll.addAll(teachers);
            JsonArray periods = new JsonArray();
            periods.add(period(ALL, "All", "All periods"));
            for (JsonObject bell : day.periods()) {
                String no = bell.get("no").getAsString();
                periods.add(period(no, no, "Period " + no));
            }
            JsonObject data = new JsonObject();
            data.addProperty("rem_opt", day.date.before(today()) ? "N" : "Y");
            data.add("per_data", periods);
            data.add("sub_teach_data", withAll);
            return data;
        });
        b.on("getTTSubData", r -> {
            Day day = new Day(r, r.str("dat"));
            String perId = r.str("per_id");
            String teachId = r.str("teach_id");
            JsonArray list = new JsonArray();
            for (JsonObject cover : day.covers()) {
                String leaveTechId = cover.remove("leave_tech_id").getAsString();
                if ((perId.equals(ALL) || perId.equals(cover.get("per_nm").getAsString()))
                        && (teachId.equals(ALL) || teachId.equals(leaveTechId))) {
                    list.add(cover);
                }
            }
            return list;
        });
        b.on("cancelTeachLeave", r -> {
            Day day = new Day(r, r.str("dat"));
            JsonObject leave = day.leave(r.str("teacher_id"));
            if (leave == null || !leave.get("abs_typ").getAsString().equals(r.str("lev_typ"))) {
                throw new ApiError("No such leave on " + r.str("dat"));
            }
            r.backend.store.list("teacher_leaves").remove(leave);
            day.dropSubstitutions(leave.get("tech_id").getAsString());
            return new JsonObject();
        });
        b.on("loadSubTeacher", r -> {
            Cover cover = new Cover(r, r.str("sub_id"));
            JsonArray all = new JsonArray(), any = new JsonArray(), cls = new JsonArray(), subj = new JsonArray();
            for (JsonObject t : cover.day.teachers()) {
                if (t == cover.absentee || cover.day.absent(t, cover.bell)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("tech_id", t.get("tech_id"));
                o.add("teh_nam", t.get("tech_nm"));
                o.addProperty("tech_img", r.mediaUrl(t.get("tech_img").getAsString()));
                JsonArray busy = new JsonArray();
                for (JsonObject bell : cover.day.bells()) {
                    if (isPeriod(bell)) {
                        busy.add(cover.day.busy(t, bell) ? "Y" : "N");
                    }
                }
                o.add("per_sta", busy);
                o.addProperty("map_cls", cover.day.substitutedClasses(t, cover.subId));
                all.add(o);
                if (!cover.day.busy(t, cover.bell)) {
                    any.add(o);
                    if (cover.day.teaches(t, cover.cls)) {
                        cls.add(o);
                    }
                    if (t.getAsJsonArray("subjects").contains(cover.slot.get("sub_nm"))) {
                        subj.add(o);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("all_arr", all);
            data.add("any_arr", any);
            data.add("cls_arr", cls);
            data.add("subj_arr", subj);
            return data;
        });
        b.on("saveSubstitution", r -> {
            Cover cover = new Cover(r, r.str("sub_id"));
            String teachId = r.opt("teach_id");
            if (teachId == null || teachId.isEmpty()) {
                throw new ApiError("Please select a teacher");
            }
            JsonObject t = cover.day.teacher(teachId);
            JsonObject current = cover.day.substitution(cover.subId);
            if (cover.day.absent(t, cover.bell) || t == cover.absentee) {
                throw new ApiError(t.get("tech_nm").getAsString() + " is on leave in period " + cover.bell.get("no").getAsString());
            }
            JsonObject elsewhere = cover.day.substitutionBy(t, cover.bell);
            if (cover.day.slot(t, cover.bell) != null || (elsewhere != null && elsewhere != current)) {
                throw new ApiError(t.get("tech_nm").getAsString() + " is not free in period " + cover.bell.get("no").getAsString());
            }
            JsonArray subs = r.backend.store.list("tt_substitutions");
            subs.remove(current);
            JsonObject o = new JsonObject();
            o.addProperty("sch_id", cover.day.schId);
            o.addProperty("sub_id", cover.subId);
            o.addProperty("date", iso(cover.day.date));
            o.add("per", cover.bell.get("no"));
            o.add("leave_tech", cover.absentee.get("tech_id"));
            o.addProperty("tech_id", teachId);
            subs.add(o);
            return new JsonObject();
        });
        b.on("loadTeachAttList", r -> {
            Day day = new Day(r, r.str("sub_dat"));
            JsonArray list = new JsonArray();
            for (JsonObject t : day.teachers()) {
                JsonObject o = new JsonObject();
                o.add("tech_id", t.get("tech_id"));
                o.add("teh_nam", t.get("tech_nm"));
                o.addProperty("tech_abstat", day.leave(t.get("tech_id").getAsString()) != null ? "S" : "N");
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("tot_per", String.valueOf(day.periods().size()));
            data.add("tec_arr", list);
            return data;
        });
        b.on("saveTeacherAttendance", r -> {
            Day day = new Day(r, r.str("sel_dat"));
            JsonArray ids = r.array("tec_arr");
            if (ids.size() == 0) {
                throw new ApiError("Please select at least one teacher");
            }
            String type = r.str("abs_typ");
            if (!Arrays.asList("FD", "FN", "AN", "PR").contains(type)) {
                throw new ApiError("Unknown leave type " + type);
            }
            JsonArray periods = new JsonArray();
            if (type.equals("PR")) {
                for (String p : String.valueOf(r.opt("per_arr")).split(",")) {
                    if (p.trim().matches("[1-9]")) {
                        periods.add(p.trim());
                    }
                }
                if (periods.size() == 0) {
                    throw new ApiError("Please select the periods");
                }
            }
            if (day.order == null) {
                throw new ApiError(r.str("sel_dat") + " is a holiday");
            }
            JsonArray leaves = r.backend.store.list("teacher_leaves");
            for (JsonElement id : ids) {
                JsonObject t = day.teacher(id.getAsString());
                leaves.remove(day.leave(id.getAsString()));
                JsonObject o = new JsonObject();
                o.addProperty("sch_id", day.schId);
                o.add("tech_id", t.get("tech_id"));
                o.addProperty("date", iso(day.date));
                o.addProperty("abs_typ", type);
                o.add("per_arr", periods);
                leaves.add(o);
                // Cover already given for periods the new leave no longer takes is dropped.
                for (JsonObject sub : day.substitutions()) {
                    JsonObject bell = day.bell(sub.get("per").getAsString());
                    if (sub.get("leave_tech").equals(t.get("tech_id")) && (bell == null || !day.absent(t, bell))) {
                        r.backend.store.list("tt_substitutions").remove(sub);
                    }
                }
            }
            return new JsonObject();
        });
        b.on("loadSubEmail", r -> {
            JsonObject data = new JsonObject();
            data.add("emails", conf(r, r.school().get("sch_id").getAsString()).get("report_emails"));
            return data;
        });
        b.on("sendSubEmail", r -> {
            Day day = new Day(r, r.str("dat"));
            JsonArray to = new JsonArray();
            for (String a : (String.valueOf(r.opt("demail")) + "," + String.valueOf(r.opt("aemail"))).split("[,; ]+")) {
                if (a.isEmpty() || a.equals("null")) {
                    continue;
                }
                if (!a.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new ApiError("Invalid e-mail address " + a);
                }
                to.add(a);
            }
            if (to.size() == 0) {
                throw new ApiError("Please enter an e-mail address");
            }
            JsonArray lines = new JsonArray();
            for (JsonObject cover : day.covers()) {
                lines.add("Period " + cover.get("per_nm").getAsString() + ", " + cover.get("class_nm").getAsString() + " "
                        + cover.get("subj_nm").getAsString() + ": " + cover.get("leav_tech_name").getAsString() + " -> "
                        + cover.get("recom_tech_name").getAsString());
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("sch_id", day.schId);
            mail.addProperty("date", iso(day.date));
            mail.add("to", to);
            mail.addProperty("notes", r.opt("notes") == null ? "" : r.opt("notes"));
            mail.add("lines", lines);
            r.backend.store.list("tt_sent_reports").add(mail);
            StandInBackend.LOG.info("substitution report for " + iso(day.date) + " to " + to + ": " + lines);
            return new JsonObject();
        });
        b.on("getTTHolidayList", r -> {
            String schId = r.school().get("sch_id").getAsString();
            JsonObject conf = conf(r, schId);
            List<JsonObject> assigns = ofSchool(r, "tt_day_assigns", schId);
            assigns.sort((x, y) -> x.get("date").getAsString().compareTo(y.get("date").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject a : assigns) {
                Date date = parse(a.get("date").getAsString());
                JsonObject holiday = holiday(r, schId, a.get("date").getAsString());
                String half = a.get("day_type").getAsString();
                JsonObject o = new JsonObject();
                o.add("day_id", a.get("day_id"));
                o.addProperty("hol_nam", (holiday != null ? holiday.get("name").getAsString()
                        : new SimpleDateFormat("EEEE", Locale.US).format(date))
                        + (half.equals("FN") ? " (forenoon)" : half.equals("AN") ? " (afternoon)" : ""));
                o.add("day_nam", find(list(conf.getAsJsonArray("day_orders")), "day_id", a.get("order").getAsString(), "day order").get("day_nam"));
                o.addProperty("day_dte", display(date));
                o.addProperty("day_del", date.before(today()) ? "N" : "Y");
                list.add(o);
            }
            return list.size() == 0 ? StandInBackend.envelope("N", null) : list;
        });
        b.on("getTTDayaMaster", r -> {
            JsonObject data = new JsonObject();
            data.add("day_arr", conf(r, r.school().get("sch_id").getAsString()).get("day_orders"));
            return data;
        });
        b.on("saveTTHoliday", r -> {
            Day day = new Day(r, r.str("dat"));
            String type = r.str("day_type");
            if (!Arrays.asList("FD", "FN", "AN").contains(type)) {
                throw new ApiError("Unknown day type " + type);
            }
            find(list(day.conf.getAsJsonArray("day_orders")), "day_id", r.str("day_id"), "day order");
            if (day.assigned != null) {
                throw new ApiError("A day order is already assigned to " + display(day.date));
            }
            if (day.order != null) {
                throw new ApiError(display(day.date) + " is a working day (Day " + day.order + ")");
            }
            int next = 0;
            for (JsonElement e : r.backend.store.list("tt_day_assigns")) {
                next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("day_id").getAsString().substring(1)));
            }
            JsonObject o = new JsonObject();
            o.addProperty("sch_id", day.schId);
            o.addProperty("day_id", "H" + (next + 1));
            o.addProperty("date", iso(day.date));
            o.addProperty("day_type", type);
            o.addProperty("order", r.str("day_id"));
            r.backend.store.list("tt_day_assigns").add(o);
            return new JsonObject();
        });
        b.on("removeHoliday", r -> {
            String schId = r.school().get("sch_id").getAsString();
            JsonObject a = find(ofSchool(r, "tt_day_assigns", schId), "day_id", r.str("day_id"), "assigned day");
            if (parse(a.get("date").getAsString()).before(today())) {
                throw new ApiError("A past day order cannot be removed");
            }
            r.backend.store.list("tt_day_assigns").remove(a);
            return new JsonObject();
        });
    }

    /** One school's timetable on one date. */
    private static final class Day {
        final Request r;
        final String schId;
        final JsonObject conf;
        final Date date;
        final List<JsonObject> classes;
        /** The day order running, or null on a holiday; the day order assigned to this date, if any. */
        final String order;
        final JsonObject assigned;

        Day(Request r, String date) throws ApiError {
            this.r = r;
            schId = r.school().get("sch_id").getAsString();
            conf = conf(r, schId);
            try {
                this.date = parse(date);
            } catch (IllegalArgumentException e) {
                throw new ApiError("Invalid date " + date);
            }
            classes = ofSchool(r, "tt_classes", schId);
            assigned = firstOf(ofSchool(r, "tt_day_assigns", schId), "date", iso(this.date));
            order = assigned != null ? assigned.get("order").getAsString() : regularOrder();
        }

        private String regularOrder() {
            Date start = parse(conf.get("cycle_start").getAsString());
            if (!working(date) || date.before(start)) {
                return null;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(start);
            int n = 0;
            while (c.getTime().before(date)) {
                n += working(c.getTime()) ? 1 : 0;
                c.add(Calendar.DATE, 1);
            }
            JsonArray orders = conf.getAsJsonArray("day_orders");
            return orders.get(n % orders.size()).getAsJsonObject().get("day_id").getAsString();
        }

        private boolean working(Date d) {
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            return c.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && holiday(r, schId, iso(d)) == null;
        }

        /** The bells that ring: none on a holiday; on a day order given for one half, that half's. */
        List<JsonObject> bells() {
            List<JsonObject> list = new ArrayList<>();
            String half = assigned == null ? "FD" : assigned.get("day_type").getAsString();
            for (JsonElement e : order == null ? new JsonArray() : conf.getAsJsonArray("bells")) {
                JsonObject bell = e.getAsJsonObject();
                if (half.equals("FD") || (bell.has("half") && half.equals(bell.get("half").getAsString()))) {
                    list.add(bell);
                }
            }
            return list;
        }

        List<JsonObject> periods() {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject bell : bells()) {
                if (isPeriod(bell)) {
                    list.add(bell);
                }
            }
            return list;
        }

        JsonObject bell(String no) {
            return firstOf(periods(), "no", no);
        }

        List<JsonObject> teachers() {
            List<JsonObject> list = ofSchool(r, "tt_teachers", schId);
            list.sort((x, y) -> x.get("tech_nm").getAsString().compareToIgnoreCase(y.get("tech_nm").getAsString()));
            return list;
        }

        JsonObject teacher(String id) throws ApiError {
            return find(teachers(), "tech_id", id, "teacher");
        }

        /** {teacher id, subject} of a class in a period today. */
        String[] classSlot(JsonObject c, JsonObject bell) {
            JsonArray day = c.getAsJsonObject("days").getAsJsonArray(order);
            return day.get(Integer.parseInt(bell.get("no").getAsString()) - 1).getAsString().split("/");
        }

        /** The class a teacher has in a period today ({class_id, class_nm, sub_nm}), or null. */
        JsonObject slot(JsonObject t, JsonObject bell) {
            for (JsonObject c : order == null ? new ArrayList<JsonObject>() : classes) {
                String[] slot = classSlot(c, bell);
                if (slot[0].equals(t.get("tech_id").getAsString())) {
                    JsonObject o = new JsonObject();
                    o.add("class_id", c.get("class_id"));
                    o.add("class_nm", c.get("class_nm"));
                    o.addProperty("sub_nm", slot[1]);
                    return o;
                }
            }
            return null;
        }

        /** Whether a teacher takes this class in some period of some day order. */
        boolean teaches(JsonObject t, JsonObject c) {
            for (java.util.Map.Entry<String, JsonElement> d : c.getAsJsonObject("days").entrySet()) {
                for (JsonElement s : d.getValue().getAsJsonArray()) {
                    if (s.getAsString().startsWith(t.get("tech_id").getAsString() + "/")) {
                        return true;
                    }
                }
            }
            return false;
        }

        List<JsonObject> leaves() {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject leave : ofSchool(r, "teacher_leaves", schId)) {
                if (leave.get("date").getAsString().equals(iso(date))) {
                    list.add(leave);
                }
            }
            return list;
        }

        JsonObject leave(String techId) {
            return firstOf(leaves(), "tech_id", techId);
        }

        /** Whether a teacher's leave today takes this period. */
        boolean absent(JsonObject t, JsonObject bell) {
            JsonObject leave = leave(t.get("tech_id").getAsString());
            if (leave == null) {
                return false;
            }
            String type = leave.get("abs_typ").getAsString();
            return type.equals("FD") || type.equals(bell.get("half").getAsString())
                    || (type.equals("PR") && leave.getAsJsonArray("per_arr").contains(bell.get("no")));
        }

        List<JsonObject> substitutions() {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject sub : ofSchool(r, "tt_substitutions", schId)) {
                if (sub.get("date").getAsString().equals(iso(date))) {
                    list.add(sub);
                }
            }
            return list;
        }

        JsonObject substitution(String subId) {
            return firstOf(substitutions(), "sub_id", subId);
        }

        /** The cover a teacher gives in a period today, or null. */
        JsonObject substitutionBy(JsonObject t, JsonObject bell) {
            for (JsonObject sub : substitutions()) {
                if (sub.get("tech_id").equals(t.get("tech_id")) && sub.get("per").equals(bell.get("no"))) {
                    return sub;
                }
            }
            return null;
        }

        boolean busy(JsonObject t, JsonObject bell) {
            return slot(t, bell) != null || substitutionBy(t, bell) != null;
        }

        /** The classes a teacher already covers today (other than subId's), or "N". */
        String substitutedClasses(JsonObject t, String subId) throws ApiError {
            List<String> names = new ArrayList<>();
            for (JsonObject sub : substitutions()) {
                if (sub.get("tech_id").equals(t.get("tech_id")) && !sub.get("sub_id").getAsString().equals(subId)) {
                    names.add(slot(teacher(sub.get("leave_tech").getAsString()), bell(sub.get("per").getAsString())).get("class_nm").getAsString());
                }
            }
            return names.isEmpty() ? "N" : String.join(", ", names);
        }

        void dropSubstitutions(String leaveTechId) {
            for (JsonObject sub : substitutions()) {
                if (sub.get("leave_tech").getAsString().equals(leaveTechId)) {
                    r.backend.store.list("tt_substitutions").remove(sub);
                }
            }
        }

        /** The periods needing cover today, by period then class (getTTSubData rows, plus leave_tech_id). */
        List<JsonObject> covers() throws ApiError {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject bell : periods()) {
                for (JsonObject c : classes) {
                    String[] slot = classSlot(c, bell);
                    JsonObject t = teacher(slot[0]);
                    if (!absent(t, bell)) {
                        continue;
                    }
                    String subId = subsId(slot[0], bell, date);
                    JsonObject sub = substitution(subId);
                    JsonObject o = new JsonObject();
                    o.addProperty("subs_id", subId);
                    o.addProperty("recom_tech_id", sub == null ? "" : sub.get("tech_id").getAsString());
                    o.addProperty("recom_tech_name", sub == null ? "Not assigned" : teacher(sub.get("tech_id").getAsString()).get("tech_nm").getAsString());
                    o.add("class_nm", c.get("class_nm"));
                    o.addProperty("subj_nm", slot[1]);
                    o.add("per_nm", bell.get("no"));
                    o.add("leav_tech_name", t.get("tech_nm"));
                    o.add("leave_tech_id", t.get("tech_id"));
                    list.add(o);
                }
            }
            return list;
        }
    }

    /** A period needing cover, named by its subs_id: "<absent teacher>-<period>-<yyyyMMdd>". */
    private static final class Cover {
        final String subId;
        final Day day;
        final JsonObject absentee, bell, slot, cls;

        Cover(Request r, String subId) throws ApiError {
            this.subId = subId;
            String[] parts = subId.split("-");
            try {
                day = new Day(r, display(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(parts[2])));
            } catch (ParseException | ArrayIndexOutOfBoundsException e) {
                throw new ApiError("Unknown substitution " + subId);
            }
            absentee = day.teacher(parts[0]);
            bell = day.bell(parts[1]);
            slot = bell == null ? null : day.slot(absentee, bell);
            if (slot == null || !day.absent(absentee, bell)) {
                throw new ApiError("Period " + parts[1] + " of " + absentee.get("tech_nm").getAsString() + " needs no cover");
            }
            cls = find(day.classes, "class_id", slot.get("class_id").getAsString(), "class");
        }
    }

    private static String subsId(String techId, JsonObject bell, Date date) {
        return techId + "-" + bell.get("no").getAsString() + "-" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    private static boolean isPeriod(JsonObject bell) {
        return bell.get("typ").getAsString().equals("P");
    }

    /** A timetable row of a bell: per_nm is the period number (or the break's name), per_typ P/N/L. */
    private static JsonObject row(JsonObject bell) {
        JsonObject o = new JsonObject();
        o.add("per_nm", isPeriod(bell) ? bell.get("no") : bell.get("name"));
        o.add("per_typ", bell.get("typ"));
        return o;
    }

    private static JsonObject period(String id, String name, String listName) {
        JsonObject o = new JsonObject();
        o.addProperty("per_id", id);
        o.addProperty("per_name", name);
        o.addProperty("list_name", listName);
        return o;
    }

    private static JsonObject teacherRef(Request r, JsonObject t) {
        JsonObject o = new JsonObject();
        o.add("tech_id", t.get("tech_id"));
        o.add("tech_nm", t.get("tech_nm"));
        o.addProperty("tech_img", r.mediaUrl(t.get("tech_img").getAsString()));
        return o;
    }

    private static JsonObject conf(Request r, String schId) throws ApiError {
        JsonObject conf = r.backend.store.find("tt_schools", "sch_id", schId);
        if (conf == null) {
            throw new ApiError("No timetable for this school");
        }
        return conf;
    }

    private static JsonObject holiday(Request r, String schId, String isoDate) {
        return firstOf(ofSchool(r, "tt_holidays", schId), "date", isoDate);
    }

    private static List<JsonObject> ofSchool(Request r, String key, String schId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : list(r.backend.store.list(key))) {
            if (o.get("sch_id").getAsString().equals(schId)) {
                list.add(o);
            }
        }
        return list;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject firstOf(List<JsonObject> list, String field, String value) {
        for (JsonObject o : list) {
            if (o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> list, String field, String value, String what) throws ApiError {
        JsonObject o = firstOf(list, field, value);
        if (o == null) {
            throw new ApiError("Unknown " + what + " " + value);
        }
        return o;
    }

    /** A date as the app sends it: dd-MM-yyyy (most calls) or yyyy-MM-dd (saveTTHoliday). */
    static Date parse(String text) {
        for (String pattern : new String[]{"dd-MM-yyyy", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setLenient(false);
            try {
                if (text.matches(pattern.equals("dd-MM-yyyy") ? "\\d\\d-\\d\\d-\\d{4}" : "\\d{4}-\\d\\d-\\d\\d")) {
                    return f.parse(text);
                }
            } catch (ParseException e) {
                break;
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }

    private static String iso(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
    }

    private static String display(Date d) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(d);
    }

    private static Date today() {
        return parse(iso(new Date()));
    }
}
