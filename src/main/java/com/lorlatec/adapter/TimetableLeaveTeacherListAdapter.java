/*
 * Shows teachers in a checkable list and keeps the selection in the shared temporary contact
 * collection of the DataStorage singleton, not in the rows or data items. Each selection is a
 * ContactDataStorage built from teacher id and name, so lookup, add and remove depend on that
 * type's equality with a freshly built instance. Binding first adds teachers marked "S", then sets
 * the checkbox from the collection. Clicking either the row or the checkbox toggles the stored
 * entry. A Filter narrows the shown list by teacher name against a snapshot taken at the first
 * filtering.
 */
package com.lorlatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.lorlatec.R;
import com.lorlatec.activities.TimetableAddLeaveTeacherActivity;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.TimetableAddLeaveTeacherActivityHelper;
import com.lorlatec.model.ContactDataStorage;
import com.lorlatec.model.timetable.TTLeaveTeacherListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.TTLeaveTeacherDataRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * this is used for show the list of the teacherlist
 */
public class TimetableLeaveTeacherListAdapter extends RecyclerView.Adapter<TTLeaveTeacherDataRowHolder>
        implements Filterable {

    /**
     * Rows use this activity's resources to load their alternating background colors.
     */
    private final TimetableAddLeaveTeacherActivity activity;
    /**
     * The list currently shown; it starts as the caller's list and is replaced by the filter's
     * result on each publish.
     */
    List<TTLeaveTeacherListData> ttLeaveTeacherListDatas;
    /**
     * Full-list snapshot, null until the first filtering; every later filtering searches it, so an
     * empty query brings back every teacher.
     */
    private List<TTLeaveTeacherListData> mOriginalValues; // Original Values

    private TimetableAddLeaveTeacherActivityHelper helper;

    public TimetableLeaveTeacherListAdapter(TimetableAddLeaveTeacherActivity activity, TimetableAddLeaveTeacherActivityHelper helper,
                                            ArrayList<TTLeaveTeacherListData> ttLeaveTeacherListDatas) {

        this.activity = activity;
        this.ttLeaveTeacherListDatas = ttLeaveTeacherListDatas;
        this.helper = helper;


    }

    @Override
    public TTLeaveTeacherDataRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // All rows share one layout, so viewType plays no part.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.teachersub_list_single_row, viewGroup, false);
        TTLeaveTeacherDataRowHolder mh = new TTLeaveTeacherDataRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(TTLeaveTeacherDataRowHolder holder, int i) {

        final TTLeaveTeacherDataRowHolder contactListRawHolder = holder;
        final TTLeaveTeacherListData ttTeacherData = ttLeaveTeacherListDatas.get(i);

        // A null or empty name sets blank text, so a recycled holder never keeps the previous
        // teacher's name.
        if (ttTeacherData.getTeh_nam() != null && ttTeacherData.getTeh_nam().length() > 0) {
            contactListRawHolder.teacher_name.setText(ttTeacherData.getTeh_nam());
        } else {
            contactListRawHolder.teacher_name.setText("");
        }

        contactListRawHolder.contactCB.setVisibility(View.VISIBLE);


        // Teachers with status "S" are put into the selection the first time their row is bound,
        // before the checkbox state is read. The status is then cleared, so a later uncheck stays.
        if (ttTeacherData.getTech_abstat().equals("S")) {
            addContactCheckBoxStatus(ttTeacherData.getTech_id(), ttTeacherData.getTeh_nam());
            ttTeacherData.setTech_abstat("N");

        }
        // The checked state is set in both directions from the collection, because a recycled
        // holder still shows the previous row's checkbox.
        if (getContactCheckBoxStatus(ttTeacherData.getTech_id(), ttTeacherData.getTeh_nam())) {
            contactListRawHolder.contactCB.setChecked(true);
        } else {
            contactListRawHolder.contactCB.setChecked(false);
        }


        // Alternating stripes by position: 0 white, 1 gray, 2 white, and so on.
        if (i % 2 == 0) {
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL,
                    activity.getResources()
                            .getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL,
                    activity.getResources()
                            .getDrawable(R.color.bg_list_gray));
        }


        // Listeners are set again on every bind so they capture this row's holder and data instead
        // of the item the holder showed before.
        checkBoxClickListener(contactListRawHolder, ttTeacherData);
        rawClickListener(contactListRawHolder, ttTeacherData);

    }

    /**
     * this method call when a list row is clicked; it toggles the checkbox and its stored status
     */
    private void rawClickListener(final TTLeaveTeacherDataRowHolder contactListRawHolder, final TTLeaveTeacherListData contactDetails) {

        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row click flips the checkbox itself and then toggles the store, so both keep
                // agreeing as long as they agreed before the click.
                if (contactListRawHolder.contactCB.isChecked()) {
                    contactListRawHolder.contactCB.setChecked(false);
                } else {
                    contactListRawHolder.contactCB.setChecked(true);
                }
                keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
            }
        });
    }

    /**
     * this method call when the checkbox is click happens in the contactlist raw view
     */
    private void checkBoxClickListener(final TTLeaveTeacherDataRowHolder contactListRawHolder, final TTLeaveTeacherListData contactDetails) {
        contactListRawHolder.contactCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When onClick runs the checkbox has already changed its own checked state, so
                // only the stored entry is toggled here.
                keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
            }
        });
    }

    /**
     * this methos is used for keeping the check box status
     */
    public void keepContactCheckBoxStatus(String recordid, String name) {
        ContactDataStorage contactDetails = new ContactDataStorage();
        contactDetails.setId(recordid);
        contactDetails.setName(name);

        // Toggles membership: a present entry is removed, an absent one added. Two calls restore
        // the first state, so checkbox and store agree only if this runs exactly once per user
        // click.
        if (DataStorage.getInstance().getTempContactCollection().contains(contactDetails)) {
            DataStorage.getInstance().getTempContactCollection().remove(contactDetails);
        } else {
            DataStorage.getInstance().getTempContactCollection().add(contactDetails);
        }
    }

    public void addContactCheckBoxStatus(String recordid, String name) {
        ContactDataStorage contactDetails = new ContactDataStorage();
        contactDetails.setId(recordid);
        contactDetails.setName(name);
        // Adds only when absent, so it never unselects and repeated calls leave a single entry.
        if (!DataStorage.getInstance().getTempContactCollection().contains(contactDetails)) {
            DataStorage.getInstance().getTempContactCollection().add(contactDetails);
        }
    }

    /**
     * this method used for filtering the list by teacher name
     */

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after filtering; the cast holds because both result paths
                // produce an ArrayList.
                ttLeaveTeacherListDatas = (ArrayList<TTLeaveTeacherListData>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<TTLeaveTeacherListData> FilteredArrList = new ArrayList<>();
                // performFiltering runs on a worker thread. The snapshot is copied from the shown
                // list the first time only, so later filters search that copy rather than the
                // current shown list.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(ttLeaveTeacherListDatas);
                }
                // A null or empty query returns the snapshot list itself, which then becomes the
                // shown list.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    for (int j = 0; j < mOriginalValues.size(); j++) {
                        TTLeaveTeacherListData data = mOriginalValues.get(j);
                        // Case-insensitive substring match: query "ab" matches a name "xAby"
                        // because both sides are lowercased. A null name never matches.
                        if (data.getTeh_nam() != null && data.getTeh_nam().toLowerCase()
                                .contains(constraint.toString().toLowerCase())) {
                            FilteredArrList.add(data);
                        }
                    }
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
        // Reports 0 rows while the shown list is null.
        return (null != ttLeaveTeacherListDatas ? ttLeaveTeacherListDatas.size() : 0);
    }

    /**
     * Builds the same id-and-name key as the toggle; returns true only if an equal entry is
     * already in the collection.
     */
    public boolean getContactCheckBoxStatus(String recordid, String name) {
        boolean status = false;
        ContactDataStorage contactDetails = new ContactDataStorage();
        contactDetails.setId(recordid);
        contactDetails.setName(name);

        if (DataStorage.getInstance().getTempContactCollection().contains(contactDetails)) {
            status = true;
        }
        return status;
    }

}
