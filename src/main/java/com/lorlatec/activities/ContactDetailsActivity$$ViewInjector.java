/*
 * On inject, looks up the view with id messageBackArrowBtn in the source and assigns it to the
 * target's field, failing if the view is absent; reset sets that field back to null.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class ContactDetailsActivity$$ViewInjector<T extends ContactDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
  }

  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
  }
}
