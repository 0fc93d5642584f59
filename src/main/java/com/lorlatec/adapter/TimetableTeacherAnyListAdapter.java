/*
 * Shows teachers in a RecyclerView, each row with a name, a photo, up to eight period circles and
 * a checkbox, and records the one chosen teacher in the shared DataStorage temp contact
 * collection. Binding reads the activity's per_nm to pick which circle gets the underlined image.
 * A row or checkbox click stores the teacher, first showing a confirmation dialog when the
 * teacher's Map_cls is anything but "N". Each store replaces the earlier entry and rebinds every
 * row, so only the stored teacher's box shows ticked. getFilter narrows the rows by a
 * case-insensitive name match against a snapshot of the list taken at the first filtering.
 */
package com.lorlatec.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.lorlatec.model.timetable.TTSubLeaveTeacherAnyList;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.TTSubTeacherDataRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Filterable so a search box can swap the displayed list for the rows whose names
 * match.
 */
public class TimetableTeacherAnyListAdapter extends RecyclerView.Adapter<TTSubTeacherDataRowHolder> implements Filterable {

    /**
     * The activity supplies the current period number per_nm, the resources for row backgrounds
     * and the context for the dialogs.
     */
    private final Timetable_TeacherAssign activity;
    /**
     * The list currently on screen. publishResults replaces it with filter results, so every
     * position passed to onBindViewHolder indexes this list, not the list given to the
     * constructor.
     */
    List<TTSubLeaveTeacherAnyList> ttSubLeaveTeacherAnyLists;
    private Timetable_TeacherAssignHelper helper;

    /**
     * The given list is kept as the displayed list. The first filtering copies it into
     * mOriginalValues.
     */
    public TimetableTeacherAnyListAdapter(Timetable_TeacherAssign activity, Timetable_TeacherAssignHelper helper, ArrayList<TTSubLeaveTeacherAnyList> ttSubLeaveTeacherAnyLists) {

        this.activity = activity;
        this.ttSubLeaveTeacherAnyLists = ttSubLeaveTeacherAnyLists;
        this.helper = helper;
    }

    @Override
    public TTSubTeacherDataRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.teachersub_list_single_row, viewGroup, false);
        TTSubTeacherDataRowHolder mh = new TTSubTeacherDataRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(TTSubTeacherDataRowHolder holder, int i) {

        // i is a position in the displayed list, which may be a filtered subset.
        final TTSubLeaveTeacherAnyList ttTeacherData = ttSubLeaveTeacherAnyLists.get(i);
        // A reused holder may still show another teacher's photo; a row without one stays empty.
        holder.teacher_profile.setImageBitmap(null);
        // All eight circles are hidden first so a reused holder that last showed a teacher with
        // more periods keeps no stale circles. The switch below shows again only as many as there
        // are status entries.
        for (View circle : new View[]{holder.circle1, holder.circle2, holder.circle3, holder.circle4,
                holder.circle5, holder.circle6, holder.circle7, holder.circle8}) {
            circle.setVisibility(View.GONE);
        }
        // Rows with a null or empty name show no name or period circles, but they still get a
        // background and a checkbox below.
        if (ttTeacherData.getTeh_nam() != null && ttTeacherData.getTeh_nam().length()>0) {
            holder.teacher_name.setText(ttTeacherData.getTeh_nam());
            // Only an empty string counts as no photo, and then the image cleared above stays
            // blank. A null image value would throw here.
            if (!ttTeacherData.getTech_img().equals("")) {
                holder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(),true);
            }

            // Entry 0 drives circle1 and so on up to entry 7 for circle8. Entries from index 8 on
            // match no case and are ignored, and a null array leaves every circle hidden.
            String periodStatus[] = ttTeacherData.getPer_sta();
            if (periodStatus != null) {
                for (int l = 0; l < periodStatus.length; l++) {
                    // per_nm is parsed as a 1-based period number, so index l matches period l+1.
                    // For example, with per_nm "3" and entry 2 equal to "Y", circle3 gets
                    // block_period_circle_underline. With "N" there it gets
                    // free_period_circle_underline. A non-numeric per_nm makes parseInt throw.
                    switch (l) {
                        case 0:
                            holder.circle1.setVisibility(View.VISIBLE);
                            // Only the exact value "Y" selects a block image. Any other value,
                            // including lowercase "y", selects a free image.
                            if (periodStatus[l].equals("Y")) {
                                if(Integer.parseInt(activity.per_nm)==1){
                                    holder.circle1.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                    holder.circle1.setImageResource(R.mipmap.block_period_circle);
                            } else {
                                if(Integer.parseInt(activity.per_nm)==1)
                                    holder.circle1.setImageResource(R.mipmap.free_period_circle_underline);
                                else
                                    holder.circle1.setImageResource(R.mipmap.free_period_circle);
                            }

                            break;
                        // Same rule as case 0, shifted by one: circle2 is underlined when per_nm
                        // is 2.
                        case 1:
                            holder.circle2.setVisibility(View.VISIBLE);
                            if (periodStatus[l].equals("Y")) {
                                if(Integer.parseInt(activity.per_nm)==2){
                                    holder.circle2.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                    holder.circle2.setImageResource(R.mipmap.block_period_circle);
                            } else {
                                if(Integer.parseInt(activity.per_nm)==2)
                                    holder.circle2.setImageResource(R.mipmap.free_period_circle_underline);
                                else
                                    holder.circle2.setImageResource(R.mipmap.free_period_circle);
                            }
                            break;
                        case 2:
                            holder.circle3.setVisibility(View.VISIBLE);
                            if (periodStatus[l].equals("Y")) {
                                if(Integer.parseInt(activity.per_nm)==3){
                                    holder.circle3.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                    holder.circle3.setImageResource(R.mipmap.block_period_circle);
                            } else {
                                if(Integer.parseInt(activity.per_nm)==3)
                                    holder.circle3.setImageResource(R.mipmap.free_period_circle_underline);
                                else
                                    holder.circle3.setImageResource(R.mipmap.free_period_circle);
                            }
                            break;
                        case 3:
                            holder.circle4.setVisibility(View.VISIBLE);
                            if (periodStatus[l].equals("Y")) {
                                if(Integer.parseInt(activity.per_nm)==4){
                                    holder.circle4.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                    holder.circle4.setImageResource(R.mipmap.block_period_circle);
                            } else {
                                if(Integer.parseInt(activity.per_nm)==4)
                                    holder.circle4.setImageResource(R.mipmap.free_period_circle_underline);
                                else
                                    holder.circle4.setImageResource(R.mipmap.free_period_circle);
                            }
                            break;
                        case 4:
                            holder.circle5.setVisibility(View.VISIBLE);
                            if (periodStatus[l].equals("Y")) {
                                if(Integer.parseInt(activity.per_nm)==5){
                                    holder.circle5.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                    holder.circle5.setImageResource(R.mipmap.block_period_circle);
                            } else {
                                if(Integer.parseInt(activity.per_nm)==5)
                                    holder.circle5.setImageResource(R.mipmap.free_period_circle_underline);
                                else
                                    holder.circle5.setImageResource(R.mipmap.free_period_circle);
                            }
                            break;
                        case 5:
                            holder.circle6.setVisibility(View.VISIBLE);
                            if (periodStatus[l].equals("Y")) {
                                if(Integer.parseInt(activity.per_nm)==6){
                                    holder.circle6.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                    holder.circle6.setImageResource(R.mipmap.block_period_circle);
                            } else {
                                if(Integer.parseInt(activity.per_nm)==6)
                                    holder.circle6.setImageResource(R.mipmap.free_period_circle_underline);
                                else
                                    holder.circle6.setImageResource(R.mipmap.free_period_circle);
                            }
                            break;
                        case 6:
                            holder.circle7.setVisibility(View.VISIBLE);
                            if (periodStatus[l].equals("Y")) {
                                if(Integer.parseInt(activity.per_nm)==7){
                                    holder.circle7.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                    holder.circle7.setImageResource(R.mipmap.block_period_circle);
                            } else {
                                if(Integer.parseInt(activity.per_nm)==7)
                                    holder.circle7.setImageResource(R.mipmap.free_period_circle_underline);
                                else
                                    holder.circle7.setImageResource(R.mipmap.free_period_circle);
                            }
                            break;
                        // Last mapped index. It draws period 8, the highest that per_nm can
                        // underline.
                        case 7:
                            holder.circle8.setVisibility(View.VISIBLE);
                            if (periodStatus[l].equals("Y")) {
                                if(Integer.parseInt(activity.per_nm)==8){
                                    holder.circle8.setImageResource(R.mipmap.block_period_circle_underline);
                                }
                                else
                                    holder.circle8.setImageResource(R.mipmap.block_period_circle);
                            } else {
                                if(Integer.parseInt(activity.per_nm)==8)
                                    holder.circle8.setImageResource(R.mipmap.free_period_circle_underline);
                                else
                                    holder.circle8.setImageResource(R.mipmap.free_period_circle);
                            }
                            break;
                    }
                }
            }
        } else {
            // Unnamed rows clear the name text left by a reused holder. The image value is passed
            // on as given, without the empty check used for named rows.
            holder.teacher_name.setText("");
            holder.teacher_profile.setImageUrl(ttTeacherData.getTech_img(), true);
        }

        /* set alternative background */
        if (i % 2 == 0) {
            // Even positions are white and odd ones gray. Positions count within the displayed
            // list, so the stripes follow the filtered order.
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(holder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }
        // The checked state is set again on every bind because holders are reused across rows.
        holder.contactCB.setVisibility(View.VISIBLE);

        // The box is ticked only when the shared temp collection holds an entry with this row's id
        // and name, as matched by ContactDataStorage equality.
        if (getContactCheckBoxStatus(ttTeacherData.getTech_id(),ttTeacherData.getTeh_nam())) {
            holder.contactCB.setChecked(true);
        } else {
            holder.contactCB.setChecked(false);
        }
        // Click event for single list raw
        checkBoxClickListener(holder, ttTeacherData);
        rawClickListener(holder, ttTeacherData);


    }

    /**
     * Here List raw clicked
     */
    private void rawClickListener(TTSubTeacherDataRowHolder contactListRawHolder, final TTSubLeaveTeacherAnyList contactDetails) {

        // A row click stores the teacher at once when Map_cls is "N". Any other Map_cls value is
        // shown in the dialog as the class the teacher is already mapped to.
        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if(contactDetails.getMap_cls().equals("N")){
                    // Ticks the box before storing. keepContactCheckBoxStatus then rebinds every
                    // row anyway.
                    if (!contactListRawHolder.contactCB.isChecked()) {
                        contactListRawHolder.contactCB.setChecked(true);
                    }
                    keepContactCheckBoxStatus(contactDetails.getTech_id(),contactDetails.getTeh_nam());
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("Teacher "+contactDetails.getTeh_nam()+" already mapped to Class - "+contactDetails.getMap_cls()+".\n Do you want to map?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            if(!contactListRawHolder.contactCB.isChecked()){
                                contactListRawHolder.contactCB.setChecked(true);
                            }

                            keepContactCheckBoxStatus(contactDetails.getTech_id(),contactDetails.getTeh_nam());
                        }
                    });

                    // NO leaves the box and the stored selection as they were, since a row click
                    // never toggles the box itself.
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }


            }
        });


    }

    /**
     * Here List checkbox clicked
     */
    private void checkBoxClickListener(TTSubTeacherDataRowHolder contactListRawHolder, final TTSubLeaveTeacherAnyList contactDetails) {
        // By the time this runs, the CheckBox has already toggled its own state. For an "N"
        // teacher the store and rebind then tick it again, so clicking the chosen teacher's box
        // leaves it ticked.
        contactListRawHolder.contactCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(contactDetails.getMap_cls().equals("N")){
                    keepContactCheckBoxStatus(contactDetails.getTech_id(),contactDetails.getTeh_nam());

                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alertDialogTheme);
                    builder.setTitle("Warning");
                    builder.setMessage("Teacher "+contactDetails.getTeh_nam()+" already mapped to Class - "+contactDetails.getMap_cls()+".\n Do you want to map?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            keepContactCheckBoxStatus(contactDetails.getTech_id(),contactDetails.getTeh_nam());
                        }
                    });

                    // NO unticks the box the click just toggled. The stored selection is not
                    // touched, so any earlier chosen teacher stays stored.
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            //check box uncheck
                            contactListRawHolder.contactCB.setChecked(false);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }




            }
        });
    }


    /**
     * Keeps a single choice by clearing the collection before adding. For example, choosing
     * teacher A and then teacher B leaves only B stored. notifyDataSetChanged rebinds every row,
     * so A's box turns off.
     */
    public void keepContactCheckBoxStatus(String techId, String techName) {

        // only one teacher can be selected at a time
        DataStorage.getInstance().getTempContactCollection().clear();
        ContactDataStorage data = new ContactDataStorage();
        data.setId(techId);
        data.setName(techName);
        DataStorage.getInstance().getTempContactCollection().add(data);
        notifyDataSetChanged();


    }

    /**
     * Get Checkbox status from the collection list
     */
    public boolean getContactCheckBoxStatus(String techId, String techName) {
        // Builds a probe with the same id and name and asks the collection whether it holds an
        // equal entry.
        boolean status = false;
        ContactDataStorage data = new ContactDataStorage();
        data.setId(techId);
        data.setName(techName);
        if (DataStorage.getInstance().getTempContactCollection().contains(data)) {
            status = true;
        }
        return status;
    }

    /**
     * Stays null until the first filtering, then holds a copy of the list displayed at that
     * moment. Every later filtering searches this copy, so it never sees lists set after that
     * point.
     */
    private List<TTSubLeaveTeacherAnyList> mOriginalValues; // Original Values
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,FilterResults results) {
                // Filter calls this on the UI thread after performFiltering finishes in the
                // background. results.values is always one of the two ArrayLists built below, so
                // the cast holds.
                ttSubLeaveTeacherAnyLists = (ArrayList<TTSubLeaveTeacherAnyList>)results.values; // has the filtered values
                notifyDataSetChanged(); // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering values
                List<TTSubLeaveTeacherAnyList> FilteredArrList = new ArrayList<TTSubLeaveTeacherAnyList>();

                if (mOriginalValues == null) {
                    // Taken at the first filtering only, before any results are published. The
                    // copy therefore holds the full list, and later queries can widen the rows
                    // again.
                    mOriginalValues = new ArrayList<TTSubLeaveTeacherAnyList>(ttSubLeaveTeacherAnyLists); // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null or empty returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // An empty or null query returns the snapshot itself rather than a copy, so
                    // the adapter then displays that same list object.
                    results.values = mOriginalValues;
                } else {
                    // Both sides are lower-cased and matched as substrings. For example, the query
                    // "AB" becomes "ab" and matches a name like "xAbc". A null name never matches.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTSubLeaveTeacherAnyList data = mOriginalValues.get(i);
                        // A teacher with a null name is never a match, so unnamed rows disappear
                        // under any non-empty query.
                        if (data.getTeh_nam() != null && data.getTeh_nam().toLowerCase().contains(constraint.toString())) {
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
        // A null list counts as zero rows instead of throwing.
        return (null != ttSubLeaveTeacherAnyLists ? ttSubLeaveTeacherAnyLists.size() : 0);
    }

}
