/*
 * Runs the two server calls behind the teacher-leave screen of TimetableAddLeaveTeacherActivity.
 * requestLeaveTeacherMasterData loads the teacher attendance list for the school and date held on
 * the activity. It stores the parsed res_data in the activity's public field
 * ttLeaveTeacherDataBean before calling loadLeaveTeacherData. saveAbsentTeacher posts the selected
 * teachers, periods and absence type for the same school and date. On an "S" or "N" reply it sets
 * the timetable reload flag to "Y" in preferences and leaves the screen through onBackPressed.
 * Both request builders read schoolId, date and tabSelectionID from the activity at the moment the
 * request is built, so the activity must set them before either call.
 */
package com.lorlatec.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.TimetableAddLeaveTeacherActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.timetable.TTLeaveTeacherData;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableAddLeaveTeacherActivityHelper {
	private final TimetableAddLeaveTeacherActivity activity;
	private static final String TAG = "ADD_LEAVE";

	/**
	 * Creates a new instance of TimetableAddLeaveTeacherActivityHelper.
	 * 
	 * @param activity
	 * 
	 */
	public TimetableAddLeaveTeacherActivityHelper(TimetableAddLeaveTeacherActivity activity) {
		this.activity = activity;
	}

	/**
	 * Performs request for the teacher attendance list of the selected date.
	 * 
	 * 
	 */
	public void requestLeaveTeacherMasterData() {
		RequestParams params = new RequestParams();
		params.put("data", prepareTeachersListData().toString());
		AbstractWebServiceClient.post("https://service.example/api/mapp8.php", params, new TextHttpResponseHandler() {

			// When the response returned by REST has Http response code other
			// than '200'
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Dismisses the progress dialog before the alert so the two never overlap. The
				// alert text depends on whether the network is reachable.
				Utils.dismissProgressDialog(activity);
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
					// This parse reads only res_stat. The typed TTLeaveTeacherData is parsed from
					// the same string in the "S" branch.
					BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, response);
					if (baseResponse.getRes_stat().equals("S")) {
						TTLeaveTeacherData ttLeaveTeacherData = g.fromJson(response, TTLeaveTeacherData.class);
						// The data is stored on the activity first, so loadLeaveTeacherData sees
						// this response when it reads ttLeaveTeacherDataBean.
						activity.ttLeaveTeacherDataBean=ttLeaveTeacherData.getRes_data();
						activity.loadLeaveTeacherData();
					} else if (baseResponse.getRes_stat().equals("E")) {
						com.lorlatec.model.error.Error error = g.fromJson(response,
								com.lorlatec.model.error.Error.class);
						// The error toast appears only when err_desc is present. Otherwise an "E"
						// reply ends silently once the dialog is dismissed.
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

	private JSONObject prepareTeachersListData() {
		JSONObject data = new JSONObject();
		try {
			// The list request sends the date under sub_dat, while the save request sends the same
			// activity.date under sel_dat.
			data.put("api_name", "loadTeachAttList");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			// The values come straight from the activity's fields, so a null schoolId or date is
			// sent as it is.
			data.put("sch_id", activity.schoolId);
			data.put("sub_dat", activity.date);
		} catch (JSONException e) {
			// A JSONException is only logged, and the partly built object is still posted.
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * periodSelectionString is sent unchanged as per_arr, while teachSelectionArray is embedded as
	 * a nested JSON array under tec_arr.
	 */
	public void saveAbsentTeacher(String periodSelectionString, JSONArray teachSelectionArray) {
		RequestParams params = new RequestParams();
		params.put("data", prepareSaveLeaveTeachersData(periodSelectionString, teachSelectionArray).toString());
		AbstractWebServiceClient.post("https://service.example/api/mapp8.php", params, new TextHttpResponseHandler() {

			// When the response returned by REST has Http response code other
			// than '200'
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// Failure handling matches the load request: dismiss the dialog, then show a
				// network or server alert.
				Utils.dismissProgressDialog(activity);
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
					BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
					// Unlike the load flow, the dialog is dismissed inside each status branch
					// rather than once before the branches.
					Log.d(TAG, response);
					if (baseResponse.getRes_stat().equals("S")) {
						// The reload flag is written before the screen is closed, so the value is
						// already in preferences by the time onBackPressed runs.
						NeverSkipSchoolPreferences.setTTReloadFlag("Y");
						Utils.dismissProgressDialog(activity);
						activity.onBackPressed();
					} else if (baseResponse.getRes_stat().equals("E")) {
						com.lorlatec.model.error.Error error = g.fromJson(response,
								com.lorlatec.model.error.Error.class);
						// The screen stays open on "E" because onBackPressed is not called, so the
						// user can change the selection and save again.
						Utils.dismissProgressDialog(activity);
						if (error.getRes_data().getErr_desc() != null) {
							Utils.makeToast(activity, error.getRes_data()
									.getErr_desc());
						}
					} else if (baseResponse.getRes_stat().equals("N")) {
						// "N" is handled like "S": the reload flag is set and the screen is
						// closed. Only the order of closing and dismissing differs.
						NeverSkipSchoolPreferences.setTTReloadFlag("Y");
						activity.onBackPressed();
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
	private JSONObject prepareSaveLeaveTeachersData(String periodSelectionString, JSONArray teachSelectionArray) {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "saveTeacherAttendance");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			data.put("sch_id", activity.schoolId);
			data.put("sel_dat", activity.date);
			// Passing the JSONArray itself nests it as an array in the body. A string value, like
			// per_arr below, is sent as plain text.
			data.put("tec_arr", teachSelectionArray);
			// The activity's tabSelectionID is sent as the absence type, so the selected tab
			// decides how the leave is recorded.
			data.put("abs_typ", activity.tabSelectionID);
			data.put("per_arr", periodSelectionString);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returned even after a JSONException, so the post can go out with some fields missing.
		return data;
	}

}
