/*
 * Fetches live transport data for TransportLiveViewActivity and hands the parsed results back to
 * it. Each public method builds a JSON body with its private builder, posts it as the single form
 * field "data", and handles the reply later in a TextHttpResponseHandler, so the method itself
 * returns at once. A reply body is parsed twice with Gson: first as BaseResponseBean to read
 * res_stat, then into the model that status selects. The activity's schoolId is read when each
 * request body is built, so it must be set before either public method is called.
 */
package com.lorlatec.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.TransportLiveViewActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.fragments.LiveVehicleRouteSelectFragment;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportLiveViewActivityHelper {
    private static final String TAG = "LIVE_API";
    /**
     * Owning activity. It supplies schoolId, serves as the context for dialogs and toasts, and
     * receives the parsed data.
     */
    private final TransportLiveViewActivity activity;

    public TransportLiveViewActivityHelper(TransportLiveViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Requests live tracking data for the school; on an "S" reply the unwrapped res_data is passed
     * to activity.setLiveTransData.
     */
    public void getLiveTrackData(){
        RequestParams params = new RequestParams();
        // The server gets the whole request as one JSON string, e.g.
        // data={"api_name":"getLiveData","app_key":...,"inst_key":...,"sch_id":...}.
        params.put("data", prepareBusLiveDataRequest().toString());
        AbstractWebServiceClient.post("https://transport.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures close the progress dialog first; the connectivity check then decides
                // whether the alert shows the network message or the server message.
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity,"", activity.getResources().getString(R.string.network_error_message));
                }else {
                    Utils.showAlertDialog(activity,"", activity.getResources().getString(R.string.server_error));
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson g = new Gson();
                    // Only the envelope is read here; the same response string is parsed again
                    // below into the type that matches res_stat.
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    // The dialog is dismissed before branching, so every status ends with it
                    // closed.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    // "S" carries the live payload under res_data. "E" carries an error
                    // description. "N" and any other status show the user nothing.
                    if(baseResponse.getRes_stat().equals("S")) {
                        com.lorlatec.model.livetrack.TransLiveViewData transLiveViewData = g.fromJson(response, com.lorlatec.model.livetrack.TransLiveViewData.class);
                        com.lorlatec.model.livetrack.TransLiveViewDataBean transLiveViewDataBean = transLiveViewData.getRes_data();
                        activity.setLiveTransData(transLiveViewDataBean);
                    }else if (baseResponse.getRes_stat().equals("E")) {
                        com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
                        // Only a non-null err_desc is shown, so an "E" reply without one ends
                        // silently.
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);
                    }
                } else {
                    // A null body on the success path is reported as a server error.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Builds the getLiveData request. A JSONException is printed and not rethrown, so the caller
     * still gets an object holding the keys added before the failure.
     */
    private JSONObject prepareBusLiveDataRequest() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getLiveData");
            data.put("app_key", "YOUR_APP_KEY");
            // inst_key comes from stored preferences rather than from the activity.
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Requests the school's live vehicle list, stores it on the activity, then opens
     * LiveVehicleRouteSelectFragment as a dialog.
     */
    public void getLiveVehicleList(){
        RequestParams params = new RequestParams();
        params.put("data", prepareLiveVehicleRequest().toString());
        AbstractWebServiceClient.post("https://transport.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Utils.dismissProgressDialog(activity);
                if (!Utils.isNetworkAvailable(activity)) {
                    Utils.showAlertDialog(activity,"", activity.getResources().getString(R.string.network_error_message));
                }else {
                    Utils.showAlertDialog(activity,"", activity.getResources().getString(R.string.server_error));
                }
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (response != null) {
                    Gson g = new Gson();
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if(baseResponse.getRes_stat().equals("S")) {
                        com.lorlatec.model.tripdata.LiveVehicleRouteData liveVehicleRouteData = g.fromJson(response, com.lorlatec.model.tripdata.LiveVehicleRouteData.class);
                        com.lorlatec.model.tripdata.LiveVehicleRouteDataBean liveVehicleRouteDataBean = liveVehicleRouteData.getRes_data();
                        ArrayList<com.lorlatec.model.tripdata.LiveVehicleRouteListData> liveVehicleRouteListData = liveVehicleRouteDataBean.getVeh_list();
                        // The list is handed to the activity before the dialog is created and
                        // shown.
                        activity.setFargementVehicleList(liveVehicleRouteListData);
                        LiveVehicleRouteSelectFragment dialog = new LiveVehicleRouteSelectFragment();
                        // The activity is registered as the fragment's listener, so it must
                        // implement that listener type.
                        dialog.setListener(activity);
                        // Shown through the platform FragmentManager with an empty tag.
                        dialog.show(activity.getFragmentManager(), "");
                    }else if (baseResponse.getRes_stat().equals("E")) {
                        com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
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
     * Same keys as prepareBusLiveDataRequest; only api_name differs (getLiveVehicleList).
     */
    private JSONObject prepareLiveVehicleRequest() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getLiveVehicleList");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
