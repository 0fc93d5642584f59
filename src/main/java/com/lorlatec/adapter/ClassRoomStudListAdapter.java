/*
 * Binds a list of ContactListData to RecyclerView rows that show a name, a description and a
 * profile image, and lets the activity act on a tapped contact's id. Two lists are kept:
 * contactListData is what is displayed, and mOriginalValues is a copy made on the first filter
 * run. Every later filter searches that copy, so both narrowing and widening the query work.
 * Filter results replace contactListData and trigger a full refresh. Construction also appends an
 * id-and-name copy of each stored contact from DataStorage's contact collection to its temp
 * contact collection.
 */
package com.lorlatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.lorlatec.R;
import com.lorlatec.activities.ClassRoomStudListActivity;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.model.ContactDataStorage;
import com.lorlatec.model.contactlist.ContactListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.ContactListRawHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact List adapter class
 */

public class ClassRoomStudListAdapter extends RecyclerView.Adapter<ContactListRawHolder> implements Filterable{
    /**
     * The rows shown right now; filter results replace this list, so it can differ from the list
     * passed to the constructor.
     */
    private List<ContactListData> contactListData;
    /**
     * Unfiltered snapshot, which stays null until the first filter call.
     */
    private List<ContactListData> mOriginalValues;
    private ClassRoomStudListActivity activity;

    public ClassRoomStudListAdapter(ClassRoomStudListActivity activity, ArrayList<ContactListData> contactListData) {
        this.contactListData = contactListData;
        this.activity = activity;
        addContactToTempList();
    }


    @Override
    public ContactListRawHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, so the layout parameters on the row's XML root
        // are not applied against the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.adapter_stu_contact_list_item, null);
        ContactListRawHolder mh = new ContactListRawHolder(v);

        return mh;
    }

    @Override
    public void onBindViewHolder(ContactListRawHolder contactListRawHolder, final int position) {
        final ContactListData contactDetails = contactListData.get(position);

        int i = position % 5;

        contactListRawHolder.contactNameTV.setText(contactDetails.getCon_Name());
        contactListRawHolder.contactDetailsTV.setText(contactDetails.getCon_desc());

        contactListRawHolder.contactIcon.setImageUrl(contactDetails.getProf_img(),true);

        
        // Even positions get a white background and odd ones gray, so rows alternate; it is set on
        // every bind because holders are reused.
        if(position%2== 0){
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL,
                    activity.getResources().getDrawable(R.color.white));
        }else{
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL,
                    activity.getResources().getDrawable(R.color.bg_list_gray));
        }
        // The listener is attached again on each bind, so a reused holder acts on the contact now
        // at this position.
        rawClickListener(contactListRawHolder,contactDetails);
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of throwing when the list is null.
        return (contactListData != null) ? contactListData.size() : 0;
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                contactListData = (List<ContactListData>) results.values; // has
                // the
                // filtered
                // values
                notifyDataSetChanged();  // notifies the data with new filtered
                // values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds
                // the
                // results
                // of a
                // filtering
                // operation
                // in
                // values
                List<ContactListData> FilteredArrList = new ArrayList<ContactListData>();

                if (mOriginalValues == null) {
                    // Taken on the first filter call from the list shown at that moment, then
                    // reused by every later call, so each query searches the full set and not the
                    // previous result.
                    mOriginalValues = new ArrayList<ContactListData>(contactListData); // saves
                    // the
                    // original
                    // data
                    // in
                    // mOriginalValues
                }

                /********
                 *
                 * If constraint(CharSequence that is received) is null returns
                 * the mOriginalValues(Original) values else does the filtering
                 * and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // A null or empty query returns the snapshot itself, which brings back every
                    // row.
                    results.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        ContactListData data = mOriginalValues.get(i);
                        // Case-insensitive substring match on name or description: the query "an"
                        // keeps a contact named "Anita" and one whose description contains "plan".
                        // Both fields must be non-null, or toLowerCase throws.
                        if (data.getCon_Name().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                data.getCon_desc().toLowerCase().contains(constraint.toString().toLowerCase())) {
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

    private void rawClickListener(ContactListRawHolder contactListRawHolder,final ContactListData contactDetails) {
        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped contact's id to the activity.
                activity.requestClassRoomActivity(contactDetails.getCon_id());
            }
        });
    }

    private void addContactToTempList(){
        // Only id and name are copied, and the copies are appended without clearing the temp
        // collection first.
        for(ContactDataStorage obj : DataStorage.getInstance().getContactCollection()){
            ContactDataStorage data = new ContactDataStorage();
            data.setId(obj.getId());
            data.setName(obj.getName());
            DataStorage.getInstance().getTempContactCollection().add(data);
        }
    }
}
