/*
 * Binds the back-arrow button of TransportCameraView by id and clears it on reset. The layout must
 * contain messageBackArrowBtn as a Button, or injection fails.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class TransportCameraView$$ViewInjector<T extends com.lorlatec.activities.TransportCameraView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = (Button) finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
  }

  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
  }
}
