/*
 * Holds one list row's views for RecyclerView reuse, so an adapter can fill them without repeated
 * lookups. The nine public fields are filled once, when the holder is built.
 */
package com.lorlatec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.views.TextViewWithFont;

public class AlertMappedListRawHolder extends RecyclerView.ViewHolder {
    @InjectView(R.id.txt_veh_no_data)
    public TextViewWithFont txt_veh_no_data;
    @InjectView(R.id.txt_veh_name_data)
    public TextViewWithFont txt_veh_name_data;
    @InjectView(R.id.pickup_tv)
    public TextViewWithFont pickup_tv;
    @InjectView(R.id.alertswitch)
    public CheckBox alertswitch;
    @InjectView(R.id.routeswitch)
    public CheckBox routeswitch;
    @InjectView(R.id.alertstarttime)
    public TextViewWithFont alertstarttime;
    @InjectView(R.id.time_ll)
    public LinearLayout time_ll;
    @InjectView(R.id.bus_button)
    public ImageView bus_button;
    @InjectView(R.id.callLL)
    public LinearLayout callLL;

    public AlertMappedListRawHolder(View v){
        super(v);
        // ButterKnife.inject locates the matching injector for this class and fills every
        // @InjectView field from v, so the fields are ready as soon as the constructor returns. A
        // layout lacking any of the ids makes construction fail.
        ButterKnife.inject(this,v);
    }

}
