package com.lorlatec.fragments;

import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.adapter.TeacherDialogListAdapter;

/**
 * Picker of the teachers of the host TimetableActivity's teacher tab. Picking a row
 * (TeacherDialogListAdapter) loads that teacher's timetable and dismisses this.
 */
public class TeacherDataSelectFragment extends TimetableSelectFragment {

	private SelectListener listener;

	public interface SelectListener {
		public void onSelectCompleteListener();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected TeacherDialogListAdapter createAdapter(TimetableActivity activity) {
		return new TeacherDialogListAdapter(this, activity, activity.ttTeacherMasterDatas);
	}

	public SelectListener getListener() {
		return listener;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}
}
