/*
 * Builds one row per fee category, showing the category name and four consecutive month slots.
 * Each slot has a main amount view, a separator and a second amount view. The first month comes
 * from startMonth, which defaults to 4 when empty, shifted by 0, 4 or 8 according to buttonStatus.
 * Each slot is reset and then filled from the category entries whose month matches it. A fully
 * paid amount is struck through, an unpaid amount shows the fee, and a partial payment shows paid,
 * separator and fee. A slot with no matching entry keeps "-".
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.model.feeactivity.FeeActivityGetDetaliDataList;
import com.lorlatec.model.feeactivity.FeeCategoryArrayList;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class FeeDetailListAdapter extends BaseAdapter {

    private final FragmentActivity activity;
    private final ArrayList<FeeActivityGetDetaliDataList> feeActivityGetDetaliDataLists;
    /**
     * A value of 1 shifts the window by four months and 2 shifts it by eight; 0 or any other value
     * leaves it unshifted.
     */
    private final int buttonStatus;
    /**
     * This is a numeric month string or empty; it must not be null, since equals is called on it.
     */
    private final String startMonth;

    public FeeDetailListAdapter(FragmentActivity activity, ArrayList<FeeActivityGetDetaliDataList> feeActivityGetDetaliDataLists,
                                int buttonStatus, String startMonth){

        this.activity = activity;
        this.feeActivityGetDetaliDataLists = feeActivityGetDetaliDataLists;
        this.buttonStatus = buttonStatus;
        this.startMonth = startMonth;
    }

    @Override
    public int getCount() {
        return feeActivityGetDetaliDataLists.size();
    }

    @Override
    public Object getItem(int i) {
        return feeActivityGetDetaliDataLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View v = convertView;

        if(v == null){

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A row is inflated only when none is recycled, but every child view is looked up
            // again on each call.
            v = inflater.inflate(R.layout.feelist_single_row, viewGroup, false);

        }

        TextViewWithFont categoryLbl = (TextViewWithFont) v.findViewById(R.id.category_lbl);
        TextViewWithFont MonthF1 = (TextViewWithFont) v.findViewById(R.id.MonthF1);
        TextView MonthF2 = (TextView) v.findViewById(R.id.MonthF2);
        TextViewWithFont MonthF3 = (TextViewWithFont) v.findViewById(R.id.MonthF3);

        TextViewWithFont MonthS1 = (TextViewWithFont) v.findViewById(R.id.MonthS1);
        TextView MonthS2 = (TextView) v.findViewById(R.id.MonthS2);
        TextViewWithFont MonthS3 = (TextViewWithFont) v.findViewById(R.id.MonthS3);

        TextViewWithFont MonthT1 = (TextViewWithFont) v.findViewById(R.id.MonthT1);
        TextView MonthT2 = (TextView) v.findViewById(R.id.MonthT2);
        TextViewWithFont MonthT3 = (TextViewWithFont) v.findViewById(R.id.MonthT3);

        TextViewWithFont MonthFR1 = (TextViewWithFont) v.findViewById(R.id.MonthFR1);
        TextView MonthFR2 = (TextView) v.findViewById(R.id.MonthFR2);
        TextViewWithFont MonthFR3 = (TextViewWithFont) v.findViewById(R.id.MonthFR3);

        // Recycled rows carry the previous category's amounts, so the text in slots 1 and 3, the
        // strike-through in slot 1 and the partial-payment separator in slot 2 are reset before
        // filling.
        MonthF1.setText("-");
        // ANDing with the complement of the strike flag clears only that bit and keeps the view's
        // other paint flags.
        MonthF1.setPaintFlags(MonthF1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        MonthF3.setText("");
        MonthF2.setVisibility(View.GONE);

        MonthS1.setText("-");
        MonthS1.setPaintFlags(MonthS1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        MonthS3.setText("");
        MonthS2.setVisibility(View.GONE);

        MonthT1.setText("-");
        MonthT1.setPaintFlags(MonthT1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        MonthT3.setText("");
        MonthT2.setVisibility(View.GONE);

        MonthFR1.setText("-");
        MonthFR1.setPaintFlags(MonthFR1.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        MonthFR3.setText("");
        MonthFR2.setVisibility(View.GONE);

        categoryLbl.setText(feeActivityGetDetaliDataLists.get(position).getFee_cat_name());

        ArrayList<FeeCategoryArrayList> feeCategoryArrayLists = feeActivityGetDetaliDataLists.get(position).getFee_cat_list();
        // stMonth stays 4 when startMonth is empty. Integer.parseInt throws NumberFormatException
        // for any other non-numeric text.
        int curFM = 0,curSM=0, curTM=0, curFRM=0, stMonth=4;

        if(!startMonth.equals("")){
            stMonth = Integer.parseInt(startMonth);
        }

        // Example: startMonth "4" with buttonStatus 2 gives stMonth 12, which wraps to slot months
        // 0, 1, 2 and 3.
        if(buttonStatus != 0){
            if(buttonStatus == 1){
                stMonth = stMonth + 4;
            } else if(buttonStatus == 2){
                stMonth = stMonth + 8;
            }
        }

        // Months run from 0 to 11. A start of 11 or less is kept, and anything above 11 wraps,
        // so 14 becomes 2.
        if(stMonth < 11){
            curFM = stMonth;
        } else if(stMonth == 11){
            curFM = stMonth;
        } else {
            curFM = stMonth % 12;
        }

        // Each following slot is the previous month plus one, with 11 wrapping to 0. For example,
        // a first month of 10 gives 11, 0 and 1.
        if (curFM < 11){
            curSM = curFM + 1;
        } else {
            curSM = 0;
        }

        if(curSM < 11){
            curTM = curSM + 1;
        } else {
            curTM = 0;
        }

        if(curTM < 11){
            curFRM = curTM + 1;
        } else {
            curFRM = 0;
        }

        // Each entry is matched against the four slot months in order, and entries for other
        // months are ignored. When two entries share a month, the later entry's text replaces the
        // earlier one.
        for (int i =0 ; i< feeCategoryArrayLists.size();i++){

            // fee_mon must be an integer string in the same 0 to 11 range, or parseInt throws.
            int monthValue = Integer.parseInt(feeCategoryArrayLists.get(i).getFee_mon());

            if (monthValue == curFM) {

                String paidamount = feeCategoryArrayLists.get(i).getPaid_amd();
                String  feeamount = feeCategoryArrayLists.get(i).getFee_amt();

                // The amounts are compared as strings, so "500" and "500.00" count as different
                // and fall to the partial branch.
                if(paidamount.equals(feeamount)){

                    MonthF1.setVisibility(View.VISIBLE);
                    MonthF1.setText(paidamount);
                    MonthF1.setPaintFlags(MonthF1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                }else if(paidamount.equals("0")){

                    // A paid value of exactly "0" shows the full fee amount with no
                    // strike-through.
                    MonthF1.setVisibility(View.VISIBLE);
                    MonthF1.setText(feeamount);

                }else{

                    // For a partial payment, paid 200 against fee 500 shows "200", then the
                    // separator, then "500".
                    MonthF1.setVisibility(View.VISIBLE);
                    MonthF2.setVisibility(View.VISIBLE);
                    MonthF3.setVisibility(View.VISIBLE);
                    MonthF1.setText(feeCategoryArrayLists.get(i).getPaid_amd());
                    MonthF3.setText(feeCategoryArrayLists.get(i).getFee_amt());

                }

            } else if(monthValue == curSM){

                String paidamount = feeCategoryArrayLists.get(i).getPaid_amd();
                String  feeamount = feeCategoryArrayLists.get(i).getFee_amt();

                // The second slot applies the same three cases to its own views.
                if(paidamount.equals(feeamount)){

                    MonthS1.setVisibility(View.VISIBLE);
                    MonthS1.setText(paidamount);
                    MonthS1.setPaintFlags(MonthS1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                }else if(paidamount.equals("0")){

                    MonthS1.setVisibility(View.VISIBLE);
                    MonthS1.setText(feeamount);

                }else{

                    MonthS1.setVisibility(View.VISIBLE);
                    MonthS2.setVisibility(View.VISIBLE);
                    MonthS3.setVisibility(View.VISIBLE);
                    MonthS1.setText(feeCategoryArrayLists.get(i).getPaid_amd());
                    MonthS3.setText(feeCategoryArrayLists.get(i).getFee_amt());

                }

            } else if(monthValue == curTM){

                String paidamount = feeCategoryArrayLists.get(i).getPaid_amd();
                String feeamount = feeCategoryArrayLists.get(i).getFee_amt();

                // The third slot applies the same three cases to its own views.
                if(paidamount.equals(feeamount)){

                    MonthT1.setVisibility(View.VISIBLE);
                    MonthT1.setText(paidamount);
                    MonthT1.setPaintFlags(MonthT1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                }else if(paidamount.equals("0")){

                    MonthT1.setVisibility(View.VISIBLE);
                    MonthT1.setText(feeamount);

                }else{

                    MonthT1.setVisibility(View.VISIBLE);
                    MonthT2.setVisibility(View.VISIBLE);
                    MonthT3.setVisibility(View.VISIBLE);
                    MonthT1.setText(feeCategoryArrayLists.get(i).getPaid_amd());
                    MonthT3.setText(feeCategoryArrayLists.get(i).getFee_amt());

                }

            } else if(monthValue == curFRM){

                String paidamount = feeCategoryArrayLists.get(i).getPaid_amd();
                String  feeamount = feeCategoryArrayLists.get(i).getFee_amt();

                // The fourth slot applies the same three cases to its own views.
                if(paidamount.equals(feeamount)){

                    MonthFR1.setVisibility(View.VISIBLE);
                    MonthFR1.setText(paidamount);
                    MonthFR1.setPaintFlags(MonthFR1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                }else if(paidamount.equals("0")){

                    MonthFR1.setVisibility(View.VISIBLE);
                    MonthFR1.setText(feeamount);

                }else{

                    MonthFR1.setVisibility(View.VISIBLE);
                    MonthFR2.setVisibility(View.VISIBLE);
                    MonthFR3.setVisibility(View.VISIBLE);
                    MonthFR1.setText(feeCategoryArrayLists.get(i).getPaid_amd());
                    MonthFR3.setText(feeCategoryArrayLists.get(i).getFee_amt());

                }

           }
        }
        // The returned row still shows "-" in any slot whose month had no matching entry.
        return v;
    }
}
