/*
 * Sends a recent-messages request for one student to the web service and routes the reply back to
 * the ClassroomActivity that owns this helper. requestSpecificMessageData builds the JSON body
 * with prepareSpecificMessageDataRequest and posts it as a single form field. The asynchronous
 * handler first parses the reply only to read res_stat, then parses it again into the type that
 * status implies. On success the raw JSON is saved in preferences before the activity is asked to
 * show its fragment.
 */
package com.lorlatec.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.ClassroomActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificMessageHelper {
	private final ClassroomActivity activity;
	private static final String TAG = "Specific";

	/**
	 * Creates a new instance of SpecificMessageHelper.
	 * 
	 * @param activity
	 * 
	 */
	public SpecificMessageHelper(ClassroomActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts the dismissal to the UI thread through runOnUiThread, so it can be called from a
	 * background thread.
	 */
	private void dismissProgressDialog() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Utils.dismissProgressDialog();
			}
		});
	}

	/**
	 * Performs request for recent messages of a student.
	 * 
	 * 
	 */
	public void requestSpecificMessageData(String schoolId, String studId) {
		RequestParams params = new RequestParams();
		// The whole request goes out as one form field named "data" that holds the JSON text,
		// rather than as separate parameters.
		params.put("data", prepareSpecificMessageDataRequest(schoolId, studId).toString());
		AbstractWebServiceClient.post("https://service.example/api/mapp8.php", params, new TextHttpResponseHandler() {

			// When the response returned by REST has Http response code other
			// than '200'
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Dismisses the progress dialog before the alert is shown, so the dialog does not
				// stay on screen over it.
				Utils.dismissProgressDialog(activity);
				// Covers non-200 replies and transport failures alike. The connectivity check
				// picks the message: the network error text when offline, otherwise the server
				// error text.
				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(
							R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "", activity.getResources()
							.getString(R.string.server_error));
				}
			}

			// When the response returned by REST has Http response code '200'
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				if (response != null) {
					Gson g = new Gson();
					// This first parse is used only to read res_stat. The same string is parsed
					// again below into the type that matches the status.
					BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, response);
					// "S" stores the reply and shows the fragment, and "E" toasts the server's
					// error description. Any other status does nothing beyond the dismissal
					// already done above.
					if (baseResponse.getRes_stat().equals("S")) {
						// The raw response string is saved as it is, before showSpecificFragment
						// is called.
						NeverSkipSchoolPreferences.setSpecimsg(response);
						activity.showSpecificFragment();
					} else if (baseResponse.getRes_stat().equals("E")) {
						com.lorlatec.model.error.Error error = g.fromJson(response,
								com.lorlatec.model.error.Error.class);
						// A toast appears only when the server supplied a description, so an "E"
						// reply without err_desc shows nothing.
						if (error.getRes_data().getErr_desc() != null) {
							Utils.makeToast(activity, error.getRes_data()
									.getErr_desc());
						}
					} else if (baseResponse.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}
				} else {
					// If the response is null
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(
							R.string.server_error));
				}
			}
		});
	}

	private JSONObject prepareSpecificMessageDataRequest(String schoolId, String studId) {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "getRecentMessages");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			data.put("sch_id", schoolId);
			data.put("stu_id", studId);

		} catch (JSONException e) {
			// On a JSONException the partly filled object is still returned and sent.
			e.printStackTrace();
		}
		return data;
	}
}
