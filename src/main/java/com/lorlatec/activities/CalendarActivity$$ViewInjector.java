/*
 * Binds the layout's messageBackArrowBtn view to the same-named field of a CalendarActivity, with
 * ButterKnife's Finder failing if the view is missing or is not an ImageView. reset sets that
 * field back to null.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class CalendarActivity$$ViewInjector<T extends com.lorlatec.activities.CalendarActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = (ImageView) finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
  }

  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
  }
}
