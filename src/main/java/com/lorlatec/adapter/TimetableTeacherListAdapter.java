/*
 * Shows teachers in a RecyclerView, one row each with a name, a photo, up to eight period circles
 * and a checkbox, and lets the user pick a single teacher. onBindViewHolder fills each row. The
 * selection lives in the shared DataStorage temp contact collection: keepContactCheckBoxStatus
 * overwrites it and getContactCheckBoxStatus reads it, so a row's tick comes from that collection
 * and not from the holder. Every selection calls notifyDataSetChanged, which rebinds all rows so
 * the old tick goes away. getFilter narrows ttSubLeaveTeacherClassList by name, and the unfiltered
 * rows are kept in mOriginalValues from the first filter run.
 */
package com.lorlatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.lorlatec.R;
import com.lorlatec.activities.Timetable_TeacherAssign;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.Timetable_TeacherAssignHelper;
import com.lorlatec.model.ContactDataStorage;
import com.lorlatec.model.timetable.TTSubLeaveTeacherClassList;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.TTSubTeacherDataRowHolder;

import java.util.ArrayList;
import java.util.List;

public class TimetableTeacherListAdapter extends RecyclerView.Adapter<TTSubTeacherDataRowHolder> implements Filterable {


    /**
     * Supplies the current period number per_nm, which is parsed as an int on every bind, and the
     * resources used for row backgrounds.
     */
    private final Timetable_TeacherAssign activity;
    /**
     * Rows currently shown. getItemCount and onBindViewHolder read it, and publishResults replaces
     * it with each filter result, so after filtering it is a different list from the one passed
     * in.
     */
    List<TTSubLeaveTeacherClassList> ttSubLeaveTeacherClassList;
    /**
     * Null until the first filter run, then a copy of the list shown at that moment. Later filters
     * always start from this copy, never from the narrowed list.
     */
    private List<TTSubLeaveTeacherClassList> mOriginalValues; // Original Values
    private Timetable_TeacherAssignHelper helper;


    /**
     * Keeps the given list by reference, so changes made to it by the caller show up only after a
     * notify call. mOriginalValues stays null here.
     */
    public TimetableTeacherListAdapter(
            Timetable_TeacherAssign activity,
            Timetable_TeacherAssignHelper helper, ArrayList<TTSubLeaveTeacherClassList> ttSubLeaveTeacherClassList) {

        this.activity = activity;

        this.ttSubLeaveTeacherClassList = ttSubLeaveTeacherClassList;

        this.helper = helper;


    }

    /**
     * Inflates one row against the parent without attaching it, because RecyclerView adds the view
     * itself. The holder is what gets reused for later positions.
     */
    @Override
    public TTSubTeacherDataRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.teachersub_list_single_row, viewGroup, false);

        TTSubTeacherDataRowHolder mh = new TTSubTeacherDataRowHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(TTSubTeacherDataRowHolder holder, int i) {

        // The holder may have shown another row, so the photo and all eight circles are cleared
        // first and only the circles this row needs are shown again.
        TTSubLeaveTeacherClassList ttTeacherData = ttSubLeaveTeacherClassList.get(i);
        // A reused holder may still show another teacher's photo; a row without one stays empty.
        holder.teacher_profile.setImageBitmap(null);

        holder.circle1.setVisibility(View.GONE);
        holder.circle2.setVisibility(View.GONE);
        holder.circle3.setVisibility(View.GONE);
        holder.circle4.setVisibility(View.GONE);
        holder.circle5.setVisibility(View.GONE);
        holder.circle6.setVisibility(View.GONE);
        holder.circle7.setVisibility(View.GONE);
        holder.circle8.setVisibility(View.GONE);

        // Rows with a null or empty name get an empty name and photo and no circles.
        if (ttTeacherData.getTeh_nam() != null && ttTeacherData.getTeh_nam().length() > 0) {
            holder.teacher_name.setText(ttTeacherData.getTeh_nam());

            // Load image lazily
            if (!ttTeacherData.getTech_img().equals("")) {
                holder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(), true);
            }

            // Each entry stands for one period in order: index 0 drives circle1 and index 7 drives
            // circle8. Entries past the eighth are ignored because the switch has no case for
            // them.
            String[] perStat = ttTeacherData.getPer_sta();

            if (perStat != null) {
                for (int l = 0; l < perStat.length; l++) {
                    // "Y" picks the block image and any other value picks the free image, and the
                    // underlined variant is used when per_nm equals the index plus one. Example:
                    // per_nm "3" with {"Y","N","Y"} gives circle1 block, circle2 free and circle3
                    // block underlined, with circles 4 to 8 staying hidden.
                    switch (l) {
                        case 0:
                            holder.circle1.setVisibility(View.VISIBLE);

                            if (perStat[l].equals("Y")) {
                                // per_nm must parse as an int, or Integer.parseInt throws
                                // NumberFormatException while binding. The same check repeats in
                                // every case with that case's period number.
                                if (Integer.parseInt(activity.per_nm) == 1) {
                                    holder.circle1.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle1.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 1) {
                                    holder.circle1.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle1.setImageResource(R.mipmap.free_period_circle);
                                }
                            }

                            break;
                        case 1:
                            holder.circle2.setVisibility(View.VISIBLE);
                            if (perStat[l].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 2) {
                                    holder.circle2.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle2.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 2) {
                                    holder.circle2.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle2.setImageResource(R.mipmap.free_period_circle);
                                }
                            }

                            break;
                        case 2:
                            holder.circle3.setVisibility(View.VISIBLE);

                            if (perStat[l].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 3) {
                                    holder.circle3.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle3.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 3) {
                                    holder.circle3.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle3.setImageResource(R.mipmap.free_period_circle);
                                }
                            }

                            break;
                        case 3:
                            holder.circle4.setVisibility(View.VISIBLE);
                            if (perStat[l].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 4) {
                                    holder.circle4.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle4.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 4) {
                                    holder.circle4.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle4.setImageResource(R.mipmap.free_period_circle);
                                }
                            }


                            break;
                        case 4:
                            holder.circle5.setVisibility(View.VISIBLE);
                            if (perStat[l].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 5) {
                                    holder.circle5.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle5.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 5) {
                                    holder.circle5.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle5.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                        case 5:
                            holder.circle6.setVisibility(View.VISIBLE);
                            if (perStat[l].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 6) {
                                    holder.circle6.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle6.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 6) {
                                    holder.circle6.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle6.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                        case 6:
                            holder.circle7.setVisibility(View.VISIBLE);
                            if (perStat[l].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 7) {
                                    holder.circle7.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle7.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 7) {
                                    holder.circle7.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle7.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                        case 7:
                            holder.circle8.setVisibility(View.VISIBLE);
                            if (perStat[l].equals("Y")) {
                                if (Integer.parseInt(activity.per_nm) == 8) {
                                    holder.circle8.setImageResource(R.mipmap.block_period_circle_underline);
                                } else {
                                    holder.circle8.setImageResource(R.mipmap.block_period_circle);
                                }
                            } else {
                                if (Integer.parseInt(activity.per_nm) == 8) {
                                    holder.circle8.setImageResource(R.mipmap.free_period_circle_underline);
                                } else {
                                    holder.circle8.setImageResource(R.mipmap.free_period_circle);
                                }
                            }
                            break;
                    }
                }
            }

        } else {
            holder.teacher_name.setText("");
            holder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(), true);
        }

        // Stripes go by adapter position, not by teacher: position 0 is white, 1 gray, 2 white.
        // After filtering, a teacher's stripe can change.
        if ((i % 2) == 0) //if number is even
        {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }

        holder.contactCB.setVisibility(View.VISIBLE);

        // The tick is read from the shared collection on each bind, not kept from the reused
        // holder's earlier state.
        if (getContactCheckBoxStatus(ttTeacherData.getTech_id(), ttTeacherData.getTeh_nam())) {
            holder.contactCB.setChecked(true);
        } else {
            holder.contactCB.setChecked(false);
        }
        // Listeners are set again on each bind because the holder is reused and the handlers must
        // capture this row's data, not the previous row's.
        checkBoxClickListener(holder, ttTeacherData);
        rawClickListener(holder, ttTeacherData);
    }


    /**
     * A row tap ticks the box if needed and selects the row's teacher. The selection goes through
     * keepContactCheckBoxStatus so that only one entry is kept.
     */
    private void rawClickListener(final TTSubTeacherDataRowHolder contactListRawHolder, final TTSubLeaveTeacherClassList contactDetails) {

        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!contactListRawHolder.contactCB.isChecked()) {
                    contactListRawHolder.contactCB.setChecked(true);
                }
                keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
            }
        });
    }


    /**
     * A checkbox tap always selects and never deselects: after keepContactCheckBoxStatus rebinds,
     * the box shows what getContactCheckBoxStatus reports for this teacher, whatever state the tap
     * toggled it to.
     */
    private void checkBoxClickListener(final TTSubTeacherDataRowHolder contactListRawHolder, final TTSubLeaveTeacherClassList contactDetails) {

        contactListRawHolder.contactCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepContactCheckBoxStatus(contactDetails.getTech_id(), contactDetails.getTeh_nam());
            }
        });
    }

    /**
     * Public, so code outside the adapter can set the selection too. The collection is reached
     * through DataStorage.getInstance(), so other code sees the choice. notifyDataSetChanged
     * rebinds every row so the previous tick clears.
     */
    public void keepContactCheckBoxStatus(String id, String name) {
        // Only one teacher can be selected at a time
        DataStorage.getInstance().getTempContactCollection().clear();

        ContactDataStorage data = new ContactDataStorage();
        data.setId(id);
        data.setName(name);
        DataStorage.getInstance().getTempContactCollection().add(data);

        notifyDataSetChanged();

    }

    /**
     * A new Filter is built on every call. It keeps no state of its own, because the snapshot
     * lives in the adapter field mOriginalValues.
     */
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            // Runs on the main thread after performFiltering. Both branches below return an
            // ArrayList, so the cast holds.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                ttSubLeaveTeacherClassList = (ArrayList<TTSubLeaveTeacherClassList>) results.values; // has
                // the
                // filtered values
                notifyDataSetChanged(); // notifies the data with new filtered
                // values

            }

            // Runs on a worker thread and reads the displayed list only to take the first
            // snapshot.
            @Override
            protected FilterResults performFiltering(
                    CharSequence constraint) {
                FilterResults results = new FilterResults(); // Holds the results of a filtering operation in values
                List<TTSubLeaveTeacherClassList> FilteredArrList = new ArrayList<TTSubLeaveTeacherClassList>();

                // The copy is taken once per adapter. Later filters keep searching this first
                // snapshot, even if other code later swaps or changes ttSubLeaveTeacherClassList.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<TTSubLeaveTeacherClassList>(ttSubLeaveTeacherClassList); // saves
                    // the
                    // original
                    // data
                    // in
                    // mOriginalValues
                }

                /********
                 *
                 * If constraint(CharSequence that is received) is null
                 * returns the mOriginalValues(Original) values else does the
                 * Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // The snapshot itself, not a copy, becomes the displayed list, so clearing the
                    // search shows every row again.
                    results.values = mOriginalValues;
                } else {
                    // Matching is a case-insensitive substring test on the teacher name using the
                    // default locale: "ra" matches both "Rahul" and "Sara".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTSubLeaveTeacherClassList data = mOriginalValues.get(i);

                        // A null name never matches.
                        if (data.getTeh_nam() != null && data.getTeh_nam().toLowerCase()
                                .contains(constraint.toString())) {
                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    // An empty match list is still published, which gives zero rows rather than
                    // the full list.
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
        return filter;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of throwing.
        return (null != ttSubLeaveTeacherClassList ? ttSubLeaveTeacherClassList.size() : 0);
    }


    /**
     * Builds a throwaway ContactDataStorage with the same id and name and asks the shared
     * collection whether it holds a matching entry, so the result depends on how
     * ContactDataStorage compares instances. Since the collection holds at most one entry, true
     * means this row is the selected teacher.
     */
    public boolean getContactCheckBoxStatus(String id, String name) {
        boolean status;
        status = false;

        ContactDataStorage data = new ContactDataStorage();
        data.setId(id);
        data.setName(name);
        if (DataStorage.getInstance().getTempContactCollection().contains(data)) {
            status = true;
        }
        return status;
    }


}
