/*
 * Drives the phone-number registration and activation handshake for WelcomeActivity against one
 * backend endpoint, then downloads the school list. Each public request method builds a JSON
 * payload with a matching private prepare method and sends it as the "data" form field. The text
 * reply is parsed twice with Gson: first as BaseResponseBean to read res_stat, then as the model
 * for that status. State passes between steps through NeverSkipSchoolPreferences. Registration
 * saves the mobile number that activation later reads, and activation saves the installation key
 * that the school-list request sends, so the calls must run in that order.
 */
package com.lorlatec.helpers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.SchoolListActivity;
import com.lorlatec.activities.WelcomeActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.activation.Activation;
import com.lorlatec.model.schoollist.SchoolList;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivityHelper {

	/**
	 * The owning screen. Every callback uses it for dialogs, toasts, resources and navigation. It
	 * is held directly, so a pending request keeps it referenced until its callback runs.
	 */
	WelcomeActivity activity;
	/**
	 * Log tag, used only when logging the raw school-list reply.
	 */
	private String TAG = "Splash";

	public WelcomeActivityHelper(WelcomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sends a registration request carrying the entered mobile number as rmn_no.
	 */
	public void requestForRegistration(final String enteredData) {

		RequestParams params = new RequestParams();
		params.put("data", prepareRegistrationRequest(enteredData).toString());

		// Saved before the reply arrives, because prepareActivationRequest later reads it back as
		// rmn_no. It is stored even when registration fails.
		NeverSkipSchoolPreferences.setMobileNo(enteredData);

		AbstractWebServiceClient.post("https://app-backend.example/api/mapp8.php", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				Utils.dismissProgressDialog(activity);

				// A failure is reported as a network error when the device has no connection, and
				// as a server error otherwise. The other three requests use the same split.
				if (!Utils.isNetworkAvailable(activity)) {

					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {

					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {

				if (response != null) {
					Gson g = new Gson();

					BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);

					Utils.dismissProgressDialog(activity);
					// "S" counts as success and moves on to the activation screen. "E" is parsed
					// again as an Error so that its description can be shown.
					if (baseResponse.getRes_stat().equals("S")) {

						Utils.makeToast(activity, activity.getResources()
								.getString(R.string.success));
						// Reopens WelcomeActivity in activation mode with the number, so the next
						// screen can call requestForActivation.
						startActivationActivity(enteredData);

					} else if (baseResponse.getRes_stat().equals("E")) {
						com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
						// When the server gives no description, a fallback string resource is
						// shown instead.
						if (error.getRes_data().getErr_desc() == null)
							Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));
						else
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
					} else if (baseResponse.getRes_stat().equals("N")) {
						Utils.dismissProgressDialog(activity);
					}
				}
			}
		});

	}

	/**
	 * Posts the typed code together with the stored number and device identifiers. On success it
	 * chains straight into requestForSchoolList without dismissing the progress dialog, so the
	 * dialog stays up across both calls.
	 */
	public void requestForActivation(final String enteredData) {

		RequestParams params = new RequestParams();
		params.put("data", prepareActivationRequest(enteredData).toString());

		AbstractWebServiceClient.post("https://app-backend.example/api/mapp8.php", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				Utils.dismissProgressDialog(activity);

				if (!Utils.isNetworkAvailable(activity)) {

					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {

					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {

				if (response != null) {
					Gson g = new Gson();

					BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);

					if (baseResponse.getRes_stat().equals("S")) {
						/*
						 * Set Installation Key
						 */

						Activation activation = g.fromJson(response, com.lorlatec.model.activation.Activation.class);

						// Must be stored before requestForSchoolList runs, because
						// prepareSchoolListRequest reads it as inst_key.
						NeverSkipSchoolPreferences.setInstallationKey(activation.getRes_data().getIns_key());
						// The track reference is written only when none is stored yet. A repeat
						// activation therefore keeps the first value and does not push it to the
						// profile again.
						if (NeverSkipSchoolPreferences.getTrackRef().equalsIgnoreCase("")) {
							/*
							 * Store the track reference.
							 */
							NeverSkipSchoolPreferences.setTrackRef(activation.getRes_data().getTrack_ref());

							/*
							 * Push the track reference to the user profile.
							 */
							HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
							profileUpdate.put("Identity", activation.getRes_data().getTrack_ref());
							// The profile update maps "Identity" to the track reference.
							activity.ct.profile.push(profileUpdate);
						}

						requestForSchoolList();

					} else if (baseResponse.getRes_stat().equals("E")) {

						Utils.dismissProgressDialog(activity);

						com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
						if (error.getRes_data().getErr_desc() != null)
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
					} else if (baseResponse.getRes_stat().equals("N")) {

						Utils.dismissProgressDialog(activity);
					}

				} else {

					Utils.dismissProgressDialog(activity);
					Utils.makeToast(activity, activity.getResources().getString(R.string.activation_code_not_valid));
				}
			}
		});

	}

	/**
	 * Asks the server to send the activation code again for the given number. Unlike registration,
	 * it does not save the number or change screens.
	 */
	public void requestForResendActivation(String enteredData) {

		RequestParams params = new RequestParams();
		params.put("data", prepareResendActivationRequest(enteredData).toString());

		AbstractWebServiceClient.post("https://app-backend.example/api/mapp8.php", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				Utils.dismissProgressDialog(activity);

				if (!Utils.isNetworkAvailable(activity)) {

					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {

					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {

				if (response != null) {

					Gson g = new Gson();

					BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);

					Utils.dismissProgressDialog(activity);

					// Success only shows a confirmation toast, and the user stays on the current
					// screen.
					if (baseResponse.getRes_stat().equals("S")) {

						Utils.makeToast(activity, activity.getResources()
								.getString(R.string.success_resend));

					} else if (baseResponse.getRes_stat().equals("E")) {

						com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);

						if (error.getRes_data().getErr_desc() != null)
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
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
	 * Fetches the school list using the installation key saved by requestForActivation, which
	 * calls this method right after a successful activation.
	 */
	public void requestForSchoolList() {

		RequestParams params = new RequestParams();
		params.put("data", prepareSchoolListRequest().toString());

		AbstractWebServiceClient.post("https://app-backend.example/api/mapp8.php", params, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

				Utils.dismissProgressDialog(activity);

				if (!Utils.isNetworkAvailable(activity)) {

					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
				} else {

					Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {

				if (response != null) {
					Gson g = new Gson();

					BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
					// The whole reply is logged before its status is checked.
					Log.d(TAG, response);

					if (baseResponse.getRes_stat().equals("S")) {

						/*
						 * set school list string
						 */

						SchoolList list = g.fromJson(response, SchoolList.class);
						// The raw JSON text is stored rather than the parsed SchoolList, so
						// readers of this preference have to parse it themselves.
						NeverSkipSchoolPreferences.setSchoolList(response);

						// installBinaries is posted with runOnUiThread so that it runs on the main
						// thread, whichever thread delivers this callback.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								/*
								 * Install the binaries.
								 */
								activity.installBinaries();
							}
						});

					} else if (baseResponse.getRes_stat().equals("E")) {

						Utils.dismissProgressDialog(activity);

						com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
						if (error.getRes_data().getErr_desc() != null)
							Utils.makeToast(activity, error.getRes_data().getErr_desc());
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
	 * Starts a fresh WelcomeActivity with extras is_activation=true and rmn_no, hides the
	 * keyboard, then finishes the current instance so that Back does not return to number entry.
	 */
	private void startActivationActivity(String enteredData) {
		Intent intent = new Intent();
		intent.setClass(activity, WelcomeActivity.class);
		intent.putExtra("is_activation", true);
		intent.putExtra("rmn_no", enteredData);
		activity.startActivity(intent);
		hideKeyBoard();
		activity.finish();
	}

	/**
	 * Registration payload with api_name appRegistration, the fixed app key, the number, and
	 * inst_key preAuth. Registration, activation and resend all send preAuth. A JSONException is
	 * only logged, so a partly filled object can be returned.
	 */
	private JSONObject prepareRegistrationRequest(String enteredData) {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "appRegistration");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", "preAuth");
			data.put("rmn_no", enteredData);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Combines the typed code with rmn_no read from preferences, so requestForRegistration must
	 * have saved a number earlier. dev_id, mob_model and dev_ref identify the device.
	 */
	private JSONObject prepareActivationRequest(String enteredData) {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "appActivation");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", "preAuth");
			data.put("act_code", enteredData);
			data.put("rmn_no", NeverSkipSchoolPreferences.getMobileNo());
			data.put("dev_id", NeverSkipSchoolPreferences.getRegistrationId());
			data.put("mob_model", Utils.getDeviceName());
			data.put("dev_ref", Utils.getDeviceRefId(activity));

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Same shape as the registration payload, except that api_name is resendActivation.
	 */
	private JSONObject prepareResendActivationRequest(String enteredData) {
		JSONObject data = new JSONObject();
		try {
			data.put("api_name", "resendActivation");
			data.put("app_key", "YOUR_APP_KEY");
			data.put("inst_key", "preAuth");
			data.put("rmn_no", enteredData);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return data;
	}

	/**
	 * The only payload that sends the stored installation key instead of preAuth.
	 */
	private JSONObject prepareSchoolListRequest() {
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

	/**
	 * Marks activation as complete in preferences before opening SchoolListActivity. Unlike
	 * startActivationActivity, it does not finish the current screen, and nothing in this class
	 * calls it.
	 */
	public void startSchoolListActivity() {
		NeverSkipSchoolPreferences.setActivationStatus(true);
		Intent intent = new Intent();
		intent.setClass(activity, SchoolListActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Closes the soft keyboard for the focused view. When nothing has focus there is no window
	 * token to pass, so it does nothing.
	 */
	private void hideKeyBoard() {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focused = activity.getCurrentFocus();
		if (focused != null)
			inputManager.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
