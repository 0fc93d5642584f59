/*
 * Drives the same two-section pinned-header list as the category variant, but section 0 lists
 * ClassWiseCollection rows labelled by their section value. Each view caches a holder in its tag:
 * ContentViewHolder for rows and HeaderHolder for headers. getCountForSection takes its counts
 * from classwiseList and unpaidList. Totals and amounts count as absent when they are null, empty,
 * "null" or "0", and an absent value becomes "-" or a hidden row. Each header shows element 0's
 * total of its list, so each list needs at least one element before its header is built.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlatec.R;
import com.lorlatec.model.adminfeeactivity.ClassWiseCollection;
import com.lorlatec.model.adminfeeactivity.FeeUnpaidGroup;
import com.lorlatec.pinnedsectionheader.SectionedBaseAdapter;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class FeeUnpaidClassAdapter extends SectionedBaseAdapter {
    /**
     * Rows of section 0, filled from the constructor argument named categoryList; element 0 holds
     * the total for the section 0 header.
     */
    private ArrayList<ClassWiseCollection> classwiseList ;
    /**
     * Rows of section 1; element 0 holds the total for the section 1 header.
     */
    private ArrayList<FeeUnpaidGroup>unpaidList;
    /**
     * Used for the inflater service and for the string and colour resources.
     */
    private Activity activity;
    /**
     * Text placed in the section 0 header.
     */
    private String date;

    public FeeUnpaidClassAdapter(ArrayList<ClassWiseCollection> categoryList,
                                 ArrayList<FeeUnpaidGroup> unpaidList, Activity activity,
                                 String date)
    {
        this.classwiseList=categoryList;
        this.unpaidList=unpaidList;
        this.activity=activity;
        this.date=date;
    }

    /**
     * Rows have no backing object or id here: getItem always returns null and getItemId always
     * returns 0.
     */
    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    /**
     * Exactly two sections, 0 for classes and 1 for unpaid groups.
     */
    @Override
    public int getSectionCount() {
        return 2;
    }

    /**
     * Every section other than 0 is counted from unpaidList.
     */
    @Override
    public int getCountForSection(int section) {
        return section==0?classwiseList.size():unpaidList.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        ContentViewHolder contentViewHolder;

        // When no recycled view is given, the row layout is inflated once and its three text views
        // are cached in the tag.
        if (convertView == null) {
            contentViewHolder=new ContentViewHolder();
            LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.daily_collection_adapter_content_header_view, parent, false);
            contentViewHolder.amountTV=convertView.findViewById(R.id.catAmount);
            contentViewHolder.numberTV=convertView.findViewById(R.id.count);
            contentViewHolder.categoryTV=convertView.findViewById(R.id.catText);
            convertView.setTag(contentViewHolder);

        }else{
            contentViewHolder = (ContentViewHolder) convertView.getTag();
        }
        if(section==0){
            ClassWiseCollection collection= classwiseList.get(position);

            // A class row with a missing or zero total is collapsed by setting its views GONE. The
            // strings "null", "" and "0" are compared case-insensitively.
            if(collection.getTotal()!=null && !collection.getTotal().equalsIgnoreCase("null")
                    && !collection.getTotal().equalsIgnoreCase("")
                    &&!collection.getTotal().equalsIgnoreCase("0"))
            {
                // These views are made visible again because a recycled view may have been
                // collapsed for an earlier row.
                contentViewHolder.amountTV.setVisibility(View.VISIBLE);
                contentViewHolder.categoryTV.setVisibility(View.VISIBLE);
                contentViewHolder.numberTV.setVisibility(View.VISIBLE);

                // A present amount must be numeric, or parseDouble throws. "2500" becomes "Rs. " +
                // makePretty(2500.0) + "/-", and a missing amount becomes "-".
                if (collection.getAmount() != null && !collection.getAmount().equalsIgnoreCase("null")
                        && !collection.getAmount().equalsIgnoreCase("")
                        && !collection.getAmount().equalsIgnoreCase("0"))
                    contentViewHolder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(collection.getAmount())) + "/-");
                else
                    contentViewHolder.amountTV.setText("-");
                // One-based count, so position 2 shows "3".
                contentViewHolder.numberTV.setText("" + (position + 1));
                // The label comes from the class entry's section value.
                contentViewHolder.categoryTV.setText(collection.getSection());
            }
            else
            {
                contentViewHolder.amountTV.setVisibility(View.GONE);
                contentViewHolder.categoryTV.setVisibility(View.GONE);
                contentViewHolder.numberTV.setVisibility(View.GONE);
            }
        }else {
            // Unpaid rows are never hidden; their visibility is restored for recycled views.
            FeeUnpaidGroup collection=unpaidList.get(position);
            contentViewHolder.amountTV.setVisibility(View.VISIBLE);
            contentViewHolder.categoryTV.setVisibility(View.VISIBLE);
            contentViewHolder.numberTV.setVisibility(View.VISIBLE);

            // The group value is shown only when the total is non-zero and the group value is
            // present; a value of "0" still passes. It has no "Rs." prefix.
            if(collection.getTotal()!=null && !collection.getTotal().equalsIgnoreCase("null")
                    && !collection.getTotal().equalsIgnoreCase("")
                    &&!collection.getTotal().equalsIgnoreCase("0")
                    && collection.getGroupValue()!=null && !collection.getGroupValue().equalsIgnoreCase("null")
                    && !collection.getGroupValue().equalsIgnoreCase(""))
                contentViewHolder.amountTV.setText(Utils.makePretty(Double.parseDouble(collection.getGroupValue())));
            else
                contentViewHolder.amountTV.setText("-");
            contentViewHolder.numberTV.setText(""+(position+1));
            contentViewHolder.categoryTV.setText(collection.getGroupName());
        }

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        HeaderHolder headerHolder;

        // Header views are reused the same way as rows, with a HeaderHolder cached in the tag.
        if (convertView == null) {
            headerHolder=new HeaderHolder();
            LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.daily_collection_adapter_content_view, parent, false);
            headerHolder.amountTV=convertView.findViewById(R.id.catAmount);
            headerHolder.dateTV=convertView.findViewById(R.id.catDate);
            headerHolder.view=convertView.findViewById(R.id.calendar);
            convertView.setTag(headerHolder);
        }else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }
        if(section==0){
            // The header total comes from element 0 only; an empty classwiseList makes get(0)
            // throw IndexOutOfBoundsException.
            ClassWiseCollection collection=classwiseList.get(0);

            if(collection.getTotal()!=null && !collection.getTotal().equalsIgnoreCase("null")
                    && !collection.getTotal().equalsIgnoreCase("")
                    &&!collection.getTotal().equalsIgnoreCase("0"))
            headerHolder.amountTV.setText("Rs. "+ Utils.makePretty(Double.parseDouble(collection.getTotal()))+"/-");
            else headerHolder.amountTV.setText("-");

            headerHolder.dateTV.setText(date);

            // Sets the calendar icon as the ImageView content.
            headerHolder.view.setImageResource(R.mipmap.daily_collection_calendar);
        }else {
            // The section 1 header takes unpaidList element 0's total, shown without a currency
            // prefix, next to the overdue label.
            if(unpaidList.get(0).getTotal()!=null && !unpaidList.get(0).getTotal().equalsIgnoreCase("null")
                    && !unpaidList.get(0).getTotal().equalsIgnoreCase("")
                    &&!unpaidList.get(0).getTotal().equalsIgnoreCase("0"))
            headerHolder.amountTV.setText(Utils.makePretty(Double.parseDouble(unpaidList.get(0).getTotal())));
            else headerHolder.amountTV.setText("-");
            headerHolder.dateTV.setText(activity.getResources().getString(R.string.overdue));
            headerHolder.view.setImageResource(R.mipmap.icon_count);
        }
        // Header colour is chosen per section and overwrites whatever colour a reused header view
        // had.
        switch (section){
            case 0:convertView.setBackgroundColor(activity.getResources().getColor(R.color.section1));break;
            case 1:convertView.setBackgroundColor(activity.getResources().getColor(R.color.section2));
        }
        return convertView;
    }

    /**
     * Cached header views: total, date or overdue label, and the icon.
     */
    private class HeaderHolder{
        TextViewWithFont amountTV,dateTV;
        ImageView view;
    }

    /**
     * Cached row views: amount, serial number and label.
     */
    private class ContentViewHolder{
        TextViewWithFont amountTV,numberTV,categoryTV;
    }
}
