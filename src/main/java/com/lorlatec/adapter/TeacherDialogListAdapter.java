/*
 * RecyclerView adapter for a teacher-picker dialog on the timetable screen; it lists TTTeacherData
 * rows with name, image and alternating backgrounds, and supports search by name. Tapping a row
 * writes the teacher's id, position, name, period count and image into public fields of the
 * hosting TimetableActivity. It then shows a progress dialog, calls updateTeacherMasterData and
 * dismisses the dialog fragment. The filter searches a snapshot of the full list made on its first
 * pass and replaces the shown list with each result.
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
import com.lorlatec.model.timetable.TTTeacherData;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.ItemClickListener;
import com.lorlatec.viewholder.TTTeacherDataRawHolder;

import java.util.ArrayList;
import java.util.List;

public class TeacherDialogListAdapter extends RecyclerView.Adapter<TTTeacherDataRawHolder> implements
		Filterable {

	private final DialogFragment teacherDataSelectFragment;
	private TimetableActivity activity;
	List<TTTeacherData> ttTeacherDatas;
	/**
	 * Snapshot made from whatever ttTeacherDatas holds on the first filter pass; every later pass
	 * searches this copy, so it never narrows an already-filtered list.
	 */
	private List<TTTeacherData> mOriginalValues;

	public TeacherDialogListAdapter(DialogFragment teacherDataSelectFragment, Activity activity,
			ArrayList<TTTeacherData> ttTeacherDatas) {
		// The cast requires the passed Activity to be a TimetableActivity; any other activity
		// throws ClassCastException here.
		this.activity = (TimetableActivity) activity;
		this.ttTeacherDatas = ttTeacherDatas;
		this.teacherDataSelectFragment = teacherDataSelectFragment;
	}

	@Override
	public TTTeacherDataRawHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.teacher_list_single_row, viewGroup, false);
		TTTeacherDataRawHolder mh = new TTTeacherDataRawHolder(v);
		return mh;
	}

	@Override
	public void onBindViewHolder(TTTeacherDataRawHolder ttTeacherDataRawHolder, int i) {
		final TTTeacherData ttTeacherData = ttTeacherDatas.get(i);

		if (ttTeacherData.getTech_nm() != null && ttTeacherData.getTech_nm().length() > 0) {
			ttTeacherDataRawHolder.teacher_name.setText(ttTeacherData.getTech_nm());
			// For named teachers, an empty image URL skips the image load.
			if (!ttTeacherData.getTech_img().equals("")) {
				ttTeacherDataRawHolder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(), true);
			}
		} else {
			ttTeacherDataRawHolder.teacher_name.setText("");
			ttTeacherDataRawHolder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(), true);
		}
		// Even adapter positions get white and odd ones gray, e.g. positions 0, 1 and 2 show
		// white, gray and white; after filtering, the stripes follow the filtered order.
		if (i % 2 == 0) {
			Utils.setBackgroundImage(ttTeacherDataRawHolder.contactRawRL,
					activity.getResources().getDrawable(R.color.white));
		} else {
			Utils.setBackgroundImage(ttTeacherDataRawHolder.contactRawRL,
					activity.getResources().getDrawable(R.color.bg_list_gray));

		}

		// A new listener is set on every bind, so a recycled holder always acts on the teacher it
		// was last bound to.
		ttTeacherDataRawHolder.setClickListener(new ItemClickListener() {

			@Override
			public void onClick(View view, int position, boolean isLongClick) {

				activity.teacherID = ttTeacherData.getTech_id();
				// position is the value reported by the holder's ItemClickListener, so after a
				// filter it reflects the filtered list rather than the full one.
				activity.teacherIndex = position;
				activity.selected_teacher.setText(ttTeacherData.getTech_nm());
				// Shown as the teacher's count over the activity's total, e.g. a per_cnt of 4 and
				// a totalPeriod of 30 give "4/30".
				activity.selected_teacher_periods.setText(ttTeacherData.getPer_cnt() + "/" + activity.totalPeriod);

				if (!ttTeacherData.getTech_img().equals("")) {
					activity.teacher_img.setImageUrl(ttTeacherData.getTech_img(), true);
				}
				activity.teacher_img.setPropertyBorder(6, 1);
				Utils.showProgressDialog(activity, false,
						activity.getResources().getString(R.string.loading_message));
				// The progress dialog is shown before updateTeacherMasterData runs, and the picker
				// is dismissed only after that call returns.
				activity.updateTeacherMasterData();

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

				ttTeacherDatas = (ArrayList<TTTeacherData>) results.values; // has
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
				List<TTTeacherData> FilteredArrList = new ArrayList<TTTeacherData>();

				if (mOriginalValues == null) {
					mOriginalValues = new ArrayList<TTTeacherData>(ttTeacherDatas); // saves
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
						TTTeacherData data = mOriginalValues.get(i);
						// Case-insensitive substring match. Like onBindViewHolder, this checks for a
						// null name.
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
