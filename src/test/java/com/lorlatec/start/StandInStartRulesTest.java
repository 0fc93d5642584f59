package com.lorlatec.start;

import com.google.gson.JsonObject;
import com.lorlatec.TestBackend;
import com.lorlatec.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The stand-in's rules for the start flow, through its HTTP API (in the tests' shared sandbox). */
@RunWith(RobolectricTestRunner.class)
public class StandInStartRulesTest {
    private static final String PRE = "\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\"preAuth\",";

    private static String refusal(String json) throws Exception {
        try {
            TestBackend.post(json);
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
        fail("not refused: " + json);
        return null;
    }

    private static String issue(StandInBackend b, String phone) throws Exception {
        TestBackend.post("{\"api_name\":\"appRegistration\"," + PRE + "\"rmn_no\":\"" + phone + "\"}");
        synchronized (b.store()) {
            return b.store().find("registrations", "rmn_no", phone).get("act_code").getAsString();
        }
    }

    private static String activate(String phone, String code) {
        return "{\"api_name\":\"appActivation\"," + PRE + "\"rmn_no\":\"" + phone + "\",\"act_code\":\"" + code + "\"}";
    }

    @Test
    public void unknownCallsAndPhonesAreRefused() throws Exception {
        TestBackend.get();
        assertTrue(refusal("{\"api_name\":\"noSuchApi\"," + PRE + "\"rmn_no\":\"1\"}").contains("Unknown api_name"));
        assertTrue(refusal("{\"api_name\":\"appRegistration\"," + PRE + "\"rmn_no\":\"9000000001\"}").contains("not registered"));
        assertTrue(refusal("{\"api_name\":\"getSchoolList\"," + PRE + "\"x\":1}").contains("not activated"));
    }

    @Test
    public void wrongExpiredOrUsedCodesAreRefused() throws Exception {
        StandInBackend b = TestBackend.get();
        String code = issue(b, "9123456780");
        assertTrue(refusal(activate("9123456780", "000000")).contains("not valid"));
        synchronized (b.store()) {
            b.store().find("registrations", "rmn_no", "9123456780").addProperty("issued", System.currentTimeMillis() - 11 * 60 * 1000);
        }
        assertTrue(refusal(activate("9123456780", code)).contains("expired"));
        code = issue(b, "9123456780");
        TestBackend.post(activate("9123456780", code));
        assertTrue(refusal(activate("9123456780", code)).contains("expired"));
    }

    @Test
    public void schoolsFollowThePhoneNumberAndTheFeePinFlag() throws Exception {
        StandInBackend b = TestBackend.get();
        String key = TestBackend.post(activate("9123456780", issue(b, "9123456780"))).get("ins_key").getAsString();
        String base = "\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\"" + key + "\"";
        JsonObject list = TestBackend.post("{\"api_name\":\"getSchoolList\"," + base + "}");
        assertEquals("N", list.get("sch_list_show").getAsString());
        assertEquals(1, list.getAsJsonArray("sch_list_data").size());
        assertTrue(refusal("{\"api_name\":\"getHomeStatus\"," + base + ",\"sch_id\":\"2\"}").contains("Unknown school"));
        String home = "{\"api_name\":\"getHomeStatus\"," + base + ",\"sch_id\":\"1\"}";
        JsonObject pin = new JsonObject();
        pin.addProperty("sch_id", "1");
        synchronized (b.store()) {
            b.store().list("fee_pin").add(pin);
        }
        assertEquals("N", faFlag(TestBackend.post(home)));
        com.google.gson.JsonArray pins;
        synchronized (b.store()) {
            pins = b.store().list("fee_pin").deepCopy();
            b.store().db().add("fee_pin", new com.google.gson.JsonArray());
        }
        assertEquals("F", faFlag(TestBackend.post(home)));
        synchronized (b.store()) {
            pins.remove(pin);
            b.store().db().add("fee_pin", pins);
        }
    }

    private static String faFlag(JsonObject home) {
        for (com.google.gson.JsonElement m : home.getAsJsonArray("menu_list")) {
            if (m.getAsJsonObject().get("men_code").getAsString().equals("FA")) {
                return m.getAsJsonObject().getAsJsonArray("men_dat").get(0).getAsJsonObject().get("data_value").getAsString();
            }
        }
        return null;
    }
}
