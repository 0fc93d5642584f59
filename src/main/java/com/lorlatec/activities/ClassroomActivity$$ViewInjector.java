/*
 * Binds six views from a ClassroomActivity layout to the activity's fields, and later clears them.
 * inject looks up each view by resource id in the given source and assigns it to the matching
 * field. reset sets the same six fields back to null so the activity stops holding those views.
 */
package com.lorlatec.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorlatec.R;
import com.lorlatec.imagecaching.MenorImageView;

public class ClassroomActivity$$ViewInjector<T extends ClassroomActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines finds the view by id and then casts it to the declared type of the target
   * field. The quoted text names that field in the error ButterKnife raises if the view is missing
   * or has the wrong type. The pairs do not depend on one another, so their order does not matter.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
    view = finder.findRequiredView(source, R.id.backButtonRL, "field 'backButtonRL'");
    target.backButtonRL = finder.castView(view, R.id.backButtonRL, "field 'backButtonRL'");
    view = finder.findRequiredView(source, R.id.topLLV, "field 'topLLV'");
    target.topLLV = finder.castView(view, R.id.topLLV, "field 'topLLV'");
    view = finder.findRequiredView(source, R.id.bg_blur_overlay, "field 'bg_blur_overlay'");
    target.bg_blur_overlay = finder.castView(view, R.id.bg_blur_overlay, "field 'bg_blur_overlay'");
    view = finder.findRequiredView(source, R.id.bg_blur_IMV, "field 'bg_blur_IMV'");
    target.bg_blur_IMV = finder.castView(view, R.id.bg_blur_IMV, "field 'bg_blur_IMV'");
    view = finder.findRequiredView(source, R.id.stu_cir_profile_img, "field 'stu_cir_profile_img'");
    target.stu_cir_profile_img = finder.castView(view, R.id.stu_cir_profile_img, "field 'stu_cir_profile_img'");
  }

  /**
   * Nulls exactly the fields assigned in inject. A field added to inject needs a matching line
   * here, or the activity keeps a reference to it after reset.
   */
  @Override public void reset(T target) {
    target.messageBackArrowBtn = null;
    target.backButtonRL = null;
    target.topLLV = null;
    target.bg_blur_overlay = null;
    target.bg_blur_IMV = null;
    target.stu_cir_profile_img = null;
  }
}
