/*
 * Binds CountDownDialog's five view fields in ButterKnife's injector form. inject finds each view
 * by id in source, casts it to the field's type and assigns it; findRequiredView fails if a view
 * is absent. reset nulls the same fields so the views are no longer referenced.
 */
package com.lorlatec.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlatec.R;
import com.lorlatec.views.TextViewWithFont;

public class CountDownDialog$$ViewInjector<T extends com.lorlatec.dialogs.CountDownDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.donutProgressStop, "field 'donutProgressStop'");
    target.donutProgressStop = finder.castView(view, R.id.donutProgressStop, "field 'donutProgressStop'");
    view = finder.findRequiredView(source, R.id.loadingTV, "field 'loadingTV'");
    target.loadingTV = finder.castView(view, R.id.loadingTV, "field 'loadingTV'");
    view = finder.findRequiredView(source, R.id.resultIcon, "field 'resultIcon'");
    target.resultIcon = finder.castView(view, R.id.resultIcon, "field 'resultIcon'");
    view = finder.findRequiredView(source, R.id.donutProgressStopRL, "field 'donutProgressStopRL'");
    target.donutProgressStopRL = finder.castView(view, R.id.donutProgressStopRL, "field 'donutProgressStopRL'");
    // The field mMessageType is bound to the view with id sendCommunicationTV. The quoted text
    // names the field in failure messages, not the id.
    view = finder.findRequiredView(source, R.id.sendCommunicationTV, "field 'mMessageType'");
    target.mMessageType = finder.castView(view, R.id.sendCommunicationTV, "field 'mMessageType'");
  }

  @Override public void reset(T target) {
    target.donutProgressStop = null;
    target.loadingTV = null;
    target.resultIcon = null;
    target.donutProgressStopRL = null;
    target.mMessageType = null;
  }
}
