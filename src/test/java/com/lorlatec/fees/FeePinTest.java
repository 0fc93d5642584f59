/*
 * Walks the fee PIN flow screen by screen under Robolectric, with TestBackend answering each
 * request. The first test signs in at school 2, taps fees with the returned flag and creates a PIN
 * by typing it twice. It then sets a security question and lands on the dashboard, after which a
 * wrong PIN is refused and the right one opens the dashboard. The second test takes the forgot-PIN
 * path at school 1, where a wrong answer keeps the stored PIN and the right answer replaces it.
 * Both tests share the fee flag in NeverSkipSchoolPreferences and the fee_pin records in
 * TestBackend's store, and each checks the store only after the screen that saves to it has moved
 * on.
 */
package com.lorlatec.fees;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.FeeDashBoardActivity;
import com.lorlatec.activities.PassCodeActivity;
import com.lorlatec.activities.ResetPassCodeActivity;
import com.lorlatec.activities.SetSecurityQuestionActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeePinTest {

    /** Types a PIN digit by digit, as the four boxes take it. */
    private static void typePin(Activity screen, String pin) {
        // The boxes are filled in order, one character each; a PIN shorter than four characters
        // makes substring throw, and characters after the fourth are never typed.
        int[] boxes = {R.id.pass1, R.id.pass2, R.id.pass3, R.id.pass4};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(pin.substring(i, i + 1));
        }
    }

    /**
     * Returns the fee_pin record whose sch_id matches, reading it while holding the store's
     * monitor so the read cannot interleave with other code that locks the same object.
     */
    private static JsonObject pinOf(String schId) throws Exception {
        synchronized (TestBackend.get().store()) {
            return TestBackend.get().store().find("fee_pin", "sch_id", schId);
        }
    }

    @Test
    public void createPinThenComeBackAndUnlockWithIt() throws Exception {
        // signInAt resets the stored flag to "0" and returns the FA menu item's data_value, which
        // is "F" for school 2.
        String flag = Fees.signInAt("2");
        assertEquals("F", flag);
        Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
        // Because the flag is still "0", tapFees stores "F" before starting the gate.
        Intent gate = Fees.tapFees(hub, "2", flag);
        // With flag F the gate is started with STATUS true, the same row FeeRulesTest checks.
        assertTrue(gate.getBooleanExtra(PassCodeActivity.STATUS, false));
        PassCodeActivity enter = Fees.open(PassCodeActivity.class, gate);
        typePin(enter, "4826");
        // A first entry of four digits starts a second PassCodeActivity, whose prompt must ask for
        // the PIN again.
        PassCodeActivity confirm = Fees.open(PassCodeActivity.class, shadowOf(enter).getNextStartedActivity());
        assertEquals("Re-enter PIN", ((TextView) confirm.findViewById(R.id.enterTextTV)).getText().toString());
        Fees.screenshot(confirm, "1-confirm-pin");
        typePin(confirm, "4826");
        // The matching second entry moves on to the security question screen, not straight to the
        // dashboard.
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SetSecurityQuestionActivity.class.getName(), next.getComponent().getClassName());
        SetSecurityQuestionActivity question = Fees.open(SetSecurityQuestionActivity.class, next);
        ((EditText) question.findViewById(R.id.securityQuestion)).setText("First school bus number?");
        ((EditText) question.findViewById(R.id.answer)).setText("TN 07");
        // Saving goes to the backend, so the next screen is only started after the reply is
        // handled.
        question.findViewById(R.id.saveButton).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        TestBackend.idleUntil(() -> shadowOf(question).peekNextStartedActivity() != null);
        assertEquals(FeeDashBoardActivity.class.getName(), shadowOf(question).getNextStartedActivity().getComponent().getClassName());
        // The PIN is stored under school 2 only once the question has been saved.
        assertEquals("4826", pinOf("2").get("pin").getAsString());
        // After setup the stored flag is "N", so later taps go to the unlock gate.
        assertEquals("N", NeverSkipSchoolPreferences.getFeeFlagStatus());

        // Back through the drawer: the PIN is asked for; a wrong one is refused, and the right one,
        // typed again on the same screen, opens.
        PassCodeActivity unlock = Fees.open(PassCodeActivity.class, Fees.tapFees(hub, "2", "N"));
        // 1111 differs from the saved 4826, so the screen must show the wrong-PIN alert and start
        // nothing.
        typePin(unlock, "1111");
        TestBackend.idleUntil(() -> Fees.alertMessage() != null);
        assertEquals("You have entered a wrong pin", Fees.alertMessage());
        assertEquals(null, shadowOf(unlock).getNextStartedActivity());
        // Dismissing the alert means alertMessage() reports null until a new alert is shown.
        Utils.dismissAlertDialog();
        // The right PIN is typed on the same screen that refused the wrong one, so the boxes must
        // accept new input after a failure.
        typePin(unlock, "4826");
        TestBackend.idleUntil(() -> shadowOf(unlock).peekNextStartedActivity() != null);
        assertEquals(FeeDashBoardActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetPinWithWrongThenRightAnswer() throws Exception {
        Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
        // School 1's flag from signInAt is passed straight to tapFees without being asserted.
        PassCodeActivity unlock = Fees.open(PassCodeActivity.class, Fees.tapFees(hub, "1", Fees.signInAt("1")));
        // The forgot link starts ResetPassCodeActivity, which loads the school's security
        // question.
        unlock.findViewById(R.id.forgotTV).performClick();
        ResetPassCodeActivity reset = Fees.open(ResetPassCodeActivity.class, shadowOf(unlock).getNextStartedActivity());
        TextView question = reset.findViewById(R.id.securityQuestion);
        // The question arrives asynchronously, so the test waits for any text before comparing it.
        TestBackend.idleUntil(() -> question.getText().length() > 0);
        assertEquals("In which city was the school founded?", question.getText().toString());
        ((EditText) reset.findViewById(R.id.enterCode)).setText("9012");
        ((EditText) reset.findViewById(R.id.answer)).setText("Chennai");
        // The new code 9012 is sent with a wrong answer.
        reset.findViewById(R.id.goButton).performClick();
        TestBackend.idleUntil(() -> Fees.alertMessage() != null);
        // A wrong answer raises the same wrong-PIN message that the unlock gate uses.
        assertEquals("You have entered a wrong pin", Fees.alertMessage());
        // The refused reset leaves school 1's seeded PIN 2580 in the store.
        assertEquals("2580", pinOf("1").get("pin").getAsString());
        Fees.screenshot(reset, "2-reset-pin");
        Utils.dismissAlertDialog();
        ((EditText) reset.findViewById(R.id.answer)).setText("madurai");
        // Only the answer changes; the code box still holds 9012.
        reset.findViewById(R.id.goButton).performClick();
        TestBackend.idleUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals(FeeDashBoardActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // After the accepted reset the stored PIN is the new code 9012.
        assertEquals("9012", pinOf("1").get("pin").getAsString());
    }
}
