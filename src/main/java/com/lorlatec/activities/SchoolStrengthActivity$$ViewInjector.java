/*
 * Binds the single back-arrow view of SchoolStrengthActivity into messageBackArrowBtn, cast to the
 * field's ImageView type, and nulls it again in reset.
 */
package com.lorlatec.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class SchoolStrengthActivity$$ViewInjector<T extends
		com.lorlatec.activities.SchoolStrengthActivity> extends Object
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder,
			final T target, Object source) {
		View view;
		view = finder.findRequiredView(source,
				R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
		target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn,
				"field 'messageBackArrowBtn'");
	}

	@Override
	public void reset(T target) {
		// After this, the activity holds no reference to the bound view.
		target.messageBackArrowBtn = null;
	}
}
