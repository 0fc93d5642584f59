/*
 * Shows the substitution report dialog over a TimetableActivity through one shared instance. Each
 * call inflates a new view, so nothing from an earlier dialog carries over. The default-address
 * field is prefilled but stays editable. Send passes the text of the three fields, unchecked,
 * together with the dialog to TimetableHelper.saveSendSubEmail.
 */
package com.lorlatec.activities;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.lorlatec.R;
import com.lorlatec.helpers.TimetableHelper;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.EditTextWithFont;

/**
 * The substitution report e-mail dialog of TimetableActivity: the school's default addresses
 * (from loadSubEmail), extra addresses and notes. Send posts sendSubEmail for the activity's
 * date through TimetableHelper, which closes the dialog when the report has gone.
 */
public class SubstitionReportUtilities {

	/**
	 * Created lazily by getInstance; the class keeps no other state, so one instance can serve
	 * every dialog.
	 */
	private static SubstitionReportUtilities instance;

	public static SubstitionReportUtilities getInstance() {
		if (instance == null) {
			instance = new SubstitionReportUtilities();
		}
		return instance;
	}

	/**
	 * emails is placed as given, as one string, into the default-address field.
	 */
	public void showSubsReportDialog(final TimetableActivity activity, String schoolId, String emails) {
		View view = LayoutInflater.from(activity).inflate(R.layout.substitution_report_dialog, null);
		final EditTextWithFont defaultEmail = (EditTextWithFont) view.findViewById(R.id.sub_report_default_email);
		final EditTextWithFont addEmail = (EditTextWithFont) view.findViewById(R.id.sub_report_add_email);
		final EditTextWithFont notes = (EditTextWithFont) view.findViewById(R.id.sub_report_notes);
		defaultEmail.setText(emails);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
		view.findViewById(R.id.sub_report_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.hideKeyboard(activity);
				// A new helper is made on each tap. The fields are read at tap time, so edits made
				// after the dialog opened are what gets sent.
				new TimetableHelper(activity).saveSendSubEmail(dialog, defaultEmail.getText().toString(),
						addEmail.getText().toString(), notes.getText().toString());
			}
		});
		view.findViewById(R.id.sub_report_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; nothing is sent.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
