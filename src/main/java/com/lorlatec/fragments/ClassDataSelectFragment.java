package com.lorlatec.fragments;

import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.adapter.ClassDialogListAdapter;

/**
 * Picker of the classes of the host TimetableActivity's class tab. Picking a row
 * (ClassDialogListAdapter) loads that class's timetable and dismisses this.
 */
public class ClassDataSelectFragment extends TimetableSelectFragment {

	private SelectListener listener;

	public interface SelectListener {
		public void onSelectCompleteListener();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected ClassDialogListAdapter createAdapter(TimetableActivity activity) {
		return new ClassDialogListAdapter(this, activity, activity.ttClassMasterData);
	}

	public SelectListener getListener() {
		return listener;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}
}
