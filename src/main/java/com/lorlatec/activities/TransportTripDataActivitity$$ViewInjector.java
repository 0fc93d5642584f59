/*
 * Wires six views of the trip-data screen into the activity's fields and clears them again. inject
 * looks up each view by its resource id in the given source, casts it to the field's declared type
 * and assigns it. reset sets the same six fields back to null. ButterKnife.inject(this) in the
 * activity's onCreate runs inject, so these fields are filled before any other setup touches them.
 */
package com.lorlatec.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class TransportTripDataActivitity$$ViewInjector<T extends com.lorlatec.activities.TransportTripDataActivitity>
implements ButterKnife.Injector<T> {
  /**
   * Each view is required, so a layout without one of these ids makes findRequiredView fail; the
   * quoted field name is the label used in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    view = (View) finder.findRequiredView(source, R.id.calendar_btn, "field 'calendar_btn'");
    target.calendar_btn = finder.castView(view, R.id.calendar_btn, "field 'calendar_btn'");
    view = (View) finder.findRequiredView(source, R.id.msg_blockLL, "field 'msg_blockLL'");
    target.msg_blockLL = finder.castView(view, R.id.msg_blockLL, "field 'msg_blockLL'");
    view = (View) finder.findRequiredView(source, R.id.veh_upt, "field 'veh_upt'");
    target.veh_upt = finder.castView(view, R.id.veh_upt, "field 'veh_upt'");
    view = (View) finder.findRequiredView(source, R.id.selected_vech_route, "field 'selected_vech_route'");
    target.selected_vech_route = finder.castView(view, R.id.selected_vech_route, "field 'selected_vech_route'");
    view = (View) finder.findRequiredView(source, R.id.actionBarIV, "field 'actionBarIV'");
    target.actionBarIV = finder.castView(view, R.id.actionBarIV, "field 'actionBarIV'");
  }

  /**
   * Nulls exactly the fields inject assigned, dropping the activity's references to the views.
   */
  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
    target.calendar_btn = null;
    target.msg_blockLL = null;
    target.veh_upt = null;
    target.selected_vech_route = null;
    target.actionBarIV = null;
  }
}
