/*
 * Sends timetable, substitution and leave requests for a school screen to one web service
 * endpoint, and hands each reply back to the owning TimetableActivity. Each public request method
 * pairs with a private prepare method that builds a JSONObject holding api_name, app_key,
 * inst_key, sch_id and mostly the activity's date, and the method posts it as the string form
 * field "data". Each reply is first read as BaseResponseBean to get res_stat. On "S" the typed
 * model is parsed and stored on this helper or on activity fields, and then an activity update
 * method is called. On "E" the server's error text is toasted, and on "N" the progress dialog is
 * dismissed. Only saveSendSubEmail shows the progress dialog itself; the other methods only
 * dismiss it.
 */
package com.lorlatec.helpers;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.SubstitionReportUtilities;
import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.error.Error;
import com.lorlatec.model.timetable.TTClassMasterData;
import com.lorlatec.model.timetable.TTClassMasterDataBean;
import com.lorlatec.model.timetable.TTClassSecificListData;
import com.lorlatec.model.timetable.TTClassSepcificData;
import com.lorlatec.model.timetable.TTLoadSubEmailData;
import com.lorlatec.model.timetable.TTLoadSubEmailDataBean;
import com.lorlatec.model.timetable.TTSubMasterData;
import com.lorlatec.model.timetable.TTSubMasterDataBean;
import com.lorlatec.model.timetable.TTSubSepcificData;
import com.lorlatec.model.timetable.TTTeacherMasterData;
import com.lorlatec.model.timetable.TTTeacherMasterDataBean;
import com.lorlatec.model.timetable.TTTeacherSepcificData;
import com.lorlatec.model.timetable.TTTeacherSepcificListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TimetableHelper {

    /**
     * The activity supplies schoolId and date for every request body and receives every result, so
     * the helper must not outlive it.
     */
    private TimetableActivity activity;
    /**
     * Log tag used for every raw response body logged below.
     */
    private static final String TAG = "CD_API";
    /**
     * Teacher master result, replaced as a whole on each "S" reply to requestTeachersListData just
     * before activity.updateTeacherMasterData() runs.
     */
    public TTTeacherMasterDataBean ttTeacherMasterDataBean;
    /**
     * Class master list, replaced as a whole by requestClassListData on "S".
     */
    public ArrayList<TTClassMasterDataBean> ttClassMasterDataBeans;

    public TimetableHelper(TimetableActivity activity) {
        this.activity = activity;
        // Both results start as empty objects, so reading them before the first reply yields empty
        // data rather than null.
        ttTeacherMasterDataBean = new TTTeacherMasterDataBean();
        ttClassMasterDataBeans = new ArrayList<TTClassMasterDataBean>();
    }

    /**
     * Fetches the teacher master list for activity.schoolId and activity.date. Unlike most detail
     * requests, this handler does not dismiss the progress dialog on "S".
     */
    public void requestTeachersListData() {
        // The whole JSON body travels as one form parameter named "data" holding the JSON text,
        // not as a raw JSON request body.
        RequestParams params = new RequestParams();
        params.put("data", prepareTeachersListData().toString());
        // The post is asynchronous: this method returns at once, and one of the two callbacks
        // below runs when the reply or the failure arrives.
        AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The progress dialog is dismissed before the alert so the alert is not hidden
                // behind it.
                Utils.dismissProgressDialog(activity);
                // Connectivity is checked when the failure arrives. For example, a timeout while
                // the device is online shows server_error, while a failure with no network shows
                // network_error_message.
                if(!Utils.isNetworkAvailable(activity)){
                Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
                }
                else{
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson g = new Gson();
                    // The body is parsed twice: once here only to read res_stat, and again into
                    // the typed model in the matching branch.
                    BaseResponseBean baseResponse = g
                            .fromJson(response, BaseResponseBean.class);
                    // The full response is written to the debug log for every reply that has a
                    // body.
                    Log.d(TAG, response);
                    // Only "S", "E" and "N" are handled. Any other res_stat value falls through
                    // with no dialog change and no message.
                    if (baseResponse.getRes_stat().equals("S")) {
                        TTTeacherMasterData ttTeacherMasterData = g.fromJson(
                                response, TTTeacherMasterData.class);
                        // The field is assigned before the activity callback, so anything read
                        // from this helper during updateTeacherMasterData sees the new data.
                        ttTeacherMasterDataBean = ttTeacherMasterData.getRes_data();
                        activity.updateTeacherMasterData();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        Error error = g.fromJson(response, Error.class);
                        // The toast appears only when the server sent an error description.
                        // Otherwise "E" only dismisses the dialog.
                        if(error.getRes_data().getErr_desc() != null)
                        Utils.makeToast(activity, error.getRes_data().getErr_desc());
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                	// A null body counts as a server error, but it is shown as a toast rather than
                	// the alert used in onFailure.
                	Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Builds the teacher master body with api_name getTTeacherMaster for the activity's school and
     * date. A JSONException is only printed, so the object is returned with whatever keys were
     * added before it.
     */
    private JSONObject prepareTeachersListData() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getTTeacherMaster");
            data.put("app_key", "YOUR_APP_KEY");
            // The installation key is read from preferences on each call, so a changed key applies
            // to the next request.
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Requests one teacher's timetable for the activity's date. Unlike the master list, the result
     * is stored on the activity, not on this helper.
     */
    public void requestTeachersSecipicData(String teacherID) {
        RequestParams params = new RequestParams();
        params.put("data", prepareTeachersSecipicData(teacherID).toString());
        AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            	Utils.dismissProgressDialog(activity);
            	if(!Utils.isNetworkAvailable(activity)){
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
            	}
            	else{
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            	}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g
                            .fromJson(response, BaseResponseBean.class);
                    // Here the dialog is dismissed before res_stat is checked, so it closes for
                    // every status code. The "N" branch then dismisses it a second time.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        TTTeacherSepcificData ttTeacherMasterData = g.fromJson(
                                response, TTTeacherSepcificData.class);
                        ArrayList<TTTeacherSepcificListData> ttTeacherSepcificListDatas = ttTeacherMasterData.getRes_data();
                        // The list is set on the activity before updateTeacherSepcificData, so
                        // that method sees this reply's rows.
                        activity.ttTeacherSepcificListDatas = ttTeacherSepcificListDatas;
                        activity.updateTeacherSepcificData();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        if(error.getRes_data().getErr_desc() != null)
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
     * Same keys as the teacher master body, plus tech_id naming the teacher.
     */
    private JSONObject prepareTeachersSecipicData(String teacherID) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getTTeacherData");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("dat", activity.date);
            data.put("tech_id", teacherID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Requests the class master list for the activity's school and date and stores it on
     * ttClassMasterDataBeans.
     */
    public void requestClassListData() {
        RequestParams params = new RequestParams();
        params.put("data", prepareClassListData().toString());
        AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            	Utils.dismissProgressDialog(activity);
            	if(!Utils.isNetworkAvailable(activity)){
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
            	}
            	else{
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            	}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g
                            .fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        TTClassMasterData ttClassMasterData = g.fromJson(
                                response, TTClassMasterData.class);
                        // The field now points to a new list, so anyone still holding the old list
                        // keeps the old rows.
                        ttClassMasterDataBeans = ttClassMasterData.getRes_data();
                        activity.updateClassMasterData();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        if(error.getRes_data().getErr_desc() != null)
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

    private JSONObject prepareClassListData() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getTClassMaster");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Requests one class's timetable, sent under the key class_id. The rows go to
     * activity.ttClassSepcificDatas.
     */
    public void requestClassSecipicData(String classID) {
        RequestParams params = new RequestParams();
        params.put("data", prepareClassSecipicData(classID).toString());
        AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            	Utils.dismissProgressDialog(activity);
            	if(!Utils.isNetworkAvailable(activity)){
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
            	}
            	else{
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            	}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g
                            .fromJson(response, BaseResponseBean.class);
                    // As in the teacher detail request, the dialog closes before the status
                    // branch, whatever the code.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        TTClassSepcificData ttClassSepcificData = g.fromJson(
                                response, TTClassSepcificData.class);
                        ArrayList<TTClassSecificListData> ttTeacherSepcificListDatas = ttClassSepcificData.getRes_data();
                        // The class rows are stored on the activity before updateClassSepcificData
                        // is called.
                        activity.ttClassSepcificDatas = ttTeacherSepcificListDatas;
                        activity.updateClassSepcificData();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        if(error.getRes_data().getErr_desc() != null)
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
     * Same keys as the class master body, plus class_id.
     */
    private JSONObject prepareClassSecipicData(String classID) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getTClassData");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("dat", activity.date);
            data.put("class_id", classID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Loads the substitution master data: the remove-option flag, the periods and the substitute
     * teachers. The progress dialog is left showing on "S" here as well.
     */
    public void requestSubMasterData() {
        RequestParams params = new RequestParams();
        params.put("data", prepareSubMasterData().toString());
        AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            	Utils.dismissProgressDialog(activity);
            	if(!Utils.isNetworkAvailable(activity)){
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
            	}
            	else{
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            	}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g
                            .fromJson(response, BaseResponseBean.class);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        TTSubMasterData ttSubMasterData = g
                                .fromJson(response, TTSubMasterData.class);
                        // One reply carries three parts, and each is copied to its own activity
                        // field before updateSubMasterData runs.
                        TTSubMasterDataBean ttSubMasterDataBean = ttSubMasterData.getRes_data();
                        // The remove-option flag is taken as sent by the server. This helper does
                        // not read or check it.
                        activity.ttSubRemoveOptionFlag = ttSubMasterDataBean.getRem_opt();
                        activity.ttSubPeriodListDatas = ttSubMasterDataBean.getPer_data();
                        activity.ttSubTeacherListDatas = ttSubMasterDataBean.getSub_teach_data();
                        activity.updateSubMasterData();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        Error error = g.fromJson(response, Error.class);
                        if(error.getRes_data().getErr_desc() != null)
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
     * Builds the getTTSubMaster body, scoped only by school and date.
     */
    private JSONObject prepareSubMasterData() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getTTSubMaster");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("dat", activity.date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Requests substitution detail for one teacher in one period. On "N" it reveals the activity's
     * no-information view instead of updating data.
     */
    public void requestSubTeacherSecipicData(String subTeacherID, String subPeriodID) {
        RequestParams params = new RequestParams();
        params.put("data", prepareSubTeacherSecipicData(subTeacherID,subPeriodID).toString());
        AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            	Utils.dismissProgressDialog(activity);
            	if(!Utils.isNetworkAvailable(activity)){
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
            	}
            	else{
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            	}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g
                            .fromJson(response, BaseResponseBean.class);
                    Log.d(TAG, response);
                    // On "S" the dialog stays open, as in the master request, and only "E", "N"
                    // and a null body dismiss it here.
                    if (baseResponse.getRes_stat().equals("S")) {
                        TTSubSepcificData ttSubSepcificData = g
                                .fromJson(response, TTSubSepcificData.class);
                        // Rows are stored on activity.ttSubSepcificDataBeans before
                        // updateSubSepcificData is called.
                        activity.ttSubSepcificDataBeans = ttSubSepcificData.getRes_data();
                        activity.updateSubSepcificData();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        Error error = g.fromJson(response, Error.class);
                        if(error.getRes_data().getErr_desc() != null)
                        Utils.makeToast(activity, error.getRes_data().getErr_desc());
                    } else if (baseResponse.getRes_stat().equals("N")) {
                    	// The no-information view is made visible on "N". Nothing in this helper
                    	// hides it again.
                    	activity.subs_No_information_tt.setVisibility(View.VISIBLE);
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
     * The period and teacher go under per_id and teach_id, alongside the usual school and date
     * keys.
     */
    private JSONObject prepareSubTeacherSecipicData(String subTeacherID, String subPeriodID) {
    	JSONObject data = new JSONObject();
    	try {
    		data.put("api_name", "getTTSubData");
    		data.put("app_key", "YOUR_APP_KEY");
    		data.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
    		data.put("sch_id", activity.schoolId);
    		data.put("dat", activity.date);
    		data.put("per_id", subPeriodID);
    		data.put("teach_id", subTeacherID);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return data;
    }

    /**
     * Loads the stored report addresses for the school. On "S" it opens the substitution report
     * dialog filled with them instead of updating activity fields.
     */
    public void requestDefaultEmailid() {
        RequestParams params = new RequestParams();
        params.put("data", prepareLoadDefaultEmail().toString());
        AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            	Utils.dismissProgressDialog(activity);
            	if(!Utils.isNetworkAvailable(activity)){
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
            	}
            	else{
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            	}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g
                            .fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        TTLoadSubEmailData ttLoadSubEmailData = g
                                .fromJson(response, TTLoadSubEmailData.class);
                        TTLoadSubEmailDataBean ttLoadSubEmailDataBean = ttLoadSubEmailData.getRes_data();
						// The emails from the reply are passed with the activity and schoolId to
						// the shared SubstitionReportUtilities instance, which shows the dialog.
						SubstitionReportUtilities.getInstance().showSubsReportDialog(activity, activity.schoolId,ttLoadSubEmailDataBean.getEmails());
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        if(error.getRes_data().getErr_desc() != null)
                        Utils.makeToast(activity, error.getRes_data().getErr_desc());
                    } else if (baseResponse.getRes_stat().equals("N")) {
                    	// "N" from this request also reveals the substitution no-information view.
                    	activity.subs_No_information_tt.setVisibility(View.VISIBLE);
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
     * This body has no "dat" key, so the request is scoped only by school, not by date.
     */
    private JSONObject prepareLoadDefaultEmail() {
    	JSONObject data = new JSONObject();
    	try {
    		data.put("api_name", "loadSubEmail");
    		data.put("app_key", "YOUR_APP_KEY");
    		data.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
    		data.put("sch_id", activity.schoolId);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return data;
    }
    
    /**
     * Cancels a teacher's leave of the given type for the activity's date and then rebuilds the
     * substitution view.
     */
    public void requestRemoveStaffLeave(String lea_typ, String teacherID) {
        RequestParams params = new RequestParams();
        params.put("data", prepareRemoveLeaveStaff(lea_typ, teacherID).toString());
        AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            	Utils.dismissProgressDialog(activity);
            	if(!Utils.isNetworkAvailable(activity)){
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
            	}
            	else{
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            	}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g
                            .fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                    	// "S" and "N" both call setSubsitituionFragment, so the substitution view
                    	// is rebuilt whether or not the server reports a change. "E" only shows
                    	// the error text.
                    	activity.setSubsitituionFragment();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        if(error.getRes_data().getErr_desc() != null)
                        Utils.makeToast(activity, error.getRes_data().getErr_desc());
                    } else if (baseResponse.getRes_stat().equals("N")) {
                    	activity.setSubsitituionFragment();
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
     * The teacher goes under teacher_id and the leave type under lev_typ, which are different key
     * names from the tech_id and teach_id used by other requests.
     */
    private JSONObject prepareRemoveLeaveStaff(String lea_typ, String teacherID) {
    	JSONObject data = new JSONObject();
    	try {
    		data.put("api_name", "cancelTeachLeave");
    		data.put("app_key", "YOUR_APP_KEY");
    		data.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
    		data.put("sch_id", activity.schoolId);
    		data.put("dat", activity.date);
    		data.put("teacher_id",teacherID);
    		data.put("lev_typ",lea_typ);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return data;
    }

    /**
     * Sends the substitution report to the given addresses with notes. The dialog argument is the
     * report dialog, which is closed on success.
     */
    public void saveSendSubEmail(final AlertDialog dialog, String default_email_txt,
			String add_email_txt, String notes_txt) {
    	// This method shows its own non-cancelable progress dialog, assuming the boolean is the
    	// cancelable flag, before posting.
    	Utils.showProgressDialog(activity, false,activity.getResources().getString(R.string.loading_message));
    	RequestParams params = new RequestParams();
        params.put("data", prepareSendSubEmail(default_email_txt, add_email_txt, notes_txt).toString());
        AbstractWebServiceClient.post("https://api.school.example/api/mapp8.php", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            	Utils.dismissProgressDialog(activity);
            	if(!Utils.isNetworkAvailable(activity)){
            		// The report dialog is closed only when the network is unavailable. A
            		// server-side failure leaves it open with the alert over it.
            		dialog.dismiss();
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));
            	}
            	else{
            		Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
            	}
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g
                            .fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                    	// On success a fixed confirmation toast is shown and the report dialog is
                    	// closed. On "E" the dialog stays open while the error text is toasted.
                    	Utils.makeToast(activity, "Substituion Report Sent Successfully");
                		dialog.dismiss();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        if(error.getRes_data().getErr_desc() != null)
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
     * The default address, additional address and notes go into demail, aemail and notes exactly
     * as passed, with no checks in this helper.
     */
    private JSONObject prepareSendSubEmail(String default_email_txt,
			String add_email_txt, String notes_txt) {
		JSONObject data = new JSONObject();
    	try {
    		data.put("api_name", "sendSubEmail");
    		data.put("app_key", "YOUR_APP_KEY");
    		data.put("inst_key",NeverSkipSchoolPreferences.getInstallationKey());
    		data.put("sch_id", activity.schoolId);
    		data.put("dat", activity.date);
    		data.put("demail", default_email_txt);
    		data.put("aemail", add_email_txt);
    		data.put("notes", notes_txt);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	return data;
	}

}
