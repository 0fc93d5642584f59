package com.lorlatec.fragments;

import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.adapter.PeriodSubDialogListAdapter;

/**
 * Picker of the periods of the host TimetableActivity's substitution tab. Picking a row
 * (PeriodSubDialogListAdapter) loads the substitutions of that period and dismisses this.
 */
public class PeriodSubDataSelectFragment extends TimetableSelectFragment {

	private SelectListener listener;

	public interface SelectListener {
		public void onSelectCompleteListener();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected PeriodSubDialogListAdapter createAdapter(TimetableActivity activity) {
		return new PeriodSubDialogListAdapter(this, activity, activity.ttSubPeriodListDatas);
	}

	public SelectListener getListener() {
		return listener;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}
}
