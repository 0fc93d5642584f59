/*
 * Shows one alert-settings row per vehicle route in a RecyclerView, using a small, medium or large
 * row layout picked by screen density. Each bind fills the row's text, trip label, colored circle
 * and two checkbox switches, then attaches listeners. The switches ask for confirmation in a
 * dialog and then call helper.getAlertStatus, or put the checkbox back if the user declines or the
 * device is offline. Tapping the time area or the vehicle number first copies the row's alert id,
 * route map id and mapped route into the activity's selected_* fields, then opens the time picker
 * or calls helper.getAlertSettingVehicleList. The Filter narrows the displayed list by vehicle
 * name, number or formatted start time, always searching a snapshot taken on the first filter
 * call.
 */
package com.lorlatec.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.lorlatec.R;
import com.lorlatec.activities.TransportAlertSettings;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.fragments.SettingVehicleRouteSelectFragment;
import com.lorlatec.helpers.TransportAlertSettingsHelper;
import com.lorlatec.model.alertsettings.AlertSettingDataList;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.AlertMappedListRawHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds AlertSettingDataList items to AlertMappedListRawHolder rows. The list it displays is
 * replaced whenever a filter publishes results, so getItemCount and onBindViewHolder always read
 * the current filtered list.
 */
public class AlertListRecyle_ItemAdapter extends RecyclerView.Adapter<AlertMappedListRawHolder> implements Filterable {
    /**
     * The list currently shown. It starts as the constructor's list and is replaced by
     * publishResults with either the filtered list or the full snapshot.
     */
    private List<AlertSettingDataList> alertListData;
    private TransportAlertSettings activity;
    private TransportAlertSettingsHelper helper;
    /**
     * Null until the first filtering pass, which copies alertListData into it. Every later pass
     * filters this copy, so results never compound: after searching "ab", a search for "a" still
     * scans the full list.
     */
    private List<AlertSettingDataList> mOriginalValues ;
    /**
     * Color strings that drawCircle passes to Color.parseColor at index position % 9. With the
     * positions used here (3 and 5), the array must have at least six entries.
     */
    private String[] circleColor;
    protected SettingVehicleRouteSelectFragment dialog;
    /**
     * The cast to TransportAlertSettings throws ClassCastException for any other activity. The
     * listeners need that type because they write its public selected_* fields and call
     * showTimePickerDialog.
     */
    public AlertListRecyle_ItemAdapter(Activity activity, TransportAlertSettingsHelper helper, ArrayList<AlertSettingDataList> alertListData) {
        this.alertListData = alertListData;
        this.activity = (TransportAlertSettings) activity;
        this.helper = helper;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);


    }

    @Override
    public AlertMappedListRawHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every holder gets the density-chosen layout.
        AlertMappedListRawHolder mh = new AlertMappedListRawHolder(checkScreenSizeAndSetView(viewGroup));
        return mh;
    }


    /**
     * Density bands: X_HIGH_LEVEL or above gives the large layout, and anything strictly between
     * HIGH_LEVEL and X_HIGH_LEVEL gives the medium one. Everything else gets the small layout,
     * including a density exactly equal to HIGH_LEVEL. Inflating with attachToRoot false leaves
     * attaching the view to the RecyclerView.
     */
    private View checkScreenSizeAndSetView(ViewGroup viewGroup) {
        float density = Utils.getScreenDensity(activity);
        View v = null;
        // checks if screen density is at least x-large
        if (density >= ViewConstants.X_HIGH_LEVEL) {

            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alertsettings_adapter_view_large, viewGroup, false);

        }
        // checks if screen density is between large and x-large
        else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alertsettings_adapter_view_medium, viewGroup, false);

        }
        // otherwies small layout will be displayed
        else {

            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alertsettings_adapter_view_small, viewGroup, false);
        }
        return v;
    }


    @Override
    public void onBindViewHolder(AlertMappedListRawHolder alertMappedListRawHolder, int position) {
        // The item is final so the anonymous listeners below can capture it. Because listeners are
        // recreated on every bind, a recycled holder always acts on the item it currently shows.
        final AlertSettingDataList alertSettingDataList = alertListData.get(position);
        // Produces text like "KA01 (School Bus) ", with the name in parentheses and a trailing
        // space.
        alertMappedListRawHolder.txt_veh_no_data.setText(alertSettingDataList.getVeh_no()+" ("+alertSettingDataList.getVeh_name()+") ");
        alertMappedListRawHolder.txt_veh_name_data.setText(alertSettingDataList.getRoute_name());

        // With a null start time the label is cleared, so a recycled holder does not keep the
        // previous row's time text.
        if (alertSettingDataList.getSt_time() != null) {
            String showtime = alertSettingDataList.getSt_time_fmt();
            alertMappedListRawHolder.alertstarttime.setText(showtime);
        } else {
            alertMappedListRawHolder.alertstarttime.setText("");
        }

        // The row's ids are stored on the activity before the picker opens, so the selection made
        // afterwards can be tied to this row.
        alertMappedListRawHolder.time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selected_Alert_id = alertSettingDataList.getAlert_id();
                activity.selected_route_map_id = alertSettingDataList.getRoute_map_id();
                activity.selected_mapped_route = alertSettingDataList.getMapped_route();
                activity.showTimePickerDialog();
            }
        });
        // "P" sets the pickup label, the drop_arrow icon and color index 5. "D" sets the drop
        // label, the pickup_arrow icon and color index 3. Any other trip name leaves the label,
        // icon and circle that the holder had before.
        if (alertSettingDataList.getTrip_name().equals("P")){
            alertMappedListRawHolder.pickup_tv.setText(R.string.pickup);
            alertMappedListRawHolder.bus_button.setBackgroundResource(R.mipmap.drop_arrow);
            drawCircle(alertMappedListRawHolder.callLL,5);
        }else if (alertSettingDataList.getTrip_name().equals("D")){
            alertMappedListRawHolder.pickup_tv.setText(R.string.drop);
            alertMappedListRawHolder.bus_button.setBackgroundResource(R.mipmap.pickup_arrow);
            drawCircle(alertMappedListRawHolder.callLL,3);
        }

        // The checked state always follows alert_type ("Y" means checked). is_active_alert decides
        // only whether the user can click the switch.
        if(alertSettingDataList.getIs_active_alert().equals("Y")){
            alertMappedListRawHolder.alertswitch.setClickable(true);
            if(alertSettingDataList.getAlert_type().equals("Y")){
                alertMappedListRawHolder.alertswitch.setChecked(true);
            }else{
                alertMappedListRawHolder.alertswitch.setChecked(false);
            }
        }
        else {
            alertMappedListRawHolder.alertswitch.setClickable(false);
            if(alertSettingDataList.getAlert_type().equals("Y")){
                alertMappedListRawHolder.alertswitch.setChecked(true);
            }else{
                alertMappedListRawHolder.alertswitch.setChecked(false);
            }
        }

        // The same pattern for the route switch: active_type "A" means checked, and is_active_map
        // "Y" makes it clickable.
        if(alertSettingDataList.getIs_active_map().equals("Y")){
            alertMappedListRawHolder.routeswitch.setClickable(true);
            if(alertSettingDataList.getActive_type().equals("A")){
                alertMappedListRawHolder.routeswitch.setChecked(true);
            }else{
                alertMappedListRawHolder.routeswitch.setChecked(false);
            }
        }else{
            if(alertSettingDataList.getActive_type().equals("A")){
                alertMappedListRawHolder.routeswitch.setChecked(true);
            }else{
                alertMappedListRawHolder.routeswitch.setChecked(false);
            }
            alertMappedListRawHolder.routeswitch.setClickable(false);
        }

        // A CheckBox flips its checked state before onClick runs, so isChecked() already holds the
        // state the user asked for. Choosing YES sends that state to the helper. Choosing NO, or
        // being offline, sets the box back to its previous state. The dialogs are not cancelable,
        // so the user must press a button.
        alertMappedListRawHolder.alertswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("SMS Alerts will be enable for all parents?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (Utils.isNetworkAvailable(activity)) {
                                Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                                // In all four status calls the first argument is "A" for the alert
                                // switch and "V" for the route switch. The second argument is "Y"
                                // or "N" for the requested state, and the last argument is always
                                // "P".
                                helper.getAlertStatus("A", "Y",alertSettingDataList.getAlert_id(),alertSettingDataList.getMapped_route(),
                                        alertSettingDataList.getRoute_map_id(),"P");
                            } else {
                                // Unchecking restores the pre-click state, because the request was
                                // never sent.
                                alertMappedListRawHolder.alertswitch.setChecked(false);
                                Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
                            }
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertMappedListRawHolder.alertswitch.setChecked(false);
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("SMS Alerts will be disabled for all parents?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (Utils.isNetworkAvailable(activity)) {
                                Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                                helper.getAlertStatus("A","N",alertSettingDataList.getAlert_id(),alertSettingDataList.getMapped_route(),
                                        alertSettingDataList.getRoute_map_id(),"P");
                            } else {
                                alertMappedListRawHolder.alertswitch.setChecked(true);
                                Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
                            }
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertMappedListRawHolder.alertswitch.setChecked(true);
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        // Mirrors the alert switch, but sends "V" so the change applies to route and alert
        // activation together. The revert on NO or when offline again restores the pre-click
        // state.
        alertMappedListRawHolder.routeswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("Route & Alerts will be activate?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (Utils.isNetworkAvailable(activity)) {
                                Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                                helper.getAlertStatus("V","Y",alertSettingDataList.getAlert_id(),alertSettingDataList.getMapped_route(),
                                        alertSettingDataList.getRoute_map_id(),"P");
                            } else {
                                alertMappedListRawHolder.routeswitch.setChecked(false);
                                Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
                            }
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertMappedListRawHolder.routeswitch.setChecked(false);
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("Route & Alerts will be deactivated?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (Utils.isNetworkAvailable(activity)) {
                                Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                                helper.getAlertStatus("V","N",alertSettingDataList.getAlert_id(),alertSettingDataList.getMapped_route(),
                                        alertSettingDataList.getRoute_map_id(),"P");
                            } else {
                                alertMappedListRawHolder.routeswitch.setChecked(true);
                                Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
                            }
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            alertMappedListRawHolder.routeswitch.setChecked(true);
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        });
        // Stores the same three row ids as the time-area tap before asking the helper for the
        // vehicle list, so that request runs with this row selected. When offline, only the error
        // dialog appears, but the ids are still stored.
        alertMappedListRawHolder.txt_veh_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.selected_Alert_id = alertSettingDataList.getAlert_id();
                activity.selected_route_map_id = alertSettingDataList.getRoute_map_id();
                activity.selected_mapped_route = alertSettingDataList.getMapped_route();
                if (Utils.isNetworkAvailable(activity)) {
                    Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                    helper.getAlertSettingVehicleList();
                } else {
                    Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter, but all of them share mOriginalValues and alertListData
        // through the adapter.
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Replaces the list reference rather than copying it, then redraws every row
                // because item positions may have changed arbitrarily.
                alertListData = (List<AlertSettingDataList>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<AlertSettingDataList> FilteredArrList = new ArrayList<>();

                // Taken only once. Items added to alertListData after the first filter call are
                // not seen by later searches.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(alertListData); // saves the original data in mOriginalValues
                }

                 /********
                 *
                 *  If constraint(CharSequence that is received) is null or empty returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // An empty query publishes the snapshot list itself, so afterwards
                    // alertListData and mOriginalValues refer to the same list object.
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        AlertSettingDataList data = mOriginalValues.get(i);
                        // Case-insensitive substring match on any of three fields. For example,
                        // the query "bus" keeps a row whose vehicle name is "School BUS", and
                        // "08:" keeps a row whose formatted start time contains "08:".
                        if (data.getVeh_name().toLowerCase().contains(constraint.toString().toLowerCase()) || data.getVeh_no().toLowerCase()
                                .contains(constraint.toString().toLowerCase()) || data.getSt_time_fmt().toLowerCase().contains(constraint.toString().toLowerCase())) {

                            FilteredArrList.add(data);
                        }
                    }

                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
        return filter;
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null, which can happen if a filter result or the constructor
        // supplies null.
        return (null != alertListData ? alertListData.size() : 0);
    }
    /**
     * position % 9 picks the color index, for example 5 → index 5. The gradient uses the same
     * color at both ends, so the oval gets a solid fill and the REPEAT tile mode has no visible
     * effect. h is the layout's height at bind time.
     */
    @TargetApi(16)
    private void drawCircle(LinearLayout circleView, int position) {

        int color = position % 9;
        int h = circleView.getHeight();
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h,
                Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));

        // setBackground exists only from API 16, so older versions fall back to
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT < 16) {
            circleView.setBackgroundDrawable(mDrawable);
        } else {
            circleView.setBackground(mDrawable);
        }

    }
}
