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
import android.widget.Filterable;

import com.lorlatec.R;
import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.views.EditTextWithFont;

/**
 * Untitled dialog of the host TimetableActivity listing one of its pickers' rows, with a search
 * box that filters them. Picking a row is handled by the row adapter, which dismisses this.
 */
public abstract class TimetableSelectFragment extends DialogFragment {

	/** The rows to pick from: the activity's own list, filled by the last master load. */
	protected abstract <A extends RecyclerView.Adapter<?> & Filterable> A createAdapter(TimetableActivity activity);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		TimetableActivity activity = (TimetableActivity) getActivity();
		Dialog dialog = new Dialog(activity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.timetable_select_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		RecyclerView listView = (RecyclerView) dialog.findViewById(R.id.tt_select_list);
		EditTextWithFont searchET = (EditTextWithFont) dialog.findViewById(R.id.tt_select_search);
		final Filterable adapter = createAdapter(activity);
		listView.setLayoutManager(new LinearLayoutManager(activity));
		listView.setAdapter((RecyclerView.Adapter<?>) adapter);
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
}
