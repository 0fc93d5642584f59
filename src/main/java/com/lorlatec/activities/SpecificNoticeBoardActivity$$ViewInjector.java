/*
 * Binds two views of the specific noticeboard screen. inject looks up each required view by id in
 * the source, casts it to its declared widget type and stores it in the target's field; reset sets
 * both fields back to null.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class SpecificNoticeBoardActivity$$ViewInjector<T extends SpecificNoticeBoardActivity> implements ButterKnife.Injector<T>
{

  @Override
  public void inject(final ButterKnife.Finder finder, final T target, final Object source)
  {
    View view;
    // findRequiredView reports a missing id using the quoted field description, so the layout
    // inflated before inject runs must contain both ids.
    view = (View) finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = (ImageView) finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    view = (View) finder.findRequiredView(source, R.id.frag_noticeboard_Title_LinearLayout, "field 'getmNoticeBoardTitlelayout'");
    target.getmNoticeBoardTitlelayout = (LinearLayout) finder.castView(view, R.id.frag_noticeboard_Title_LinearLayout, "field 'getmNoticeBoardTitlelayout'");
  }

  @Override
  public void reset(T target)
  {
    target.messageBackArrowBtn = null;
    target.getmNoticeBoardTitlelayout = null;
  }
}
