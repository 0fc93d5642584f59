/*
 * Binds SchoolListRowHolder's four view fields to views found by id in a row and clears them again
 * in reset.
 */
package com.lorlatec.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class SchoolListRowHolder$$ViewInjector<T extends SchoolListRowHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Three lookups cast to TextView and the last to RelativeLayout. Each throws, quoting its
        // field name, when the id is missing from source or the view has another type.
        View view;
        view = finder.findRequiredView(source, R.id.schoolNameTV, "field 'schoolNameTV'");
        target.schoolNameTV = finder.castView(view, R.id.schoolNameTV, "field 'schoolNameTV'");
        view = finder.findRequiredView(source, R.id.schoolListIndexTV, "field 'schoolListIndexTV'");
        target.schoolListIndexTV = finder.castView(view, R.id.schoolListIndexTV, "field 'schoolListIndexTV'");
        view = finder.findRequiredView(source, R.id.schoolLocTV, "field 'schoolLocTV'");
        target.schoolLocTV = finder.castView(view, R.id.schoolLocTV, "field 'schoolLocTV'");
        view = finder.findRequiredView(source, R.id.schoolListCell, "field 'schoolListCell'");
        target.schoolListCell = finder.castView(view, R.id.schoolListCell, "field 'schoolListCell'");
    }

    /**
     * Nulls the four fields set by inject.
     */
    @Override public void reset(T target) {
        target.schoolNameTV = null;
        target.schoolListIndexTV = null;
        target.schoolLocTV = null;
        target.schoolListCell = null;
    }
}
