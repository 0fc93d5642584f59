/*
 * Binds NotificationActivity's messageBackArrowBtn field to its layout view through ButterKnife,
 * and clears that field again on reset.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class NotificationActivity$$ViewInjector<T extends com.lorlatec.activities.NotificationActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, when the id is absent from source.
    view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
  }

  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
  }
}
