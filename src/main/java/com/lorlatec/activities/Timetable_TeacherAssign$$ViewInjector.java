/*
 * Binds the activity's twelve view fields to views found by resource id, and clears them again.
 * inject looks up each view through the finder in the given source, casts it to the field's
 * declared type and stores it on the target. reset sets the same twelve fields back to null. Both
 * methods must stay in step with the annotated fields in Timetable_TeacherAssign, and those fields
 * are package-private, which is what lets this class in the same package write them directly.
 */
package com.lorlatec.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.lorlatec.R;
import com.lorlatec.views.ButtonWithCustomFont;
import com.lorlatec.views.EditTextWithFont;
import com.lorlatec.views.TextViewWithFont;

/**
 * Typed to T so that one injector serves the activity and any subclass of it.
 */
public class Timetable_TeacherAssign$$ViewInjector<T extends Timetable_TeacherAssign> implements ButterKnife.Injector<T>{

	/**
	 * Each field takes two finder calls: findRequiredView fetches the view by id, then castView
	 * casts it to the field type. The quoted field name is only text for the error the finder
	 * raises when the view is absent or of another type, so a layout lacking any of these ids
	 * makes injection fail instead of leaving a field null.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.classListView, "field 'classListView'");
		target.classListView = (RecyclerView) finder.castView(view, R.id.classListView, "field 'classListView'");
		view = (View) finder.findRequiredView(source, R.id.allListView, "field 'allListView'");
		target.allListView = (RecyclerView) finder.castView(view, R.id.allListView, "field 'allListView'");
		view = (View) finder.findRequiredView(source, R.id.anyListView, "field 'anyListView'");
		target.anyListView = (RecyclerView) finder.castView(view, R.id.anyListView, "field 'anyListView'");
		view = (View) finder.findRequiredView(source, R.id.subListView, "field 'subListView'");
		target.subListView = (RecyclerView) finder.castView(view, R.id.subListView, "field 'subListView'");
		view = (View) finder.findRequiredView(source, R.id.class_sec_content, "field 'class_sec_content'");
		target.class_sec_content = (TextViewWithFont) finder.castView(view, R.id.class_sec_content,"field 'class_sec_content'");
		view = (View) finder.findRequiredView(source, R.id.subj_content, "field 'subj_content'");
		target.subj_content = (TextViewWithFont) finder.castView(view, R.id.subj_content,"field 'subj_content'");
		view = (View) finder.findRequiredView(source, R.id.main_tab, "field 'mainTab'");
		target.mainTab = (RadioGroup) finder.castView(view, R.id.main_tab,"field 'mainTab'");
		view = (View) finder.findRequiredView(source, R.id.assigned_teacher, "field 'assigned_teacher'");
		target.assigned_teacher = (TextViewWithFont) finder.castView(view, R.id.assigned_teacher,"field 'assigned_teacher'");
		view = (View) finder.findRequiredView(source, R.id.teacherSearchET, "field 'teacherSearchET'");
		target.teacherSearchET = (EditTextWithFont) finder.castView(view, R.id.teacherSearchET,"field 'teacherSearchET'");
		view = (View) finder.findRequiredView(source, R.id.contactDoneButton, "field 'contactDoneButton'");
		target.contactDoneButton = (ButtonWithCustomFont) finder.castView(view, R.id.contactDoneButton,"field 'contactDoneButton'");
		view = (View) finder.findRequiredView(source, R.id.contactCancelButton, "field 'contactCancelButton'");
		target.contactCancelButton = (ButtonWithCustomFont) finder.castView(view, R.id.contactCancelButton,"field 'contactCancelButton'");
		view = (View) finder.findRequiredView(source, R.id.assign_No_information_tt, "field 'assign_No_information_tt'");
		target.assign_No_information_tt = (LinearLayout) finder.castView(view, R.id.assign_No_information_tt,"field 'assign_No_information_tt'");
	}

	/**
	 * Nulls every reference that inject sets, in the same order, so the target no longer holds the
	 * views; a field added to inject needs a matching line here.
	 */
	@Override
	public void reset(T target) {
		target.classListView = null;
		target.allListView = null;
		target.anyListView = null;
		target.subListView = null;
		target.class_sec_content = null;
		target.subj_content = null;
		target.mainTab = null;
		target.assigned_teacher = null;
		target.teacherSearchET = null;
		target.contactDoneButton = null;
		target.contactCancelButton = null;
		target.assign_No_information_tt = null;
	}

}
