/*
 * Requests a student's attendance data from the web service. On a successful reply it saves the
 * raw JSON in NeverSkipSchoolPreferences and asks ClassroomActivity to show its absent fragment.
 * requestAbsentLateData builds the request body with prepareAbsentLateDataRequest and posts it
 * asynchronously. The response handler closes the progress dialog and reports network, server or
 * service errors to the user.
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

public class AbsentLateHelper {

	private final ClassroomActivity activity;

	public AbsentLateHelper(ClassroomActivity activity) {
		this.activity = activity;

	}

	private void dismissProgressDialog() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Utils.dismissProgressDialog();

			}
		});
	}

	public void requestAbsentLateData(String schoolId,String studId) {
		RequestParams params = new RequestParams();
		params.put("data", prepareAbsentLateDataRequest(schoolId,studId).toString());
		AbstractWebServiceClient.post("https://api.example/api/mapp8.php", params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						Utils.dismissProgressDialog(activity);
						// Connectivity is checked only when the failure arrives, so a missing
						// connection shows the network message and any other failure shows the
						// server message.
						if (!Utils.isNetworkAvailable(activity)) {
							Utils.showAlertDialog(activity,
									"",
									activity.getResources().getString(
											R.string.network_error_message));
						} else {
							Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
						}
						
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						if (response != null && response.trim().length() > 0) {
							Gson g = new Gson();
							BaseResponseBean tempResponseBean = g.fromJson(response, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							
							Log.d(TAG, response);
							
							// The res_stat code picks the branch. "S" saves the response. "E"
							// parses it again as an error and toasts err_desc when one is present.
							// "N" only closes the progress dialog. Any other code does nothing
							// more.
							if(tempResponseBean.getRes_stat().equals("S")){
								// The whole response string is stored, not a parsed model, and
								// this happens before showAbsentFragment is called.
								NeverSkipSchoolPreferences.setAbsentlate(response);
								activity.showAbsentFragment();
							}else if(tempResponseBean.getRes_stat().equals("E")){
								com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
								if (error.getRes_data().getErr_desc()!= null) {
									Utils.makeToast(activity,error.getRes_data().getErr_desc());
								}
							}else if(tempResponseBean.getRes_stat().equals("N")){
								Utils.dismissProgressDialog(activity);
							}
						
							
						}else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(activity, activity	.getResources().getString(R.string.server_error)); 
						}
						
					}
				});
	}

	private JSONObject prepareAbsentLateDataRequest(String schoolId, String studId) {
		JSONObject data = new JSONObject();
		
		try {
			data.put("api_name", "getAttendanceData");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			data.put("sch_id", schoolId);
			data.put("stu_id", studId);
			
		} catch (JSONException e) {
			// On a JSONException the object keeps only the keys added before the failure, and the
			// request is still sent with it.
			e.printStackTrace();
		}
		return data;
	}
	
	private static final String TAG = "AbsentLate";
}
