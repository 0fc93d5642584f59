/*
 * Shows a feedback dialog where the user picks a category from a spinner, types a title and a
 * message, and submits them through FeedbackHelper. The chosen category and the school id live in
 * static fields that the dialog writes and the submit handler reads, and getInstance lazily
 * creates one shared instance. Submitting needs network access and all three inputs; otherwise an
 * alert or a toast is shown and the dialog stays open.
 */
package com.lorlatec.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;

public class FeedBackUtilities {

	/**
	 * Created on the first getInstance call; the creation is not synchronized.
	 */
	public static FeedBackUtilities mIntance;
	/**
	 * Static, so a category picked in an earlier dialog stays set until a new one is picked.
	 */
	public static String categoryName = "", sch_id = "";

	public static FeedBackUtilities getInstance() {
		if (mIntance == null) {
			mIntance = new FeedBackUtilities();
		}
		return mIntance;
	}

	/**
	 * mContext must be an Activity, since the submit handler and the alerts cast it to one.
	 */
	public void showFeedBackDialog(final Context mContext, String schoolId) {
		sch_id = schoolId;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(true);
		final View view = LayoutInflater.from(mContext).inflate(
				R.layout.activity_feedback, null);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		ImageView closeBtn = (ImageView) view
				.findViewById(R.id.feedback_closeBtn);
		TextView submit_view = (TextView) view.findViewById(R.id.tv_submitBtn);

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog is shown before the spinner is filled; the spinner is set up on the view that
		// is already displayed.
		dialog.show();
		ArrayList<String> arrList = new ArrayList<String>();
		arrList.add("School");
		arrList.add("Admin");

		final Spinner mySpinner = (Spinner) view.findViewById(R.id.sp_category);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item, arrList);
		adapter.setDropDownViewResource(R.layout.feedback_spinner_dropdown);

		mySpinner.setAdapter(new NothingSelectedSpinnerAdapter(adapter,
				R.layout.spinner_item, mContext));

		mySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {

						// Position 0 is ignored, so choosing it leaves categoryName unchanged; any
						// other position stores that item's text as the category.
						if ((position != 0)
								&& mySpinner.getItemAtPosition(position)
										.toString() != null) {
							String value = mySpinner
									.getItemAtPosition(position).toString();
							setSpinnerData(value);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parentView) {
					}
				});

		submit_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new helper is created on each click, bound to the dialog's activity.
				FeedbackHelper feedbackHelper = new FeedbackHelper((Activity) mContext);
				EditText editTitle = (EditText) view.findViewById(R.id.tv_titleTxt);
				String title_text = editTitle.getText().toString();
				EditText editMessage = (EditText) view.findViewById(R.id.tv_message);
				String message_text = editMessage.getText().toString();

				// Checks run in the order network, category, title, message, and each failed input
				// check shows the same alert.
				if (Utils.isNetworkAvailable(mContext)) {
					if ((categoryName != "") && (categoryName != null)) {
						if ((title_text != null) && !(title_text.equals(""))) {
							if ((message_text != null)
									&& !(message_text.equals(""))) {

								mySpinner.getSelectedItem().toString();
								// The dialog is passed on so that FeedbackHelper closes it once
								// the request succeeds.
								feedbackHelper.requestForFeedback(dialog,
										sch_id, categoryName, title_text,
										message_text);
								Utils.dismissProgressDialog();
							} else {
								String title = "Alert";
								String message = "Fields can't be empty";
								Utils.showOkDialogToDismiss(title, message,
										(Activity) mContext);
							}
						} else {
							String title = "Alert";
							String message = "Fields can't be empty";
							Utils.showOkDialogToDismiss(title, message,
									(Activity) mContext);
						}
					} else {
						String title = "Alert";
						String message = "Fields can't be empty";
						Utils.showOkDialogToDismiss(title, message,
								(Activity) mContext);
					}

				} else {

					// When offline, any progress dialog is dismissed and a toast is shown instead
					// of sending.
					Utils.dismissProgressDialog();
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.network_error), Toast.LENGTH_LONG)
							.show();
				}
			}
		});

	}

	public void setSpinnerData(String valueCategory) {
	    categoryName = valueCategory;
	}


}
