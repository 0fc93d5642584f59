/*
 * Requests one student's fee data from the web service. On success it stores the raw response text
 * in NeverSkipSchoolPreferences, then asks ClassroomActivity to show its fee status fragment.
 * requestFeeSatutsData posts the JSON from prepareFeeStatusDataRequest and dispatches on res_stat:
 * "E" toasts the error description when present, and "N" only dismisses the progress dialog.
 * Failures pick a network or server alert by current connectivity.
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

public class FeeStausDetailHelper {

	
	private static final String TAG = "Fee";
	private final ClassroomActivity activity;

	public FeeStausDetailHelper(ClassroomActivity activity) {
		this.activity = activity;
	}
	/**
	 * Posts the no-argument Utils.dismissProgressDialog to the UI thread through runOnUiThread, so
	 * it may be called from any thread.
	 */
	private void dismissProgressDialog() {
		
		 activity.runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
				 Utils.dismissProgressDialog();
			 }
		 });
	}
	
public void requestFeeSatutsData( String schoolId, String studId ) {
		
		RequestParams params = new RequestParams();
		params.put("data", prepareFeeStatusDataRequest(schoolId,studId).toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp8.php", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(activity,
									"",
									activity.getResources().getString(
											R.string.network_error_message));
						} else {
							Utils.showAlertDialog(activity, "",
									activity.getResources().getString(R.string.server_error));
						}
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						// A null body is shown as a server-error toast; otherwise the dialog is
						// dismissed before the status is read.
						if (response != null) {
							Gson g = new Gson();
							BaseResponseBean baseResponse = g.fromJson(
									response, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							Log.d(TAG, response);
							if (baseResponse.getRes_stat().equals("S")) {
								// The whole unparsed response is saved, and saved before
								// showFeeStatusFragment runs, so the stored status is current when
								// the fragment appears.
								NeverSkipSchoolPreferences.setFeestatus(response);
								activity.showFeeStatusFragment();
							} else if (baseResponse.getRes_stat().equals("E")) {
								com.lorlatec.model.error.Error error = g
										.fromJson(response, com.lorlatec.model.error.Error.class);
								if (error.getRes_data().getErr_desc() != null) {
									Utils.makeToast(activity, error
											.getRes_data().getErr_desc());
								}
							} else if (baseResponse.getRes_stat().equals("N")) {
								Utils.dismissProgressDialog(activity);
							}
						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
						}
					}
				});
	}

/**
 * Builds a flat JSON object with the API name, keys, the installation key, and the school and
 * student ids. A JSONException is only printed, so a partly filled object can still be sent.
 */
private JSONObject prepareFeeStatusDataRequest(String schoolId,String studentId) {
	JSONObject object = new JSONObject();
	try {
		object.put("api_name", "getFeeData");
		object.put("app_key", "YOUR_APP_KEY");
		object.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
		object.put("sch_id", schoolId);
		object.put("stu_id",studentId);
		} catch (JSONException e) {
		e.printStackTrace();
	}
	return object;
}

}
