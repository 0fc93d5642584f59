/*
 * Shows a checkbox list of document statuses and records each choice in place in its
 * StatusListData, with stat_status set to "Y" or "N". Codes in the status array given to the
 * constructor are preselected, and each code is applied at most once through mAppliedCodes, so
 * rebinding a row after the user unchecks it does not check it again. A click on either the
 * checkbox or the row flips the model through keepContactCheckBoxStatus and then brings the box in
 * line. getContactCheckBoxStatus instead tests a copy of a status against the shared DataStorage
 * filter collection.
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.DocumentFilter;
import com.lorlatec.model.documentList.DocumentDetails;
import com.lorlatec.model.documentList.StatusListData;

import java.util.ArrayList;
import java.util.HashSet;

public class DocumentFilterAdapter extends RecyclerView.Adapter<DocumentFilterAdapter.ViewHolder> {


    /**
     * Its objects are changed in place, so the caller holding this list reads the user's
     * selections straight from it.
     */
    private ArrayList<StatusListData> mfilterResponseDatas;
    private ArrayList<DocumentDetails> mDocumentDetails;
    private Context mContext;
    private DocumentFilter mfilter;
    private int x;
    /**
     * Replaced by the constructor's status array, which must not be null because onBindViewHolder
     * reads its length.
     */
    private String[] mList_name = new String[0];
    /**
     * Status codes whose preselection has already been applied to the model.
     */
    private final HashSet<String> mAppliedCodes = new HashSet<>();
    private String stat_status;

    public DocumentFilterAdapter(Context context, ArrayList<StatusListData> filterResponseDatas, ArrayList<DocumentDetails> documentDetails, String[] status, DocumentFilter filter) {

        mContext = context;
        mfilterResponseDatas = filterResponseDatas;
        mDocumentDetails= documentDetails;
        mfilter=filter;
        mList_name=status;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.document_filter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final StatusListData filterResponseData = mfilterResponseDatas.get(position);

        if (null != filterResponseData) {
            holder.contactNameTextView.setText(filterResponseData.getStat_name());

            // With status {"A","B"} and a row whose code is "B", the match at x = 1 adds "B" to
            // mAppliedCodes and sets the model to "Y". On a later bind, add returns false, so a
            // user's "N" is kept.
            if(mList_name.length!=0){
                //Check the statuses that are already selected
                for( x=0;x<mList_name.length;x++){

                    // A preselected status is set to "Y" only the first time its row is bound, so a
                    // later uncheck by the user is kept. The CheckBox is then set from the model.
                    if(filterResponseData.getStat_code().equals(mList_name[x]) && mAppliedCodes.add(filterResponseData.getStat_code())){
                        holder.selectedStatusCheckBox.setChecked(true);
                        changeCheckboxStatus(filterResponseData, "Y");

                    }
                }
            }
            // The box is always set from the model last, so a recycled holder shows this row's
            // state and the preselection above ends in the same value.
            holder.selectedStatusCheckBox.setChecked("Y".equals(filterResponseData.getStat_status()));
            setOnClickListeners(holder, position);

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView contactNameTextView, groupCountTextView;
        CheckBox selectedStatusCheckBox;
        RelativeLayout relativeLayoutclick;

        public ViewHolder(View itemView) {
            super(itemView);
            contactNameTextView = (TextView) itemView.findViewById(R.id.group_contact_list_ContactName_TextView);
            groupCountTextView = (TextView) itemView.findViewById(R.id.group_contact_list_GroupCount_TextView);
            selectedStatusCheckBox = (CheckBox) itemView.findViewById(R.id.group_contact_list_SelectedStatus_CheckBox);
            relativeLayoutclick=(RelativeLayout)itemView.findViewById(R.id.relativelayout_click_doc_filter);
        }
    }

    /**
     * New listeners replace the old ones on every bind, so each click acts on the item at the
     * position of the latest bind.
     */
    private void setOnClickListeners(final ViewHolder holder, final int position) {
        // The CheckBox has already toggled itself when onClick runs, so the if/else keeps the
        // state it already has while the model is flipped.
        holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keepContactCheckBoxStatus(mfilterResponseDatas.get(position));
                if (holder.selectedStatusCheckBox.isChecked()) {
                    holder.selectedStatusCheckBox.setChecked(true);

                } else {
                    holder.selectedStatusCheckBox.setChecked(false);
                }
            }
        });

        // A row click does not toggle the box by itself, so the box is flipped by hand to match
        // the flipped model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
     * "N" becomes "Y" and any other value, "Y" included, becomes "N"; a null status throws on
     * equals.
     */
    private void keepContactCheckBoxStatus(StatusListData specificContactData) {
        if (specificContactData.getStat_status().equals("N")) {
            changeCheckboxStatus(specificContactData, "Y");

        } else {
            changeCheckboxStatus(specificContactData, "N");
        }
    }

    /**
     * Changes the object passed in, which is the same object held in mfilterResponseDatas.
     */
    private void changeCheckboxStatus(StatusListData specificContactData, String mt_status) {
        StatusListData contactData = specificContactData;

        contactData.setStat_status(mt_status);

    }

    public boolean getContactCheckBoxStatus(StatusListData specificContactData) {
        boolean status = false;
        // The lookup uses a new copy, so a match depends on how StatusListData defines equality
        // rather than on object identity.
        StatusListData contactData = convertSpecificStatus(specificContactData);

        if (DataStorage.getInstance().getStatusFilterCollection().contains(contactData)) {
            status = true;
        }
        return status;
    }

    /**
     * Copies the status, code, name and colour into a new StatusListData; the original is left
     * unchanged.
     */
    public StatusListData convertSpecificStatus(StatusListData specificContactData) {
        StatusListData contactData = new StatusListData();
        contactData.setStat_status(specificContactData.getStat_status());
        contactData.setStat_code(specificContactData.getStat_code());
        contactData.setStat_name(specificContactData.getStat_name());
        contactData.setStat_color(specificContactData.getStat_color());
        return contactData;
    }

    @Override
    public int getItemCount() {

        return mfilterResponseDatas.size();
    }


}
