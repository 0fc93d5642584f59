/*
 * Drives a PIN flow for fee screens by posting JSON requests to a remote web service and moving
 * between activities based on the reply. Each of createPin, resetPin, setPin and checkPin stores
 * its school id in the shared schoolId field, builds a JSON body with a matching prepare method
 * and posts it as the "data" form parameter. Each response handler reads res_stat first and then
 * parses a bean specific to that request. On a successful PIN outcome the handlers set the fee
 * flag to "N" and open the fee dashboard with the stored schoolId. Every start method launches its
 * target activity and then finishes the host activity.
 */
package com.lorlatec.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.FeeDashBoardActivity;
import com.lorlatec.activities.PassCodeActivity;
import com.lorlatec.activities.ResetPassCodeActivity;
import com.lorlatec.activities.SetSecurityQuestionActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.adminfee.PinStatus;
import com.lorlatec.model.adminfeeactivity.CheckPinData;
import com.lorlatec.model.adminfeeactivity.CreatePinLoginData;
import com.lorlatec.model.adminfeeactivity.ResetPinData;
import com.lorlatec.model.adminfeeactivity.ResetPinDataBean;
import com.lorlatec.model.adminfeeactivity.SetPinData;
import com.lorlatec.model.adminfeeactivity.SetPinDataBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.EditTextWithFont;
import com.lorlatec.views.TextViewWithFont;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to one host activity for its whole life, which it uses for system services, view lookups,
 * dialogs, toasts and navigation.
 */
public class CreatePinActivityHelper {

    /**
     * checkPin casts the host activity to this interface when the PIN does not match, so any
     * activity that calls checkPin must implement it or a ClassCastException is thrown.
     */
    public interface ResponseListener {
        public void onReceivedResponse(PinStatus status, int requestCode);
    }

    /**
     * Request codes passed to ResponseListener; within this class only CHECK_PIN is ever sent.
     */
    public static final int CREATE_PIN = 1;
    public static final int SET_PIN = 2;
    public static final int RESET_PIN = 3;
    public static final int CHECK_PIN = 4;
    /**
     * Intent extra key that startReEnterPassCodeActivity sets to true.
     */
    public static final String PASS_STATUS = "pass_status";
    public static final String ENTERED_VALUE = null;

    private final Activity activity;

    /**
     * Shared, mutable and overwritten by each network method. The asynchronous callbacks and the
     * OK button of showOkDialog read it later, so they see the value from the most recent request.
     * It stays "" if no request method has run.
     */
    public String schoolId = "";

    public CreatePinActivityHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * Hides the input keyboard for the editText passed as an argument.
     *
     * @param editText
     */
    public void hideKeyBoard(EditText editText) {
        // A flag value of 0 hides the keyboard even if it was shown explicitly, rather than only
        // when it was shown implicitly.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard for the EditTextWithFont passed as the argument.
     *
     * @param editText
     */
    public void showKeyBoard(EditTextWithFont editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles rather than shows, so calling it while the keyboard is already up can close
        // it; SHOW_FORCED keeps it open until it is hidden explicitly.
        inputMethodManager.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    private JSONObject prepareReqeust(String login_id, int requestCode, String username, String pincode, String entered_pass) {
        JSONObject jsonObject = new JSONObject();
        return  jsonObject;
    }

    /**
     * Sends a createPinLogin request with the new PIN and the chosen security question and answer.
     * If the reply has res_stat S and pin_set S, the user goes to the fee dashboard; otherwise an
     * alert or error toast is shown.
     */
    public void createPin(final String pinvalue, final String question, final String answer,final String schoolId) {
        RequestParams params = new RequestParams();
        this.schoolId = schoolId;
        // The whole JSON object travels as one string in a single "data" form field, not as
        // separate form fields.
        params.put("data", prepareCreatePinRequest(pinvalue,question,answer,schoolId).toString());
        AbstractWebServiceClient.post("https://api.fees.example/api/mapp8.php", params, new TextHttpResponseHandler() {
        	public static final String TAG = "ADMIN_FEE";
			@Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, String response, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, String response) {
                // A null body is treated like a server error and shown as a toast, not an alert.
                if (response != null) {
                    Gson g = new Gson();
                    // The same response string is parsed twice: first into BaseResponseBean to
                    // read res_stat, then into a type specific to that res_stat. S leads to the
                    // result check, E leads to a toast with err_desc, N shows nothing, and any
                    // other value shows nothing beyond the dismissal on the next line.
                    BaseResponseBean base = g.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    if(base.getRes_stat().equals("S")) {
                        CreatePinLoginData   createPinLoginData = g.fromJson(response, CreatePinLoginData .class);
                        // For example, a reply with res_stat S and pin_set N shows "Failed to
                        // create pin", and the user stays on the current screen.
                        if(createPinLoginData.getRes_data().getPin_set().equals("S")) {
                            // The flag is written before navigation, so the dashboard started next
                            // can already read "N".
                            NeverSkipSchoolPreferences.setFeeFlagStatus("N");
                            startFeeDashboardActivityOuter();
                        }
                        else
                        {
                            Utils.showAlertDialog(activity, "", "Failed to create pin");
                        }
                    }
                    else if(base.getRes_stat().equals("E")) {
                        // The fully qualified name is needed because a bare Error would resolve to
                        // java.lang.Error, since this model class is not imported.
                        com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
                        if(error.getRes_data().getErr_desc() != null) {
                        	Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    }
                    else if(base.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // The dialog is dismissed here as well, because the dismissal inside the
                    // non-null branch is never reached on this path.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,activity.getResources().getString(R.string.server_error));
                }
            }

        });
    }
    /**
     * Reads the shared schoolId field when the callback runs instead of capturing a parameter, so
     * the dashboard receives whichever id the latest request stored.
     */
    private void startFeeDashboardActivityOuter()
    {
    	startFeeDashboardActivity(schoolId);

    }
    /**
     * Builds the createPinLogin body from the API name, app key, the installation key read from
     * preferences at call time, school id, PIN, question and answer. A JSONException is only
     * printed, and the object is returned with the keys added before the failure.
     */
    private JSONObject prepareCreatePinRequest(String pinvalue,String question,String answer,String schoolId)
    {
    	JSONObject data = new JSONObject();
    	try {
    		 data.put("api_name", "createPinLogin");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
    		data.put("sch_id",schoolId);
    		data.put("pin_val", pinvalue);
    		data.put("sec_ques",question);
    		data.put("sec_ans",answer);
    	
    		
    }catch (JSONException e) {
    	e.printStackTrace();
    }
    return data;
    }
    /**
     * Asks the server for the school's stored security question and, on success, writes it into
     * the host activity's view. This method never navigates, so the user stays on the same screen.
     */
    public void resetPin(final String schoolId) {

        RequestParams params = new RequestParams();
        this.schoolId = schoolId;
        params.put("data", prepareResetPinRequest(schoolId).toString());

        AbstractWebServiceClient.post("https://api.fees.example/api/mapp8.php", params, new TextHttpResponseHandler() {
        	public static final String TAG = "ADMIN_FEE";
            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, String response, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }

    		}
            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, String response) {
                if (response != null) {
                	Gson g = new Gson();
                    BaseResponseBean base = g.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    // The raw response body is logged under the ADMIN_FEE tag before it is
                    // interpreted.
                    Log.d(TAG, response);
                    if(base.getRes_stat().equals("S")) {
                    	ResetPinData resetPinData = g.fromJson(response, ResetPinData.class);
                    	ResetPinDataBean resetPinDataBean = resetPinData.getRes_data();
                    	// A null question leaves whatever text the view already shows.
                    	if(resetPinDataBean.getSec_ques() != null)
                    	{
                    		// The host activity's layout must contain R.id.securityQuestion as a
                    		// TextViewWithFont for this lookup and cast to succeed.
                    		TextViewWithFont sec_ques = (TextViewWithFont) activity.findViewById(R.id.securityQuestion);
                    		sec_ques.setText(resetPinDataBean.getSec_ques());
                    	}
                    	
                    }
                    else if(base.getRes_stat().equals("E")) {
                    	com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
                        if(error.getRes_data().getErr_desc() != null) {
                        	Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                       
                    }
                    else if(base.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,activity.getResources().getString(R.string.server_error));
                }
            }

        });

    }

    /**
     * Smallest of the request bodies: API name, app key, installation key and school id, with no
     * PIN or answer.
     */
    private JSONObject prepareResetPinRequest(String schoolId) {
        JSONObject data = new JSONObject();
        try {
        	 data.put("api_name", "resetPinRequest");
             data.put("app_key", "YOUR_APP_KEY");
             data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
             data.put("sch_id", schoolId);
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        return data;
    }
    /**
     * Submits a new passcode together with the security answer. A pin_set of S goes to the
     * dashboard, any other value shows a wrong-pin alert, and the host activity stays open so the
     * user can try again.
     */
    public void setPin(final String passcode, final String answer, final String schoolId) {

        RequestParams params = new RequestParams();
        this.schoolId = schoolId;
        params.put("data", prepareSetPinRequest(passcode, answer, schoolId).toString());

        AbstractWebServiceClient.post("https://api.fees.example/api/mapp8.php", params, new TextHttpResponseHandler() {
        	public static final String TAG = "ADMIN_FEE";
            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, String response, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, String response) {
                if (response != null) {
                	Gson g = new Gson();
                    BaseResponseBean base = g.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if(base.getRes_stat().equals("S")) {
                    	SetPinData setPinData = g.fromJson(response, SetPinData.class);
                    	SetPinDataBean setPinDataBean = setPinData.getRes_data();
                    	// For example, res_stat S with pin_set N shows "You have entered a wrong
                    	// pin", while res_stat E shows the server's err_desc as a toast instead.
                    	if(setPinDataBean.getPin_set().equals("S"))
                    	{
                    		NeverSkipSchoolPreferences.setFeeFlagStatus("N");
                    		startFeeDashboardActivityOuter();
                    	}
                    	else
                    	{
                    		 Utils.showAlertDialog(activity, "", "You have entered a wrong pin");
                    	}
                    }
                    else if(base.getRes_stat().equals("E")) {
                    	com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
                        if(error.getRes_data().getErr_desc() != null) {
                        	Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    }
                    else if(base.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,activity.getResources().getString(R.string.server_error));
                }
            }

        });

    }

    /**
     * Same shape as the create body, but it carries the security answer without the question.
     */
    private JSONObject prepareSetPinRequest(String passcode, String answer, String schoolId) {
        JSONObject data = new JSONObject();
        try {
        	 data.put("api_name", "setPinValue");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
        	data.put("sch_id", schoolId);
        	data.put("pin_val", passcode);
        	data.put("sec_ans", answer);
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        return data;
    }
    /**
     * Verifies an entered PIN. On a match the user goes to the dashboard; on a mismatch nothing is
     * shown here, and the host activity is told through ResponseListener so it can react itself.
     */
    public void checkPin(final String passcode, final String schoolId) {

        RequestParams params = new RequestParams();
        this.schoolId = schoolId;
        params.put("data", prepareCkeckPinRequest(passcode, schoolId).toString());

        AbstractWebServiceClient.post("https://api.fees.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            public static final String TAG = "ADMIN_FEE";
            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, String response, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, String response) {
                if (response != null) {
                	Gson g = new Gson();
                    BaseResponseBean base = g.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if(base.getRes_stat().equals("S")) {
                    	CheckPinData checkPinData = g.fromJson(response, CheckPinData.class);
                    	// A pin_mat of S means a match. Any other value sends a new, empty
                    	// PinStatus with CHECK_PIN to the activity, which must implement
                    	// ResponseListener.
                    	if(checkPinData.getRes_data().getPin_mat().equals("S"))
                    	{
                    		NeverSkipSchoolPreferences.setFeeFlagStatus("N");
                    		startFeeDashboardActivityOuter();
                    	}
                    	else
                        {
                        	((ResponseListener) activity).onReceivedResponse(new PinStatus(), CHECK_PIN);
                        }
                    }
                    else if(base.getRes_stat().equals("E")) {
                    	com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
                        if(error.getRes_data().getErr_desc() != null) {
                        	Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    }
                    else if(base.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,activity.getResources().getString(R.string.server_error));
                }
            }

        });

    }

    /**
     * Carries only the PIN and the school id, because checking needs no security answer.
     */
    private JSONObject prepareCkeckPinRequest(String passcode, String schoolId) {
        JSONObject data = new JSONObject();
        try {
        	 data.put("api_name", "checkPinLogin");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
        	data.put("sch_id", schoolId);
        	data.put("pin_val", passcode);
        
        } catch (JSONException e) {
        	e.printStackTrace();
        }
        return data;
    }

    /**
     * Starts the intent for the PassCodeActivity
     */
    public void startReset(String school_id) {

        // Opens PassCodeActivity with the "status" extra set to false and the given school id,
        // then finishes this activity so that Back does not return to it.
        Intent intent = new Intent();
        intent.putExtra("status", false);
        intent.setClass(activity, PassCodeActivity.class);
        intent.putExtra("school_id",school_id);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Starts Fee dash board Activity
     */
    public void startFeeDashboardActivity(String school_id) {

        // Used by all three success paths through startFeeDashboardActivityOuter; finishing here
        // removes the PIN screen from the back stack.
        Intent intent = new Intent();
        intent.setClass(activity, FeeDashBoardActivity.class);
        intent.putExtra("school_id",school_id);
        activity.startActivity(intent);
        activity.finish();
    }

    public void startResetPasscodeActivity() {

        // Starts ResetPassCodeActivity with no extras, so that activity gets no school id from
        // this call.
        Intent intent = new Intent();
        intent.setClass(activity, ResetPassCodeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public void startSetSecurityQuestionActivity(String enteredValue,String school_id) {

        // Forwards the value the user entered and the school id to the security-question screen.
        Intent intent = new Intent();
        intent.setClass(activity, SetSecurityQuestionActivity.class);
        intent.putExtra(ENTERED_VALUE, enteredValue);
        intent.putExtra("school_id",school_id);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Same target as startReset, but PASS_STATUS is set to true and the entered value is passed
     * along for the re-entry step.
     */
    public void startReEnterPassCodeActivity(String enteredValue, String schoolId) {
        Intent intent = new Intent();
        intent.setClass(activity, PassCodeActivity.class);
        intent.putExtra(PASS_STATUS, true);
        intent.putExtra(ENTERED_VALUE, enteredValue);
        intent.putExtra("school_id",schoolId);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 
     * Shows an error popup with the given message and an "OK" button
     * that navigates to the PassCodeActivity.
     * @param message
     */
    public void showOkDialog(String message) {
        // Any exception while building or showing the dialog is caught and printed, so a failure
        // here never propagates to the caller.
        try {
            Dialog dlg = new AlertDialog.Builder(activity)
                    .setTitle("Error")
                    .setMessage(message)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    dialog.dismiss();
                                    // Only the OK button navigates; dismissing the dialog any
                                    // other way leaves the user on the current screen. The id used
                                    // is the shared schoolId field, meaning the last value a
                                    // request method stored.
                                    startReset(schoolId);
                                }
                            }).create();

            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
