package com.lorlatec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;

import com.lorlatec.R;
import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.adapter.PeriodSubDialogListAdapter;
import com.lorlatec.views.EditTextWithFont;

/**
 * Untitled dialog listing the periods of the host TimetableActivity's substitution tab, with a search
 * box. Picking a row (PeriodSubDialogListAdapter) loads the substitutions of that period and dismisses this.
 */
public class PeriodSubDataSelectFragment extends DialogFragment {

	private PeriodSubDialogListAdapter adapter;
	private RecyclerView listView;
	private EditTextWithFont searchET;
	private SelectListener listener;

	public interface SelectListener {
		public void onSelectCompleteListener();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		TimetableActivity activity = (TimetableActivity) getActivity();
		Dialog dialog = new Dialog(activity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.timetable_select_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		listView = (RecyclerView) dialog.findViewById(R.id.tt_select_list);
		searchET = (EditTextWithFont) dialog.findViewById(R.id.tt_select_search);
		// The list is the activity's own, filled by the last substitution master load.
		adapter = new PeriodSubDialogListAdapter(this, activity, activity.ttSubPeriodListDatas);
		listView.setLayoutManager(new LinearLayoutManager(activity));
		listView.setAdapter(adapter);
		searchET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				adapter.getFilter().filter(cs.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		return dialog;
	}

	public SelectListener getListener() {
		return listener;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}
}
