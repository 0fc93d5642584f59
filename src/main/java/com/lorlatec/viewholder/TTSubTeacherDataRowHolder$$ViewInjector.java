/*
 * Binds TTSubTeacherDataRowHolder's twelve view fields to views found by id in a row, and clears
 * them in reset. The holder's constructor reaches inject through ButterKnife.inject, with the row
 * view as source. The lookups run in field order, so a failure partway leaves the later fields
 * unset.
 */
package com.lorlatec.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorlatec.R;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.views.TextViewWithFont;

/**
 * The bound on T lets the same injector also serve any subclass of TTSubTeacherDataRowHolder,
 * touching only the fields declared there.
 */
public class TTSubTeacherDataRowHolder$$ViewInjector<T extends TTSubTeacherDataRowHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // teacher_name is cast to TextViewWithFont and teacher_profile to MenorImageView, so the
        // row layout must use those classes under these ids or castView throws.
        View view;
        view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacher_name'");
        target.teacher_name = finder.castView(view, R.id.teacher_name, "field 'teacher_name'");
        view = finder.findRequiredView(source, R.id.teacher_profile, "field 'teacher_profile'");
        target.teacher_profile = finder.castView(view, R.id.teacher_profile, "field 'teacher_profile'");
        view = finder.findRequiredView(source, R.id.contactCB, "field 'contactCB'");
        target.contactCB = finder.castView(view, R.id.contactCB, "field 'contactCB'");
        view = finder.findRequiredView(source, R.id.contactRawRL, "field 'contactRawRL'");
        target.contactRawRL = finder.castView(view, R.id.contactRawRL, "field 'contactRawRL'");
        // Each of the eight circle ids is required. A layout with only seven makes
        // findRequiredView throw on circle8, after circle1 to circle7 are already assigned.
        view = finder.findRequiredView(source, R.id.circle1, "field 'circle1'");
        target.circle1 = finder.castView(view, R.id.circle1, "field 'circle1'");
        view = finder.findRequiredView(source, R.id.circle2, "field 'circle2'");
        target.circle2 = finder.castView(view, R.id.circle2, "field 'circle2'");
        view = finder.findRequiredView(source, R.id.circle3, "field 'circle3'");
        target.circle3 = finder.castView(view, R.id.circle3, "field 'circle3'");
        view = finder.findRequiredView(source, R.id.circle4, "field 'circle4'");
        target.circle4 = finder.castView(view, R.id.circle4, "field 'circle4'");
        view = finder.findRequiredView(source, R.id.circle5, "field 'circle5'");
        target.circle5 = finder.castView(view, R.id.circle5, "field 'circle5'");
        view = finder.findRequiredView(source, R.id.circle6, "field 'circle6'");
        target.circle6 = finder.castView(view, R.id.circle6, "field 'circle6'");
        view = finder.findRequiredView(source, R.id.circle7, "field 'circle7'");
        target.circle7 = finder.castView(view, R.id.circle7, "field 'circle7'");
        view = finder.findRequiredView(source, R.id.circle8, "field 'circle8'");
        target.circle8 = finder.castView(view, R.id.circle8, "field 'circle8'");
    }

    /**
     * Returns all twelve fields to null, the same set inject fills.
     */
    @Override public void reset(T target) {
        target.teacher_name = null;
        target.teacher_profile = null;
        target.contactCB = null;
        target.contactRawRL = null;
        target.circle1 = null;
        target.circle2 = null;
        target.circle3 = null;
        target.circle4 = null;
        target.circle5 = null;
        target.circle6 = null;
        target.circle7 = null;
        target.circle8 = null;
    }
}
