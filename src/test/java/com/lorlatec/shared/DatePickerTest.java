/*
 * Checks that the date field on FeeUnpaidActivity opens DatePickerFragment and that the date
 * confirmed there is written back into that field. The test picks the date on the real dialog and
 * presses its positive button, as a user would. The expected text comes from the app's own
 * formatter, so the test holds whatever format the screen uses. It waits for the field to change,
 * because the update may reach the view only after queued work runs.
 */
package com.lorlatec.shared;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.FeeUnpaidActivity;
import com.lorlatec.fragments.DatePickerFragment;
import com.lorlatec.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** A screen's date field opens DatePickerFragment, and the date picked there comes back to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DatePickerTest {

    @Test
    public void pickedDateIsHandedBackToTheScreenThatOpenedIt() throws Exception {
        // The screen loads data for the signed-in user, so sign-in comes first.
        TestBackend.signIn("9876543210");
        Intent intent = new Intent().putExtra("school_id", "1");
        FeeUnpaidActivity activity = Robolectric.buildActivity(FeeUnpaidActivity.class, intent).setup().get();
        TextView date = (TextView) activity.findViewById(R.id.date);
        date.performClick();
        // The fragment is shown asynchronously, so the test waits until it is findable by its tag.
        TestBackend.idleUntil(() -> activity.getFragmentManager().findFragmentByTag("datePicker") != null);

        DatePickerFragment picker = (DatePickerFragment) activity.getFragmentManager().findFragmentByTag("datePicker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // The date is set on the dialog's picker and confirmed with its positive button, which
        // goes through the same path as a user's pick.
        dialog.updateDate(2024, Calendar.MARCH, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Calendar picked = Calendar.getInstance();
        // Only the date is set; the time of day kept from now does not change the formatted day.
        picked.set(2024, Calendar.MARCH, 15);
        // The expected text comes from the same formatter the app uses, so no date pattern is
        // written into the test.
        String shown = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(picked.getTimeInMillis());
        TestBackend.idleUntil(() -> shown.equals(date.getText().toString()));
        assertEquals(shown, date.getText().toString());
    }
}
