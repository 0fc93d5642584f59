package com.lorlatec.timetable;

import static com.lorlatec.timetable.Timetable.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;

/** The stand-in's timetable rules the screens rest on: what needs cover, and who may cover it. */
@RunWith(RobolectricTestRunner.class)
public class TimetableRulesTest {

    @Before
    public void signIn() throws Exception {
        openSchool();
    }

    private static Set<String> periods(JsonArray rows, String field, String value) {
        Set<String> set = new TreeSet<>();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (field == null || o.get(field).getAsString().equals(value)) {
                set.add(o.get("per_nm").getAsString());
            }
        }
        return set;
    }

    private static Set<String> ids(JsonObject lists, String key) {
        Set<String> set = new TreeSet<>();
        for (JsonElement e : lists.getAsJsonArray(key)) {
            set.add(e.getAsJsonObject().get("tech_id").getAsString());
        }
        return set;
    }

    @Test
    public void periodsNeedingCoverFollowTheLeaveType() throws Exception {
        String date = dmy(day(6, Calendar.MONDAY));
        Set<String> own = periods(rows("getTTeacherData", ",\"dat\":\"" + date + "\",\"tech_id\":\"T1\""), "per_typ", "P");
        own.removeAll(periods(rows("getTTeacherData", ",\"dat\":\"" + date + "\",\"tech_id\":\"T1\""), "class_nm", "Free"));
        String[][] cases = {{"FD", "", "1,2,3,4,5,6,7,8"}, {"FN", "", "1,2,3,4"}, {"AN", "", "5,6,7,8"}, {"PR", "2,5", "2,5"}};
        for (String[] c : cases) {
            call("saveTeacherAttendance", ",\"sel_dat\":\"" + date + "\",\"tec_arr\":[\"T1\"],\"abs_typ\":\"" + c[0] + "\",\"per_arr\":\"" + c[1] + "\"");
            Set<String> expected = new TreeSet<>(own);
            expected.retainAll(java.util.Arrays.asList(c[2].split(",")));
            assertEquals(c[0], expected, periods(rows("getTTSubData", ",\"dat\":\"" + date + "\",\"per_id\":\"ALL\",\"teach_id\":\"T1\""), null, null));
            assertEquals(c[0], call("getTTSubMaster", ",\"dat\":\"" + date + "\"").getAsJsonArray("sub_teach_data").get(1).getAsJsonObject().get("lea_typ").getAsString());
        }
        call("cancelTeachLeave", ",\"dat\":\"" + date + "\",\"teacher_id\":\"T1\",\"lev_typ\":\"PR\"");
        assertTrue(raw("getTTSubMaster", ",\"dat\":\"" + date + "\"").contains("\"res_stat\":\"N\""));
        assertTrue(raw("saveTeacherAttendance", ",\"sel_dat\":\"" + date + "\",\"tec_arr\":[\"T1\"],\"abs_typ\":\"PR\",\"per_arr\":\"\"").contains("Please select the periods"));
    }

    @Test
    public void substituteListsHoldOnlyTeachersWhoCanCover() throws Exception {
        String date = dmy(day(6, Calendar.TUESDAY));
        call("saveTeacherAttendance", ",\"sel_dat\":\"" + date + "\",\"tec_arr\":[\"T2\",\"T5\"],\"abs_typ\":\"FD\",\"per_arr\":\"\"");
        JsonArray covers = rows("getTTSubData", ",\"dat\":\"" + date + "\",\"per_id\":\"ALL\",\"teach_id\":\"ALL\"");
        JsonObject cover = covers.get(0).getAsJsonObject();
        String subId = cover.get("subs_id").getAsString();
        int period = Integer.parseInt(cover.get("per_nm").getAsString());
        JsonObject lists = call("loadSubTeacher", ",\"sub_id\":\"" + subId + "\",\"abs_dat\":\"" + date + "\"");

        Set<String> all = ids(lists, "all_arr"), any = ids(lists, "any_arr");
        assertFalse(all.contains("T2") || all.contains("T5"));
        assertTrue(all.containsAll(any) && any.containsAll(ids(lists, "cls_arr")) && any.containsAll(ids(lists, "subj_arr")));
        for (JsonElement e : lists.getAsJsonArray("all_arr")) {
            JsonObject t = e.getAsJsonObject();
            boolean free = t.getAsJsonArray("per_sta").get(period - 1).getAsString().equals("N");
            assertEquals(t.get("tech_id").getAsString(), free, any.contains(t.get("tech_id").getAsString()));
        }
        synchronized (backend.store()) {
            for (String id : ids(lists, "subj_arr")) {
                assertTrue(backend.store().find("tt_teachers", "tech_id", id).getAsJsonArray("subjects").contains(cover.get("subj_nm")));
            }
        }

        // Once a free teacher covers this period, the teacher is busy then and shows as mapped to the class.
        String chosen = any.iterator().next();
        assertTrue(raw("saveSubstitution", ",\"sub_id\":\"" + subId + "\",\"teach_id\":\"\"").contains("Please select a teacher"));
        call("saveSubstitution", ",\"sub_id\":\"" + subId + "\",\"teach_id\":\"" + chosen + "\"");
        for (JsonElement e : covers) {
            String other = e.getAsJsonObject().get("subs_id").getAsString();
            if (!other.equals(subId)) {
                JsonObject again = call("loadSubTeacher", ",\"sub_id\":\"" + other + "\",\"abs_dat\":\"" + date + "\"");
                for (JsonElement t : again.getAsJsonArray("all_arr")) {
                    if (t.getAsJsonObject().get("tech_id").getAsString().equals(chosen)) {
                        assertEquals(cover.get("class_nm").getAsString(), t.getAsJsonObject().get("map_cls").getAsString());
                        assertEquals("Y", t.getAsJsonObject().getAsJsonArray("per_sta").get(period - 1).getAsString());
                    }
                }
                if (e.getAsJsonObject().get("per_nm").getAsInt() == period) {
                    assertFalse(ids(again, "any_arr").contains(chosen));
                    assertTrue(raw("saveSubstitution", ",\"sub_id\":\"" + other + "\",\"teach_id\":\"" + chosen + "\"").contains("is not free"));
                }
            }
        }
    }
}
