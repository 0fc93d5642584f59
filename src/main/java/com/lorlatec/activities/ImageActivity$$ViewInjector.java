/*
 * Binds ImageActivity's back arrow button to the required view with that id, naming the field in
 * the error if the view is missing. reset nulls the field again; the field is written from this
 * class, so it cannot be private.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class ImageActivity$$ViewInjector<T extends ImageActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
        target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    }

    @Override
    public void reset(T target) {
        target.messageBackArrowBtn = null;
    }
}
