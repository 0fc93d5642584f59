/*
 * Loads the home screen's status from the server and turns its menu list into taps that open other
 * screens. requestHomeStatusData posts a request built by prepareHomeStatusRequest. A successful
 * reply writes the school logo, start month, name and socket URL straight into public fields of
 * HomeActivity. It then passes the menu list to setupHomeStatusListViews, which installs the
 * adapter and onParentItemClickListener. The activity's schoolId must be set before the request,
 * and its map and homeListView before a successful reply arrives.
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
import com.lorlatec.activities.HomeActivity;
import com.lorlatec.adapter.HomeActivityListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.error.Error;
import com.lorlatec.model.homestatus.HomeStatusList;
import com.lorlatec.model.homestatus.HomeStatusListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivityHelper {

	private HomeActivityListAdapter adapter;
	private HomeActivity activity;
	private final static String TAG = "API_HOMESTATUS";

	/**
	 * The argument is cast to HomeActivity, so passing any other Activity throws
	 * ClassCastException here.
	 */
	public HomeActivityHelper(Activity activity) {
		this.activity = (HomeActivity) activity;
	}

	public void requestHomeStatusData() {

		RequestParams params = new RequestParams();
		// The whole request travels as a JSON string inside one form parameter named "data".
		params.put("data", prepareHomeStatusRequest().toString());
		AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// The dialog is closed first; the message then depends on whether the
						// network is available when the failure is reported.
						Utils.dismissProgressDialog(activity);
						if (!Utils.isNetworkAvailable(activity))
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.network_error_message));
						else
							Utils.showAlertDialog(activity, "", activity
									.getResources().getString(
											R.string.server_error));
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String response) {
						if (response != null) {
							Gson g = new Gson();
							// The reply is parsed twice: here only to read res_stat, then again
							// into the concrete type for the branch chosen.
							BaseResponseBean baseResponse = g.fromJson(
									response, BaseResponseBean.class);
							Utils.dismissProgressDialog(activity);
							Log.d(TAG, response);
							// "S" fills the activity and list, "E" shows the server's error text,
							// and "N" only closes the dialog.
							if (baseResponse.getRes_stat().equals("S")) {
								HomeStatusList menuList = g.fromJson(response,
										HomeStatusList.class);
								activity.schoolImageIV.setImageUrl(menuList
										.getRes_data().getSch_logo(), false);
								activity.startMonth = menuList.getRes_data()
										.getStart_month();
								// schoolName is stored before the toolbar title is set, because
								// the title is read back from this field.
								activity.schoolName=menuList.getRes_data().getSch_name();
								TextView mTitle = (TextView) activity.findViewById(R.id.messageListToolBarTitle);
								activity.socketUrl = menuList.getRes_data()
										.getSocket_url();
								mTitle.setText(activity.schoolName);
								// Each successful reply rebuilds the list from scratch with a new
								// adapter.
								setupHomeStatusListViews(menuList.getRes_data()
										.getMenu_list());
							} else if (baseResponse.getRes_stat().equals("E")) {
								Error error = g.fromJson(response, Error.class);
								// When the error carries no description, nothing is shown beyond
								// the dialog being closed.
								if (error.getRes_data().getErr_desc() != null)
									Utils.makeToast(activity, error
											.getRes_data().getErr_desc());
							} else if (baseResponse.getRes_stat().equals("N")) {
								Utils.dismissProgressDialog(activity);
							}
						} else {
							Utils.dismissProgressDialog(activity);
							Utils.makeToast(
									activity,
									activity.getResources().getString(
											R.string.server_error));
						}

					}

				});
	}

	/**
	 * activity.map is handed to the adapter together with the menu items.
	 */
	private void setupHomeStatusListViews(ArrayList<HomeStatusListData> menu_list) {
		adapter = new HomeActivityListAdapter(activity, menu_list,
				activity.map);
		activity.homeListView.setAdapter(adapter);
		activity.homeListView
				.setOnItemClickListener(onParentItemClickListener);

	}

	/**
	 * Each tap is dispatched on the tapped item's menu code.
	 */
	AdapterView.OnItemClickListener onParentItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {

			// The item is read from the list view at the tapped position and cast to
			// HomeStatusListData.
			HomeStatusListData content = (HomeStatusListData) activity.homeListView
					.getItemAtPosition(position);

			String code = content.getMen_code();
			String fee_flag = "";
			// For "FA" and "WS" the first men_dat entry is read, so those items need at least one
			// entry.
			if (code.equals("FA")) {
				fee_flag = content.getMen_dat().get(0).getData_value();
			}
			String url = null;
			if (code.equals("WS")) {
				url = content.getMen_dat().get(0).getData_value();
			}
			// Each menu code opens its own screen
			switch (code) {

			case "AD":
				activity.startAdmissionActivity();
				break;
			case "FA":
				// The stored fee flag is overwritten only while it is still "0", but the item's
				// own flag is always what startFeeActivity receives.
				if(NeverSkipSchoolPreferences.getFeeFlagStatus().equals("0")){
					NeverSkipSchoolPreferences.setFeeFlagStatus(fee_flag);
				}
				
				activity.startFeeActivity(fee_flag);
				break;
			case "SS":
				activity.startSchoolStrengthActivity();
				break;
			case "AT":
				activity.startAttendanceActivity();
				break;
			case "TT":
				activity.startTimetableActivity();
				break;
			case "CD":
				activity.startContactDirectoryActivity();
				break;
			case "CL":
				activity.startCalendarActivity();
				break;
			case "RS":
				activity.startResourcesActivity();
				break;
			case "WS":
				activity.startSchoolWebsiteActivity(url);
				break;
			case "DN":
				activity.startDailyNoticesActivity();
				break;
			case "CR":
				activity.startClassRoomNoticesActivity();
				break;
			case "TP":
				activity.startTransportActivity();
				break;
			case "LN":
				activity.startLoungeActivity();
				break;

			}

		}
	};

	/**
	 * Builds the getHomeStatus request from the installation key and the activity's schoolId; a
	 * JSONException is only printed, so the object may come back partly filled.
	 */
	private JSONObject prepareHomeStatusRequest() {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "getHomeStatus");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			data.put("sch_id", activity.schoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}
}
