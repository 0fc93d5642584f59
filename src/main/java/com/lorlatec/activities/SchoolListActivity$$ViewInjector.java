/*
 * Fills the school list RecyclerView, the search field and the clear button of SchoolListActivity
 * from the source by id in inject, and nulls those same three fields in reset.
 */
package com.lorlatec.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlatec.R;

public class SchoolListActivity$$ViewInjector<T extends
		com.lorlatec.activities.SchoolListActivity> extends Object implements
		ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder,
			final T target, Object source) {
		View view;
		// The id and the description given to findRequiredView are repeated in castView, so both
		// steps can report the same field if the view is missing or has the wrong type.
		view = finder
				.findRequiredView(source, R.id.schoolLV, "field 'schoolLV'");
		target.schoolLV = finder.castView(view, R.id.schoolLV,
				"field 'schoolLV'");
		view = finder.findRequiredView(source, R.id.schoolSearchET,
				"field 'schoolSearchET'");
		target.schoolSearchET = finder.castView(view, R.id.schoolSearchET,
				"field 'schoolSearchET'");
		view = finder.findRequiredView(source, R.id.clearMessage,
				"field 'clearMessage'");
		target.clearMessage = finder.castView(view, R.id.clearMessage,
				"field 'clearMessage'");
	}

	@Override
	public void reset(T target) {
		target.schoolLV = null;
		target.schoolSearchET = null;
		target.clearMessage = null;
	}
}
