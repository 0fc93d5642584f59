/*
 * Fetches one page of daily notices for a school and shows them in the list. requestForMessageList
 * builds the request in prepareMessageListRequest from the seq code kept in DataStorage and posts
 * it. The reply is parsed first for its status, then as a message list or an error. A successful
 * page is added to DataStorage's shared message list, and the reply's seq code is saved there so
 * the next call asks for the following page. showMessages then puts that same list into the
 * RecyclerView.
 */
package com.lorlatec.helpers;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.adapter.DailyNoticeAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.error.Error;
import com.lorlatec.model.messagelist.MessageList;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the daily notices of a school (getDailyNotice) into the shared message list of
 * DataStorage and shows them in the DailyNoticeActivity's list.
 */
public class DailyNoticeActivityHelper {

	private final Activity activity;
	private final String schoolId;
	private final RecyclerView messageLV;
	/**
	 * Created on the first successful load and kept, so later pages only refresh the list view
	 * that already shows it.
	 */
	private DailyNoticeAdapter adapter;
	private static final String TAG = "API_DAILYNOTICE";

	public DailyNoticeActivityHelper(Activity activity, String schoolId, RecyclerView messageLV) {
		this.activity = activity;
		this.schoolId = schoolId;
		this.messageLV = messageLV;
	}

	/**
	 * Posts getDailyNotice for the stored seq code with the search text. A seq code of "0" asks
	 * for the first page, whose messages replace the stored ones.
	 */
	public void requestForMessageList(String schoolId, String message) {
		// Decided before the request is sent, from the same seq code that
		// prepareMessageListRequest puts in the request. If the code is still the default, this
		// reply's messages replace the stored list instead of being appended.
		final boolean firstPage = ViewConstants.defaultSecCode.equals(DataStorage.getInstance().getSeqCode());
		RequestParams params = new RequestParams();
		// The whole request travels as one JSON string in the form field "data".
		params.put("data", prepareMessageListRequest(schoolId, message).toString());
		AbstractWebServiceClient.post("https://schoolapp.portal.example/api/mapp8.php", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.dismissProgressDialog(activity);
				// Tells a missing connection apart from any other failure, so the user sees which
				// of the two error messages applies.
				if (!Utils.isNetworkAvailable(activity)) {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {
					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				Utils.dismissProgressDialog(activity);
				if (response == null) {
					Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
					return;
				}
				Log.d(TAG, response);
				Gson g = new Gson();
				// Parsed twice: first only for res_stat, then again as the type that matches it.
				// "S" loads messages, "E" shows err_desc when there is one, and any other status
				// does nothing beyond closing the progress dialog.
				BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
				if (baseResponse.getRes_stat().equals("S")) {
					MessageList messageList = g.fromJson(response, MessageList.class);
					if (firstPage) {
						// Cleared only for a first page, so that later pages pile up behind the
						// earlier ones.
						DataStorage.getInstance().getMessageList().clear();
					}
					if (messageList.getRes_data().getMsg_list() != null) {
						DataStorage.getInstance().getMessageList().addAll(messageList.getRes_data().getMsg_list());
					}
					// Saved even when msg_list is null. For example, a first call sends the
					// default code, the reply returns a new code, and the next call sends that
					// code and appends its messages.
					DataStorage.getInstance().setSeqCode(messageList.getRes_data().getSeq_code());
					showMessages();
				} else if (baseResponse.getRes_stat().equals("E")) {
					Error error = g.fromJson(response, Error.class);
					if (error.getRes_data().getErr_desc() != null) {
						Utils.makeToast(activity, error.getRes_data().getErr_desc());
					}
				}
			}
		});
	}

	/**
	 * The adapter is built on the DataStorage list object itself, so updateAdapter sees the newly
	 * added items without being handed them.
	 */
	private void showMessages() {
		if (adapter == null) {
			adapter = new DailyNoticeAdapter(activity, schoolId, DataStorage.getInstance().getMessageList());
			messageLV.setAdapter(adapter);
		} else {
			adapter.updateAdapter();
		}
	}

	/**
	 * ser_key carries the search text and seq_code the page position. On a JSONException the error
	 * is only printed, and the object goes out with whatever fields were put before it.
	 */
	private JSONObject prepareMessageListRequest(String schoolId, String message) {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "getDailyNotice");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
			data.put("sch_id", schoolId);
			data.put("seq_code", DataStorage.getInstance().getSeqCode());
			data.put("ser_key", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
