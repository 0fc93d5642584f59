/*
 * RecyclerView adapter that shows a searchable list of staff, each with a checkbox, so the user
 * can pick staff for one of three roles chosen by the flag string. Picks go into the DataStorage
 * singleton's working "BeforeDone" lists. The constructor first refills those lists from the
 * committed role collections, so each new adapter starts from the last committed picks.
 * onBindViewHolder reads the working lists to set each checkbox, and the checkbox click toggles
 * membership through keepContactCheckBoxStatus. Staff already committed to one of the other two
 * roles get a hidden checkbox, and getFilter swaps the shown list for a subset filtered by name.
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.helpers.CircleTransform;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.model.virtualContactList.StaffListData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SpecificStaffListAdapter extends RecyclerView.Adapter<SpecificStaffListAdapter.ViewHolder> implements Filterable {
	private Context mContext;
	/**
	 * Role selector: "A1" uses the approver lists, "A2" the approver2 lists, and any other value
	 * the watcher lists. Every role branch in this class follows that three-way split, and each
	 * one calls equals on it, so it must not be null.
	 */
	private String mFlag;
	/**
	 * The list currently shown; each publishResults replaces it with the filter's result.
	 */
	private ArrayList<StaffListData> mStaffArrayList;
	/**
	 * The full list that every filter pass searches; it is never reassigned after the constructor.
	 */
	private ArrayList<StaffListData> mOriginalStaffArrayList;

	public SpecificStaffListAdapter(Context context, ArrayList<StaffListData> staffArrayList, String flag) {
		mContext = context;
		mStaffArrayList = staffArrayList;

		// Aliased rather than copied, so until the first filter both fields refer to the caller's
		// list.
		mOriginalStaffArrayList = mStaffArrayList;

		// Runs on each construction, so a new adapter drops any uncommitted toggles left in the
		// working lists and restarts from the committed collections.
		intiSharedPreferences();
		mFlag = flag;
	}

	// Copies the committed selections into the working "before done" lists
	private void intiSharedPreferences() {
		mContext.getSharedPreferences("management_app", 0);

		// Cleared before addAll so that each working list ends up equal to its committed
		// collection instead of piling up duplicates across adapter instances.
		DataStorage.getInstance().getApproverCollectionListBeforeDone().clear();
		DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().clear();
		DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().clear();

		DataStorage.getInstance().getApproverCollectionListBeforeDone()
				.addAll(DataStorage.getInstance().getmApproverCollection());
		DataStorage.getInstance().getGetmApprover2CollectionBeforeDone()
				.addAll(DataStorage.getInstance().getmApprover2Collection());
		DataStorage.getInstance().getGetmWatcherCollectionBeforeDone()
				.addAll(DataStorage.getInstance().getmWatcherCollection());
	}

	@Override
	public Filter getFilter() {

		return new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected Filter.FilterResults performFiltering(CharSequence constraint) {
				Filter.FilterResults filterResults = new Filter.FilterResults();
				ArrayList<StaffListData> filteredContactArrayList = new ArrayList<StaffListData>();

				// A null or empty query restores the full list; otherwise each staff name is
				// matched as a case-insensitive substring, e.g. the query "an" keeps "Anna" and
				// "Jordan" but not "Bob".
				if (constraint != null && constraint.length() != 0) {
					for (StaffListData specificContactData : mOriginalStaffArrayList) {
						if (specificContactData.getStaff_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
							filteredContactArrayList.add(specificContactData);
						}
					}

					filterResults.count = filteredContactArrayList.size();
					filterResults.values = filteredContactArrayList;

				} else {
					filterResults.values = mOriginalStaffArrayList;
					filterResults.count = mOriginalStaffArrayList.size();
				}

				return filterResults;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

				// Runs on the UI thread after performFiltering; from here on, positions given to
				// onBindViewHolder and the click handlers index into this filtered list.
				mStaffArrayList = (ArrayList<StaffListData>) results.values;
				notifyDataSetChanged();

			}
		};
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.staff_contact_list, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		StaffListData staffListData = mStaffArrayList.get(position);

		if (staffListData != null) {
			Picasso.with(mContext).load(staffListData.getStaff_img()).placeholder(R.mipmap.ic_simpleplaceholder)
					.transform(new CircleTransform()).into(holder.iconImageView);

			holder.contactNameTextView.setText(staffListData.getStaff_name());
			holder.groupNameTextView.setText(staffListData.getStaff_role());

			// Staff already committed to another role get an invisible checkbox, so they cannot be
			// ticked for this role, but the row still shows.
			Boolean isCheck = staffIdStatus(staffListData.getStaff_id());
			if (isCheck) {
				holder.selectedStatusCheckBox.setVisibility(View.INVISIBLE);
			} else {
				holder.selectedStatusCheckBox.setVisibility(View.VISIBLE);
			}

			// The listener is attached before the checked state is restored; setChecked does not
			// fire an OnClickListener, so restoring the state below does not toggle the selection.
			setOnClickListeners(holder, position);

			// The tick is re-derived from the working list on every bind, because a recycled
			// holder would otherwise keep the previous row's state.
			if (getContactCheckBoxStatus(mStaffArrayList.get(position))) {
				holder.selectedStatusCheckBox.setChecked(true);
			} else {
				holder.selectedStatusCheckBox.setChecked(false);
			}
		}
	}

	private void setOnClickListeners(ViewHolder holder, int position) {

		holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the position captured at bind time and reads it from whichever list is
				// shown when the click happens, then flips that staff member's membership in the
				// current role's working list.
				keepContactCheckBoxStatus(mStaffArrayList.get(position));
				if (holder.selectedStatusCheckBox.isChecked()) {
					holder.selectedStatusCheckBox.setChecked(true);
				} else {
					holder.selectedStatusCheckBox.setChecked(false);
				}
			}
		});
	}

	/**
	 * Toggles membership: removes the staff member if the current role's working list already
	 * contains it, otherwise adds it. Both contains and remove rely on StaffListData equality.
	 */
	private void keepContactCheckBoxStatus(StaffListData staffListData) {
		if (mFlag.equals("A1")) {
			if (DataStorage.getInstance().getApproverCollectionListBeforeDone().contains(staffListData)) {
				removeFromSelectedContactsList(staffListData);
			} else {
				addToSelectedContactsList(staffListData);
			}
		} else if (mFlag.equals("A2")) {

			if (DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().contains(staffListData)) {
				removeFromSelectedContactsList(staffListData);
			} else {
				addToSelectedContactsList(staffListData);
			}
		} else {
			if (DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().contains(staffListData)) {
				removeFromSelectedContactsList(staffListData);
			} else {
				addToSelectedContactsList(staffListData);
			}
		}

	}

	private void removeFromSelectedContactsList(StaffListData staffListData) {
		if (mFlag.equals("A1")) {
			DataStorage.getInstance().getApproverCollectionListBeforeDone().remove(staffListData);
		} else if (mFlag.equals("A2")) {
			DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().remove(staffListData);
		} else {
			DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().remove(staffListData);
		}

	}

	private void addToSelectedContactsList(StaffListData staffListData) {
		if (mFlag.equals("A1")) {
			DataStorage.getInstance().getApproverCollectionListBeforeDone().add(staffListData);
		} else if (mFlag.equals("A2")) {
			DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().add(staffListData);
		} else {
			DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().add(staffListData);
		}
	}

	@Override
	public int getItemCount() {
		// A null shown list counts as empty.
		return mStaffArrayList == null ? 0 : mStaffArrayList.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		ImageView iconImageView;
		TextView contactNameTextView;
		TextView groupNameTextView;
		CheckBox selectedStatusCheckBox;

		public ViewHolder(View itemView) {
			super(itemView);
			iconImageView = (ImageView) itemView.findViewById(R.id.contact_list_Icon_ImageView);
			contactNameTextView = (TextView) itemView.findViewById(R.id.contact_list_ContactName_TextView);
			selectedStatusCheckBox = (CheckBox) itemView.findViewById(R.id.contact_list_SelectedStatus_CheckBox);
			selectedStatusCheckBox.isChecked();
			groupNameTextView = (TextView) itemView.findViewById(R.id.contact_list_groupName_TextView);
		}
	}

	/**
	 * Checks only the working (uncommitted) list of the current role, so the answer reflects ticks
	 * made since the adapter was created.
	 */
	public boolean getContactCheckBoxStatus(StaffListData staffListData) {

		boolean status = false;
		if (mFlag.equals("A1")) {
			if (DataStorage.getInstance().getApproverCollectionListBeforeDone().contains(staffListData)) {
				status = true;
			}
		} else if (mFlag.equals("A2")) {

			if (DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().contains(staffListData)) {
				status = true;
			}
		} else {
			if (DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().contains(staffListData)) {
				status = true;
			}
		}
		return status;
	}

	// True if the staff member is already assigned to one of the other two roles
	private boolean staffIdStatus(String staff_id) {
		boolean statusflag = false;

		// Compares by staff_id against the committed collections, not the working lists. For
		// example, with flag "A2" and id "7" present in the watcher collection, the result is true
		// and that row's checkbox is hidden.
		if (mFlag.equals("A1")) {
			ArrayList<StaffListData> sApproverCollectionList = new ArrayList<>();
			sApproverCollectionList.addAll(DataStorage.getInstance().getmApprover2Collection());
			sApproverCollectionList.addAll(DataStorage.getInstance().getmWatcherCollection());

			for (StaffListData wApproverCollectionData : sApproverCollectionList) {

				if (staff_id.equals(wApproverCollectionData.getStaff_id())) {
					statusflag = true;
				}
			}
		} else if (mFlag.equals("A2")) {
			ArrayList<StaffListData> sApproverCollectionList = new ArrayList<>();
			sApproverCollectionList.addAll(DataStorage.getInstance().getmApproverCollection());
			sApproverCollectionList.addAll(DataStorage.getInstance().getmWatcherCollection());

			for (StaffListData wApproverCollectionData : sApproverCollectionList) {

				if (staff_id.equals(wApproverCollectionData.getStaff_id())) {
					statusflag = true;
				}
			}
		} else {
			ArrayList<StaffListData> sApproverCollectionList = new ArrayList<>();
			sApproverCollectionList.addAll(DataStorage.getInstance().getmApproverCollection());
			sApproverCollectionList.addAll(DataStorage.getInstance().getmApprover2Collection());

			for (StaffListData wApproverCollectionData : sApproverCollectionList) {

				if (staff_id.equals(wApproverCollectionData.getStaff_id())) {
					statusflag = true;
				}
			}
		}

		return statusflag;
	}

}
