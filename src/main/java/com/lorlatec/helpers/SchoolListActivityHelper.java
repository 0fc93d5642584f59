/*
 * Loads the schools for this installation and either lists them in a RecyclerView or opens the
 * first one directly. requestForSchoolList posts the JSON from prepareSchoolListRequest. On
 * success it stores and pushes a tracking reference if none is saved yet, then chooses between
 * setupViews and the activity's startDailyNoticeActivity. ListFilterSearch attaches a watcher that
 * filters whichever adapter setupViews installed last, so filtering works only after a list has
 * been shown. requestSchoolDataShared builds the list from a reply string supplied by the caller
 * instead of from the network.
 */
package com.lorlatec.helpers;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.SchoolListActivity;
import com.lorlatec.adapter.SchoolListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.schoollist.SchoolList;
import com.lorlatec.model.schoollist.SchoolSearchListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolListActivityHelper {

	private static final String TAG = "API_SCHOOLLIST";

	private SchoolListActivity activity;
	private RecyclerView schoolLV;
	private SchoolListAdapter schoolListAdapter;
	private EditText schoolSearchET;

	public SchoolListActivityHelper(Activity activity, EditText schoolSearchET) {
		this.activity = (SchoolListActivity) activity;
		this.schoolSearchET = schoolSearchET;
		// schoolLV is looked up here, so the activity's content view must already be set when the
		// helper is constructed.
		initView();
	}

	private void initView() {
		schoolLV = (RecyclerView) activity.findViewById(R.id.schoolLV);
	}

	public void requestForSchoolList() {
		RequestParams params = new RequestParams();
		// The JSON travels as one form field named "data".
		params.put("data", prepareSchoolListRequest().toString());

		AbstractWebServiceClient.post("https://schoolapp.portal.example/api/mapp8.php", params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);
				// A failure shows the network message only when no connection is available; any
				// other failure shows the server error.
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
					// Parsed once as the envelope to read res_stat, then parsed again into
					// SchoolList only when the status is "S".
					BaseResponseBean baseResponse = gson.fromJson(response, BaseResponseBean.class);
					Utils.dismissProgressDialog(activity);
					Log.d(TAG, response);
					if (baseResponse.getRes_stat().equals("S")) {
						SchoolList schoolLst = gson.fromJson(response, SchoolList.class);

						// The tracking reference is written only while the stored value is empty;
						// later replies never overwrite it, so the profile push happens only on
						// that first reply.
						if (NeverSkipSchoolPreferences.getTrackRef().equalsIgnoreCase("")) {

							NeverSkipSchoolPreferences.setTrackRef(schoolLst.getRes_data().getTrack_ref());

							final HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
							// The profile update carries the tracking reference under the key
							// "Identity".
							profileUpdate.put("Identity", schoolLst.getRes_data().getTrack_ref());

							activity.ct.profile.push(profileUpdate);

						}

						// When sch_list_show is not Y, the first school opens directly, and an
						// empty sch_list_data is shown as an empty list.
						if (schoolLst.getRes_data().getSch_list_show().equals("Y")
								|| schoolLst.getRes_data().getSch_list_data().isEmpty()) {
							setupViews(schoolLst.getRes_data().getSch_list_data());
						} else {
							// Example: with sch_list_show "N" and two schools, index 0 is opened
							// and the second school is never shown.
							activity.startDailyNoticeActivity(schoolLst.getRes_data().getSch_list_data().get(0), true);
						}
					} else if (baseResponse.getRes_stat().equals("E")) {
						com.lorlatec.model.error.Error error = gson.fromJson(response, com.lorlatec.model.error.Error.class);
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

	/**
	 * Dismisses the dialog and parses the given text straight into SchoolList without checking
	 * res_stat; the list is rebuilt only when sch_list_show is "Y", and any other value leaves the
	 * screen unchanged.
	 */
	public void requestSchoolDataShared(String response) {
		Utils.dismissProgressDialog(activity);
		Gson gson = new Gson();

		SchoolList schoolLst = gson.fromJson(response, SchoolList.class);
		if (schoolLst.getRes_data().getSch_list_show().equals("Y")) {
			setupViews(schoolLst.getRes_data().getSch_list_data());
		}
	}

	/** Method to prepare SchoolList request json data to be sent */
	private JSONObject prepareSchoolListRequest() {
		// Only the API name, app key and installation key are sent; no school id is needed to get
		// the list.
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "getSchoolList");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	/** Method to setup School List in the RecyclerView */
	private void setupViews(final ArrayList<SchoolSearchListData> schoolList) {

		// Each call installs a new adapter, which the search watcher picks up because it reads the
		// schoolListAdapter field on every keystroke.
		schoolListAdapter = new SchoolListAdapter(activity, schoolList);
		schoolLV.setAdapter(schoolListAdapter);
	}

	/**
	 * Each call adds another watcher to the same EditText, so it is meant to be called once per
	 * screen.
	 */
	public void ListFilterSearch(final Button clearMessage) {

		schoolSearchET.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (schoolListAdapter != null) {
					// The null check means typing before the first list arrives only toggles the
					// clear button.
					schoolListAdapter.getFilter().filter(s.toString());
				}

				// The clear button is visible only while the search box holds text.
				if (s.length() == 0) {
					clearMessage.setVisibility(View.GONE);
				} else {
					clearMessage.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
