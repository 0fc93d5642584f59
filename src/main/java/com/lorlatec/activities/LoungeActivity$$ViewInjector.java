/*
 * Binds LoungeActivity's back arrow field, declared as an ImageView, to the required view with
 * that id by casting it to the field's type, and reset clears the field. The view in the layout
 * must be an ImageView or the cast fails.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class LoungeActivity$$ViewInjector<T extends LoungeActivity> implements ButterKnife.Injector<T> {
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
