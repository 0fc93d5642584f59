/*
 * Fetches home-status data for the school in the activity's schoolId and turns it into the
 * noticeboard's navigation drawer. requestHomeStatusData posts the JSON built by
 * prepareHomeStatusRequest. On an "S" reply it writes the logo, school name, start month and
 * socket URL into the activity's public fields, caches the raw reply, and passes the menu list to
 * setupHomeStatusListViews. That method binds the list to the drawer ListView and attaches
 * onParentItemClickListener. The listener later reads the fields written on success, opens the
 * screen matching the clicked item's menu code and then finishes the activity.
 */
package com.lorlatec.helpers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.NoticeboardActivity;
import com.lorlatec.adapter.DrawerListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.utils.Navigator;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeboardActivityHelper {

	private static final String TAG = "API_HOMESTATUS";

	/**
	 * Typed reference through which the callbacks and the click listener read and write the
	 * activity's shared fields.
	 */
	public NoticeboardActivity activity;

	private DrawerListAdapter adapter;

	public NoticeboardActivityHelper(Activity activity) {
		// The cast throws ClassCastException unless a NoticeboardActivity is passed, because later
		// code reads its fields directly.
		this.activity = (NoticeboardActivity) activity;
	}

	/**
	 * Returns at once because the request runs asynchronously; the drawer is filled only when
	 * onSuccess gets a reply whose res_stat is "S".
	 */
	public void requestHomeStatusData() {

		RequestParams params = new RequestParams();
		// The whole request travels as a single form field named "data" that holds the JSON text.
		params.put("data", prepareHomeStatusRequest().toString());

		AbstractWebServiceClient.post("https://schoolapp.portal.example/api/mapp8.php", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);
				// A failure is reported as a network error only when no connection is available;
				// any other failure, including an HTTP error status, shows the generic server
				// error.
				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				if (response != null) {
					Gson gson = new Gson();
					// Parsed first only as the common envelope to read res_stat; the same text is
					// parsed again below into the type that matches that status.
					BaseResponseBean baseResponse = gson.fromJson(response, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, response);
					if (baseResponse.getRes_stat().equals("S")) {
						HomeStatusList menuList = gson.fromJson(response, HomeStatusList.class);
						// The raw reply is cached in preferences as the home menu.
						NeverSkipSchoolPreferences.setHomeMenu(response.toString());
						activity.schoolImageIV.setImageUrl(menuList.getRes_data().getSch_logo(), false);
						// startMonth, schoolName and socketUrl are set before
						// setupHomeStatusListViews attaches the click listener, so every click
						// already sees the values from this reply.
						activity.startMonth = menuList.getRes_data().getStart_month();
						activity.schoolName = menuList.getRes_data().getSch_name();
						TextView mTitle = (TextView) activity.findViewById(R.id.messageListToolBarTitle);
						activity.socketUrl = menuList.getRes_data().getSocket_url();
						mTitle.setText(activity.schoolName);
						setupHomeStatusListViews(menuList.getRes_data().getMenu_list());
					} else if (baseResponse.getRes_stat().equals("E")) {
						com.lorlatec.model.error.Error error = gson.fromJson(response, com.lorlatec.model.error.Error.class);
						// An "E" reply shows a toast only when err_desc is present; otherwise the
						// user sees nothing.
						if (null != error.getRes_data().getErr_desc()) {
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
						}
					} else if (baseResponse.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);

					}

				} else {
					// A null body is handled like a server error, but it is shown as a toast
					// rather than a dialog.
					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
				}
			}
		});
	}

	/** Method to prepare HomeStatus request json data to be sent */
	private JSONObject prepareHomeStatusRequest() {
		// A JSONException is only printed, so the object is still returned with whatever keys were
		// added before the failing put.
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "getHomeStatus");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			// sch_id is read from the activity, so schoolId must be set before
			// requestHomeStatusData is called.
			data.put("sch_id", activity.schoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/** Method to setup Home Status list in the Listview */
	private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
		// Each successful reply replaces the previous adapter; the adapter also receives the
		// activity's map and schoolId.
		adapter = new DrawerListAdapter(activity, menu_list, activity.map, activity.schoolId);
		activity.mDrawerListListView.setAdapter(adapter);
		activity.mDrawerListListView.setOnItemClickListener(onParentItemClickListener);
	}

	/** Listener to receive the menu item click */
	AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			HomeStatusListData content = (HomeStatusListData) activity.mDrawerListListView.getItemAtPosition(position);

			String code = content.getMen_code();

			String fee_flag = "";

			// For the fee item, the first men_dat entry holds the flag value; an empty men_dat
			// list makes get(0) throw IndexOutOfBoundsException.
			if (code.equals("FA")) {

				fee_flag = content.getMen_dat().get(0).getData_value();

			}

			if (code.equals("WS")) {
				content.getMen_dat().get(0).getData_value();
			}

			// Each code that has a case here opens its screen through Navigator and then finishes
			// this activity, so the noticeboard is not left underneath; a code with no case does
			// nothing.
			switch (code) {
				case "DN":

					Navigator.startDailyNoticesActivity(activity, activity.schoolId, activity.schoolName);
					activity.finish();
					break;

				case "CR":

					Navigator.startClassRoomNoticesActivity(activity, activity.schoolId, activity.schoolName, activity.startMonth);
					activity.finish();
					break;

				case "CL":

					Navigator.startCalendarActivity(activity, activity.schoolId, activity.schoolName);
					activity.finish();
					break;

				case "CD":

					Navigator.startContactDirectoryActivity(activity, activity.schoolId, activity.schoolName);
					activity.finish();
					break;

				case "LN":

					Navigator.startLoungeActivity(activity, activity.schoolId, activity.schoolName);
					activity.finish();
					break;

				case "TP":

					Navigator.startTransportActivity(activity, activity.schoolId, activity.schoolName, activity.socketUrl);
					activity.finish();
					break;

				case "FA":

					// The menu's fee flag is stored only while the saved status is "0". Example: a
					// saved "0" with a menu value "1" stores "1", while a saved "1" ignores the
					// menu value.
					if (NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")) {

						NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);

					}
					Navigator.startFeeActivity(activity, activity.schoolId, activity.schoolName, activity.showSchListFlag);
					activity.finish();
					break;

				case "AD":

					Navigator.startAdmissionActivity(activity, activity.schoolId);
					activity.finish();
					break;

				case "AT":

					Navigator.startAttendanceActivity(activity, activity.schoolId);
					activity.finish();
					break;

				case "SS":

					Navigator.startSchoolStrengthActivity(activity, activity.schoolId);
					activity.finish();
					break;

				case "TT":

					Navigator.startTimetableActivity(activity, activity.schoolId, activity.schoolName, activity.showSchListFlag);
					activity.finish();
					break;

				case "WS":

					break;

				case "SL":

					// SL only finishes this activity, which returns to the screen below it.
					activity.finish();
					break;

				case "NT":

					Navigator.startNotificationActivity(activity, activity.schoolId);
					activity.finish();
					break;

				case "DR":
					Navigator.startDocumentActivity(activity, activity.schoolId);
					activity.finish();
					break;

				case "RS":
					break;
			}
		}
	};
}
