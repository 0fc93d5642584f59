/*
 * Binds HomeActivity's back arrow button and back row layout to the views with those ids. inject
 * looks up each id as a required view and casts it to the field's type, naming the field in the
 * error if the view is missing. reset sets both fields back to null.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class HomeActivity$$ViewInjector<T extends HomeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
        target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
        view = finder.findRequiredView(source, R.id.backButtonRL, "field 'backButtonRL'");
        target.backButtonRL = finder.castView(view, R.id.backButtonRL, "field 'backButtonRL'");
    }

    @Override
    public void reset(T target) {
        target.messageBackArrowBtn = null;
        target.backButtonRL = null;
    }
}
