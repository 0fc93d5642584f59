package com.lorlatec.fees;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlatec.TestBackend;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the fee tests share: the app's start up to the drawer, and reading the screen. */
final class Fees {
    static final String PHONE = "9876543210";

    /** Signs in, caches the school's home menu as the hub does, and gives the FA item's flag. */
    static String signInAt(String schId) throws Exception {
        TestBackend.signIn(PHONE);
        JsonObject menu = TestBackend.post("{\"api_name\":\"getHomeStatus\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\""
                + NeverSkipSchoolPreferences.getInstallationKey() + "\",\"sch_id\":\"" + schId + "\"}");
        NeverSkipSchoolPreferences.setHomeMenu("{\"res_stat\":\"S\",\"res_data\":" + menu + "}");
        NeverSkipSchoolPreferences.setFeeFlagStatus("0");
        Utils.dismissAlertDialog();
        for (JsonElement item : menu.getAsJsonArray("menu_list")) {
            if (item.getAsJsonObject().get("men_code").getAsString().equals("FA")) {
                return item.getAsJsonObject().getAsJsonArray("men_dat").get(0).getAsJsonObject().get("data_value").getAsString();
            }
        }
        throw new AssertionError("no FA item");
    }

    /** The drawer's FA case: the flag is stored while unset, then the PIN gate is started. */
    static Intent tapFees(Activity from, String schId, String flag) {
        if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {
            NeverSkipSchoolPreferences.setFeeFlagStatus(flag);
        }
        Navigator.startFeeActivity(from, schId, "School", "N");
        return shadowOf(from).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    static Intent forSchool(String schId) {
        return new Intent().putExtra("school_id", schId);
    }

    /** The message of the alert Utils.showAlertDialog shows, or null. */
    static String alertMessage() {
        AlertDialog dialog = Utils.getAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The texts of every shown TextView under a view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Saves the screen as target/screens/fees-NAME.png (a picture under GraphicsMode NATIVE). */
    static void screenshot(Activity activity, String name) throws Exception {
        TestBackend.shot(activity.getWindow().getDecorView(), "fees-" + name);
    }
}
