/*
 * Binds the target activity's messageBackArrowBtn field to the Button with that id when
 * ButterKnife injects, and clears the field on reset.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorlatec.R;

@SuppressWarnings("unchecked")
public class LoungeDetailsGridViewActivity$$ViewInjector<T extends com.lorlatec.activities.LoungeDetailsGridViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = (Button) finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
  }

  /**
   * Drops the reference so the target no longer holds the view after reset.
   */
  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
  }
}
