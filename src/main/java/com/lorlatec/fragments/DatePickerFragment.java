/*
 * Opens a platform date dialog preset to the device's current date and turns the pick into a
 * Calendar.
 */
package com.lorlatec.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog, opening on today. The screen that shows it registers itself with
 * setListener and receives the picked date through setDate.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface DateSetListener {
        void setDate(Calendar c);
    }

    private DateSetListener listener;

    public void setListener(DateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // Month is zero-based on both sides, so the Calendar's values pass straight into the
        // dialog.
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Only year, month and day change; the time of day stays as it was at the moment of the
        // pick.
        c.set(year, month, day);
        // If no listener is registered, the pick is dropped.
        if (listener != null) {
            listener.setDate(c);
        }
    }
}
