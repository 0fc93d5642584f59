/*
 * Drives a new user's start flow under Robolectric against the backend TestBackend provides. The
 * launcher activity hands off to registration, a phone number is submitted, the activation screen
 * rejects a wrong code and accepts the one the backend stored, and the school list opens the
 * noticeboard hub for each school. The static helpers chain the steps: next waits until an
 * activity has started another and returns that intent, start checks the intent targets the
 * expected class and brings the activity up, and submit types into the entry field and waits for
 * the toast that follows. The other two tests reuse these helpers for the hub's drawer and for
 * resending an activation code.
 */
package com.lorlatec.start;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.NoticeboardActivity;
import com.lorlatec.activities.SchoolListActivity;
import com.lorlatec.activities.SplashActivity;
import com.lorlatec.activities.WelcomeActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start flow as a new user goes through it, from the launcher activity to the hub. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Registration number; the same value is later looked up as rmn_no in both the registrations
     * and installations records, so every use must match.
     */
    private static final String PHONE = "9876543210";

    /** Runs the app until activity starts another one, and gives that intent. */
    static Intent next(Activity activity) throws Exception {
        // peekNextStartedActivity only looks, so the wait does not consume the intent;
        // getNextStartedActivity below removes it from the shadow's queue, so a second call would
        // give the next one.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails at once if the flow went to another screen; an intent with no component would
        // throw a NullPointerException here, so only explicit intents fit.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup brings the activity to resumed and visible attaches its window, which the later
        // measure, layout and click steps need.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    static String submit(WelcomeActivity welcome, String text) throws Exception {
        ((EditText) welcome.findViewById(R.id.enterDataET)).setText(text);
        // Clearing old toasts first lets the wait below end only on the toast this submit
        // produces.
        ShadowToast.reset();
        welcome.onClickSubmitButton(null);
        // The reply comes back asynchronously, so the looper and backend are run until a toast
        // appears rather than checked once.
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newUserRegistersActivatesChoosesEachSchoolAndOpensTheHub() throws Exception {
        StandInBackend backend = TestBackend.get();
        // The manifest's launcher activity, as Android starts the app.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the activity the manifest declares for MAIN with the LAUNCHER category, so the
        // test starts where a real launch would; get(0) needs at least one match.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), launcher);
        Intent intent = next(Robolectric.buildActivity(SplashActivity.class, main).setup().get());

        WelcomeActivity register = start(WelcomeActivity.class, intent);
        // With the field still empty, the handler must show the missing-number message in an alert
        // dialog.
        register.onClickSubmitButton(null);
        assertEquals(register.getString(R.string.missing_phone_no_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(register.getString(R.string.success), submit(register, PHONE));
        intent = next(register);
        // The same WelcomeActivity class serves both steps; this extra puts the second instance in
        // activation mode.
        assertTrue(intent.getBooleanExtra("is_activation", false));

        WelcomeActivity activate = start(WelcomeActivity.class, intent);
        assertEquals(register.getString(R.string.activation_code_not_valid), submit(activate, "000000"));
        assertEquals("", NeverSkipSchoolPreferences.getInstallationKey());
        String code;
        // Store reads hold the store's monitor, as every read in these tests does; the activation
        // code issued for PHONE is taken from its registration row.
        synchronized (backend.store()) { // the "SMS" the stand-in logged
            code = backend.store().find("registrations", "rmn_no", PHONE).get("act_code").getAsString();
        }
        ((EditText) activate.findViewById(R.id.enterDataET)).setText(code);
        // No toast wait here: success is observed through the activity started next.
        activate.onClickSubmitButton(null);
        intent = next(activate);
        // Activation must have created an installation row whose ins_key is the key now saved in
        // preferences and whose rmn_no is PHONE.
        synchronized (backend.store()) {
            assertEquals(PHONE, backend.store().find("installations", "ins_key",
                    NeverSkipSchoolPreferences.getInstallationKey()).get("rmn_no").getAsString());
        }
        assertTrue(NeverSkipSchoolPreferences.isAppActivated());
        assertTrue(new File(activate.getDir("bin", 0), "ffmpeg").canExecute());

        SchoolListActivity schools = start(SchoolListActivity.class, intent);
        RecyclerView list = schools.findViewById(R.id.schoolLV);
        // Two schools at first; typing "kochi" narrows the list to one and clearing the field
        // restores both, each change applied asynchronously.
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) schools.findViewById(R.id.schoolSearchET)).setText("kochi");
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) schools.findViewById(R.id.schoolSearchET)).setText("");
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        for (int row = 0; row < 2; row++) {
            // RecyclerView creates view holders only after measure and layout, so both run before
            // each lookup; without them findViewHolderForAdapterPosition can return null.
            list.measure(480, 800);
            list.layout(0, 0, 480, 800);
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            NoticeboardActivity hub = start(NoticeboardActivity.class, shadowOf(schools).getNextStartedActivity());
            // Row n opens school id n + 1: row 0 gives "1", row 1 gives "2".
            assertEquals(String.valueOf(row + 1), hub.schoolId);
            TextView title = hub.findViewById(R.id.messageListToolBarTitle);
            // The toolbar title is filled asynchronously, so the check waits for any text first.
            TestBackend.idleUntil(() -> title.getText().length() > 0);
            assertEquals(hub.schoolName, title.getText().toString());
            // The drawer holds 14 items for the first school and 12 for the second.
            assertEquals(row == 0 ? 14 : 12, hub.mDrawerListListView.getAdapter().getCount());
        }
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        TestBackend.signIn("9123456780");
        // Sets the fee flag before the hub opens; the last assertion expects clicking through the
        // drawer to change it to "N" or "F".
        NeverSkipSchoolPreferences.setFeeFlagStatus("0");
        NoticeboardActivity hub = start(NoticeboardActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), NoticeboardActivity.class)
                .putExtra("school_id", "1").putExtra("school_name", "Green Valley Public School").putExtra("schlist_flag", "N"));
        ListView drawer = hub.mDrawerListListView;
        TestBackend.idleUntil(() -> drawer.getAdapter() != null);
        // One entry per drawer position, 14 in all, naming the activity each item must start; null
        // marks the final item, which starts none.
        String[] opens = {"NoticeboardActivity", "ClassRoomStudListActivity", "CalendarActivity",
                "ContactDirectoryActivity", "LoungeActivity", "TransportLiveViewActivity", "PassCodeActivity",
                "AdmissionActivity", "AttendanceActivity", "SchoolStrengthActivity", "TimetableActivity",
                "NotificationActivity", "DocumentListSuperActivity", null};
        for (int i = 0; i < opens.length; i++) {
            // performItemClick needs a row view, so one is built from the adapter for position i.
            drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, 0);
            Intent started = shadowOf(hub).getNextStartedActivity();
            if (opens[i] == null) {
                assertNull(started); // SL: back to the school list
            } else {
                assertEquals("com.lorlatec.activities." + opens[i], started.getComponent().getClassName());
                assertEquals("1", started.getStringExtra("school_id"));
            }
        }
        // The final item finishes the hub instead of starting a screen.
        assertTrue(hub.isFinishing());
        boolean pinSet;
        synchronized (TestBackend.get().store()) {
            pinSet = TestBackend.get().store().find("fee_pin", "sch_id", "1") != null;
        }
        // "N" when school 1 already has a fee_pin row, "F" when it has none.
        assertEquals(pinSet ? "N" : "F", NeverSkipSchoolPreferences.getFeeFlagStatus()); // verify or create the PIN
    }

    @Test
    public void resendGivesANewCodeAndRetiresTheOldOne() throws Exception {
        StandInBackend backend = TestBackend.get();
        // Registers the number directly through the backend API, so an activation code exists
        // before the activation screen opens.
        TestBackend.post("{\"api_name\":\"appRegistration\",\"app_key\":\"YOUR_APP_KEY\",\"inst_key\":\"preAuth\",\"rmn_no\":\"9123456780\"}");
        String old;
        synchronized (backend.store()) {
            old = backend.store().find("registrations", "rmn_no", "9123456780").get("act_code").getAsString();
        }
        WelcomeActivity activate = Robolectric.buildActivity(WelcomeActivity.class, new Intent()
                .putExtra("is_activation", true).putExtra("rmn_no", "9123456780")).setup().get();
        activate.OnClickReSendSms(activate.findViewById(R.id.resentSmsTV));
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activate.getString(R.string.success_resend), ShadowToast.getTextOfLatestToast());
        synchronized (backend.store()) {
            // Resending must have replaced the stored code for this number.
            assertNotEquals(old, backend.store().find("registrations", "rmn_no", "9123456780").get("act_code").getAsString());
        }
        NeverSkipSchoolPreferences.setMobileNo("9123456780");
        assertEquals(activate.getString(R.string.activation_code_not_valid), submit(activate, old));

        // The new code activates, but the install can't write its archive: an error shows and
        // the screen stays.
        assertTrue(new File(activate.getDir("bin", 0), "ffmpeg.zip").mkdirs());
        // With a directory created at the ffmpeg.zip path, the archive cannot be written there;
        // the current code is then typed in.
        synchronized (backend.store()) {
            ((EditText) activate.findViewById(R.id.enterDataET)).setText(
                    backend.store().find("registrations", "rmn_no", "9123456780").get("act_code").getAsString());
        }
        activate.onClickSubmitButton(null);
        // Waits until the latest alert shows the download_failed message, since activation and
        // download run asynchronously.
        TestBackend.idleUntil(() -> activate.getString(R.string.download_failed).equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals(activate.getString(R.string.download_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activate.isFinishing());
    }
}
