/*
 * Requests a student's exam mark report from the school API and passes the result to the classroom
 * screen. requestExamResultReportData posts a JSON "data" parameter built by
 * prepareExamDataRequest. When res_stat is "S", the whole response string is saved to preferences
 * and the activity is told to show its exam result fragment. "E" responses show the server's error
 * text as a toast, and transport failures show an alert chosen by whether a network is available.
 */
package com.lorlatec.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.ClassroomActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultReportHelper {

    private static final String TAG = "ExamResult";
    private final ClassroomActivity activity;

    public ExamResultReportHelper(ClassroomActivity activity){
        this.activity = activity;
    }

    /**
     * Posts the dismissal to the activity's UI thread, for callers running on another thread.
     */
    private void dismissProgressDialog(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.dismissProgressDialog();
            }
        });
    }

    public void requestExamResultReportData(final String shoolId, final String studId){
        RequestParams params = new RequestParams();
        params.put("data", prepareExamDataRequest(shoolId,studId).toString());

        AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Network availability decides which message is shown: a connectivity error or a
                // generic server error.
                if(!Utils.isNetworkAvailable(activity))
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                else
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    Gson g = new Gson();
                    // The body is parsed as BaseResponseBean only to read res_stat. The progress
                    // dialog is dismissed before branching, so every status path continues without
                    // it.
                    BaseResponseBean baseResponse = g.fromJson(s, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    if (baseResponse.getRes_stat().equals("S")) {
                        // The raw response is saved before the fragment is requested, so it is
                        // already stored when showexamResultFragment runs.
                        NeverSkipSchoolPreferences.setExamresult(s);
                        activity.showexamResultFragment();
                    } else if (baseResponse.getRes_stat().equals("E")) {

                        com.lorlatec.model.error.Error error = g.fromJson(s, com.lorlatec.model.error.Error.class);
                        // A toast appears only when the error response includes description text.
                        if(error.getRes_data().getErr_desc() !=null)
                            Utils.makeToast(activity,error.getRes_data().getErr_desc());

                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);

                    }
                } else {
                    // A null body is reported as a server error.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Builds the request body. Any JSONException is printed and the partly filled object is still
     * returned.
     */
    private JSONObject prepareExamDataRequest(String sch_id, String stu_id) {

        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getMarkReportData");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id",sch_id);
            data.put("stu_id",stu_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
