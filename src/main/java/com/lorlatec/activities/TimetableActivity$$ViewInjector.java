/*
 * Connects the timetable screen's layout to the fields of a TimetableActivity. inject looks up
 * every view the screen needs in the given source, casts it to the type of its field and stores it
 * on the target. reset sets the same 26 fields back to null. inject has to run before any code
 * reads these fields, and reset clears them again so the target no longer holds the views.
 */
package com.lorlatec.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlatec.R;

/**
 * The type parameter accepts TimetableActivity or any subclass, so a subclass can use this
 * injector without one of its own. Every field it writes must be visible from this package, which
 * is why none of the target's injected fields are private.
 */
public class TimetableActivity$$ViewInjector<T extends com.lorlatec.activities.TimetableActivity> implements ButterKnife.Injector<T> {

  /**
   * Each pair of lines finds one view by its id and assigns it to the field of the same name.
   * findRequiredView fails at once if the id is absent from the source, so a layout without one of
   * these ids stops the activity here rather than leaving a null field. castView converts the View
   * to the field's declared type, such as ListView or FloatingActionButton, and reports a mismatch
   * between the layout and the field. The single local is reused for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in any failure message, so a missing or mistyped view can be
    // traced back to the field it was meant for.
    view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    view = finder.findRequiredView(source, R.id.subs_tab_selectionLL, "field 'subs_tab_selectionLL'");
    target.subs_tab_selectionLL = finder.castView(view, R.id.subs_tab_selectionLL, "field 'subs_tab_selectionLL'");
    view = finder.findRequiredView(source, R.id.teachers_tab_selectionLL, "field 'teachers_tab_selectionLL'");
    target.teachers_tab_selectionLL = finder.castView(view, R.id.teachers_tab_selectionLL, "field 'teachers_tab_selectionLL'");
    view = finder.findRequiredView(source, R.id.class_tab_selectionLL, "field 'class_tab_selectionLL'");
    target.class_tab_selectionLL = finder.castView(view, R.id.class_tab_selectionLL, "field 'class_tab_selectionLL'");
    view = finder.findRequiredView(source, R.id.selected_teacher, "field 'selected_teacher'");
    target.selected_teacher = finder.castView(view, R.id.selected_teacher, "field 'selected_teacher'");
    view = finder.findRequiredView(source, R.id.selected_class, "field 'selected_class'");
    target.selected_class = finder.castView(view, R.id.selected_class, "field 'selected_class'");
    view = finder.findRequiredView(source, R.id.selected_teacher_periods, "field 'selected_teacher_periods'");
    target.selected_teacher_periods = finder.castView(view, R.id.selected_teacher_periods, "field 'selected_teacher_periods'");
    view = finder.findRequiredView(source, R.id.teacher_img, "field 'teacher_img'");
    target.teacher_img = finder.castView(view, R.id.teacher_img, "field 'teacher_img'");
    view = finder.findRequiredView(source, R.id.addLeaveTeacher_btn, "field 'addLeaveTeacher_btn'");
    target.addLeaveTeacher_btn = finder.castView(view, R.id.addLeaveTeacher_btn, "field 'addLeaveTeacher_btn'");
    view = finder.findRequiredView(source, R.id.timetbl_teacher_cnt_ll, "field 'timetbl_teacher_cnt_ll'");
    target.timetbl_teacher_cnt_ll = finder.castView(view, R.id.timetbl_teacher_cnt_ll, "field 'timetbl_teacher_cnt_ll'");
    view = finder.findRequiredView(source, R.id.subs_timetable_lv, "field 'subs_timetable_lv'");
    target.subs_timetable_lv = finder.castView(view, R.id.subs_timetable_lv, "field 'subs_timetable_lv'");
    view = finder.findRequiredView(source, R.id.teacher_timetable_lv, "field 'teacher_timetable_lv'");
    target.teacher_timetable_lv = finder.castView(view, R.id.teacher_timetable_lv, "field 'teacher_timetable_lv'");
    view = finder.findRequiredView(source, R.id.class_timetable_lv, "field 'class_timetable_lv'");
    target.class_timetable_lv = finder.castView(view, R.id.class_timetable_lv, "field 'class_timetable_lv'");
    view = finder.findRequiredView(source, R.id.No_information_tt, "field 'No_information_tt'");
    target.No_information_tt = finder.castView(view, R.id.No_information_tt, "field 'No_information_tt'");
    view = finder.findRequiredView(source, R.id.class_No_information_tt, "field 'class_No_information_tt'");
    target.class_No_information_tt = finder.castView(view, R.id.class_No_information_tt, "field 'class_No_information_tt'");
    view = finder.findRequiredView(source, R.id.subs_No_information_tt, "field 'subs_No_information_tt'");
    target.subs_No_information_tt = finder.castView(view, R.id.subs_No_information_tt, "field 'subs_No_information_tt'");
    view = finder.findRequiredView(source, R.id.timetbl_subst_cnt_ll, "field 'timetbl_subst_cnt_ll'");
    target.timetbl_subst_cnt_ll = finder.castView(view, R.id.timetbl_subst_cnt_ll, "field 'timetbl_subst_cnt_ll'");
    view = finder.findRequiredView(source, R.id.timetbl_class_cnt_ll, "field 'timetbl_class_cnt_ll'");
    target.timetbl_class_cnt_ll = finder.castView(view, R.id.timetbl_class_cnt_ll, "field 'timetbl_class_cnt_ll'");
    view = finder.findRequiredView(source, R.id.sub_teacher_headerRL, "field 'sub_teacher_headerRL'");
    target.sub_teacher_headerRL = finder.castView(view, R.id.sub_teacher_headerRL, "field 'sub_teacher_headerRL'");
    view = finder.findRequiredView(source, R.id.sub_period_headerRL, "field 'sub_period_headerRL'");
    target.sub_period_headerRL = finder.castView(view, R.id.sub_period_headerRL, "field 'sub_period_headerRL'");
    view = finder.findRequiredView(source, R.id.teacher_headerRL, "field 'teacher_headerRL'");
    target.teacher_headerRL = finder.castView(view, R.id.teacher_headerRL, "field 'teacher_headerRL'");
    view = finder.findRequiredView(source, R.id.class_headerRL, "field 'class_headerRL'");
    target.class_headerRL = finder.castView(view, R.id.class_headerRL, "field 'class_headerRL'");
    view = finder.findRequiredView(source, R.id.calendar_btn, "field 'calendar_btn'");
    target.calendar_btn = finder.castView(view, R.id.calendar_btn, "field 'calendar_btn'");
    view = finder.findRequiredView(source, R.id.email_btn, "field 'email_btn'");
    target.email_btn = finder.castView(view, R.id.email_btn, "field 'email_btn'");
    view = finder.findRequiredView(source, R.id.periods_tv, "field 'periods_tv'");
    target.periods_tv = finder.castView(view, R.id.periods_tv, "field 'periods_tv'");
    view = finder.findRequiredView(source, R.id.sub_selected_teacher, "field 'sub_selected_teacher'");
    target.sub_selected_teacher = finder.castView(view, R.id.sub_selected_teacher, "field 'sub_selected_teacher'");
  }

  /**
   * Releases every view reference that inject assigned, in the same set of fields. After this
   * runs, any target code that reads one of these views gets null until inject runs again.
   */
  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
    target.subs_tab_selectionLL = null;
    target.teachers_tab_selectionLL = null;
    target.class_tab_selectionLL = null;
    target.selected_teacher = null;
    target.selected_class = null;
    target.selected_teacher_periods = null;
    target.teacher_img = null;
    target.addLeaveTeacher_btn = null;
    target.timetbl_teacher_cnt_ll = null;
    target.subs_timetable_lv = null;
    target.teacher_timetable_lv = null;
    target.class_timetable_lv = null;
    target.No_information_tt = null;
    target.class_No_information_tt = null;
    target.subs_No_information_tt = null;
    target.timetbl_subst_cnt_ll = null;
    target.timetbl_class_cnt_ll = null;
    target.sub_teacher_headerRL = null;
    target.sub_period_headerRL = null;
    target.teacher_headerRL = null;
    target.class_headerRL = null;
    target.calendar_btn = null;
    target.email_btn = null;
    target.periods_tv = null;
    target.sub_selected_teacher = null;
  }
}
