/*
 * Fetches a school's calendar events from the web service and hands them to CalendarActivity.
 * requesthForCalendarData posts a JSON body that prepareCalendarDataRequest builds from the
 * activity's schoolId and the stored installation key. The response callback dismisses the
 * progress dialog and branches on the res_stat code. On S it writes eventDates and eventNext into
 * the activity's fields and then calls setUpCalendarDataLoad. The activity's schoolId must be set
 * before the request starts, because the body is built at call time.
 */
package com.lorlatec.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.CalendarActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.calendar.CalendarData;
import com.lorlatec.model.calendar.CalendarDataList;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarActivityHelper {
    private static final String TAG = "API_CALENDAR";
    private final CalendarActivity activity;

    public CalendarActivityHelper(CalendarActivity activity) {
        this.activity = activity;
    }

    public void requesthForCalendarData(){
        RequestParams params = new RequestParams();
        // The whole request travels as one form field named data that holds the serialized JSON,
        // not as separate form parameters.
        params.put("data", prepareCalendarDataRequest().toString());
        AbstractWebServiceClient.post("https://service.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {


                Utils.dismissProgressDialog(activity);
                // Connectivity is checked at the moment of failure, not read from the throwable,
                // to choose between the network message and the generic server message.
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.network_error_message));

                } else {
                    Utils.showAlertDialog(activity, "", activity.getResources().getString(R.string.server_error));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                if(response!=null){
                    Gson gson = new Gson();
                    // Parsed first only for its status code; the same string is parsed again below
                    // into the model that matches that status.
                    BaseResponseBean brb = gson.fromJson(response, BaseResponseBean.class);

                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);

                    // Gson yields null for an empty body, so brb is only used after this check; an
                    // empty response just closes the dialog and shows nothing.
                    if(!response.isEmpty()){
                        if(brb.getRes_stat().equals("S")){
                            CalendarDataList cal_list = gson.fromJson(response,CalendarDataList.class);

                                ArrayList<CalendarData> eventDates = cal_list.getRes_data().getCal_data();
                                ArrayList<CalendarData> eventNext = cal_list.getRes_data().getCal_next();
                                // Both lists are assigned before setUpCalendarDataLoad runs, since
                                // that method reads them from the activity's fields.
                                activity.eventDates = eventDates;
                                activity.eventNext = eventNext;
                                activity.setUpCalendarDataLoad();

                        }else if(brb.getRes_stat().equals("E")){
                            // Error responses carry err_desc inside res_data; a toast appears only
                            // when that text is present.
                            com.lorlatec.model.error.Error err = gson.fromJson(response, com.lorlatec.model.error.Error.class);
                            if(err.getRes_data().getErr_desc()!=null){
                                Utils.makeToast(activity, err.getRes_data().getErr_desc());
                            }

                        }else if(brb.getRes_stat().equals("N")){
                            Utils.dismissProgressDialog(activity);
                        }
                    }

                }else{
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }

            }
        });
    }

    /**
     * A JSONException is only printed, so the caller still gets whatever fields were put before
     * the failure.
     */
    private JSONObject prepareCalendarDataRequest(){
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("api_name", "getCalendarData");
            jsonobject.put("app_key", "APP_KEY_PLACEHOLDER");
            jsonobject.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            jsonobject.put("sch_id",activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobject;
    }
}
