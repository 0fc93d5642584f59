package com.lorlatec.fees;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.PassCodeActivity;
import com.lorlatec.activities.ResetPassCodeActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeeRulesTest {

    @Test
    public void theStoredFlagPicksThePinScreen() {
        Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
        String[][] cases = {{"F", PassCodeActivity.class.getName(), "true"}, {"R", ResetPassCodeActivity.class.getName(), "false"},
                {"N", PassCodeActivity.class.getName(), "false"}, {"0", PassCodeActivity.class.getName(), "false"}};
        for (String[] c : cases) {
            NeverSkipSchoolPreferences.setFeeFlagStatus(c[0]);
            Intent gate = Fees.tapFees(hub, "1", "N");
            assertEquals(c[0], c[1], gate.getComponent().getClassName());
            assertEquals(c[0], c[2], String.valueOf(gate.getBooleanExtra("status", true)));
        }
    }

    private static JsonObject call(String api, String date) throws Exception {
        return TestBackend.post("{\"api_name\":\"" + api + "\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\""
                + NeverSkipSchoolPreferences.getInstallationKey() + "\",\"sch_id\":\"1\",\"pay_dat\":\"" + date + "\"}");
    }

    private static long sum(JsonArray rows, String key) {
        long sum = 0;
        for (JsonElement row : rows) {
            sum += row.getAsJsonObject().get(key).getAsLong();
        }
        return sum;
    }

    @Test
    public void amountsAreSummedPerCategoryClassAndMode() throws Exception {
        Fees.signInAt("1");
        String today = LocalDate.now().toString();
        JsonObject unpaid = call("getFeeUnpaid", today);
        assertEquals(27400, sum(unpaid.getAsJsonArray("cat_cols"), "cat_amt"));
        assertEquals(27400, sum(unpaid.getAsJsonArray("cls_cols"), "cat_amt"));
        assertEquals(6, sum(unpaid.getAsJsonArray("unp_grp"), "ugrp_val"));
        JsonObject forecast = call("getFeeForecast", today);
        assertEquals(forecast.get("tot_col").getAsLong(), forecast.get("tot_paid").getAsLong()
                + forecast.get("tot_upaid").getAsLong() + forecast.get("tot_con").getAsLong());
    }
}
