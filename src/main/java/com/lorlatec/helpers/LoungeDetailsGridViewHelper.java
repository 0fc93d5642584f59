/*
 * Fetches the documents of one lounge entry by its id and shows them in the activity's grid view.
 * requestLoungListData posts a getLoungeDataById request and branches on res_stat the same way the
 * other helpers do. On "S" it builds a LoungeGridViewAdapter from the parsed lon_dat list and the
 * raw response. Unlike the lounge list screen, there is no empty-list placeholder, so the adapter
 * is built whatever the list holds.
 */
package com.lorlatec.helpers;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.LoungeDetailsGridViewActivity;
import com.lorlatec.adapter.LoungeGridViewAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.error.Error;
import com.lorlatec.model.lounge.Document;
import com.lorlatec.model.lounge.LoungeDataList;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoungeDetailsGridViewHelper {

	/**
	 * Replaced by the server's list on each successful reply and kept only so it can be passed to
	 * the adapter.
	 */
	ArrayList<Document> documentList;
	private final LoungeDetailsGridViewActivity activity;
	private LoungeGridViewAdapter adapter;

	public LoungeDetailsGridViewHelper(LoungeDetailsGridViewActivity activity) {
		this.activity = activity;
	}

	public void requestLoungListData(final String doc_id) {
		RequestParams params = new RequestParams();
		// doc_id reaches the server under the key "loung_id".
		params.put("data", prepareLounglistDataRequest(doc_id).toString());
		AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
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
							BaseResponseBean baseResponse = g.fromJson(
									response, BaseResponseBean.class);
							// The dialog is closed before the status is checked, so every parsed
							// reply ends the progress display.
							Utils.dismissProgressDialog(activity);

							if (baseResponse.getRes_stat().equals("S")) {
								LoungeDataList loungelist = g.fromJson(
										response, LoungeDataList.class);
								documentList = loungelist.getRes_data()
										.getLon_dat();

								adapter = new LoungeGridViewAdapter(activity,
										documentList, activity.schoolId,
										response);
								// activity.gridView must already exist when a successful reply
								// arrives.
								activity.gridView.setAdapter(adapter);
							} else if (baseResponse.getRes_stat().equals("E")) {
								Error error = g.fromJson(response, Error.class);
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
	 * Adds the requested entry id to the same installation key and schoolId fields used by the
	 * list request; a JSONException is only printed.
	 */
	private JSONObject prepareLounglistDataRequest(final String doc_id) {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "getLoungeDataById");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			data.put("sch_id", activity.schoolId);
			data.put("loung_id", doc_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}
}
