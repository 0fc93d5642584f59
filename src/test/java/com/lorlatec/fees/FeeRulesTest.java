/*
 * Checks that the fee flag held in preferences, not the one passed to tapFees, decides which gate
 * screen starts and whether it carries a true "status" extra; a flag of "0" is replaced by the
 * passed "N" and so behaves like N.
 */
package com.lorlatec.fees;

import android.app.Activity;
import android.content.Intent;

import com.lorlatec.activities.PassCodeActivity;
import com.lorlatec.activities.ResetPassCodeActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeeRulesTest {

    @Test
    public void theStoredFlagPicksThePinScreen() {
        Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds the stored flag, the expected gate class and the expected status extra as
        // text.
        String[][] cases = {{"F", PassCodeActivity.class.getName(), "true"}, {"R", ResetPassCodeActivity.class.getName(), "false"},
                {"N", PassCodeActivity.class.getName(), "false"}, {"0", PassCodeActivity.class.getName(), "false"}};
        for (String[] c : cases) {
            NeverSkipSchoolPreferences.setFeeFlagStatus(c[0]);
            // tapFees overwrites the stored flag only when it is "0", so for F, R and N the row's
            // own flag decides the screen.
            Intent gate = Fees.tapFees(hub, "1", "N");
            // The flag is the assertion message, so a failure names the row that broke.
            assertEquals(c[0], c[1], gate.getComponent().getClassName());
            // The default of true means the R, N and 0 rows pass only if the extra is present and
            // false; for the F row a missing extra would also read "true".
            assertEquals(c[0], c[2], String.valueOf(gate.getBooleanExtra("status", true)));
        }
    }
}
