/*
 * Loads trip data for TransportTripDataActivitity in two stages. getRouteListData posts a
 * getVehicleRouteList request for a date. On success it picks the first returned route, writes
 * that route's name and refid into public activity fields, stores the full list, shows
 * actionBarIV, and calls activity.getTripData. getSelectedTripData posts a getTripData_v1 request
 * for a date and route id and passes the parsed TripData to activity.setupTripData. State is
 * shared only through the activity's public fields: selected_vech_route, selected_vech_route_id,
 * vehicleRouteDataBeans and actionBarIV.
 */
package com.lorlatec.helpers;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.TransportTripDataActivitity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.tripdata.TripData;
import com.lorlatec.model.tripdata.VehicleInfoData;
import com.lorlatec.model.tripdata.VehicleRouteData;
import com.lorlatec.model.tripdata.VehicleRouteDataBean;
import com.lorlatec.model.tripdata.VehicleRouteListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TransportTripDataActivitityHelper {
    private static final String TAG = "TRIP_API";
    /**
     * Owning activity. It supplies schoolId and the views and fields this helper writes, and it
     * receives the results.
     */
    private final TransportTripDataActivitity activity;

    public TransportTripDataActivitityHelper(TransportTripDataActivitity activity) {
        this.activity = activity;
    }

    /**
     * date is forwarded unchanged as "dat"; no format is checked here.
     */
    public void getRouteListData(String date){
        RequestParams params = new RequestParams();
        params.put("data", prepareVechRouteDataRequest(date).toString());
        AbstractWebServiceClient.post("https://transport.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures close the progress dialog, then choose the network or server alert
                // depending on connectivity.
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
                    // Only the envelope is parsed first, to read res_stat; the full response is
                    // parsed again only on "S".
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    // On "S", res_data holds both veh_list, the selectable routes, and info_win, a
                    // status/message pair. The two are handled by separate checks.
                    if (baseResponse.getRes_stat().equals("S")) {
                        VehicleRouteData vehicleRouteData = g.fromJson(response, VehicleRouteData.class);
                        VehicleRouteDataBean vehicleRouteDataBean = vehicleRouteData.getRes_data();
                        ArrayList<VehicleRouteListData> vehicleRouteListDatas = vehicleRouteDataBean.getVeh_list();
                        VehicleInfoData vehicleInfoData = vehicleRouteDataBean.getInfo_win();
                        // Defaults the selection to the first route. For example, with routes [A
                        // (refid "7"), B (refid "9")], the label shows A's rv_name and
                        // selected_vech_route_id becomes "7" before trip data is requested. An
                        // empty list skips this block and leaves the previous selection in place.
                        if(vehicleRouteListDatas.size()>0){
                            String vname = vehicleRouteListDatas.get(0).getRv_name();
                            String vid = vehicleRouteListDatas.get(0).getRefid();
                            activity.selected_vech_route.setText(vname);
                            activity.selected_vech_route_id = vid;
                            activity.vehicleRouteDataBeans = vehicleRouteListDatas;
                            activity.actionBarIV.setVisibility(View.VISIBLE);
                            // Called only after the selected id and the list are stored on the
                            // activity.
                            activity.getTripData();
                        }if(vehicleInfoData.getStat().equals("E")){
                            String info_msg = vehicleInfoData.getMsg();
                            activity.selected_vech_route.setText(info_msg);
                            activity.actionBarIV.setVisibility(View.GONE);
                            // With no route to show, the activity is sent to its school-data
                            // loading path.
                            activity.loadSchoolData();
                        }

                    } else if (baseResponse.getRes_stat().equals("E")) {
                        // An "E" reply is reparsed as the error model; a toast appears only when
                        // err_desc is non-null.
                        com.lorlatec.model.error.Error error = g.fromJson(response, com.lorlatec.model.error.Error.class);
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
     * Builds the getVehicleRouteList request: school id plus the requested date. A JSONException
     * is printed and not rethrown.
     */
    private JSONObject prepareVechRouteDataRequest(String date) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getVehicleRouteList");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("dat", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Requests trip data for one route on one date. selected_vech_route_id is a route refid, such
     * as the one stored by getRouteListData.
     */
    public void getSelectedTripData(String date, String selected_vech_route_id) {
        RequestParams params = new RequestParams();
        params.put("data", prepareTripDataRequest(date, selected_vech_route_id).toString());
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
                        TripData tripData = g.fromJson(response, TripData.class);
                        // Passes the whole parsed TripData object, envelope included, whereas
                        // getRouteListData unwraps res_data itself.
                        activity.setupTripData(tripData);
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
     * Builds the getTripData_v1 request. The route id is sent under the key "rout_id", alongside
     * the same school and date keys as the route-list request.
     */
    private JSONObject prepareTripDataRequest(String date, String selected_vech_route_id) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getTripData_v1");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("dat", date);
            data.put("rout_id", selected_vech_route_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

}
