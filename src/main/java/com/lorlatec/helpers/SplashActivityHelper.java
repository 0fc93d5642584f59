/*
 * Fetches the school list at startup and decides which screen the SplashActivity opens next.
 * requestForSchoolList posts the JSON from prepareSchoolListRequest as the "data" form field. On
 * an "S" reply the school list is parsed, and one of three outcomes follows: a toast when the list
 * is empty, the school picker when the server asks for it, or a jump straight to the daily notice
 * for the first school. "E" replies toast the server's error description, and request failures
 * show an alert.
 */
package com.lorlatec.helpers;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.SplashActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.schoollist.SchoolList;
import com.lorlatec.model.schoollist.SchoolSearchListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivityHelper {

	private final SplashActivity activity;
	private String TAG="Splash";

	/**
	 * Creates a new instance of SplashActivityHelper.
	 * 
	 * @param activity
	 * 
	 */
	public SplashActivityHelper(Activity activity) {
		// Accepts any Activity but casts it to SplashActivity. Passing another activity type
		// throws ClassCastException here, at construction time.
		this.activity = (SplashActivity) activity;
	}

	/**
	 * Performs request for school list.
	 */
	public void requestForSchoolList() {

		RequestParams params = new RequestParams();
		params.put("data", prepareSchoolListRequest().toString());
		AbstractWebServiceClient.post("https://service.example/api/mapp8.php", params, new TextHttpResponseHandler() {

			// When the response returned by REST has Http response code other
			// than '200'
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Picks the alert text: the network error message when there is no connectivity,
				// otherwise the server error message.
				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(
							R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity,  "", activity.getResources()
							.getString(R.string.server_error));
				}
			}

			// When the response returned by REST has Http response code '200'
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				if (response != null) {

					Gson g = new Gson();
					// Parsed once only to read res_stat. The full SchoolList is parsed from the
					// same string inside the "S" branch.
					BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);

					Utils.dismissProgressDialog(activity);
					Log.d(TAG, response);
					if (baseResponse.getRes_stat().equals("S")) {
						SchoolList schoolLst = g.fromJson(response, SchoolList.class);

						ArrayList<SchoolSearchListData> schoolSearchListData = schoolLst.getRes_data().getSch_list_data();
						// An empty sch_list_data gives a no_school_list toast and leaves the
						// splash screen where it is.
						if (schoolSearchListData.size() > 0) {
							// When sch_list_show is "Y", the raw reply is saved to preferences and
							// the picker is loaded. Any other value skips the picker. For example,
							// a list of two schools with sch_list_show "N" opens the daily notice
							// for the first school in the list, and the second school is never
							// offered.
							if(schoolLst.getRes_data().getSch_list_show().equals("Y")) {
								NeverSkipSchoolPreferences.setSchoolList(response);
								activity.loadSchoolListScreen();
							}
							else {
								// Uses index 0, which is safe here because the enclosing check
								// guarantees at least one entry.
								activity.startDailyNoticeActivity(schoolLst.getRes_data().getSch_list_data().get(0), true);
							}
						}
						else {
							Utils.makeToast(activity, activity.getString(R.string.no_school_list));
						}
					} else if (baseResponse.getRes_stat().equals("E")) {
						// The reply is parsed a second time into the error model to reach
						// res_data.err_desc.
						com.lorlatec.model.error.Error error = g.fromJson(response,
								com.lorlatec.model.error.Error.class);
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

	/**
	 * Prepares body for school list request.
	 */
	private JSONObject prepareSchoolListRequest() {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "getSchoolList");
			// The request carries only the app key, the installation key from preferences and the
			// API name, with no school or student ids.
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());

		} catch (JSONException e) {
			// If a put fails, the partly built object is still returned and posted.
			e.printStackTrace();
		}
		return data;
	}

}
