/*
 * Sends one feedback entry (school id, category, title and message) to the web service as a JSON
 * string in the data form field and reports the result. A progress dialog is shown before the post
 * and closed in the callbacks. The feedback dialog that was passed in closes on status S and on
 * any failure, and stays open for other statuses.
 */
package com.lorlatec.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHelper {
	Activity activity;

	public FeedbackHelper(Activity activity) {
		this.activity = activity;
	}

	public void requestForFeedback(final AlertDialog mAlertDialog, String sch_id,
			String Category, String Title, String Message) {

		Utils.showProgressDialog(activity, false, activity.getResources()
				.getString(R.string.loading_message));

		// calling request service to perform http request
		RequestParams params = new RequestParams();
		params.put("data",
				prepareFeedbackRequest(sch_id, Category, Title, Message)
						.toString());

		Log.d("tag",params.toString());
		AbstractWebServiceClient.post(
				"https://api.school-portal.example/api/mapp8.php", params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String res) {

						if (res != null) {
							Gson g = new Gson();
							BaseResponseBean baseResponse = g.fromJson(res,
									BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							// S shows the thank-you toast and closes the feedback dialog; N only
							// closes the progress dialog again.
							if (baseResponse.getRes_stat().equals("S")) {
								Utils.makeToast(activity,activity.getResources().getString(
										R.string.feedback_details));
								mAlertDialog.dismiss();
							} else if (baseResponse.getRes_stat()
									.equals("N")) {
								Utils.dismissProgressDialog(activity);
							}

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String res, Throwable t) {
						// A failure closes both dialogs, then the message is picked by
						// connectivity: the network error text when offline, otherwise the server
						// error text.
						Utils.dismissProgressDialog(activity);
						mAlertDialog.dismiss();
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(
									activity,
									"",
									activity.getResources().getString(
											R.string.network_error_message));
						} else {

							Utils.showAlertDialog(activity, "",
									activity.getResources().getString(
											R.string.server_error));
						}
					}
				});
	}

	/**
	 * Maps the four inputs onto the service's field names; a JSONException is only printed and the
	 * partly filled object is returned.
	 */
	private JSONObject prepareFeedbackRequest(String sch_id, String category,
			String title, String message) {
		JSONObject data = new JSONObject();
		try {

			data.put("api_name", "getFeedBack");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			data.put("sch_id", sch_id);
			data.put("fed_cat", category);
			data.put("fed_til", title);
			data.put("com_mag", message);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

}
