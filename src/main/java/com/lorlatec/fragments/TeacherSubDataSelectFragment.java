package com.lorlatec.fragments;

import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.adapter.TeaherSubDialogListAdapter;

/**
 * Picker of the teachers on leave in the host TimetableActivity's substitution tab. Picking a
 * row (TeaherSubDialogListAdapter) loads the periods that teacher leaves uncovered (its close
 * button cancels the leave) and dismisses this.
 */
public class TeacherSubDataSelectFragment extends TimetableSelectFragment {

	private SelectListener listener;

	public interface SelectListener {
		public void onSelectCompleteListener();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected TeaherSubDialogListAdapter createAdapter(TimetableActivity activity) {
		return new TeaherSubDialogListAdapter(this, activity, activity.ttSubTeacherListDatas,
				activity.ttSubRemoveOptionFlag);
	}

	public SelectListener getListener() {
		return listener;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}
}
