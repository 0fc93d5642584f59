/*
 * Binds the four annotated views of TransportLiveViewActivity. inject finds each view by its
 * resource id in source and casts it into the matching target field, and reset sets those fields
 * back to null.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorlatec.R;
import com.lorlatec.views.TextViewWithFont;

public class TransportLiveViewActivity$$ViewInjector<T extends TransportLiveViewActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, and the quoted field
        // description appears in that error. castView then converts the view to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
        target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
        view = finder.findRequiredView(source, R.id.veh_upt, "field 'veh_upt'");
        target.veh_upt = finder.castView(view, R.id.veh_upt, "field 'veh_upt'");
        view = finder.findRequiredView(source, R.id.veh_location, "field 'veh_location'");
        target.veh_location = finder.castView(view, R.id.veh_location, "field 'veh_location'");
        view = finder.findRequiredView(source, R.id.live_camera, "field 'live_camera'");
        target.live_camera = finder.castView(view, R.id.live_camera, "field 'live_camera'");
    }

    @Override public void reset(T target) {
        target.messageBackArrowBtn = null;
        target.veh_upt = null;
        target.veh_location = null;
        target.live_camera = null;
    }
}
