/*
 * Binds the forecast screen's back arrow to its field on inject and sets it back to null on reset.
 * A missing view fails with the quoted field name.
 */
package com.lorlatec.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class FeeForcastingActivity$$ViewInjector<T extends FeeForcastingActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
        target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    }

    @Override public void reset(T target) {
        target.messageBackArrowBtn = null;
    }
}
