/*
 * Binds the twelve annotated view fields of AttendanceActivity to views in its layout when
 * ButterKnife.inject runs, and clears them on reset. For each field, inject finds the view by
 * resource id through the Finder in the given source, then casts it to the field's declared type.
 * The quoted string is only the field description the Finder puts in its error if a lookup or cast
 * fails. Assigning the fields directly works only because they are package-private and this class
 * sits in the same package.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorlatec.R;

/**
 * The generic bound ties this injector to AttendanceActivity or a subclass, so every target.field
 * assignment below compiles against that class's fields.
 */
public class AttendanceActivity$$ViewInjector<T extends com.lorlatec.activities.AttendanceActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails instead of returning null when an id is missing from the inflated
   * layout, so every field is non-null once inject returns; castView fails if the found view is
   * not the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = (ImageView) finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    view = (View) finder.findRequiredView(source, R.id.stu_title_header, "field 'stu_title_header'");
    target.stu_title_header = (LinearLayout) finder.castView(view, R.id.stu_title_header, "field 'stu_title_header'");
    view = (View) finder.findRequiredView(source, R.id.student_absent_LL, "field 'student_absent_LL'");
    target.student_absent_LL = (LinearLayout) finder.castView(view, R.id.student_absent_LL, "field 'student_absent_LL'");
    view = (View) finder.findRequiredView(source, R.id.student_late_LL, "field 'student_late_LL'");
    target.student_late_LL = (LinearLayout) finder.castView(view, R.id.student_late_LL, "field 'student_late_LL'");
    view = (View) finder.findRequiredView(source, R.id.staff_absent_LL, "field 'staff_absent_LL'");
    target.staff_absent_LL = (LinearLayout) finder.castView(view, R.id.staff_absent_LL, "field 'staff_absent_LL'");
    view = (View) finder.findRequiredView(source, R.id.staff_late_LL, "field 'staff_late_LL'");
    target.staff_late_LL = (LinearLayout) finder.castView(view, R.id.staff_late_LL, "field 'staff_late_LL'");
    view = (View) finder.findRequiredView(source, R.id.stu_att_listView, "field 'stu_att_listView'");
    target.stu_att_listView = (ListView) finder.castView(view, R.id.stu_att_listView, "field 'stu_att_listView'");
    view = (View) finder.findRequiredView(source, R.id.stu_late_listView, "field 'stu_late_listView'");
    target.stu_late_listView = (ListView) finder.castView(view, R.id.stu_late_listView, "field 'stu_late_listView'");
    view = (View) finder.findRequiredView(source, R.id.staff_absent_listView, "field 'staff_absent_listView'");
    target.staff_absent_listView = (ListView) finder.castView(view, R.id.staff_absent_listView, "field 'staff_absent_listView'");
    view = (View) finder.findRequiredView(source, R.id.staff_late_listView, "field 'staff_late_listView'");
    target.staff_late_listView = (ListView) finder.castView(view, R.id.staff_late_listView, "field 'staff_late_listView'");
    view = (View) finder.findRequiredView(source, R.id.imagebtnstu, "field 'imagebtnstu'");
    target.imagebtnstu = (ImageView) finder.castView(view, R.id.imagebtnstu, "field 'imagebtnstu'");
    view = (View) finder.findRequiredView(source, R.id.imagebtnstaff, "field 'imagebtnstaff'");
    target.imagebtnstaff = (ImageView) finder.castView(view, R.id.imagebtnstaff, "field 'imagebtnstaff'");
  }

  /**
   * Nulls each field bound by inject, the same twelve, so the target keeps no view references
   * after reset.
   */
  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
    target.stu_title_header = null;
    target.student_absent_LL = null;
    target.student_late_LL = null;
    target.staff_absent_LL = null;
    target.staff_late_LL = null;
    target.stu_att_listView = null;
    target.stu_late_listView = null;
    target.staff_absent_listView = null;
    target.staff_late_listView = null;
    target.imagebtnstu = null;
    target.imagebtnstaff = null;
  }
}
