/*
 * Fetches the live camera view list for the activity's school and passes it to the activity.
 * getLiveTrackData logs and posts the JSON built by prepareBusLiveDataRequest as one "data" field.
 * The reply is parsed into the common envelope first, and only a res_stat of "S" is parsed again
 * into live data and handed to setLiveTransData. A failed request shows a network or server
 * dialog, depending on connectivity at that moment.
 */
package com.lorlatec.helpers;

import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.TransportCameraView;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.error.Error;
import com.lorlatec.model.livetrack.TransLiveCameraData;
import com.lorlatec.model.livetrack.TransLiveData;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportCameraViewHelper {
    private final TransportCameraView activity;
    private static final String TAG = "LIVE_API";
    public TransportCameraViewHelper(TransportCameraView activity) {
        this.activity=activity;
    }

    public void getLiveTrackData() {
        RequestParams params = new RequestParams();
        JSONObject data=prepareBusLiveDataRequest();
        // The request body is logged under the same tag as the reply, so both sides of a call can
        // be followed in the log.
        Log.d(TAG,data.toString());
        params.put("data", data.toString());
        AbstractWebServiceClient.post("https://schoolapp.transport-service.example/api/mapp8.php", params, new TextHttpResponseHandler() {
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
                    // Dismissing before the status check closes the progress dialog for every
                    // parsed reply.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {

                        // The second parse reads the same string as the live-data type; only its
                        // res_data part is handed to the activity.
                        TransLiveData transLiveData = g.fromJson(response, TransLiveData.class);
                        TransLiveCameraData transLiveCameraData = transLiveData.getRes_data();
                        activity.setLiveTransData(transLiveCameraData);


                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Error error = g.fromJson(response, Error.class);
                        // The error description is shown as a toast only when the server sends
                        // one.
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    } else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);

                    }
                } else {
                    // A success callback with a null body is reported like a server error.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Unlike the alert requests, no date is sent; the request carries only the API name, keys and
     * school id.
     */
    private JSONObject prepareBusLiveDataRequest() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getLiveViewList");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);

        } catch (JSONException e) {
            // A JSONException is only logged, and the partly filled object is still returned and
            // posted.
            e.printStackTrace();
        }
        return data;
    }
}
