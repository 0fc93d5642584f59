/*
 * Binds the four injected view fields of a DailyNoticeActivity from a view source and clears them
 * again. inject looks up each id as a required view, so a missing id fails at binding time rather
 * than at first use, then casts it to the field's declared type; reset sets the same four fields
 * back to null so the views are no longer referenced.
 */
package com.lorlatec.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class DailyNoticeActivity$$ViewInjector<T extends DailyNoticeActivity> implements ButterKnife.Injector<T>
{
  /**
   * The description string passed with each lookup names the field, so a failed lookup or cast
   * reports which field caused it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.messageLV, "field 'messageLV'");
    target.messageLV = finder.castView(view, R.id.messageLV, "field 'messageLV'");

    view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");

    view = finder.findRequiredView(source, R.id.messageSearchET, "field 'messageSearchET'");
    target.messageSearchET = finder.castView(view, R.id.messageSearchET, "field 'messageSearchET'");

    view = finder.findRequiredView(source, R.id.clearMessage, "field 'clearMessage'");
    target.clearMessage = finder.castView(view, R.id.clearMessage, "field 'clearMessage'");
  }

  /**
   * Must clear exactly the fields that inject assigns; adding a binding in one method without the
   * other leaves a stale or unbound field.
   */
  @Override public void reset(T target)
  {
    target.messageLV = null;
    target.messageBackArrowBtn = null;
    target.messageSearchET = null;
    target.clearMessage = null;
  }
}
