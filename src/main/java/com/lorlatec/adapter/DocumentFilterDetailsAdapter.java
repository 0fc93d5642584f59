/*
 * Shows a list of DocumentViewStat entries as rows with a name and a checkbox, and lets a tap
 * select one status code. A tap on a row or on its checkbox marks every entry whose stat_code
 * matches the tapped one with "Y" and every other entry with "N". It then rebinds the whole list
 * so each checkbox shows the new status. The list passed in is edited in place, so the caller sees
 * the selection through its own reference. A separate lookup reports whether a copy of an entry is
 * present in the shared DataStorage collection.
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.DocumentFilterDetails;
import com.lorlatec.model.documentView.DocumentViewStat;

import java.util.ArrayList;

public class DocumentFilterDetailsAdapter extends RecyclerView.Adapter<DocumentFilterDetailsAdapter.ViewHolder>
{
    private Context mContext;
    private ArrayList<DocumentViewStat> mfilter;
    private DocumentFilterDetails viewDetails;
    public DocumentFilterDetailsAdapter(Context context, ArrayList<DocumentViewStat> filter,DocumentFilterDetails documentViewDetails)
    {
        mContext = context;
        mfilter = filter;
        this.viewDetails = documentViewDetails;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.document_filter_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {

        DocumentViewStat filterResponseData = mfilter.get(position);
        if (filterResponseData != null)
        {
            holder.contactNameTextView.setText(filterResponseData.getStat_name());

        }

        // The checkbox state comes only from the stored status: exactly "Y" checks it and any
        // other value unchecks it. Both branches are needed because a recycled holder still shows
        // the previous row's check.
        if (filterResponseData.getStat_status().equals("Y")){
            holder.selectedStatusCheckBox.setChecked(true);
        } else {
            holder.selectedStatusCheckBox.setChecked(false);
        }

        // Listeners are set again on every bind so they capture this row's position. The
        // notifyDataSetChanged call inside them rebinds all rows, which refreshes every captured
        // position.
        setOnClickListeners(holder, position);

    }

    private void setOnClickListeners(final ViewHolder holder, final int position)
    {
        // A click toggles the checkbox by itself first. The listener then rewrites the statuses
        // and rebinds, so the box ends up matching the data. For example, tapping an already
        // checked box briefly unchecks it, sets its entry back to "Y", and the rebind checks it
        // again.
        holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                keepContactCheckBoxStatus(mfilter.get(position));
                notifyDataSetChanged();

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v)
            {

                keepContactCheckBoxStatus(mfilter.get(position));
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Selection goes by stat_code, not by position or object identity. With codes A, B, C and a
     * tap on B, the loop leaves A=N, B=Y, C=N. Two entries that share a code would both become
     * "Y".
     */
    private void keepContactCheckBoxStatus(DocumentViewStat specificContactData){

        for (DocumentViewStat statusListData : mfilter) {
            if (statusListData.getStat_code().equals(specificContactData.getStat_code())) {
                changeCheckboxStatus(statusListData,"Y");
            } else {
                changeCheckboxStatus(statusListData,"N");
            }
        }
    }

    private void changeCheckboxStatus(DocumentViewStat specificContactData,String mt_status){
        DocumentViewStat contactData = specificContactData;
        contactData.setStat_status(mt_status);
    }

    /**
     * Builds a fresh copy holding status, code, name and color, then asks whether the DataStorage
     * collection contains it. The answer therefore depends on how DocumentViewStat defines
     * equality, not on the identity of the object passed in.
     */
    public boolean getContactCheckBoxStatus(DocumentViewStat specificContactData){
        boolean status = false;
        DocumentViewStat contactData = convertSpecificStatus(specificContactData);

        if(DataStorage.getInstance().getDocumentViewStatListCollection().contains(contactData)){
            status = true;

        }

        return status;
    }

    public DocumentViewStat convertSpecificStatus(DocumentViewStat specificContactData) {
        DocumentViewStat contactData = new DocumentViewStat();
        contactData.setStat_status(specificContactData.getStat_status());
        contactData.setStat_code(specificContactData.getStat_code());
        contactData.setStat_name(specificContactData.getStat_name());
        contactData.setStat_color(specificContactData.getStat_color());
        return contactData;
    }

    @Override
    public int getItemCount()
    {
        return mfilter.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView contactNameTextView, groupCountTextView;
        CheckBox selectedStatusCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            contactNameTextView = (TextView) itemView.findViewById(R.id.group_contact_list_ContactName_TextView);
            groupCountTextView = (TextView) itemView.findViewById(R.id.group_contact_list_GroupCount_TextView);
            selectedStatusCheckBox = (CheckBox) itemView.findViewById(R.id.group_contact_list_SelectedStatus_CheckBox);
        }


    }


}
