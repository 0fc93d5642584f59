/*
 * Drives the transport alert settings screen by posting JSON requests to one server endpoint and
 * applying each reply to the activity. Each public method builds a JSON object through a private
 * prepare method, sends its string form as a single "data" form field, and reads res_stat from the
 * reply before branching on "S", "E" or "N". A successful single-alert save or unmapped save calls
 * getAlertSettingData again with activity.date, so both lists reload after each change. A
 * successful bulk update hands control back to the activity, and a successful vehicle list fetch
 * opens a route selection dialog. The requests read schoolId, date, alertTime and the selected ids
 * straight from the activity's fields, so those must be set before the matching call.
 */
package com.lorlatec.helpers;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorlatec.R;
import com.lorlatec.activities.TransportAlertSettings;
import com.lorlatec.adapter.AlertListRecyle_ItemAdapter;
import com.lorlatec.adapter.UnMappedAlertList_ItemAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.fragments.SettingVehicleRouteSelectFragment;
import com.lorlatec.model.BaseResponseBean;
import com.lorlatec.model.alertsettings.AlertSettigsDataBean;
import com.lorlatec.model.alertsettings.AlertSettingData;
import com.lorlatec.model.alertsettings.AlertSettingDataList;
import com.lorlatec.model.alertsettings.AlertSettingUnMappDataList;
import com.lorlatec.model.error.Error;
import com.lorlatec.model.tripdata.SettingVehicleRouteData;
import com.lorlatec.model.tripdata.SettingVehicleRouteDataBean;
import com.lorlatec.model.tripdata.SettingVehicleRouteListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.webservices.AbstractWebServiceClient;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one activity, and every callback works against that activity reference; the
 * adapters are rebuilt on each successful load rather than updated in place.
 */
public class TransportAlertSettingsHelper {
    private final TransportAlertSettings activity;
    private static final String TAG = "ALERT";
    /**
     * Kept as a field so the search watcher filters whichever adapter the most recent load
     * created.
     */
    private AlertListRecyle_ItemAdapter alertlist_adapter;
    private UnMappedAlertList_ItemAdapter unMappedAlertList_itemAdapter;
    private RecyclerView listView;
    private EditText searchET;
    public TransportAlertSettingsHelper(TransportAlertSettings activity, RecyclerView listView, EditText searchET) {
        this.activity=activity;
        this.listView=listView;
        this.searchET=searchET;
    }
    /**
     * Loads the alert list and the unmapped list for the given date and sets both master switches
     * from the reply; it is also the refresh path after each successful single save.
     */
    public void getAlertSettingData(final String date)
    {
        RequestParams params = new RequestParams();
        params.put("data", prepareAlertSettingDataRequest(date).toString());
        AbstractWebServiceClient.post("https://schoolapp.transport-service.example/api/mapp8.php", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The progress dialog is closed first. The message is then chosen by checking
                // connectivity at the time of failure: with no network the network message is
                // shown, otherwise any failure, including an HTTP error status, is reported as a
                // server error.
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
                    // The reply is parsed twice: first into the common envelope to read res_stat,
                    // then into the specific type once the status is known.
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    // Dismissing before the branch closes the dialog for every parsed reply,
                    // whatever its status.
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    // "S" carries list data, "E" carries an error description and "N" only closes
                    // the dialog; any other status changes nothing further on screen.
                    if (baseResponse.getRes_stat().equals("S")) {

                        AlertSettingData alertSettingData = g.fromJson(response, AlertSettingData.class);
                        AlertSettigsDataBean alertSettigsDataBean = alertSettingData.getRes_data();
                        ArrayList<AlertSettingDataList> alertSettingDataLists = alertSettigsDataBean.getAlert_data();
                        ArrayList<AlertSettingUnMappDataList> alertSettingUnMappDataLists = alertSettigsDataBean.getUnmap_data();

                        // Only the exact string "Y" turns the all-alerts switch on; "N", an empty
                        // string or any other value leaves it unchecked, and equals is called on
                        // the value itself, so it has to be present in the reply.
                        if ((alertSettigsDataBean.getCom_alert_type()).equals("Y")) {
                            activity.all_alert_switch.setClickable(true);
                            activity.all_alert_switch.setChecked(true);
                        } else {
                            activity.all_alert_switch.setClickable(true);
                            activity.all_alert_switch.setChecked(false);
                        }
                        // The all-routes switch follows com_delete_stat with the same rule:
                        // exactly "Y" checks it, anything else unchecks it.
                        if ((alertSettigsDataBean.getCom_delete_stat()).equals("Y")) {
                            activity.all_route_switch.setClickable(true);
                            activity.all_route_switch.setChecked(true);
                        } else {
                            activity.all_route_switch.setClickable(true);
                            activity.all_route_switch.setChecked(false);
                        }

                        // Both lists come from the same reply and are applied together, so the
                        // recycler and the unmapped list stay in step.
                        setData(alertSettingDataLists,alertSettingUnMappDataLists);

                    } else if (baseResponse.getRes_stat().equals("E")) {
                        // The description is shown as a toast only when the server sends one;
                        // without it the user sees no message.
                        Error error = g.fromJson(response, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    }
              else if (baseResponse.getRes_stat().equals("N")) {
                    Utils.dismissProgressDialog(activity);

                }
            }


                else {
                    // A success callback with a null body is treated as a server error.
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }
            }
        });
    }

    /**
     * Rebuilds both adapters from the fresh lists and re-binds the search box, so filtering
     * targets the newest recycler adapter.
     */
    private void setData(ArrayList<AlertSettingDataList> alertSettingDataLists,ArrayList<AlertSettingUnMappDataList> alertSettingUnMappDataLists) {

        alertlist_adapter=new AlertListRecyle_ItemAdapter(activity,this,alertSettingDataLists);
        listView.setAdapter(alertlist_adapter);
        listView.setLayoutManager(new LinearLayoutManager(activity));

        // The unmapped list is looked up from the activity layout on every call, unlike the
        // recycler that was passed into the constructor.
        ListView unmappedListView=(ListView)activity.findViewById(R.id.unmappedalertList);
         unMappedAlertList_itemAdapter=new UnMappedAlertList_ItemAdapter(activity, R.layout.unmapppedlist_adapter_view,alertSettingUnMappDataLists);
        unmappedListView.setAdapter(unMappedAlertList_itemAdapter);


      // The previous watcher is stored as a tag on the search field. Removing it before adding a
      // new one stops repeated reloads from piling up watchers, which would otherwise also filter
      // older adapters. On the first load there is no tag yet.
      activity.groupSearchET.removeTextChangedListener((TextWatcher) activity.groupSearchET.getTag(R.id.groupSearchET));
      TextWatcher searchWatcher;
      activity.groupSearchET.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

                // Each change passes the whole current text to the recycler adapter's filter; the
                // unmapped list is not filtered.
                alertlist_adapter.getFilter().filter(cs.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
      // Storing the watcher under the field's own id lets the next setData call find it and remove
      // it.
      activity.groupSearchET.setTag(R.id.groupSearchET, searchWatcher);

    }

    /**
     * Builds the load request. The date is sent as given, whereas the save requests read
     * activity.date.
     */
    private JSONObject prepareAlertSettingDataRequest(String date) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getAlertData_v1");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("dat", date);



        } catch (JSONException e) {
            // A JSONException is only logged, so the caller still posts whatever keys were added
            // before the failure.
            e.printStackTrace();
        }
        return data;
    }
    /**
     * Writes one alert's type, status, off type and route mapping through the saveAlertType API.
     * On success the dialog stays open because the chained reload closes it.
     */
    public void getAlertStatus(final String alert_type,final String alert_stat,final String alert_id, final String mapped_route,final String route_map_id, final String off_type)
    {
        RequestParams params = new RequestParams();
        // The builder takes alert_id first, so its arguments are in a different order from this
        // method's parameters; keep the two lists in step when changing either.
        params.put("data", preparesaveAlertDataRequest(alert_id,alert_type,alert_stat,off_type,mapped_route,route_map_id).toString());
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
                    // Unlike the load handler, this one does not dismiss before branching; on "S"
                    // the progress dialog stays up until the reload's reply arrives.
                    BaseResponseBean baseResponse = g.fromJson(response, BaseResponseBean.class);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        // Reloads with activity.date rather than a passed date, so the refreshed
                        // lists match the date the activity currently holds.
                        getAlertSettingData(activity.date);
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        Error error = g.fromJson(response, Error.class);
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
     * Besides the arguments, the request takes date and alertTime from the activity's current
     * fields.
     */
    private JSONObject preparesaveAlertDataRequest( String alert_id, String alert_type, String alert_stat,String off_type, String mapped_route, String route_map_id) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "saveAlertType");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("alert_id", alert_id);
            data.put("alert_type", alert_type);
            data.put("alert_stat", alert_stat);
            data.put("dat", activity.date);
            data.put("off_type", off_type);
            data.put("alert_time", activity.alertTime);

            data.put("mapped_route",mapped_route);
            data.put("route_map_id",route_map_id);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
    /**
     * Sends a single route_map_id to saveUnmapData and, like the alert save, reloads both lists on
     * success.
     */
    public void saveUnMappedData(String route_map_id)
    {
        RequestParams params = new RequestParams();
        params.put("data", preparesaveUnMappedAlertDataRequest(route_map_id).toString());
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
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                       getAlertSettingData(activity.date);
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        Error error = g.fromJson(response, Error.class);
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
     * The single argument is written under the route_map_id key, together with the activity's
     * current date.
     */
    private JSONObject preparesaveUnMappedAlertDataRequest( String alert_id) {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "saveUnmapData");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("route_map_id", alert_id);
            data.put("dat", activity.date);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
    //////////update alert setting
    public void upateAlertSettingData()
    {
        RequestParams params = new RequestParams();
        // Takes no arguments: the request is built entirely from the activity's selected_* fields,
        // so they must be set before calling.
        params.put("data", prepareUpadeAlertSettingDataRequest().toString());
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
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {
                        // On success control returns to the activity through setLatestUpdatedData;
                        // no reload is started here and the dialog is left as it is.
                        activity.setLatestUpdatedData();
                    } else if (baseResponse.getRes_stat().equals("E")) {
                        Utils.dismissProgressDialog(activity);
                        Error error = g.fromJson(response, Error.class);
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
     * vehicle_id is filled from selected_vech_route_id, and route_map_id and mapped_route come
     * from the matching selection fields.
     */
    private JSONObject prepareUpadeAlertSettingDataRequest() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "updateSettingAlertDataList");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("alert_id", activity.selected_Alert_id);
            data.put("vehicle_id", activity.selected_vech_route_id);
            data.put("route_map_id", activity.selected_route_map_id);
            data.put("mapped_route",activity.selected_mapped_route);
            data.put("dat", activity.date);

        } catch (JSONException e) {
            e.printStackTrace();
        }
      return data;
}

    /**
     * Fetches the vehicle route list for activity.date and, on success, opens the route selection
     * dialog.
     */
    public void getAlertSettingVehicleList()
    {
        RequestParams params = new RequestParams();
        params.put("data", prepareAlertSettingVehicleRequest().toString());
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
                    Utils.dismissProgressDialog(activity);
                    Log.d(TAG, response);
                    if (baseResponse.getRes_stat().equals("S")) {

                        SettingVehicleRouteData settingVehicleRouteData= g.fromJson(response, SettingVehicleRouteData.class);
                        SettingVehicleRouteDataBean settingVehicleRouteDataBean = settingVehicleRouteData.getRes_data();
                        ArrayList<SettingVehicleRouteListData> settingVehicleRouteListData = settingVehicleRouteDataBean.getVeh_list();
                        // The list is stored on the activity before the dialog is created, and the
                        // activity is set as the dialog's listener, so the selection comes back to
                        // it.
                        activity.setFargementVehicleList(settingVehicleRouteListData);
                        SettingVehicleRouteSelectFragment dialog = new SettingVehicleRouteSelectFragment();
                        dialog.setListener(activity);
                        // Shown through the framework fragment manager with an empty tag.
                        dialog.show(activity.getFragmentManager(), "");

                    }
                    else if (baseResponse.getRes_stat().equals("E")) {
                        // As in the load, the dialog was already dismissed above, so an error only
                        // adds a toast when a description is present.
                        Error error = g.fromJson(response, Error.class);
                        if (error.getRes_data().getErr_desc() != null) {
                            Utils.makeToast(activity, error.getRes_data().getErr_desc());
                        }
                    }
                    else if (baseResponse.getRes_stat().equals("N")) {
                        Utils.dismissProgressDialog(activity);

                    }
                }
                else {
                    Utils.dismissProgressDialog(activity);
                    Utils.makeToast(activity, activity.getResources().getString(R.string.server_error));
                }

            }
        });
}
    /**
     * Sends only the keys, the school id and activity.date; no selection ids are included.
     */
    private JSONObject prepareAlertSettingVehicleRequest() {
        JSONObject data = new JSONObject();
        try {
            data.put("api_name", "getSettingVehicleRouteList");
            data.put("app_key", "YOUR_APP_KEY");
            data.put("inst_key", NeverSkipSchoolPreferences.getInstallationKey());
            data.put("sch_id", activity.schoolId);
            data.put("dat", activity.date);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
