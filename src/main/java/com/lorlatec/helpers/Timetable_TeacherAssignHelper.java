/*
 * Sends two server requests for a teacher-assignment screen: one loads a teacher list for the
 * activity's subs_id and date, the other saves the chosen teacher for a sub_id. Both post one JSON
 * string as the "data" form field and branch on res_stat after parsing the reply into
 * BaseResponseBean. Loaded data is kept in this helper's public ttSubLoadTeachersDataBean and
 * replaced on success before the activity's loadTeachersDataList is called. A successful save
 * leaves the screen through onBackPressed.
 */
package com.lorlatec.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.Timetable_TeacherAssign;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.error.Error;
import com.lorlatec.model.timetable.TTSubLoadTeachersData;
import com.lorlatec.model.timetable.TTSubLoadTeachersDataBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Timetable_TeacherAssignHelper {
    private static final String TAG = "CD_API";
    private Timetable_TeacherAssign activity;
    /**
     * Unlike the assign-day helper, the loaded result lives here rather than on the activity; it
     * starts as an empty bean from the constructor, so it is not null before the first load
     * succeeds.
     */
    public TTSubLoadTeachersDataBean ttSubLoadTeachersDataBean;

    public Timetable_TeacherAssignHelper(Timetable_TeacherAssign activity) {
        this.activity = activity;
        this.ttSubLoadTeachersDataBean = new TTSubLoadTeachersDataBean();
    }

    /**
     * Needs activity.schoolId, subs_id and date to be set before the call, since the builder reads
     * them when the request is sent.
     */
    public void requestLoadSubTeacher() {
        RequestParams params = new RequestParams();
        params.put("data", prepareLoadSubTeacher().toString());

        AbstractWebServiceClient.post("https://app-server.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Closes the dialog, then checks connectivity now to choose between the network
                // message and the server-error alert.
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
                    // The dialog is closed before branching, so every status, including a null
                    // err_desc on E, ends with it dismissed.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        TTSubLoadTeachersData ttSubLoadTeachersData = g.fromJson(response, TTSubLoadTeachersData.class);
                        // The field is replaced with the newly parsed bean rather than filled in,
                        // so a reference to the old bean taken earlier keeps the previous data.
                        ttSubLoadTeachersDataBean = ttSubLoadTeachersData.getRes_data();
                        activity.loadTeachersDataList();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        // The N status only dismisses the dialog again; this screen shows no
                        // empty-state view, unlike the assign-day helper.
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
     * Sends subs_id under sub_id and the activity's date under abs_dat along with the school
     * fields; a JSONException is only printed and the partly filled object is returned.
     */
    private JSONObject prepareLoadSubTeacher() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "loadSubTeacher");
            data.put("app_key", "APP_KEY_PLACEHOLDER");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("sub_id", activity.subs_id);
            data.put("abs_dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Send SAVE SUBSTITUTION web-service
     */
    public void requestSaveSubstitution(String sub_id, String teacher_id) {
        // The sub_id and teacher_id arguments go into the payload as they are, while schoolId is
        // still read from the activity.
        RequestParams params = new RequestParams();
        params.put("data", prepareSaveSubstitution(sub_id, teacher_id).toString());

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
                    // Unlike the load call, the progress dialog is not dismissed before branching
                    // here. The S branch leaves the screen through onBackPressed; E and N dismiss it.
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        activity.onBackPressed();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        Utils.dismissProgressDialog(activity);
                        if (error.getRes_data().getErr_desc() != null) {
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
     * The teacher id travels under the key teach_id; the ids come from the arguments rather than
     * from activity fields.
     */
    private JSONObject prepareSaveSubstitution(String sub_id, String teacher_id) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "saveSubstitution");
            data.put("app_key", "APP_KEY_PLACEHOLDER");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("sub_id", sub_id);
            data.put("teach_id", teacher_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
