/*
 * Wires the required messageBackArrowBtn view into an AddDocument's field: inject finds that view
 * by id, casts it and stores it, and reset sets the field back to null.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class AddDocument$$ViewInjector<T extends AddDocument> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
        target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    }

    @Override public void reset(T target) {
        target.messageBackArrowBtn = null;
    }
}
