/*
 * Lists teacher entries in a RecyclerView, each row carrying a name, a photo loaded from a URL, up
 * to eight period circles and a checkbox, and filters the entries by name. Binding reads the
 * current list and the activity's per_nm field, which marks one period circle with an underline.
 * The checked row is not stored in the adapter but in the temp contact collection from
 * DataStorage.getInstance(), which TimetableSubjListAdapter also clears and fills. A click puts
 * this row's id and name there as the only entry and rebinds all rows. A filter result replaces
 * the list every other method reads.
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
import com.lorlatec.model.timetable.TTSubLeaveTeacherAllList;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.TTSubTeacherDataRowHolder;

import java.util.ArrayList;
import java.util.List;

public class TimetableTeacherAllListAdapter extends RecyclerView.Adapter<TTSubTeacherDataRowHolder> implements Filterable {

    /**
     * The list shown and indexed by binding, counting and clicks. It starts as the constructor's
     * list and is replaced each time a filter result is published.
     */
    List<TTSubLeaveTeacherAllList> ttSubLeaveTeacherAllLists;
    private final Timetable_TeacherAssign activity;
    /**
     * Full-list snapshot made on the first filter run. Later filters always search this copy, not
     * the list on screen.
     */
    private List<TTSubLeaveTeacherAllList> mOriginalValues;
    private Timetable_TeacherAssignHelper helper;

    /**
     * Keeps the passed list itself as the shown list. A null list is tolerated because
     * getItemCount then returns zero.
     */
    public TimetableTeacherAllListAdapter(Timetable_TeacherAssign activity, Timetable_TeacherAssignHelper helper, ArrayList<TTSubLeaveTeacherAllList> ttSubLeaveTeacherAllLists)
    {
        this.activity = activity;
        this.ttSubLeaveTeacherAllLists = ttSubLeaveTeacherAllLists;
        this.helper = helper;
    }

    @Override
    public TTSubTeacherDataRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. Every view type
        // uses the same layout.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.teachersub_list_single_row, viewGroup, false);

        TTSubTeacherDataRowHolder viewHolder = new TTSubTeacherDataRowHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TTSubTeacherDataRowHolder holder, final int position) {

        // position refers to the current list, which is the filtered one after a filter has been
        // published.
        TTSubLeaveTeacherAllList ttTeacherData = ttSubLeaveTeacherAllLists.get(position);
        // A reused holder may still show another teacher's photo; a row without one stays empty.
        holder.teacher_profile.setImageBitmap(null);

        // All eight circles are hidden first because holders are reused. Otherwise a teacher with
        // fewer periods would still show circles from the entry previously bound here.
        holder.circle1.setVisibility(View.GONE);
        holder.circle2.setVisibility(View.GONE);
        holder.circle3.setVisibility(View.GONE);
        holder.circle4.setVisibility(View.GONE);
        holder.circle5.setVisibility(View.GONE);
        holder.circle6.setVisibility(View.GONE);
        holder.circle7.setVisibility(View.GONE);
        holder.circle8.setVisibility(View.GONE);

        // The name, photo and circles are set only when the name is not empty. Otherwise the
        // name and photo are cleared and no circle shows.
        if(ttTeacherData.getTeh_nam() != null && ttTeacherData.getTeh_nam().length() > 0)
        {
            holder.teacher_name.setText(ttTeacherData.getTeh_nam());


            // getTech_img() must be non-null. An empty string skips loading and leaves the view
            // empty.
            if(!ttTeacherData.getTech_img().equals(""))
            {
                holder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(), true);
            }

            // One status string per period, in period order.
            String p[] = ttTeacherData.getPer_sta();

            // A null array leaves every circle hidden.
            if(p != null)
            {
                // Entry i controls circle i+1, and anything beyond the eighth entry matches no
                // case and is ignored. Each entry must be non-null because equals is called on it,
                // and per_nm must hold digits or parseInt throws. Example: per_sta {"N","Y"} with
                // per_nm "1" shows circle1 as underlined free and circle2 as plain block, and
                // hides circles 3 to 8.
                for(int i=0; i< p.length; i++)
                {
                    switch(i)
                    {
                        case 0:
                            holder.circle1.setVisibility(View.VISIBLE);
                            // "Y" chooses the block images and every other value the free images.
                            // The underlined variant appears only when per_nm equals this circle's
                            // number, here 1.
                            if(p[i].equals("Y"))
                            {
                                if(Integer.parseInt(activity.per_nm) == 1)
                                {
                                    holder.circle1.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle1.setImageResource(R.mipmap.block_period_circle);
                                }
                            }
                            else
                            {
                                if(Integer.parseInt(activity.per_nm) == 1)
                                {
                                    holder.circle1.setImageResource(R.mipmap.free_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle1.setImageResource(R.mipmap.free_period_circle);
                                }
                            }

                            break;
                        case 1:
                            holder.circle2.setVisibility(View.VISIBLE);
                            if(p[i].equals("Y"))
                            {
                                // Same rule for circle2: underline only when per_nm is 2.
                                if(Integer.parseInt(activity.per_nm) == 2)
                                {
                                    holder.circle2.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle2.setImageResource(R.mipmap.block_period_circle);
                                }
                            }
                            else
                            {
                                if(Integer.parseInt(activity.per_nm) == 2)
                                {
                                    holder.circle2.setImageResource(R.mipmap.free_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle2.setImageResource(R.mipmap.free_period_circle);
                                }
                            }

                            break;
                        case 2:
                            holder.circle3.setVisibility(View.VISIBLE);
                            if(p[i].equals("Y"))
                            {
                                if(Integer.parseInt(activity.per_nm) == 3)
                                {
                                    holder.circle3.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle3.setImageResource(R.mipmap.block_period_circle);
                                }
                            }
                            else
                            {
                                if(Integer.parseInt(activity.per_nm) == 3)
                                {
                                    holder.circle3.setImageResource(R.mipmap.free_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle3.setImageResource(R.mipmap.free_period_circle);
                                }
                            }

                            break;
                        case 3:
                            holder.circle4.setVisibility(View.VISIBLE);
                            if(p[i].equals("Y"))
                            {
                                if(Integer.parseInt(activity.per_nm) == 4)
                                {
                                    holder.circle4.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle4.setImageResource(R.mipmap.block_period_circle);
                                }
                            }
                            else
                            {
                                if(Integer.parseInt(activity.per_nm) == 4)
                                {
                                    holder.circle4.setImageResource(R.mipmap.free_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle4.setImageResource(R.mipmap.free_period_circle);
                                }
                            }

                            break;
                        case 4:
                            holder.circle5.setVisibility(View.VISIBLE);
                            if(p[i].equals("Y"))
                            {
                                if(Integer.parseInt(activity.per_nm) == 5)
                                {
                                    holder.circle5.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle5.setImageResource(R.mipmap.block_period_circle);
                                }
                            }
                            else
                            {
                                if(Integer.parseInt(activity.per_nm) == 5)
                                {
                                    holder.circle5.setImageResource(R.mipmap.free_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle5.setImageResource(R.mipmap.free_period_circle);
                                }
                            }

                            break;
                        case 5:
                            holder.circle6.setVisibility(View.VISIBLE);
                            if(p[i].equals("Y"))
                            {
                                if(Integer.parseInt(activity.per_nm) == 6)
                                {
                                    holder.circle6.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle6.setImageResource(R.mipmap.block_period_circle);
                                }
                            }
                            else
                            {
                                if(Integer.parseInt(activity.per_nm) == 6)
                                {
                                    holder.circle6.setImageResource(R.mipmap.free_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle6.setImageResource(R.mipmap.free_period_circle);
                                }
                            }

                            break;
                        case 6:
                            holder.circle7.setVisibility(View.VISIBLE);
                            if(p[i].equals("Y"))
                            {
                                if(Integer.parseInt(activity.per_nm) == 7)
                                {
                                    holder.circle7.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle7.setImageResource(R.mipmap.block_period_circle);
                                }
                            }
                            else
                            {
                                if(Integer.parseInt(activity.per_nm) == 7)
                                {
                                    holder.circle7.setImageResource(R.mipmap.free_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle7.setImageResource(R.mipmap.free_period_circle);
                                }
                            }

                            break;
                        case 7:
                            // Eighth and last circle. Any further per_sta entries never reach a
                            // case.
                            holder.circle8.setVisibility(View.VISIBLE);
                            if(p[i].equals("Y"))
                            {
                                if(Integer.parseInt(activity.per_nm) == 8)
                                {
                                    holder.circle8.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                {
                                    holder.circle8.setImageResource(R.mipmap.block_period_circle);
                                }
                            }
                            else
                            {
                                if(Integer.parseInt(activity.per_nm) == 8)
                                {
                                    holder.circle8.setImageResource(R.mipmap.free_period_circle_underline);
                                }
                                else
                                {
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
            // In this branch the image URL goes to setImageUrl without the empty-string check used
            // for named entries.
            holder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(), true);
        }

        // Even positions are white and odd ones gray, so position 3 is gray and position 4 white.
        // Because the color follows position, an entry's color can change after filtering.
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
     * Clicking the row checks the box at once if needed, then records this row as the only
     * selection. The rebind that follows unchecks the row selected before.
     */
    private void rawClickListener(final TTSubTeacherDataRowHolder contactListRawHolder, final TTSubLeaveTeacherAllList contactDetails) {
        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an unchecked box is set, so clicking an already selected row keeps it
                // selected.
                if(!contactListRawHolder.contactCB.isChecked())
                {
                    contactListRawHolder.contactCB.setChecked(true);
                }

                keepContactCheckBoxStatus(contactDetails.getTech_id(),contactDetails.getTeh_nam());
            }
        });
    }

    //Set check box click listener on view Holder
    private void checkBoxClickListener(final TTSubTeacherDataRowHolder contactListRawHolder,  final TTSubLeaveTeacherAllList contactDetails) {

        // The CheckBox toggles itself before this listener runs. Recording the row and rebinding
        // then sets the box from the collection, which now holds just this row.
        contactListRawHolder.contactCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                keepContactCheckBoxStatus(contactDetails.getTech_id(),contactDetails.getTeh_nam());
            }
        });
    }

    /**
     * Clearing first keeps a single entry in the shared collection, so selecting here also drops a
     * selection made in TimetableSubjListAdapter. notifyDataSetChanged makes every visible row
     * re-read its checkbox state through getContactCheckBoxStatus.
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

    @Override
    public Filter getFilter()
    {
        // Each call makes a new Filter, yet all of them share the adapter's mOriginalValues
        // snapshot.
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The unchecked cast holds because performFiltering stores an ArrayList in both
                // branches. After an empty constraint the shown list is the snapshot object
                // itself.
                ttSubLeaveTeacherAllLists = (ArrayList<TTSubLeaveTeacherAllList>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Runs on the Filter's worker thread. It touches the shown list only to copy it
                // into the snapshot on the first run.
                FilterResults results = new FilterResults();
                List<TTSubLeaveTeacherAllList> FilteredArrList = new ArrayList<TTSubLeaveTeacherAllList>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<TTSubLeaveTeacherAllList>(ttSubLeaveTeacherAllLists);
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
                    // Both sides are lowercased, making the match a case-insensitive substring
                    // test. Constraint "Ab" becomes "ab", which keeps "Abra" and "Cab" but drops
                    // "Bell", and matches stay in snapshot order.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTSubLeaveTeacherAllList data = mOriginalValues.get(i);
                        // A null name, which binding also accepts, never matches.
                        if (data.getTeh_nam() != null && data.getTeh_nam().toLowerCase()
                                .contains(constraint.toString()))  {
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
    /**
     * Returns zero for a null list, so no bind is attempted on it.
     */
    @Override
    public int getItemCount() {
        return (null != ttSubLeaveTeacherAllLists ? ttSubLeaveTeacherAllLists.size() : 0);
    }

    /**
     * Creates a probe with the row's id and name and checks whether the shared collection contains
     * it. The result depends on ContactDataStorage's equals matching the probe against the stored
     * entry.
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
}
