/*
 * Lists routes that are not mapped, each row with the route name, a trip arrow, a colored circle
 * and a checkbox for mapping it. Checking the box opens a confirmation dialog that can't be
 * cancelled. YES with a network shows a progress dialog and passes the route's map id to
 * TransportAlertSettingsHelper.saveUnMappedData, while NO or no network unchecks the box. The
 * constructor requires the context to be a TransportAlertSettings activity, whose alertList and
 * groupSearchET feed the helper.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlatec.R;
import com.lorlatec.activities.TransportAlertSettings;
import com.lorlatec.helpers.TransportAlertSettingsHelper;
import com.lorlatec.model.alertsettings.AlertSettingUnMappDataList;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class UnMappedAlertList_ItemAdapter extends ArrayAdapter<AlertSettingUnMappDataList> {


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        TextViewWithFont ttd;


        if (v == null) {
            LayoutInflater vi;
            vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.unmapppedlist_adapter_view, null);
        }
        // Rows come from the list kept in objects, which is the same list handed to ArrayAdapter.
        // The view's tag holds the route map id.
        final AlertSettingUnMappDataList i = objects.get(position);
        v.setTag(i.getRoute_map_id());

        if (i != null) {

            ttd = (TextViewWithFont) v.findViewById(R.id.txt_veh_name_data);

            final CheckBox unmapped_btn = (CheckBox) v.findViewById(R.id.unmapped_chk_btn);
            // A recycled view may still be checked from an earlier row, so each bind starts
            // unchecked.
            unmapped_btn.setChecked(false);

            ImageView callButton = (ImageView) v.findViewById(R.id.bus_button);
            LinearLayout callLL = (LinearLayout) v.findViewById(R.id.callLL);

            unmapped_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // is the view now checked?
                    if (((CheckBox) v).isChecked()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_Dialog_Alert1);
                        builder.setTitle("Warning");
                        builder.setMessage("Do you want Map the route?");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Without a network, an error alert is shown and the box is
                                // unchecked again.
                                if (Utils.isNetworkAvailable(activity)) {
                                    Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                                    helper.saveUnMappedData(i.getRoute_map_id());
                                } else {
                                    unmapped_btn.setChecked(false);
                                    Utils.showAlertDialog(activity, "Error", "The internet connection appears to be offline");
                                }
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                unmapped_btn.setChecked(false);
                            }
                        });
                        // Back and outside taps can't close the dialog, so the box stays checked
                        // only after YES with a network.
                        builder.setCancelable(false);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            });

            ttd.setText(i.getRoute_name());

            // Trip "P" gets the drop arrow and color index 5, and "D" gets the pickup arrow and
            // index 3. Any other value leaves the arrow and circle as the recycled view had them.
            if (i.getTrip_name().equals("P")) {
                callButton.setBackgroundResource(R.mipmap.drop_arrow);
                drawCircle(callLL, 5);
            } else if (i.getTrip_name().equals("D")) {
                callButton.setBackgroundResource(R.mipmap.pickup_arrow);
                drawCircle(callLL, 3);
            }
        }


        return v;
    }


    /**
     * Fills the layout with an oval in circleColor[position % 9]. The gradient starts and ends
     * with the same color, so the fill is solid and the height, even 0 before layout, doesn't
     * change the result. The array must have more entries than the chosen index.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(LinearLayout circleView, int position) {
        int color = position % 9;
        int h = circleView.getHeight();
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));

        // setBackgroundDrawable is used below API 16, where setBackground doesn't exist.
        if (android.os.Build.VERSION.SDK_INT < 16)
            circleView.setBackgroundDrawable(mDrawable);
        else
            circleView.setBackground(mDrawable);
    }

    private ArrayList<AlertSettingUnMappDataList> objects;
    private TransportAlertSettings activity;
    private TransportAlertSettingsHelper helper;
    private String[] circleColor;


    public UnMappedAlertList_ItemAdapter(Context context, int resource, ArrayList<AlertSettingUnMappDataList> objects) {

        super(context, resource, objects);
        this.objects = objects;
        // The cast throws ClassCastException for any other kind of Context. The helper is built
        // once and shared by every row's dialog.
        this.activity = (TransportAlertSettings) context;
        helper = new TransportAlertSettingsHelper(activity, activity.alertList, activity.groupSearchET);
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }


}
