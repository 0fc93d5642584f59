/*
 * Requests one student's profile from the web service and passes the result to ClassroomActivity.
 * requestStudentProfileData posts a JSON body naming the school and the student. On an S status,
 * the parsed stu_list replaces the public studentProfileListData field, and the activity's
 * updateStudentProfileData is called to read it. Unlike the other status branches, the success
 * branch does not dismiss the progress dialog here.
 */
package com.lorlatec.helpers;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.ClassroomActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.studentlist.StudentProfileList;
import com.lorlatec.model.studentlist.StudentProfileListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassroomActivityHelper {
    private static final String TAG = "SP_API";
    public Activity activity;
    /**
     * This is the same object as activity, cast once in the constructor; passing anything other
     * than a ClassroomActivity throws ClassCastException there.
     */
    public ClassroomActivity classroomActivity;
    /**
     * Starts as an empty list so readers see no entries rather than null before the first
     * response; each successful response replaces the reference instead of adding to it.
     */
    public ArrayList<StudentProfileListData> studentProfileListData;

    public ClassroomActivityHelper(Activity activity){
        this.activity = activity;
        this.classroomActivity = (ClassroomActivity)activity;
        studentProfileListData = new ArrayList<StudentProfileListData>();
    }
    public void requestStudentProfileData(String schoolId, String studentId){
        RequestParams params = new RequestParams();
        params.put("data", prepareStudentProfileRequest(schoolId,studentId).toString());
        AbstractWebServiceClient.post("https://service.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                // Connectivity is checked when the failure arrives, which picks the network
                // message over the generic server message.
                if(!Utils.isNetworkAvailable(activity)){
                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.network_error_message));

                }else{
                    Utils.showAlertDialog(activity,"",activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if(response!=null){
                    Gson gson = new Gson();
                    BaseResponseBean brb = gson.fromJson(response, BaseResponseBean.class);
                    Log.d(TAG,response);
                    if(brb.getRes_stat().equals("S")){


                        StudentProfileList studList = gson.fromJson(response, StudentProfileList.class);
                        // Assigned before updateStudentProfileData is called, so the activity sees
                        // the new list when it reads this field.
                        studentProfileListData = studList.getRes_data().getStu_list();
                        classroomActivity.updateStudentProfileData();



                    }else if(brb.getRes_stat().equals("E")){
                        // Error text, when present, is shown as a toast after the dialog closes.
                        Utils.dismissProgressDialog(activity);
                        com.lorlatec.model.error.Error err = gson.fromJson(response, com.lorlatec.model.error.Error.class);
                        if(err.getRes_data().getErr_desc()!=null){
                            Utils.makeToast(activity,err.getRes_data().getErr_desc());
                        }
                    }else if( brb.getRes_stat().equals("N")){
                        // An N status only closes the dialog; studentProfileListData keeps its
                        // previous contents.
                        Utils.dismissProgressDialog(activity);
                    }
                }else{
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity,activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Both identifiers are put as given; a JSONException only prints a stack trace, and the partly
     * built object is still returned.
     */
    private JSONObject prepareStudentProfileRequest(String schoolId, String studentId) {
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("api_name", "getStudentProfile");
            jsonobject.put("app_key","APP_KEY_PLACEHOLDER");
            jsonobject.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
            jsonobject.put("sch_id",schoolId);
            jsonobject.put("stu_id", studentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobject;
    }
}
