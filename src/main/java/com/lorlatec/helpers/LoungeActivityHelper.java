/*
 * Fetches the school's lounge documents and shows them in a ListView, or a "no information" layout
 * when there are none. The constructor looks up both views at once, so the activity's layout must
 * already be set when the helper is created. requestLoungListData posts the getLoungeData request.
 * On success it replaces documentList with the server's list and swaps the visibility of the two
 * views. Error and failure replies are handled with a toast or an alert dialog.
 */
package com.lorlatec.helpers;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.LoungeActivity;
import com.lorlatec.adapter.LoungeContentAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.error.Error;
import com.lorlatec.model.lounge.Document;
import com.lorlatec.model.lounge.LoungeDataList;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LoungeActivityHelper {

	/**
	 * These views are looked up once in initViews and reused on every reply.
	 */
	private ListView loungeListView;
	private ArrayList<Document> documentList;
	private LoungeActivity activity;
	private LoungeContentAdapter adapter;
	private LinearLayout noInformation;
	
	private static final String TAG = "API_LOUNGE_LIST";

	public LoungeActivityHelper(LoungeActivity activity) {
		this.activity = activity;
		initViews();
	}

	private void initViews() {

		loungeListView = (ListView) activity.findViewById(R.id.loungeListView);
		noInformation = (LinearLayout) activity.findViewById(R.id.No_information_lounge);
	}

	public void requestLoungListData() {
		// documentList is null until a successful reply has set it, so the clear is skipped on the
		// first call.
		if (documentList != null)
			documentList.clear();
		RequestParams params = new RequestParams();
		// As with the other requests, the JSON body is sent as the string value of the "data" form
		// field.
		params.put("data", prepareLounglistDataRequest().toString());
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
							// The progress dialog is closed for every parsed reply, before the
							// status is checked.
							Utils.dismissProgressDialog(activity);
							Log.d(TAG,response);
							if (baseResponse.getRes_stat().equals("S")) {
								LoungeDataList loungelist = g.fromJson(
										response, LoungeDataList.class);
								documentList = loungelist.getRes_data()
										.getLon_dat();
								// A null or empty lon_dat shows the placeholder and hides the
								// list; any entry reverses that.
								if(documentList==null || documentList.size()==0){
									noInformation.setVisibility(View.VISIBLE);
									loungeListView.setVisibility(View.GONE);
										
								}else{
									noInformation.setVisibility(View.GONE);
									loungeListView.setVisibility(View.VISIBLE);
								// The adapter gets the raw response string as well as the parsed
								// list and the activity's schoolId.
								adapter = new LoungeContentAdapter(activity,
										documentList,
										activity.schoolId, response);
								
								loungeListView.setAdapter(adapter);
								}
							} else if (baseResponse.getRes_stat().equals("E")) {
								Error error = g.fromJson(response, Error.class);
								// When no error description is present, the error is dropped
								// silently.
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
	 * Builds the getLoungeData request from the installation key and schoolId; a JSONException is
	 * only printed.
	 */
	private JSONObject prepareLounglistDataRequest() {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "getLoungeData");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key",
					NeverSkipSchoolPreferences.getInstallationKey());
			data.put("sch_id", activity.schoolId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;

	}
	
	private void sort(ArrayList<Document> list) {
		Collections.sort(list, new Comparator<Document>() {

			@Override
			public int compare(Document lhs, Document rhs) {
				Long lhsDate = Utils.getLongDateFromDateString(lhs
						.getDoc_date());
				Long rhsDate = Utils.getLongDateFromDateString(rhs
						.getDoc_time());
				return rhsDate.compareTo(lhsDate);
			}
		});

	}

	private void sortBytime(ArrayList<Document> documentList) {
		Collections.sort(documentList, new Comparator<Document>() {

			@Override
			public int compare(Document lhs, Document rhs) {
				Long lhsDate = Utils.getLongDateFromDateString(lhs
						.getDoc_time());
				Long rhsDate = Utils.getLongDateFromDateString(rhs
						.getDoc_date());
				return rhsDate.compareTo(lhsDate);
			}
		});
	}
}
