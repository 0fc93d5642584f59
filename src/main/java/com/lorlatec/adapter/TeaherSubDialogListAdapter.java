/*
 * RecyclerView adapter for a dialog on the timetable screen that lists TTSubTeacherListData rows,
 * with search by name. Tapping a row stores the teacher's id and name in TimetableActivity fields,
 * shows a progress dialog, calls updateSubMasterData and dismisses the dialog. When the
 * remove-option flag is "Y", named rows at positions other than 0 also show a close button. That
 * button calls removeLeaveTeacher with the row's leave type and teacher id. Filtering searches a
 * snapshot of the full list made on the first pass and replaces the shown list with each result.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.lorlatec.R;
import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.model.timetable.TTSubTeacherListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.ItemClickListener;
import com.lorlatec.viewholder.TTTeacherDataRawHolder;

import java.util.ArrayList;
import java.util.List;

public class TeaherSubDialogListAdapter extends RecyclerView.Adapter<TTTeacherDataRawHolder> implements Filterable {

	private final DialogFragment teacherDataSelectFragment;
	private TimetableActivity activity;
	List<TTSubTeacherListData> ttTeacherDatas;
	private List<TTSubTeacherListData> mOriginalValues;
	/**
	 * Only the exact string "Y" turns on the close buttons; any other value leaves them hidden on
	 * every row.
	 */
	private final String rmOptFlag;

	public TeaherSubDialogListAdapter(DialogFragment teacherDataSelectFragment, Activity activity,
			ArrayList<TTSubTeacherListData> ttTeacherDatas, String ttSubRemoveOptionFlag) {
		this.activity = (TimetableActivity) activity;
		this.ttTeacherDatas = ttTeacherDatas;
		this.teacherDataSelectFragment = teacherDataSelectFragment;
		this.rmOptFlag = ttSubRemoveOptionFlag;
	}

	@Override
	public TTTeacherDataRawHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.teacher_list_single_row, viewGroup, false);
		TTTeacherDataRawHolder mh = new TTTeacherDataRawHolder(v);
		return mh;
	}

	@Override
	public void onBindViewHolder(TTTeacherDataRawHolder ttTeacherDataRawHolder, int i) {
		final TTSubTeacherListData ttTeacherData = ttTeacherDatas.get(i);
		// Reset at the start of every bind because holders are recycled; without this, a holder
		// that once showed a close button would keep it, and its remove listener, when rebound to
		// a row that should not have one.
		ttTeacherDataRawHolder.close_btn.setVisibility(View.GONE);
		ttTeacherDataRawHolder.close_btn.setOnClickListener(null);

		if (ttTeacherData.getTech_nm() != null && ttTeacherData.getTech_nm().length() > 0) {
			ttTeacherDataRawHolder.teacher_name.setText(ttTeacherData.getTech_nm());
			if (!ttTeacherData.getTech_img().equals("")) {
				ttTeacherDataRawHolder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(), true);
			}
			if (rmOptFlag.equals("Y")) {
				// Position 0 never gets a close button. Because i is the adapter position, after
				// filtering this is the first filtered row, not necessarily the first row of the
				// full list.
				if (i != 0) {
					ttTeacherDataRawHolder.close_btn.setVisibility(View.VISIBLE);
					ttTeacherDataRawHolder.close_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Removes the row by its leave type and teacher id, then closes the
							// dialog without running the row-click update.
							activity.removeLeaveTeacher(ttTeacherData.getLea_typ(), ttTeacherData.getTech_id());
							teacherDataSelectFragment.dismiss();
						}
					});
				}
			}
		} else {
			// Unnamed rows never get a close button, whatever the flag says, since the reset above
			// left it hidden.
			ttTeacherDataRawHolder.teacher_name.setText("");
			ttTeacherDataRawHolder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(), true);
		}
		// Even positions are white and odd ones gray, e.g. positions 0, 1 and 2 give white, gray
		// and white.
		if (i % 2 == 0) {
			Utils.setBackgroundImage(ttTeacherDataRawHolder.contactRawRL,
					activity.getResources().getDrawable(R.color.white));
		} else {
			Utils.setBackgroundImage(ttTeacherDataRawHolder.contactRawRL,
					activity.getResources().getDrawable(R.color.bg_list_gray));
		}

		ttTeacherDataRawHolder.setClickListener(new ItemClickListener() {

			@Override
			public void onClick(View view, int position, boolean isLongClick) {

				// Only the id and name are recorded here; unlike the teacher picker, no position
				// or image is copied to the activity.
				activity.subTeacherID = ttTeacherData.getTech_id();
				activity.sub_selected_teacher.setText(ttTeacherData.getTech_nm());

				Utils.showProgressDialog(activity, false,
						activity.getResources().getString(R.string.loading_message));
				// The progress dialog is shown before updateSubMasterData runs, and the dialog is
				// dismissed after that call returns.
				activity.updateSubMasterData();
				teacherDataSelectFragment.dismiss();
			}
		});
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				ttTeacherDatas = (ArrayList<TTSubTeacherListData>) results.values; // has
																					// the
																					// filtered
																					// values
				notifyDataSetChanged(); // notifies the data with new filtered
										// values
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults(); // Holds the results
																// of a
																// filtering
																// operation in
																// values
				List<TTSubTeacherListData> FilteredArrList = new ArrayList<TTSubTeacherListData>();

				// Made only on the first filter pass, so the snapshot is a copy of the list as it
				// stood then, and later searches do not see changes the caller makes to the
				// original list.
				if (mOriginalValues == null) {
					mOriginalValues = new ArrayList<TTSubTeacherListData>(ttTeacherDatas); // saves
																						// the
																						// original
																						// data
																						// in
																						// mOriginalValues
				}

				/**
				 * If constraint is null returns the mOriginalValues else does the
				 * Filtering and returns FilteredArrList(Filtered)
				 **/
				if (constraint == null || constraint.length() == 0) {

					// set the Original result to return
					results.count = mOriginalValues.size();
					results.values = mOriginalValues;
				} else {
					for (int i = 0; i < mOriginalValues.size(); i++) {
						TTSubTeacherListData data = mOriginalValues.get(i);
						// Case-insensitive substring match. Rows with a null name never match.
						if (data.getTech_nm() != null
								&& data.getTech_nm().toLowerCase().contains(constraint.toString().toLowerCase())) {
							FilteredArrList.add(data);
						}
					}
					// set the Filtered result to return
					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}
				return results;
			}
		};
		return filter;
	}

	@Override
	public int getItemCount() {
		return ttTeacherDatas != null ? ttTeacherDatas.size() : 0;
	}
}
