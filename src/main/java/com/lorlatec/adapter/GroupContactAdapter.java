/*
 * Shows group contacts in a RecyclerView with a search filter and a checkbox on each row, and
 * keeps the shared selection held by DataStorage in step with those checkboxes. Each group is
 * turned into a ContactData marked as a group before it is looked up, added or removed in
 * DataStorage's contact collection. getFilter swaps the displayed list while the full list is kept
 * aside, so onBindViewHolder, the click listeners and getItemCount all read whichever list the
 * last filter published. Checkbox state is never stored on the row; each bind reads it back from
 * the shared collection.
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
import com.lorlatec.model.mcontact.GroupContactData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter class to handle group contact list
 */
public class GroupContactAdapter extends RecyclerView.Adapter<GroupContactAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    /**
     * The list currently displayed; publishResults replaces it with each filter result, and bind,
     * click handling and getItemCount all index into it.
     */
    private ArrayList<GroupContactData> mContactArrayList;
    /**
     * The unfiltered list every search starts from, so narrowing a search and then widening it can
     * bring back rows an earlier query dropped.
     */
    private ArrayList<GroupContactData> mOriginalContactsArrayList;

    /**
     * Constructor to initialize context and contacts list
     *
     * @param context              Context
     * @param contactArrayList     ArrayList<GroupContactData>
     */
    public GroupContactAdapter(Context context, ArrayList<GroupContactData> contactArrayList) {

        this.mContext = context;
        this.mContactArrayList = contactArrayList;
        // Both fields start as the same list object and only point at different lists after a
        // non-empty query publishes a new one.
        this.mOriginalContactsArrayList = this.mContactArrayList;

        intiSharedPreferences();
    }

    /**
     * Initialize shared preferences
     */
    private void intiSharedPreferences() {

        mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
    }

    /**
     * Adapter search filter
     *
     * @return Filter
     */
    @Override
    public Filter getFilter() {

        // The Android Filter runs performFiltering off the UI thread and then publishResults on
        // it, which is where the displayed list is swapped and the RecyclerView refreshed.
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                mContactArrayList = (ArrayList<GroupContactData>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // A fresh list is built for each query, so the full list is never modified by
                // filtering.
                ArrayList<GroupContactData> FilteredArrayAccounts = new ArrayList<>();

                // Match name, id or subtitle, ignoring case
                if (constraint == null || constraint.length() == 0) {

                    // An empty or null query republishes the full list, which undoes any earlier
                    // filtering.
                    results.values = mOriginalContactsArrayList;
                    results.count = mOriginalContactsArrayList.size();
                } else {

                    for (GroupContactData groupContactData : mOriginalContactsArrayList) {

                        // Both sides are lowercased, so the query "lab" matches a group named
                        // "Science Lab" through its name even if its id and subtitle do not
                        // contain it.
                        if (groupContactData.getCname().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                groupContactData.getConId().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                groupContactData.getSubtitle().toLowerCase().contains(constraint.toString().toLowerCase())) {

                            FilteredArrayAccounts.add(groupContactData);
                        }
                    }

                    results.count = FilteredArrayAccounts.size();
                    results.values = FilteredArrayAccounts;
                }
                return results;
            }
        };
        return filter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.group_contact_list, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The position refers to the filtered list, not the original one.
        GroupContactData groupContactData = mContactArrayList.get(position);
        if (groupContactData != null) {

            // A null or blank icon URL cancels any pending load and shows the placeholder.
            if (groupContactData.getGrpIcon() != null && groupContactData.getGrpIcon().trim().isEmpty() == false) {

                Picasso.with(mContext)
                        .load(groupContactData.getGrpIcon())
                        .placeholder(R.mipmap.ic_simpleplaceholder)
                        .transform(new CircleTransform())
                        .into(holder.iconImageView);
            } else {
                // Cancelling matters on recycled rows: without it, a slow load started for an
                // earlier group could still finish into this view and replace the placeholder.
                Picasso.with(mContext).cancelRequest(holder.iconImageView);
                holder.iconImageView.setImageResource(R.mipmap.ic_simpleplaceholder);
            }
            holder.contactNameTextView.setText(groupContactData.getCname());
            // The count is wrapped in parentheses, so a count of 12 shows as "(12)".
            holder.groupCountTextView.setText(String.format("(%s)", groupContactData.getGrpCnt()));
            // Listeners are reattached on every bind because the holder may have been recycled
            // from another position.
            setOnClickListeners(holder, position);

            // The checkbox is set from the shared selection on each bind, because a recycled view
            // would otherwise keep the checked state of the row it last showed.
            if (getContactCheckBoxStatus(mContactArrayList.get(position))) {
                holder.selectedStatusCheckBox.setChecked(true);
            } else {
                holder.selectedStatusCheckBox.setChecked(false);
            }
        }
    }

    /**
     * Set on click listeners for list items
     *
     * @param holder    GroupContactAdapter.ViewHolder
     * @param position  int
     */
    private void setOnClickListeners(final ViewHolder holder, final int position) {

        // Tapping the box toggles its own checked state, so only the shared selection has to be
        // toggled here to match it.
        holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepContactCheckBoxStatus(mContactArrayList.get(position));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping elsewhere on the row toggles the selection and then flips the box by
                // hand, since the box itself was not clicked.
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
     * Keep selected contact checkBox status globally into memory
     *
     * @param groupcontactData GroupContactData
     */
    private void keepContactCheckBoxStatus(GroupContactData groupcontactData) {

        // Works as a toggle: a group already found in the collection is removed, otherwise it is
        // added. Whether a freshly built ContactData is found depends on how ContactData defines
        // equality.
        ContactData contactData = convertGroupContactToContact(groupcontactData);
        if (DataStorage.getInstance().getmContactCollection().contains(contactData)) {
            removeFromSelectedContactsList(groupcontactData);
        } else {
            addToSelectedContactsList(groupcontactData);
        }
    }

    /**
     * Remove the group from the selected contacts
     *
     * @param groupContactData GroupContactData
     */
    private void removeFromSelectedContactsList(GroupContactData groupContactData) {

        // A new ContactData is built rather than a stored one being looked up, so removal relies
        // on the collection matching by value.
        ContactData contactData = convertGroupContactToContact(groupContactData);
        DataStorage.getInstance().getmContactCollection().remove(contactData);
    }

    /**
     * Add the group to the selected contacts
     *
     * @param groupContactData GroupContactData
     */
    private void addToSelectedContactsList(GroupContactData groupContactData) {

        ContactData contactData = convertGroupContactToContact(groupContactData);
        // Adds to the app-wide collection in DataStorage, so the selection outlives this adapter.
        DataStorage.getInstance().getmContactCollection().add(contactData);
    }

    @Override
    public int getItemCount() {
        return mContactArrayList.size();
    }

    /**
     * Get checkBox status for particular contact
     *
     * @param groupContactData GroupContactData
     * @return Boolean
     */
    private boolean getContactCheckBoxStatus(GroupContactData groupContactData) {

        boolean status = false;
        // A new ContactData is built on each call and checked against the shared collection.
        ContactData contactData = convertGroupContactToContact(groupContactData);
        if (DataStorage.getInstance().getmContactCollection().contains(contactData)) {
            status = true;
        }
        return status;
    }

    /**
     * Converts GroupContactData to ContactData
     *
     * @param groupContactData GroupContactData
     * @return ContactData
     */
    private ContactData convertGroupContactToContact(GroupContactData groupContactData) {

        // The name, id and subtitle are copied and the group flag is set, so the same group always
        // yields a ContactData with the same values for lookup, add and remove.
        ContactData contactData = new ContactData();
        contactData.setCname(groupContactData.getCname());
        contactData.setConId(groupContactData.getConId());
        contactData.setSubtitle(groupContactData.getSubtitle());
        contactData.setIsGroup(true);
        return contactData;
    }

    /**
     * Finds the four child views once per inflated row so that binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView contactNameTextView;
        TextView groupCountTextView;
        CheckBox selectedStatusCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);

            iconImageView = (ImageView) itemView.findViewById(R.id.group_contact_list_Icon_ImageView);
            contactNameTextView = (TextView) itemView.findViewById(R.id.group_contact_list_ContactName_TextView);
            groupCountTextView = (TextView) itemView.findViewById(R.id.group_contact_list_GroupCount_TextView);
            selectedStatusCheckBox = (CheckBox) itemView.findViewById(R.id.group_contact_list_SelectedStatus_CheckBox);
        }
    }
}
