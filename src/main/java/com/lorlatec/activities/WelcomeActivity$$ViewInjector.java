/*
 * Binds WelcomeActivity's two ButterKnife fields. inject finds each required view by id in source,
 * fails if it is absent, then casts it into enterDataET or resendSmsTV; reset sets both back to
 * null. The quoted strings only name the field in error messages.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class WelcomeActivity$$ViewInjector<T extends WelcomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enterDataET, "field 'enterDataET'");
    target.enterDataET = finder.castView(view, R.id.enterDataET, "field 'enterDataET'");
    view = finder.findRequiredView(source, R.id.resentSmsTV, "field 'resendSmsTV'");
    target.resendSmsTV = finder.castView(view, R.id.resentSmsTV, "field 'resendSmsTV'");
  }

  @Override public void reset(T target) {
    target.enterDataET = null;
    target.resendSmsTV = null;
  }
}
