/*
 * Shows contacts in a RecyclerView, each with a checkbox, and keeps the selection not in the
 * adapter but in the collection held by the DataStorage singleton, so it outlives rebinding,
 * filtering and this adapter. Every lookup, add or remove first converts the SpecificContactData
 * into a ContactData marked as not a group. A Filter narrows the shown list by name, id or
 * subtitle, while mOriginalContactsArrayList keeps the unfiltered list as the search source.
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
import com.lorlatec.model.compose.ContactData;
import com.lorlatec.model.mcontact.SpecificContactData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SpecificContactAdapter extends RecyclerView.Adapter<SpecificContactAdapter.ViewHolder> implements Filterable {


    private static final String MANAGEMENT_APP_PREFS = "management_app";

    private Context mContext;
    private ArrayList<SpecificContactData> mContactArrayList;
    /**
     * Starts as the same list object as mContactArrayList; only publishResults makes them differ,
     * by pointing mContactArrayList at a filtered list.
     */
    private ArrayList<SpecificContactData> mOriginalContactsArrayList;

    public SpecificContactAdapter(Context context, ArrayList<SpecificContactData> contactArrayList) {
        mContext = context;
        mContactArrayList = contactArrayList;
        mOriginalContactsArrayList = mContactArrayList;

        intiSharedPreferences();
    }


    private void intiSharedPreferences() {
        mContext.getSharedPreferences(MANAGEMENT_APP_PREFS, Context.MODE_PRIVATE);
    }


    @Override
    public SpecificContactAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.contact_list, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Reads the current, possibly filtered list, so position indexes what is on screen, not
        // the full set.
        SpecificContactData contactData = mContactArrayList.get(position);

        if (contactData != null) {

            Picasso.with(mContext).load(contactData.getUsrImg())
                    .placeholder(R.mipmap.ic_simpleplaceholder)
                    .transform(new CircleTransform())
                    .into(holder.iconImageView);

            holder.contactNameTextView.setText(contactData.getCname());
            holder.groupNameTextView.setText(contactData.getSubtitle());

            setOnClickListeners(holder, position);

            // Set on every bind from the singleton, since a recycled holder still carries the
            // previous contact's check state.
            if (getContactCheckBoxStatus(contactData)) {
                holder.selectedStatusCheckBox.setChecked(true);
            } else {
                holder.selectedStatusCheckBox.setChecked(false);
            }


        }
    }

    private void setOnClickListeners(final ViewHolder holder, final int position) {
        // A tap on the checkbox already toggles the box itself, so this listener only flips the
        // stored selection to match.
        holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepContactCheckBoxStatus(mContactArrayList.get(position));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap elsewhere on the row must flip both: first the stored selection, then the
                // visible box; for an unselected contact the entry is added and the unchecked box
                // becomes checked.
                keepContactCheckBoxStatus(mContactArrayList.get(position));

                if (holder.selectedStatusCheckBox.isChecked()) {
                    holder.selectedStatusCheckBox.setChecked(false);
                } else {
                    holder.selectedStatusCheckBox.setChecked(true);
                }
            }
        });
    }


    /**
     * This method is for keeping status of checkbox in memory.
     *
     * @param contactData
     */
    private void keepContactCheckBoxStatus(SpecificContactData contactData) {

        // A fresh ContactData is built on each call, so contains and remove can find an earlier
        // entry only through ContactData's equality, not identity; present means deselect, absent
        // means select.
        ContactData contact = convertSpecificContactToContact(contactData);

        if (DataStorage.getInstance().getmContactCollection().contains(contact)) {
            removeFromSelectedContactsList(contactData);

        } else {
            addToSelectedContactsList(contactData);
        }
    }

    /**
     * Removes the unselected contacts from the Singleton.
     *
     * @param contactData
     */
    private void removeFromSelectedContactsList(SpecificContactData contactData) {
        ContactData contact = convertSpecificContactToContact(contactData);

        DataStorage.getInstance().getmContactCollection().remove(contact);
    }

    /**
     * Stores the selected contacts in the singleton.
     *
     * @param contactData
     */
    private void addToSelectedContactsList(SpecificContactData contactData) {

        ContactData contact = convertSpecificContactToContact(contactData);

        DataStorage.getInstance().getmContactCollection().add(contact);
    }


    @Override
    public int getItemCount() {
        return mContactArrayList.size();
    }


    /**
     * For getting the check box status for the contact object.
     *
     * @param contact
     * @return
     */
    public boolean getContactCheckBoxStatus(SpecificContactData contact) {

        boolean status = false;

        ContactData contactData = convertSpecificContactToContact(contact);

        if (DataStorage.getInstance().getmContactCollection().contains(contactData)) {
            status = true;
        }
        return status;
    }

    /**
     * Converts the SpecificContactData object to ContactData object.
     * So we need to convert the SpecificContactData to ContactData to store in the singleton.
     *
     * @param contactData
     * @return
     */
    public ContactData convertSpecificContactToContact(SpecificContactData contactData) {

        // Only name, id and subtitle are copied; the image is dropped and isGroup is set to false,
        // so entries added from this adapter are stored as single contacts.
        ContactData contact = new ContactData();

        contact.setCname(contactData.getCname());
        contact.setConId(contactData.getConId());
        contact.setSubtitle(contactData.getSubtitle());
        contact.setIsGroup(false);

        return contact;
    }

    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                ArrayList<SpecificContactData> filteredContactArrayList = new ArrayList<>();


                if (constraint == null || constraint.length() == 0) {

                    //set the Original result to return
                    filterResults.values = mOriginalContactsArrayList;
                    // A null or empty query hands back the unfiltered list object itself, not a
                    // copy.
                    filterResults.count = mOriginalContactsArrayList.size();
                } else {

                    for (SpecificContactData specificContactData : mOriginalContactsArrayList) {

                        // The query is lowercased and matched as a substring against the
                        // lowercased name, then id, then subtitle, stopping at the first match;
                        // query "Ann" keeps a contact whose subtitle is "Planning". Each getter
                        // reached must return non-null, since toLowerCase is called on it.
                        if (specificContactData.getCname().toLowerCase().contains(constraint.toString().toLowerCase())
                                || specificContactData.getConId().toLowerCase().contains(constraint.toString().toLowerCase())
                                || specificContactData.getSubtitle().toLowerCase().contains(constraint.toString().toLowerCase())) {

                            filteredContactArrayList.add(specificContactData);
                        }
                    }
                    //set the Filtered result to return
                    filterResults.count = filteredContactArrayList.size();
                    filterResults.values = filteredContactArrayList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Only the reference is replaced, so the original list stays whole and the next
                // query searches the full set again.
                mContactArrayList = (ArrayList<SpecificContactData>) results.values;
                notifyDataSetChanged();
            }


        };

        return filter;
    }


    /**
     * Looks up the row's child views once when the holder is created; onBindViewHolder then fills
     * them for each contact.
     */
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
            groupNameTextView = (TextView) itemView.findViewById(R.id.contact_list_groupName_TextView);
        }
    }


}
