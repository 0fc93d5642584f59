/*
 * Binds the views of TimetableAssignDayActivity's layout to its annotated fields, and later
 * releases them. inject looks up each id in the source with findRequiredView, which fails when the
 * id is absent, then casts the found view to the field's declared type. reset sets the same nine
 * fields back to null so the activity holds no view references.
 */
package com.lorlatec.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.lorlatec.R;
import com.lorlatec.views.ButtonWithCustomFont;
import com.lorlatec.views.TextViewWithFont;

public class TimetableAssignDayActivity$$ViewInjector<T extends com.lorlatec.activities.TimetableAssignDayActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is found and then cast. The quoted field description is used only in the error
   * message when a lookup or cast fails. The target's fields are assigned directly from this
   * class, so none of them can be private.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.assignlist_tab, "field 'assignlist_tab'");
    target.assignlist_tab = finder.castView(view, R.id.assignlist_tab, "field 'assignlist_tab'");
    view = finder.findRequiredView(source, R.id.contactDoneButton, "field 'contactDoneButton'");
    target.contactDoneButton = finder.castView(view, R.id.contactDoneButton, "field 'contactDoneButton'");
    view = finder.findRequiredView(source, R.id.contactCancelButton, "field 'contactCancelButton'");
    target.contactCancelButton = finder.castView(view, R.id.contactCancelButton, "field 'contactCancelButton'");
    view = finder.findRequiredView(source, R.id.timetbl_assignlist_cnt_ll, "field 'timetbl_assignlist_cnt_ll'");
    target.timetbl_assignlist_cnt_ll = finder.castView(view, R.id.timetbl_assignlist_cnt_ll, "field 'timetbl_assignlist_cnt_ll'");
    view = finder.findRequiredView(source, R.id.timetbl_assignday_cnt_ll, "field 'timetbl_assignday_cnt_ll'");
    target.timetbl_assignday_cnt_ll = finder.castView(view, R.id.timetbl_assignday_cnt_ll, "field 'timetbl_assignday_cnt_ll'");
    view = finder.findRequiredView(source, R.id.assign_No_information_tt, "field 'assign_No_information_tt'");
    target.assign_No_information_tt = finder.castView(view, R.id.assign_No_information_tt, "field 'assign_No_information_tt'");
    view = finder.findRequiredView(source, R.id.holidayListView, "field 'holidayListView'");
    target.holidayListView = finder.castView(view, R.id.holidayListView, "field 'holidayListView'");
    // The layout id date fills the field assign_date, so renaming either side means changing both
    // strings here.
    view = finder.findRequiredView(source, R.id.date, "field 'assign_date'");
    target.assign_date = finder.castView(view, R.id.date, "field 'assign_date'");
    view = finder.findRequiredView(source, R.id.assign_timetable_lv, "field 'assign_timetable_lv'");
    target.assign_timetable_lv = finder.castView(view, R.id.assign_timetable_lv, "field 'assign_timetable_lv'");
  }

  /**
   * Lists the same fields as inject. Any field added there needs a matching null assignment here,
   * or its view stays referenced after reset.
   */
  @Override public void reset(T target) {
    target.assignlist_tab = null;
    target.contactDoneButton = null;
    target.contactCancelButton = null;
    target.timetbl_assignlist_cnt_ll = null;
    target.timetbl_assignday_cnt_ll = null;
    target.assign_No_information_tt = null;
    target.holidayListView = null;
    target.assign_date = null;
    target.assign_timetable_lv = null;
  }
}
