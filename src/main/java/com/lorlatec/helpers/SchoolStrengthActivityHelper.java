/*
 * Requests the selected school's strength figures and shows them as four counts plus a per-class
 * list. getSchoolStengthData posts the JSON from prepareSchoolStengthRequest. An "S" reply is
 * parsed into SchoolStrengthData and passed to setData, which fills the count views, binds the
 * class list and then sizes the ListView with setListViewHeightBasedOnItems. That static helper
 * works on any ListView whose adapter is already set, giving it a fixed height equal to all its
 * rows and dividers.
 */
package com.lorlatec.helpers;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.SchoolStrengthActivity;
import com.lorlatec.adapter.SchoolStrengthClassAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.schoolstrength.SchoolStrengthData;
import com.lorlatec.model.schoolstrength.SchoolStrengthDataBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolStrengthActivityHelper {

	private final SchoolStrengthActivity activity;
	private SchoolStrengthClassAdapter adapter;


	public SchoolStrengthActivityHelper(SchoolStrengthActivity activity) {

		this.activity = activity;
	}

	public void getSchoolStengthData() {

		RequestParams params = new RequestParams();
		params.put("data", prepareSchoolStengthRequest().toString());

		AbstractWebServiceClient.post("https://schoolapp.portal.example/api/mapp8.php", params, new TextHttpResponseHandler() {
			public static final String TAG = "FEE_HOME";

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				Utils.dismissProgressDialog(activity);
				// The network message appears only when no connection is available; any other
				// failure shows the server error.
				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				// A blank or whitespace-only body is handled like a null one: the dialog is
				// dismissed and a server-error toast is shown.
				if (response != null && response.trim().length() > 0) {
					Gson gson = new Gson();
					// Parsed once as the envelope to read res_stat, then again into
					// SchoolStrengthData only for "S".
					BaseResponseBean baseResponse = gson.fromJson(response, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, response);
					if (baseResponse.getRes_stat().equals("S")) {

						SchoolStrengthData schoolStrengthData = gson.fromJson(response, SchoolStrengthData.class);
						setData(schoolStrengthData);
					} else if (baseResponse.getRes_stat().equals("E")) {
						com.lorlatec.model.error.Error error = gson.fromJson(response, com.lorlatec.model.error.Error.class);
						// An "E" reply shows a toast only when err_desc is present.
						if (null != error.getRes_data().getErr_desc()) {
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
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

	/** Method to prepare SchoolStrength request json data to be sent */
	private JSONObject prepareSchoolStengthRequest() {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "getSchoolStrength");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			// schoolId must be set on the activity before the request is built.
			data.put("sch_id", activity.schoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/** Method to show the strength counts and the class list in the Listview */
	private void setData(final SchoolStrengthData schoolStrengthData) {

		final SchoolStrengthDataBean schoolStrengthDataBean = schoolStrengthData.getRes_data();
		// These view IDs must exist in the activity's current layout; otherwise findViewById
		// returns null and the calls below throw.
		ListView classs_listView = (ListView) activity.findViewById(R.id.classs_listView);

		TextViewWithFont ss_total_count = (TextViewWithFont) activity.findViewById(R.id.ss_total_count);
		TextViewWithFont ss_newadm_count = (TextViewWithFont) activity.findViewById(R.id.ss_newadm_count);
		TextViewWithFont ss_boys_count = (TextViewWithFont) activity.findViewById(R.id.ss_boys_count);
		TextViewWithFont ss_girls_count = (TextViewWithFont) activity.findViewById(R.id.ss_girls_count);

		ss_total_count.setText(schoolStrengthDataBean.getTot_cnt());
		ss_newadm_count.setText(schoolStrengthDataBean.getNew_adm());
		ss_boys_count.setText(schoolStrengthDataBean.getBoys());
		ss_girls_count.setText(schoolStrengthDataBean.getGirls());

		adapter = new SchoolStrengthClassAdapter(activity, schoolStrengthDataBean.getClass_data());
		classs_listView.setAdapter(adapter);

		// Called after setAdapter because the height is computed from the adapter's rows; without
		// an adapter the method returns false and leaves the height unchanged.
		setListViewHeightBasedOnItems(classs_listView);
	}

	/**
	 * Returns true after resizing and false when the list has no adapter.
	 */
	public static boolean setListViewHeightBasedOnItems(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {

			int numberOfItems = listAdapter.getCount();

			// Get total height of all items.
			int totalItemsHeight = 0;
			for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
				// Every row is inflated fresh, with no recycled view, and measure(0, 0) passes
				// UNSPECIFIED specs so each row takes its natural height; the cost grows with the
				// number of items.
				View item = listAdapter.getView(itemPos, null, listView);
				item.measure(0, 0);
				totalItemsHeight += item.getMeasuredHeight();
			}

			// Get total height of all item dividers.
			int totalDividersHeight = listView.getDividerHeight() * Math.max(0, numberOfItems - 1);

			// Set list height.
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// The existing layout params are edited in place, so the list must already have params
			// from its parent, or this line throws a NullPointerException.
			params.height = totalItemsHeight + totalDividersHeight;
			listView.setLayoutParams(params);
			// Schedules a layout pass so the fixed height takes effect.
			listView.requestLayout();

			return true;

		} else {
			return false;
		}

	}
}
