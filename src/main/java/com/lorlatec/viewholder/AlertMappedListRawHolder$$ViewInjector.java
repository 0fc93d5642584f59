/*
 * Binds the nine view fields of an AlertMappedListRawHolder to the views with matching ids inside
 * a row, and clears them again. ButterKnife.inject in the holder's constructor reaches inject
 * here, passing a Finder and the row view as source, and reset undoes that binding.
 */
package com.lorlatec.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorlatec.R;
import com.lorlatec.views.TextViewWithFont;

/**
 * The bound on T lets this injector serve AlertMappedListRawHolder or any subclass, since it
 * touches only the fields declared there.
 */
public class AlertMappedListRawHolder$$ViewInjector<T extends AlertMappedListRawHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The variable view is reused for each lookup. Every pair of lines first finds the view by
        // id in source, which throws with the quoted description if the id is absent. It then
        // casts the view to the field's declared type, for example TextViewWithFont for
        // txt_veh_no_data.
        View view;
        view = finder.findRequiredView(source, R.id.txt_veh_no_data, "field 'txt_veh_no_data'");
        target.txt_veh_no_data = finder.castView(view, R.id.txt_veh_no_data, "field 'txt_veh_no_data'");
        view = finder.findRequiredView(source, R.id.txt_veh_name_data, "field 'txt_veh_name_data'");
        target.txt_veh_name_data = finder.castView(view, R.id.txt_veh_name_data, "field 'txt_veh_name_data'");
        view = finder.findRequiredView(source, R.id.pickup_tv, "field 'pickup_tv'");
        target.pickup_tv = finder.castView(view, R.id.pickup_tv, "field 'pickup_tv'");
        // alertswitch and routeswitch are cast to CheckBox, so a layout with another widget type
        // under those ids makes castView throw rather than assign.
        view = finder.findRequiredView(source, R.id.alertswitch, "field 'alertswitch'");
        target.alertswitch = finder.castView(view, R.id.alertswitch, "field 'alertswitch'");
        view = finder.findRequiredView(source, R.id.routeswitch, "field 'routeswitch'");
        target.routeswitch = finder.castView(view, R.id.routeswitch, "field 'routeswitch'");
        view = finder.findRequiredView(source, R.id.alertstarttime, "field 'alertstarttime'");
        target.alertstarttime = finder.castView(view, R.id.alertstarttime, "field 'alertstarttime'");
        view = finder.findRequiredView(source, R.id.time_ll, "field 'time_ll'");
        target.time_ll = finder.castView(view, R.id.time_ll, "field 'time_ll'");
        view = finder.findRequiredView(source, R.id.bus_button, "field 'bus_button'");
        target.bus_button = finder.castView(view, R.id.bus_button, "field 'bus_button'");
        view = finder.findRequiredView(source, R.id.callLL, "field 'callLL'");
        target.callLL = finder.castView(view, R.id.callLL, "field 'callLL'");
    }

    /**
     * Nulls every field that inject sets, in the same order, so the holder drops its references to
     * the row's views.
     */
    @Override public void reset(T target) {
        target.txt_veh_no_data = null;
        target.txt_veh_name_data = null;
        target.pickup_tv = null;
        target.alertswitch = null;
        target.routeswitch = null;
        target.alertstarttime = null;
        target.time_ll = null;
        target.bus_button = null;
        target.callLL = null;
    }
}
