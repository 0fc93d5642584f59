/*
 * Binds the messageBackArrowBtn view to FeeDailyCollectionActivity's button field when ButterKnife
 * injects, failing if that view is absent, and sets the field to null on reset.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class FeeDailyCollectionActivity$$ViewInjector<T extends FeeDailyCollectionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
  }

  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
  }
}
