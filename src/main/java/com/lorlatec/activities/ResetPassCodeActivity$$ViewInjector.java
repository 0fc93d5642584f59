/*
 * Binds the four views that ResetPassCodeActivity marks with InjectView to its fields in inject,
 * looking each up by id in the source and casting it to the field's type, and clears the same four
 * fields in reset.
 */
package com.lorlatec.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class ResetPassCodeActivity$$ViewInjector<T extends
		com.lorlatec.activities.ResetPassCodeActivity> extends Object
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder,
			final T target, Object source) {
		View view;
		// Each lookup passes a description that names the target field, so a missing view can be
		// reported by field name. The id enterCode fills enterPasscode and answer fills
		// enterAnswer.
		view = finder.findRequiredView(source,
				R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'");
		target.messageBackArrowBtn = finder.castView(view, R.id.messageBackArrowBtn,
				"field 'messageBackArrowBtn'");
		view = finder.findRequiredView(source, R.id.enterCode,
				"field 'enterPasscode'");
		target.enterPasscode = finder.castView(view, R.id.enterCode,
				"field 'enterPasscode'");
		view = finder.findRequiredView(source, R.id.answer,
				"field 'enterAnswer'");
		target.enterAnswer = finder.castView(view, R.id.answer, "field 'enterAnswer'");
		view = finder.findRequiredView(source, R.id.securityQuestion,
				"field 'secQuestionTV'");
		target.secQuestionTV = finder.castView(view, R.id.securityQuestion,
				"field 'secQuestionTV'");
	}

	@Override
	public void reset(T target) {
		target.messageBackArrowBtn = null;
		target.enterPasscode = null;
		target.enterAnswer = null;
		target.secQuestionTV = null;
	}
}
