/*
 * Shows one row per vehicle alert setting with two checkboxes: one switches SMS alerts and one
 * switches route activation. Each checkbox is guarded by a YES/NO dialog whose YES sends the
 * change through TransportAlertSettingsHelper.getAlertStatus. Rows are counted and bound from the
 * objects field rather than from ArrayAdapter's own storage, so the filter can swap that field for
 * a narrower list and the row count follows it. Filtering searches a snapshot taken on the first
 * filter call and matches route name, vehicle number or formatted start time. Tapping a row's time
 * area hands off to the hosting activity's time picker.
 */
package com.lorlatec.adapter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlatec.R;
import com.lorlatec.activities.TransportAlertSettings;
import com.lorlatec.helpers.TransportAlertSettingsHelper;
import com.lorlatec.model.alertsettings.AlertSettingDataList;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class AlertList_ItemAdapter extends
        ArrayAdapter<AlertSettingDataList> implements Filterable {
    /**
     * Rows currently shown. The filter replaces this with either the snapshot or a new list of
     * matches, so it is not always the list passed to the constructor.
     */
    private ArrayList<AlertSettingDataList> objects;
    private TransportAlertSettings activity;
    private TransportAlertSettingsHelper helper;
    private String[] circleColor;
    /**
     * Copy of objects made on the first filter call. Every later search runs against it, so items
     * added to the passed list after that call are not searched.
     */
    private ArrayList<AlertSettingDataList> mOriginalValues;
    static final int TIME_DIALOG_ID = 1111;
    int hour_x;
    int minute_x;

    /**
     * The context must be a TransportAlertSettings activity: it is cast directly and its alertList
     * and groupSearchET fields are handed to the helper built here. Any other context throws
     * ClassCastException.
     */
    public AlertList_ItemAdapter(Context context, int textViewResourceId,
                                 ArrayList<AlertSettingDataList> objects) {
        super(context, textViewResourceId, objects);
        this.objects = objects;
        this.activity = (TransportAlertSettings) context;
        helper = new TransportAlertSettingsHelper(activity, activity.alertList, activity.groupSearchET);
        // These color strings are indexed by drawCircle for each row's badge and parsed with
        // Color.parseColor.
        circleColor = activity.getResources().getStringArray(
                R.array.circle_color);
    }

    @Override
    public int getCount() {
        // Overridden so the row count follows the filtered objects list; for example, 2 matches
        // out of 10 items gives 2 rows.
        return objects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.alertsettings_adapter_view, null);
        }
        final AlertSettingDataList alertData = objects.get(position);
        v.setTag(alertData.getAlert_id());
        if (alertData != null) {
            TextViewWithFont tvn = (TextViewWithFont) v
                    .findViewById(R.id.txt_veh_no_data);

            TextViewWithFont ttd = (TextViewWithFont) v
                    .findViewById(R.id.txt_veh_name_data);
            final CheckBox alswi = (CheckBox) v.findViewById(R.id.alertswitch);
            final CheckBox canswi = (CheckBox) v.findViewById(R.id.routeswitch);
            final TextViewWithFont alertStartTime_tv = (TextViewWithFont) v.findViewById(R.id.alertstarttime);
            LinearLayout time_ll = (LinearLayout) v.findViewById(R.id.time_ll);
            ImageView callButton = (ImageView) v.findViewById(R.id.bus_button);
            LinearLayout callLL = (LinearLayout) v.findViewById(R.id.callLL);
            // Listeners are attached on every bind, not only on inflation, because a recycled view
            // must act on the alertData of its new position.
            time_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showTimePickerDialog();
                }
            });
            // The click has already toggled the checkbox before this runs, so isChecked reports
            // the state the user is asking for.
            alswi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox alswid = (CheckBox) view;
                    if (alswid.isChecked()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                activity);
                        builder.setTitle("Warning");
                        builder.setMessage("SMS Alerts will be enable for all parents?");
                        // YES sends type "A" with "Y" for this alert id, mapped route and route
                        // map id, always with "P" as the last argument.
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                helper.getAlertStatus("A", "Y", alertData.getAlert_id(), alertData.getMapped_route(), alertData.getRoute_map_id(), "P");
                            }
                        });

                        // NO restores the unchecked state, since the click had already checked the
                        // box.
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                alswi.setChecked(false);
                            }
                        });
                        // Not cancelable, so back or an outside tap cannot dismiss the dialog and
                        // leave the box toggled with neither a request nor a revert.
                        builder.setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                activity);
                        builder.setTitle("Warning");

                        builder.setMessage("SMS Alerts will be disabled for all parents?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Same request as enabling, but with "N" as the flag.
                                helper.getAlertStatus("A", "N", alertData.getAlert_id(), alertData.getMapped_route(), alertData.getRoute_map_id(), "P");
                            }
                        });

                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The click had cleared the box, so NO checks it again.
                                alswi.setChecked(true);
                            }
                        });
                        builder.setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            });

            // Same confirm-or-revert flow as the alert box, for route activation.
            canswi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox ads = (CheckBox) view;
                    if (ads.isChecked()) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                activity);
                        builder.setTitle("Warning");

                        builder.setMessage("Route & Alerts will be activate?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Checking the route box sends "V" with "N", and unchecking sends
                                // "V" with "Y", so this flag runs opposite to the alert box's.
                                helper.getAlertStatus("V", "N", alertData.getAlert_id(), alertData.getMapped_route(), alertData.getRoute_map_id(), "P");
                            }
                        });

                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                canswi.setChecked(false);
                            }
                        });
                        builder.setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                activity);
                        builder.setTitle("Warning");
                        builder.setMessage("Route & Alerts will be deactivated?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                helper.getAlertStatus("V", "Y", alertData.getAlert_id(), alertData.getMapped_route(), alertData.getRoute_map_id(), "P");
                            }
                        });

                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                canswi.setChecked(true);
                            }
                        });
                        builder.setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            });


            tvn.setText(alertData.getVeh_no());
            ttd.setText(alertData.getVeh_name());
            // A null start time clears the text so a recycled row does not keep another row's
            // time.
            if (alertData.getSt_time() != null) {
                String showtime = alertData.getSt_time_fmt();
                alertStartTime_tv.setText(showtime);
            } else {
                alertStartTime_tv.setText("");
            }


            // getTrip_name must be non-null here. Trip "P" gets the drop arrow with badge color
            // index 5, and "D" gets the pickup arrow with index 3. Any other value leaves this
            // view's icon and badge unchanged.
            if (alertData.getTrip_name().equals("P")) {
                callButton.setBackgroundResource(R.mipmap.drop_arrow);
                drawCircle(callLL, 5);
            } else if (alertData.getTrip_name().equals("D")) {
                callButton.setBackgroundResource(R.mipmap.pickup_arrow);
                drawCircle(callLL, 3);
            }

            // When is_active_alert is not "Y", the row still shows its alert state but cannot be
            // toggled by tapping. The box is checked when alert_type is "Y".
            if (alertData.getIs_active_alert().equals("Y")) {
                alswi.setClickable(true);
                if (alertData.getAlert_type().equals("Y")) {
                    alswi.setChecked(true);
                } else {
                    alswi.setChecked(false);
                }


            } else {
                alswi.setClickable(false);
                if (alertData.getAlert_type().equals("Y")) {
                    alswi.setChecked(true);
                } else {
                    alswi.setChecked(false);
                }
            }

            // The route box follows the same pattern: it is clickable only when is_active_map is
            // "Y" and checked when active_type is "A".
            if (alertData.getIs_active_map().equals("Y")) {
                canswi.setClickable(true);
                if (alertData.getActive_type().equals("A")) {
                    canswi.setChecked(true);
                } else {
                    canswi.setChecked(false);
                }


            } else {
                if (alertData.getActive_type().equals("A")) {
                    canswi.setChecked(true);
                } else {
                    canswi.setChecked(false);
                }
                canswi.setClickable(false);

            }

        }
        return v;

    }


    private String updateTime(int hours, int mins) {
        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        String minutes = "";
        if (mins < 10) {
            minutes = "0" + mins;
        } else {
            minutes = String.valueOf(mins);
        }

        String aTime = hours + ":" + minutes + " " + timeSet;

        return aTime;
    }

    /**
     * Paints the layout's background as an oval filled with circleColor[position % 9]; for
     * example, position 5 gives circleColor[5], so the array needs at least six entries for the
     * values used above. The gradient's start and end are the same color, so the fill is solid
     * whatever height the view reports.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(LinearLayout circleView, int position) {
        int color = position % 9;
        int h = circleView.getHeight();
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setShader(
                new LinearGradient(0, 0, 0, h, Color
                        .parseColor(circleColor[color]), Color
                        .parseColor(circleColor[color]),
                        Shader.TileMode.REPEAT));
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            circleView.setBackgroundDrawable(mDrawable);
        } else {
            circleView.setBackground(mDrawable);
        }
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // publishResults runs on the UI thread, so swapping objects and notifying here
                // keeps the list view and the adapter in step.
                objects = (ArrayList<AlertSettingDataList>) results.values;
                notifyDataSetChanged();
            }

            // Runs off the UI thread and builds its own result list, leaving objects untouched
            // until publishResults.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<AlertSettingDataList> FilteredArrList = new ArrayList<>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<AlertSettingDataList>(
                            objects); // saves the original data in
                    // mOriginalValues
                }

            /*
             * This part is for performing actual search
             */

                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // An empty or null query returns the snapshot list itself, so objects then
                    // refers to mOriginalValues.
                    results.values = mOriginalValues;

                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        AlertSettingDataList data = mOriginalValues.get(i);
                        // Case-insensitive substring match on any of three fields; for example,
                        // the query "ab" matches vehicle number "KA01AB" once both are lowercased.
                        // All three getters must return non-null values.
                        if (data.getRoute_name().toLowerCase()
                                .contains(constraint.toString().toLowerCase())
                                || data.getVeh_no().toLowerCase()
                                .contains(constraint.toString().toLowerCase())
                                || data.getSt_time_fmt().toLowerCase()
                                .contains(constraint.toString().toLowerCase())) {


                            FilteredArrList.add(data);
                        }
                    }

                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;

                }

                return results;
            }
        };
        return filter;

    }


}
