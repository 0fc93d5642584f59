/*
 * Copies the view with id messageBackArrowBtn from the source into the activity's field during
 * inject, failing if that view is missing, and sets the field back to null on reset.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class DocumentListActivity$$ViewInjector<T extends DocumentListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
  }

  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
  }
}
