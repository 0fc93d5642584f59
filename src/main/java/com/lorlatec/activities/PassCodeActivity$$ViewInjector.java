/*
 * Binds the passcode activity's back-arrow image view from the given source on inject, and clears
 * that reference on reset.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class PassCodeActivity$$ViewInjector<T extends com.lorlatec.activities.PassCodeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if this id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = (ImageView) finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
  }

  @Override public void reset(T target) {
    
    target.messageBackArrowBtn = null;
  }
}
