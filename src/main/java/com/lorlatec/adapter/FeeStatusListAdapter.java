/*
 * Shows a fee status summary made up of amount due with its date, total due, and last payment with
 * its date. Every value comes from list entry 0, whatever the position. Values are written only
 * when a row is newly inflated; when convertView is passed in, it is returned without rebinding.
 * An amount that is null, empty or "0" is shown as "-", and so is a date that is null, empty or
 * "-". A flag of "O" changes the due label to "Overdue".
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlatec.R;
import com.lorlatec.model.feeactivity.FeeActivityGetDataStatus;
import com.lorlatec.views.ButtonWithCustomFont;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class FeeStatusListAdapter extends BaseAdapter {

    private final FragmentActivity activity;
    private final ArrayList<FeeActivityGetDataStatus> feeActivityGetDataStatuses;

    public FeeStatusListAdapter(FragmentActivity activity, ArrayList<FeeActivityGetDataStatus> feeActivityGetDataStatuses){
        this.activity = activity;
        this.feeActivityGetDataStatuses = feeActivityGetDataStatuses;
    }

    @Override
    public int getCount() {
        return feeActivityGetDataStatuses.size();
    }

    @Override
    public Object getItem(int i) {
        return feeActivityGetDataStatuses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The inflater is fetched on every call, even when the row is not inflated.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = new ViewHolder();

        if(convertView == null){

            // Inflating with a null parent means the layout params on the row XML's root are not
            // applied.
            convertView = inflater.inflate(R.layout.fee_status_fragment_list,null);

            holder.due_lbl = (TextViewWithFont) convertView.findViewById(R.id.due_lbl);
            holder.due_amount = (TextViewWithFont) convertView.findViewById(R.id.due_amount);
            holder.due_date = (TextViewWithFont) convertView.findViewById(R.id.due_date);
            holder.pay_due_btn = (ButtonWithCustomFont) convertView.findViewById(R.id.pay_due_btn);
            holder.total_due_date = (TextViewWithFont) convertView.findViewById(R.id.total_due_date);
            holder.total_amount = (TextViewWithFont) convertView.findViewById(R.id.total_amount);
            holder.pay_total_btn = (ButtonWithCustomFont) convertView.findViewById(R.id.pay_total_btn);
            holder.paid_date = (TextViewWithFont) convertView.findViewById(R.id.paid_date);
            holder.paid_amount = (TextViewWithFont) convertView.findViewById(R.id.paid_amount);


            // The fee status is always read from the first entry
            String overDueFlag = feeActivityGetDataStatuses.get(0).getFee_dues();
            // Entry 0 exists whenever getView runs, because getCount returns the list size.
            String dueAmount = feeActivityGetDataStatuses.get(0).getFees_due();
            String dueDate = feeActivityGetDataStatuses.get(0).getFees_ddat();
            String totalAmount = feeActivityGetDataStatuses.get(0).getFees_tdue();
            String paidAmount = feeActivityGetDataStatuses.get(0).getFee_paid();
            String paidDate = feeActivityGetDataStatuses.get(0).getFees_lpaydt();
            feeActivityGetDataStatuses.get(0).getOnline_pay();


            // overDueFlag must be non-null, since equals is called on it. Any value other than "O"
            // leaves the label as set in the layout.
            if(overDueFlag.equals("O")) {

                holder.due_lbl.setText("Overdue");
            }

            // A non-empty, non-zero amount gets a rupee prefix, so "1500" becomes "₹ 1500".
            if(dueAmount != null && !dueAmount.equals("0") && !dueAmount.equals("")){
                holder.due_amount.setText("₹ " + dueAmount);
            } else{
                holder.due_amount.setText("-");
            }

            // A usable date value D is shown as "(As on D)".
            if(dueDate != null && !dueDate.equals("") && !dueDate.equals("-")) {
                holder.due_date.setText("(As on " + dueDate + ")");
            } else {
                holder.due_date.setText("-");
            }

            // Paid amount uses the same null, empty and "0" test as the due amount.
            if(paidAmount != null && !paidAmount.equals("0") && !paidAmount.equals("")){
                holder.paid_amount.setText("₹ " + paidAmount);
            } else{
                holder.paid_amount.setText("-");
            }

            // Paid date uses the same null, empty and "-" test as the due date.
            if(paidDate != null && !paidDate.equals("") && !paidDate.equals("-")) {
                holder.paid_date.setText("(As on " + paidDate + ")");
            } else {
                holder.paid_date.setText("-");
            }

            // Total amount uses the same test and prefix as the other amounts.
            if(totalAmount != null && !totalAmount.equals("0") && !totalAmount.equals("")){
                holder.total_amount.setText("₹ " + totalAmount);
            } else{
                holder.total_amount.setText("-");
            }

        } else{
            holder = (ViewHolder)convertView.getTag();
        }

        // A newly inflated row and a recycled one are both returned here.
        return convertView;
    }

    /**
     * Holds the row's text views and the two pay buttons, which are looked up once when the row is
     * inflated.
     */
    public class ViewHolder{
        TextViewWithFont due_lbl,due_amount,due_date,total_due_date,total_amount,paid_date,paid_amount;
        ButtonWithCustomFont pay_due_btn,pay_total_btn;
    }
}
