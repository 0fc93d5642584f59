/*
 * Binds the fee dashboard's back arrow and graph label to its fields, and clears them again.
 * inject looks up each id in the source and casts it to the field's type, and reset sets both
 * fields back to null.
 */
package com.lorlatec.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class FeeDashBoardActivity$$ViewInjector<T extends FeeDashBoardActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field, so a missing view in the layout fails with a message
        // saying which binding it was.
        view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
        target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
        view = finder.findRequiredView(source, R.id.graphValueTV, "field 'graphValueTV'");
        target.graphValueTV = finder.castView(view, R.id.graphValueTV, "field 'graphValueTV'");
    }

    @Override public void reset(T target) {
        target.messageBackArrowBtn = null;
        target.graphValueTV = null;
    }
}
