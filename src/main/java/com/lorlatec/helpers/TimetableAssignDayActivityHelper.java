/*
 * Sends the four server requests behind the timetable assign-day screen: load assigned holidays,
 * load the day master list, save a holiday and remove one. Each public method gets a JSON object
 * from a private builder and posts its text as the single form field "data". The reply is first
 * parsed with Gson into BaseResponseBean so that res_stat can pick the branch. On "S" the same
 * text is parsed again into that call's model, the result goes into public fields of the activity,
 * and an activity method is called to update the screen. The builders read schoolId, and for
 * saving also date, dayType and dayID, from the activity when the request is built, so these must
 * be set before the call.
 */
package com.lorlatec.helpers;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.TimetableAssignDayActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.error.Error;
import com.lorlatec.model.timetable.TTDayAssignData;
import com.lorlatec.model.timetable.TTDayMasterData;
import com.lorlatec.model.timetable.TTDayMasterDataBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state besides the owning activity, so results reach the screen only by writing the
 * activity's public fields and calling its methods from the response callbacks.
 */
public class TimetableAssignDayActivityHelper {
    /**
     * Every successful reply is logged in full under this tag after the dialog is dismissed.
     */
    private static final String TAG = "CD_API";
    private TimetableAssignDayActivity activity;

    public TimetableAssignDayActivityHelper(TimetableAssignDayActivity activity) {
        this.activity = activity;
    }

    /**
     * To show assign holiday list in Timetable Assign Day Page
     */
    public void requestAssignListData() {
        RequestParams params = new RequestParams();
        // The whole request travels as one JSON string in the "data" form field rather than as
        // separate form parameters, so a new request field goes into the builder's JSON, not into
        // params.
        params.put("data", prepareLoadAssignListData().toString());

        AbstractWebServiceClient.post("https://app-server.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The dialog is dismissed first so it is closed in both failure cases;
                // connectivity is checked only now, at failure time, to choose between the network
                // message and the generic server-error alert.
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
                    // Parsing into the generic envelope first reads res_stat without knowing the
                    // shape of res_data, which differs for every api_name; the same string is then
                    // parsed again into the model that fits the branch.
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    // Dismissing before the branch closes the dialog for S and E as well; N also
                    // calls dismiss again below.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        TTDayAssignData ttDayAssignData = g.fromJson(response, TTDayAssignData.class);
                        // Here res_data is the list itself, and it is stored on the activity
                        // before loadAssignList is called.
                        activity.ttDayAssignListData = ttDayAssignData.getRes_data();
                        activity.loadAssignList();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        // The error description is shown only when present; a null err_desc ends
                        // the call with the dialog closed and no message.
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        // The N status shows the activity's shared no-information view, the same
                        // view every request in this helper uses.
                        activity.assign_No_information_tt.setVisibility(View.VISIBLE);
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body is reported as a server error by toast, whereas a transport
                    // failure in onFailure uses an alert dialog.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Builds the list request: api_name selects the server operation, and app_key, inst_key and
     * sch_id are the fields all four builders here send. A JSONException is only printed, so the
     * object is returned holding whatever keys were put before the failure.
     */
    private JSONObject prepareLoadAssignListData() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getTTHolidayList");
            data.put("app_key", "APP_KEY_PLACEHOLDER");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * To get Day Masters
     */
    public void getHolidayMasterData() {
        RequestParams params = new RequestParams();
        params.put("data", prepareLoadHolidayMasterData().toString());

        AbstractWebServiceClient.post("https://app-server.example/api/mapp8.php", params, new TextHttpResponseHandler() {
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
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        TTDayMasterData ttDayMasterData = g.fromJson(response, TTDayMasterData.class);
                        // The day master reply nests its list one level deeper than the assign
                        // list: res_data is a bean whose day_arr is the list stored on the
                        // activity.
                        TTDayMasterDataBean ttDayMasterDataBean = ttDayMasterData.getRes_data();
                        activity.ttDayMasterListData = ttDayMasterDataBean.getDay_arr();
                        // showHolidayList runs only after ttDayMasterListData has been replaced,
                        // on the S branch alone.
                        activity.showHolidayList();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        activity.assign_No_information_tt.setVisibility(View.VISIBLE);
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
     * Same fields as the list builder; only api_name differs.
     */
    private JSONObject prepareLoadHolidayMasterData() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getTTDayaMaster");
            data.put("app_key", "APP_KEY_PLACEHOLDER");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Send SAVE HOLIDAY web-service
     */
    public void requestSaveSubstitution() {
        RequestParams params = new RequestParams();
        params.put("data", prepareSaveHolidayMasterData().toString());

        AbstractWebServiceClient.post("https://app-server.example/api/mapp8.php", params, new TextHttpResponseHandler() {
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
                    Log.d(TAG, response);
                    // Success reads nothing from the reply; the only reaction is checking
                    // assignlist_tab on the activity.
                    if (baseResponse.getRes_stat().equals("S")) {
                        activity.assignlist_tab.setChecked(true);
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        activity.assign_No_information_tt.setVisibility(View.VISIBLE);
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
     * The save payload adds dat, day_type and day_id, all read from activity fields when the
     * request is built, so they must hold the chosen values before requestSaveSubstitution is
     * called.
     */
    private JSONObject prepareSaveHolidayMasterData() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "saveTTHoliday");
            data.put("app_key", "APP_KEY_PLACEHOLDER");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("dat", activity.date);
            data.put("day_type", activity.dayType);
            data.put("day_id", activity.dayID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Send REMOVE HOLIDAY web-service
     */
    public void removeHoliday(String dayId) {
        RequestParams params = new RequestParams();
        // The day id comes in as an argument here rather than from activity.dayID, so removal does
        // not depend on the activity's current selection.
        params.put("data", prepareRemoveHolidayMasterData(dayId).toString());

        AbstractWebServiceClient.post("https://app-server.example/api/mapp8.php", params, new TextHttpResponseHandler() {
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
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        // After a removal the list is fetched again through loadAssignListdata
                        // rather than edited locally, so the screen shows what the server now
                        // holds.
                        activity.loadAssignListdata();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        activity.assign_No_information_tt.setVisibility(View.VISIBLE);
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
     * Sends only the school and the given dayId under day_id; no date or day type is needed to
     * remove.
     */
    private JSONObject prepareRemoveHolidayMasterData(String dayId) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "removeHoliday");
            data.put("app_key", "APP_KEY_PLACEHOLDER");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("day_id", dayId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
