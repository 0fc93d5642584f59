/*
 * Binds the leave-teacher screen's layout views to its fields for Butter Knife. inject finds each
 * view by id in source, requires that it exists, casts it to the field's type and stores it on the
 * target. reset sets the same fields back to null. The twenty-one fields handled here are the ones
 * the activity marks with @InjectView, so both methods must change whenever those annotations do.
 */
package com.lorlatec.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorlatec.R;
import com.lorlatec.views.ButtonWithCustomFont;
import com.lorlatec.views.EditTextWithFont;

/**
 * Generic over the activity and its subclasses; the target's fields must stay visible to this
 * package for the direct assignments below.
 */
public class TimetableAddLeaveTeacherActivity$$ViewInjector<T extends TimetableAddLeaveTeacherActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws if an id is missing from source, and castView fails if the view has
     * the wrong type; the quoted text names the field in either error.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; each view is stored on the target before the next find.
        View view;
        view = finder.findRequiredView(source, R.id.teacherListView, "field 'teacherListView'");
        target.teacherListView = finder.castView(view, R.id.teacherListView, "field 'teacherListView'");
        view = finder.findRequiredView(source, R.id.period_block, "field 'period_block'");
        target.period_block = finder.castView(view, R.id.period_block, "field 'period_block'");
        view = finder.findRequiredView(source, R.id.teacherSearchET, "field 'teacherSearchET'");
        target.teacherSearchET = finder.castView(view, R.id.teacherSearchET, "field 'teacherSearchET'");
        view = finder.findRequiredView(source, R.id.contactDoneButton, "field 'contactDoneButton'");
        target.contactDoneButton = finder.castView(view, R.id.contactDoneButton, "field 'contactDoneButton'");
        view = finder.findRequiredView(source, R.id.contactCancelButton, "field 'contactCancelButton'");
        target.contactCancelButton = finder.castView(view, R.id.contactCancelButton, "field 'contactCancelButton'");
        // The eight period row containers, which the activity makes visible up to the period
        // total.
        view = finder.findRequiredView(source, R.id.per_1_ll, "field 'per_1_ll'");
        target.per_1_ll = finder.castView(view, R.id.per_1_ll, "field 'per_1_ll'");
        view = finder.findRequiredView(source, R.id.per_2_ll, "field 'per_2_ll'");
        target.per_2_ll = finder.castView(view, R.id.per_2_ll, "field 'per_2_ll'");
        view = finder.findRequiredView(source, R.id.per_3_ll, "field 'per_3_ll'");
        target.per_3_ll = finder.castView(view, R.id.per_3_ll, "field 'per_3_ll'");
        view = finder.findRequiredView(source, R.id.per_4_ll, "field 'per_4_ll'");
        target.per_4_ll = finder.castView(view, R.id.per_4_ll, "field 'per_4_ll'");
        view = finder.findRequiredView(source, R.id.per_5_ll, "field 'per_5_ll'");
        target.per_5_ll = finder.castView(view, R.id.per_5_ll, "field 'per_5_ll'");
        view = finder.findRequiredView(source, R.id.per_6_ll, "field 'per_6_ll'");
        target.per_6_ll = finder.castView(view, R.id.per_6_ll, "field 'per_6_ll'");
        view = finder.findRequiredView(source, R.id.per_7_ll, "field 'per_7_ll'");
        target.per_7_ll = finder.castView(view, R.id.per_7_ll, "field 'per_7_ll'");
        view = finder.findRequiredView(source, R.id.per_8_ll, "field 'per_8_ll'");
        target.per_8_ll = finder.castView(view, R.id.per_8_ll, "field 'per_8_ll'");
        // The eight period checkboxes, read when the activity builds its comma list of periods.
        view = finder.findRequiredView(source, R.id.per_1, "field 'per_1'");
        target.per_1 = finder.castView(view, R.id.per_1, "field 'per_1'");
        view = finder.findRequiredView(source, R.id.per_2, "field 'per_2'");
        target.per_2 = finder.castView(view, R.id.per_2, "field 'per_2'");
        view = finder.findRequiredView(source, R.id.per_3, "field 'per_3'");
        target.per_3 = finder.castView(view, R.id.per_3, "field 'per_3'");
        view = finder.findRequiredView(source, R.id.per_4, "field 'per_4'");
        target.per_4 = finder.castView(view, R.id.per_4, "field 'per_4'");
        view = finder.findRequiredView(source, R.id.per_5, "field 'per_5'");
        target.per_5 = finder.castView(view, R.id.per_5, "field 'per_5'");
        view = finder.findRequiredView(source, R.id.per_6, "field 'per_6'");
        target.per_6 = finder.castView(view, R.id.per_6, "field 'per_6'");
        view = finder.findRequiredView(source, R.id.per_7, "field 'per_7'");
        target.per_7 = finder.castView(view, R.id.per_7, "field 'per_7'");
        view = finder.findRequiredView(source, R.id.per_8, "field 'per_8'");
        target.per_8 = finder.castView(view, R.id.per_8, "field 'per_8'");
    }

    /**
     * Clears every field that inject set, so the target stops holding views; any field added to
     * inject needs a matching line here.
     */
    @Override public void reset(T target) {
        target.teacherListView = null;
        target.period_block = null;
        target.teacherSearchET = null;
        target.contactDoneButton = null;
        target.contactCancelButton = null;
        target.per_1_ll = null;
        target.per_2_ll = null;
        target.per_3_ll = null;
        target.per_4_ll = null;
        target.per_5_ll = null;
        target.per_6_ll = null;
        target.per_7_ll = null;
        target.per_8_ll = null;
        target.per_1 = null;
        target.per_2 = null;
        target.per_3 = null;
        target.per_4 = null;
        target.per_5 = null;
        target.per_6 = null;
        target.per_7 = null;
        target.per_8 = null;
    }
}
