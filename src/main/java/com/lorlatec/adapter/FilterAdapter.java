/*
 * Binds a list of FilterResponseData entries into RecyclerView rows, each with a round image, a
 * name and a checkbox that is checked when the entry's status is "E". Tapping the checkbox or the
 * row flips the entry's status between "E" and "D" directly on the objects in the list passed to
 * the constructor, so whoever holds that list sees the selection. getContactCheckBoxStatus works
 * separately: it checks a copy of an entry against the filter collection held by DataStorage.
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.helpers.CircleTransform;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.Filter;
import com.lorlatec.model.filter.FilterResponseData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    /**
     * Held by reference from the constructor, so status changes are written into the caller's
     * objects.
     */
    private ArrayList<FilterResponseData> mfilterResponseDatas;
    private Context mContext;
    private Filter mfilter;

    public FilterAdapter(Context context, ArrayList<FilterResponseData> filterResponseDatas, Filter filter) {
        mContext = context;
        mfilterResponseDatas = filterResponseDatas;
        mfilter = filter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.filter_list, parent,
                false);
        return new ViewHolder(view);
    }

    /**
     * A null entry skips all binding, so the recycled holder keeps the previous row's image, name
     * and checkbox state.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        FilterResponseData filterResponseData = mfilterResponseDatas.get(position);
        if (filterResponseData != null) {
            // A blank or whitespace-only image URL falls back to the placeholder.
            if (filterResponseData.getM_img() != null && !filterResponseData.getM_img().trim().isEmpty()) {
                Picasso.with(mContext).load
                        (filterResponseData.getM_img()).placeholder(R.mipmap.ic_simpleplaceholder)
                        .transform(new CircleTransform()).into(holder.iconImageView);
            } else {
                // Cancelling first stops a load still pending for this recycled ImageView from
                // later replacing the placeholder.
                Picasso.with(mContext).cancelRequest(holder.iconImageView);
                holder.iconImageView.setImageResource(R.mipmap.ic_simpleplaceholder);
            }
            holder.contactNameTextView.setText(filterResponseData.getM_nm());
            // Listeners are set again on every bind so that they capture this bind's position.
            setOnClickListeners(holder, position);
            // The status must be non-null, or equals throws NullPointerException. Any value other
            // than "E" leaves the box unchecked.
            if (filterResponseData.getM_st().equals("E")) {
                holder.selectedStatusCheckBox.setChecked(true);
            } else {
                holder.selectedStatusCheckBox.setChecked(false);
            }
        }

    }

    private void setOnClickListeners(final ViewHolder holder, final int position) {
        // A CheckBox toggles its own checked state on click, so this listener only updates the
        // data.
        holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keepContactCheckBoxStatus(mfilterResponseDatas.get(position));
            }
        });
        // A tap on the row does not reach the CheckBox, so both the data and the box are toggled
        // here. For example, status "E" becomes "D" and the box goes from checked to unchecked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keepContactCheckBoxStatus(mfilterResponseDatas.get(position));
                if (holder.selectedStatusCheckBox.isChecked()) {
                    holder.selectedStatusCheckBox.setChecked(false);
                } else {
                    holder.selectedStatusCheckBox.setChecked(true);
                }
            }
        });
    }

    /**
     * Flips the status: "E" becomes "D", and any other value, including "D", becomes "E".
     */
    private void keepContactCheckBoxStatus(FilterResponseData specificContactData) {

        if (specificContactData.getM_st().equals("E")) {
            changeCheckboxStatus(specificContactData, "D");
        } else {
            changeCheckboxStatus(specificContactData, "E");
        }

    }

    /**
     * Writes the new status into the object that was passed in, not into a copy.
     */
    private void changeCheckboxStatus(FilterResponseData specificContactData,
                                      String mt_status) {
        FilterResponseData contactData = specificContactData;
        contactData.setM_st(mt_status);
    }


    /**
     * Returns true when DataStorage's filter collection contains a fresh copy of the entry. The
     * copy is never the same instance, so the result depends on how FilterResponseData defines
     * equals.
     */
    public boolean getContactCheckBoxStatus(FilterResponseData specificContactData) {
        boolean status = false;
        FilterResponseData contactData = convertSpecificContactToContact(specificContactData);
        if (DataStorage.getInstance().getFilterCollection().contains(contactData)) {
            status = true;
        }
        return status;
    }

    /**
     * Builds a new instance carrying the cd, st, nm and img values of the given entry.
     */
    public FilterResponseData convertSpecificContactToContact(FilterResponseData specificContactData) {
        FilterResponseData contactData = new FilterResponseData();
        contactData.setM_cd(specificContactData.getM_cd());
        contactData.setM_st(specificContactData.getM_st());
        contactData.setM_nm(specificContactData.getM_nm());
        contactData.setM_img(specificContactData.getM_img());
        return contactData;
    }

    @Override
    public int getItemCount() {
        return mfilterResponseDatas.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binds do not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView contactNameTextView;
        TextView groupCountTextView;
        CheckBox selectedStatusCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.group_contact_list_Icon_ImageView1);

            contactNameTextView = (TextView) itemView.findViewById(R.id.group_contact_list_ContactName_TextView);
            groupCountTextView = (TextView) itemView.findViewById(R.id.group_contact_list_GroupCount_TextView);
            selectedStatusCheckBox = (CheckBox) itemView.findViewById(R.id.group_contact_list_SelectedStatus_CheckBox);

        }

    }
}
