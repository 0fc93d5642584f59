/*
 * Fetches exam report download details for a student from the school API and starts a PDF
 * download. requestReportData posts a JSON "data" parameter built by prepareExamDataRequest. On a
 * response whose res_stat is "S", it reads the template URL, reference and name and, if
 * write-storage permission is already granted, runs DownloadPdfTask with them. Without that
 * permission it only requests it, so no download starts in that call. "E" responses show the
 * server's error text as a toast, and transport failures show an alert that separates a missing
 * network from a server error.
 */
package com.lorlatec.helpers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.exam.ExamReportData;
import com.lorlatec.utils.DownloadPdfTask;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamReportDownloadHelper {

    /**
     * Both storage permissions are requested together, although only write access is checked
     * before requesting.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code for the permission prompt. The result is delivered to the activity's
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    private final FragmentActivity activity;

    private static final String TAG = "REPORT";

    public ExamReportDownloadHelper(FragmentActivity activity){
        this.activity = activity;
    }

    public void requestReportData(final String shoolId, final String studId, final String repId){
        RequestParams params = new RequestParams();
        params.put("data", prepareExamDataRequest(shoolId,studId,repId).toString());

        AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Network state is checked after the failure to choose between a connectivity
                // message and a generic server error.
                if(!Utils.isNetworkAvailable(activity))
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                else
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (s != null) {
                    Gson g = new Gson();
                    // The body is parsed twice: first as BaseResponseBean only to read res_stat,
                    // then into the type that matches that status.
                    BaseResponseBean baseResponse = g.fromJson(s, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, s);
                    if (baseResponse.getRes_stat().equals("S")) {

                        ExamReportData  examReportData = g.fromJson(s, ExamReportData.class);
                        String tmpurl = examReportData.getRes_data().getTmp_url();

                        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // When the permission is missing, the prompt is shown and the method ends.
                        // Nothing here retries the download after the user answers.
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                        }else {
                            DownloadPdfTask task = new DownloadPdfTask(activity);
                            // tmp_ref is converted with String.valueOf so that all three task
                            // arguments are strings.
                            task.execute(tmpurl, String.valueOf(examReportData.getRes_data().getTmp_ref()), examReportData.getRes_data().getTmp_name());
                        }

                    } else if (baseResponse.getRes_stat().equals("E")) {

                        com.lorlatec.model.error.Error error = g.fromJson(s, com.lorlatec.model.error.Error.class);
                        // A toast appears only when the error response carries description text.
                        if(error.getRes_data().getErr_desc() !=null)
                            Utils.makeToast(activity,error.getRes_data().getErr_desc());

                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);

                    }
                } else {
                    // A null body is treated as a server error.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Builds the request body. A JSONException is only printed, and the partly filled object is
     * still returned, so the request is sent with whatever keys were set.
     */
    private JSONObject prepareExamDataRequest(String sch_id, String stu_id, String rep_id) {

        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getReportDownload");
            data.put("app_key", "YOUR_APP_KEY");
            // The installation key is read from the stored app preferences.
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id",sch_id);
            data.put("stu_id",stu_id);
            data.put("rep_id",rep_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
