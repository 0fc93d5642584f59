/*
 * Shows teacher entries in a RecyclerView, one inflated row each, with the name, up to eight
 * period circles and a checkbox, and narrows the entries by name through a Filter.
 * onBindViewHolder draws each row from the current list and from the activity's per_nm field,
 * which picks one period to underline. Selection is not held in the adapter but in the temp
 * contact collection from DataStorage.getInstance(): a click replaces its contents with one entry
 * built from the row's id and name, then rebinds every row so each checkbox is reset from that
 * collection. Publishing a filter result swaps the list that binding, counting and clicks read.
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
import com.lorlatec.model.ContactDataStorage;
import com.lorlatec.model.timetable.TTSubLeaveTeacherSubList;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.TTSubTeacherDataRowHolder;

import java.util.ArrayList;
import java.util.List;

public class TimetableSubjListAdapter extends RecyclerView.Adapter<TTSubTeacherDataRowHolder> implements Filterable {

    /**
     * The list every bind, count and click reads. It starts as the constructor's list and is
     * replaced by each published filter result, so positions always refer to the list currently
     * shown.
     */
    List<TTSubLeaveTeacherSubList> ttSubLeaveTeacherSubLists;
    private final Timetable_TeacherAssign activity;
    /**
     * Snapshot of the full list, taken on the first filter run and not refreshed afterwards. Every
     * later filter searches this copy rather than the list currently shown.
     */
    private List<TTSubLeaveTeacherSubList> mOriginalValues;

    /**
     * Stores the given list itself as the shown list. A null list is allowed here because
     * getItemCount then reports zero rows.
     */
    public TimetableSubjListAdapter(Timetable_TeacherAssign activity, ArrayList<TTSubLeaveTeacherSubList> ttSubLeaveTeacherSubLists)
    {
        this.activity = activity;
        this.ttSubLeaveTeacherSubLists = ttSubLeaveTeacherSubLists;
    }

    @Override
    public TTSubTeacherDataRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. Every view type
        // gets the same layout.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.teachersub_list_single_row, viewGroup, false);
        TTSubTeacherDataRowHolder viewHolder = new TTSubTeacherDataRowHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TTSubTeacherDataRowHolder holder, final int position) {

        // position indexes the current list, which may be a filtered one.
        TTSubLeaveTeacherSubList ttTeacherData = ttSubLeaveTeacherSubLists.get(position);

        // Holders are reused, so all eight circles are hidden before anything is drawn. Without
        // this, a row with fewer periods would keep circles left over from the entry last bound to
        // this holder.
        holder.circle1.setVisibility(View.GONE);
        holder.circle2.setVisibility(View.GONE);
        holder.circle3.setVisibility(View.GONE);
        holder.circle4.setVisibility(View.GONE);
        holder.circle5.setVisibility(View.GONE);
        holder.circle6.setVisibility(View.GONE);
        holder.circle7.setVisibility(View.GONE);
        holder.circle8.setVisibility(View.GONE);

        // Circles are drawn only for a non-empty name. With a null or empty name the text is
        // cleared and every circle stays hidden.
        if(ttTeacherData.getTeh_nam() != null && ttTeacherData.getTeh_nam().length() > 0)
        {
            holder.teacher_name.setText(ttTeacherData.getTeh_nam());
            String p[] = ttTeacherData.getPer_sta();

            // A null array leaves every circle hidden.
            if(p != null)
            {
                // Index i drives circle i+1, and entries past the eighth have no case, so they
                // draw nothing. Each entry must be non-null because equals is called on it, and
                // activity.per_nm must parse as an integer or parseInt throws. Example: per_sta
                // {"Y","N","Y"} with per_nm "2" gives circle1 block, circle2 underlined free and
                // circle3 block, while circles 4 to 8 stay hidden.
                for(int i=0; i< p.length; i++)
                {
                    switch(i)
                    {
                        case 0:
                            holder.circle1.setVisibility(View.VISIBLE);
                            // "Y" picks the block image and any other value the free image. The
                            // underlined form is used only when per_nm equals this circle's
                            // number, here 1.
                            if (p[i].equals("Y")) {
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
                            // Same rule for the second circle: the underline appears only when
                            // per_nm is 2.
                            if (p[i].equals("Y")) {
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
                            if (p[i].equals("Y")) {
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
                            if (p[i].equals("Y")) {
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
                            if (p[i].equals("Y")) {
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
                            if (p[i].equals("Y")) {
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
                            if (p[i].equals("Y")) {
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
                            // Last handled index. A ninth entry falls through the switch
                            // untouched.
                            holder.circle8.setVisibility(View.VISIBLE);
                            if (p[i].equals("Y")) {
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
        }
        else
        {
            holder.teacher_name.setText("");
        }

        // Even positions get white and odd ones gray, so position 0 is white, 1 gray and 2 white.
        // The color follows position, not the entry, so filtering can change a row's color.
        if ((position % 2) == 0) {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        }
        else {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }

        holder.contactCB.setVisibility(View.VISIBLE);

        //Get check-box status from temp storage and set check-box value
        if(getContactCheckBoxStatus(ttTeacherData.getTech_id(),ttTeacherData.getTeh_nam())){
            holder.contactCB.setChecked(true);
        }
        else{
            holder.contactCB.setChecked(false);
        }

        //Set check box click listener on viewHolder
        checkBoxClickListener(holder, ttTeacherData);
        //Set raw click listener on viewHolder
        rawClickListener(holder, ttTeacherData);
    }

    /**
     * A row click shows the box checked at once, then records this row as the only selection. The
     * rebind that follows unchecks whichever row was selected before.
     */
    private void rawClickListener(final TTSubTeacherDataRowHolder contactListRawHolder, final TTSubLeaveTeacherSubList contactDetails) {
        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checking only when unchecked means a second click on a selected row never clears
                // it.
                if(!contactListRawHolder.contactCB.isChecked())
                {
                    contactListRawHolder.contactCB.setChecked(true);
                }

                keepContactCheckBoxStatus(contactDetails.getTech_id(),contactDetails.getTeh_nam());
            }
        });
    }

    //Set check box click listener on view Holder
    private void checkBoxClickListener(final TTSubTeacherDataRowHolder contactListRawHolder,  final TTSubLeaveTeacherSubList contactDetails) {

        // By the time this runs the CheckBox has already toggled itself. The row is then recorded
        // and every row is rebound, so the box is reset from the collection, which now holds this
        // row.
        contactListRawHolder.contactCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keepContactCheckBoxStatus(contactDetails.getTech_id(),contactDetails.getTeh_nam());
            }
        });
    }

    /**
     * Clearing before adding leaves one entry, the given id and name, which makes the selection
     * single-choice. notifyDataSetChanged rebinds all rows so each checkbox is re-read through
     * getContactCheckBoxStatus.
     */
    public void keepContactCheckBoxStatus(String id, String title)
    {
        DataStorage.getInstance().getTempContactCollection().clear();

        ContactDataStorage contactDataStorage = new ContactDataStorage();
        contactDataStorage.setId(id);
        contactDataStorage.setName(title);

        DataStorage.getInstance().getTempContactCollection().add(contactDataStorage);
        notifyDataSetChanged();
    }

    /**
     * Builds a probe object with the given id and name and asks the shared collection whether it
     * contains it. A match therefore rests on ContactDataStorage's equals comparing the probe with
     * the stored entry.
     */
    public boolean getContactCheckBoxStatus(String id, String title)
    {
        boolean isChk = false;
        ContactDataStorage contactDataStorage = new ContactDataStorage();

        contactDataStorage.setId(id);
        contactDataStorage.setName(title);

        if(DataStorage.getInstance().getTempContactCollection().contains(contactDataStorage))
        {
            isChk = true;
        }

        return isChk;
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called against it.
        return (null != ttSubLeaveTeacherSubLists ? ttSubLeaveTeacherSubLists.size() : 0);
    }

    @Override
    public Filter getFilter()
    {
        // A new Filter is made on each call, but mOriginalValues belongs to the adapter, so every
        // Filter shares one snapshot.
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The cast holds because performFiltering stores an ArrayList in both branches. An
                // empty constraint hands back the snapshot object itself, so the shown list then
                // becomes the same list as mOriginalValues.
                ttSubLeaveTeacherSubLists = (ArrayList<TTSubLeaveTeacherSubList>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Runs on the Filter's worker thread. The shown list is read only here, when the
                // snapshot is first taken.
                FilterResults results = new FilterResults();
                List<TTSubLeaveTeacherSubList> FilteredArrList = new ArrayList<TTSubLeaveTeacherSubList>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<TTSubLeaveTeacherSubList>(ttSubLeaveTeacherSubLists);
                }

            /********
             *
             *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
             *  else does the Filtering and returns FilteredArrList(Filtered)
             *
             ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                }
                else {
                    // Lowercases the constraint once so the per-entry test is a case-insensitive
                    // substring match. Constraint "BR" becomes "br", which matches a name "Abra"
                    // ("abra") but not "Bell", and matches keep the snapshot's order.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTSubLeaveTeacherSubList data = mOriginalValues.get(i);
                        // A null name, which onBindViewHolder also accepts, never matches.
                        if (data.getTeh_nam() != null && data.getTeh_nam().toLowerCase().contains(constraint.toString()))  {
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

}
