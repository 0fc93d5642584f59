/*
 * Binds the nine view fields of TransportAlertSettings to views in the inflated layout, and clears
 * them again. inject looks up each id in source through the Finder, then casts the view to the
 * field's declared type. reset sets the same nine fields back to null. The ids and fields here
 * must stay in step with the @InjectView fields of the activity.
 */
package com.lorlatec.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorlatec.R;
import com.lorlatec.views.EditTextWithFont;

/**
 * Generic over T, so the same binder serves subclasses of the activity. ButterKnife's inject call
 * locates this class by the target class name followed by $$ViewInjector.
 */
public class TransportAlertSettings$$ViewInjector<T extends com.lorlatec.activities.TransportAlertSettings> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids fails at
   * injection with a message naming the field. castView reports a type mismatch the same way. The
   * string argument exists only for those messages.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = (Button) finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    view = (View) finder.findRequiredView(source, R.id.all_alert_switch, "field 'all_alert_switch'");
    target.all_alert_switch = (CheckBox) finder.castView(view, R.id.all_alert_switch, "field 'all_alert_switch'");
    view = (View) finder.findRequiredView(source, R.id.all_route_switch, "field 'all_route_switch'");
    target.all_route_switch = (CheckBox) finder.castView(view, R.id.all_route_switch, "field 'all_route_switch'");
    view = (View) finder.findRequiredView(source, R.id.calendar_btn, "field 'calendar_btn'");
    target.calendar_btn = (Button) finder.castView(view, R.id.calendar_btn, "field 'calendar_btn'");
    view = (View) finder.findRequiredView(source, R.id.all_alert_route_LL, "field 'all_alert_route_LL'");
    target.all_alert_route_LL = (LinearLayout) finder.castView(view, R.id.all_alert_route_LL, "field 'all_alert_route_LL'");
    view = (View) finder.findRequiredView(source, R.id.mappedListLL, "field 'mappedListLL'");
    target.mappedListLL = (LinearLayout) finder.castView(view, R.id.mappedListLL, "field 'mappedListLL'");
    view = (View) finder.findRequiredView(source, R.id.unmappedListLL, "field 'unmappedListLL'");
    target.unmappedListLL = (LinearLayout) finder.castView(view, R.id.unmappedListLL, "field 'unmappedListLL'");
    view = (View) finder.findRequiredView(source, R.id.groupSearchET, "field 'groupSearchET'");
    target.groupSearchET = (EditTextWithFont) finder.castView(view, R.id.groupSearchET, "field 'groupSearchET'");
    view = (View) finder.findRequiredView(source, R.id.alertList, "field 'alertList'");
    target.alertList = (RecyclerView) finder.castView(view, R.id.alertList, "field 'alertList'");
  }

  /**
   * Clears exactly the fields that inject sets, dropping the references to the views. A field
   * added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
    target.all_alert_switch = null;
    target.all_route_switch = null;
    target.calendar_btn = null;
    target.all_alert_route_LL = null;
    target.mappedListLL = null;
    target.unmappedListLL = null;
    target.groupSearchET = null;
    target.alertList = null;
  }
}
