/*
 * Binds the four views the student list screen needs: each is looked up by id in the source, cast
 * to its field's type and stored on the target, while reset clears those same fields so the views
 * can be let go.
 */
package com.lorlatec.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class ClassRoomStudListActivity$$ViewInjector<T extends ClassRoomStudListActivity> implements ButterKnife.Injector<T> {
  /**
   * ButterKnife's required lookup fails with an error naming the field when an id is absent, so a
   * layout missing any of these four ids stops injection.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = (ImageView) finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    view = finder.findRequiredView(source, R.id.contactLV, "field 'contactLV'");
    target.contactLV = (RecyclerView) finder.castView(view, R.id.contactLV, "field 'contactLV'");
    view = finder.findRequiredView(source, R.id.contactSearchET, "field 'contactSearchET'");
    target.contactSearchET = (EditText) finder.castView(view, R.id.contactSearchET, "field 'contactSearchET'");
    view = finder.findRequiredView(source, R.id.clearMessage, "field 'clearMessage'");
    target.clearMessage = (Button) finder.castView(view, R.id.clearMessage, "field 'clearMessage'");
  }

  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
    target.contactLV = null;
    target.contactSearchET = null;
    target.clearMessage = null;
  }
}
