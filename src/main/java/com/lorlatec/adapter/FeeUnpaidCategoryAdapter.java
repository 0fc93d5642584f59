/*
 * Feeds a two-section pinned-header list. Section 0 shows CategoryWiseCollection rows and section
 * 1 shows FeeUnpaidGroup rows, and both use the same row layout through a ContentViewHolder kept
 * in each view's tag. getSectionCount and getCountForSection size the sections from the two lists,
 * getItemView fills one row, and getSectionHeaderView fills a header from element 0 of the
 * matching list plus either the date or the overdue label. Amount strings count as absent when
 * they are null, empty, the text "null" or "0"; an absent amount shows "-" or hides the row.
 * Building a header reads element 0 of its list, so that list must not be empty.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorlatec.R;
import com.lorlatec.model.adminfeeactivity.CategoryWiseCollection;
import com.lorlatec.model.adminfeeactivity.FeeUnpaidGroup;
import com.lorlatec.pinnedsectionheader.SectionedBaseAdapter;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

public class FeeUnpaidCategoryAdapter extends SectionedBaseAdapter {
    /**
     * Rows of section 0; element 0 also supplies the total shown in the section 0 header.
     */
    private ArrayList<CategoryWiseCollection> categoryList ;
    /**
     * Rows of section 1; element 0 also supplies the total shown in the section 1 header.
     */
    private ArrayList<FeeUnpaidGroup>unpaidList;
    /**
     * Source of the layout inflater and of the string and colour resources.
     */
    private Activity activity;
    /**
     * Shown unchanged in the section 0 header.
     */
    private String date;

    public FeeUnpaidCategoryAdapter(ArrayList<CategoryWiseCollection> categoryList,
                                    ArrayList<FeeUnpaidGroup> unpaidList, Activity activity,
                                    String date)
    {
        this.categoryList=categoryList;
        this.unpaidList=unpaidList;
        this.activity=activity;
        this.date=date;
    }
    /**
     * No row object is exposed: getItem always returns null and getItemId always returns 0.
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
     * Fixed at two, 0 for categories and 1 for unpaid groups, which matches the two colour cases
     * in the header switch.
     */
    @Override
    public int getSectionCount() {
        return 2;
    }

    /**
     * Any section other than 0 is counted from unpaidList.
     */
    @Override
    public int getCountForSection(int section) {
        return section==0?categoryList.size():unpaidList.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        ContentViewHolder contentViewHolder;

        // Reuses the holder of a recycled row when one is passed in. Otherwise it inflates the row
        // layout and stores a new holder in the tag, so later rebinds skip findViewById.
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
        // A category row is shown only when its total is a real non-zero value, compared
        // case-insensitively against "null", "" and "0". Otherwise all three views are set GONE,
        // so the row shows nothing.
        if(section==0){
            CategoryWiseCollection collection= categoryList.get(position);

            if(collection.getTotal()!=null && !collection.getTotal().equalsIgnoreCase("null")
                    && !collection.getTotal().equalsIgnoreCase("")
                    &&!collection.getTotal().equalsIgnoreCase("0"))
            {
                // Visibility is reset on every bind because a recycled view may come from a row
                // that was hidden.
                contentViewHolder.amountTV.setVisibility(View.VISIBLE);
                contentViewHolder.categoryTV.setVisibility(View.VISIBLE);
                contentViewHolder.numberTV.setVisibility(View.VISIBLE);
                // Once past these checks the amount must parse as a double, or parseDouble throws
                // NumberFormatException. For example, "1500" is shown as "Rs. " +
                // makePretty(1500.0) + "/-".
                if (collection.getAmount() != null && !collection.getAmount().equalsIgnoreCase("null")
                        && !collection.getAmount().equalsIgnoreCase("")
                        && !collection.getAmount().equalsIgnoreCase("0"))
                    contentViewHolder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(collection.getAmount())) + "/-");
                else
                    contentViewHolder.amountTV.setText("-");
                // The serial number is one-based: position 0 shows "1".
                contentViewHolder.numberTV.setText("" + (position + 1));
                contentViewHolder.categoryTV.setText(collection.getCategory());
            }else {
                contentViewHolder.amountTV.setVisibility(View.GONE);
                contentViewHolder.categoryTV.setVisibility(View.GONE);
                contentViewHolder.numberTV.setVisibility(View.GONE);
            }
        }else {
            // An unpaid row is always visible. Its amount shows the group value only when the
            // total is non-zero and the group value is present, otherwise "-". A group value of
            // "0" passes and is shown, and no "Rs." prefix is added.
            FeeUnpaidGroup collection=unpaidList.get(position);
            contentViewHolder.amountTV.setVisibility(View.VISIBLE);
            contentViewHolder.categoryTV.setVisibility(View.VISIBLE);
            contentViewHolder.numberTV.setVisibility(View.VISIBLE);
            if(collection.getTotal()!=null && !collection.getTotal().equalsIgnoreCase("null")
                && !collection.getTotal().equalsIgnoreCase("")
                    &&!collection.getTotal().equalsIgnoreCase("0")
                    && collection.getGroupValue()!=null && !collection.getGroupValue().equalsIgnoreCase("null")
                    && !collection.getGroupValue().equalsIgnoreCase(""))
            contentViewHolder.amountTV.setText(Utils.makePretty(Double.parseDouble(collection.getGroupValue())));
            else contentViewHolder.amountTV.setText("-");
            contentViewHolder.numberTV.setText(""+(position+1));
            contentViewHolder.categoryTV.setText(collection.getGroupName());
        }

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        HeaderHolder headerHolder;

        // Same holder reuse as for rows, but with the header layout and a HeaderHolder in the tag.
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
        // The section 0 total comes from categoryList element 0, not from a sum of the rows;
        // get(0) throws IndexOutOfBoundsException on an empty list.
        if(section==0){
            CategoryWiseCollection collection=categoryList.get(0);

            if(collection.getTotal()!=null && !collection.getTotal().equalsIgnoreCase("null")
                    && !collection.getTotal().equalsIgnoreCase("")
                    &&!collection.getTotal().equalsIgnoreCase("0"))
            headerHolder.amountTV.setText("Rs. "+ Utils.makePretty(Double.valueOf(categoryList.get(0).getTotal()))+"/-");
            else headerHolder.amountTV.setText("-");
            headerHolder.dateTV.setText(date);
            // The calendar icon is applied as the ImageView background.
            headerHolder.view.setBackgroundResource(R.mipmap.daily_collection_calendar);
        }else {
            // Any non-zero section reads its total from unpaidList element 0, shows it without the
            // "Rs." prefix, and labels it with the overdue string.
            if(unpaidList.get(0).getTotal()!=null && !unpaidList.get(0).getTotal().equalsIgnoreCase("null")
                    && !unpaidList.get(0).getTotal().equalsIgnoreCase("")
                    &&!unpaidList.get(0).getTotal().equalsIgnoreCase("0"))
            headerHolder.amountTV.setText(Utils.makePretty(Double.parseDouble(unpaidList.get(0).getTotal())));
            else headerHolder.amountTV.setText("-");
            headerHolder.dateTV.setText(activity.getResources().getString(R.string.overdue));
            headerHolder.view.setBackgroundResource(R.mipmap.icon_count);
        }
        // Each header gets its section's colour, which also replaces the colour a recycled header
        // view carried from the other section.
        switch (section){
            case 0:convertView.setBackgroundColor(activity.getResources().getColor(R.color.section1));break;
            case 1:convertView.setBackgroundColor(activity.getResources().getColor(R.color.section2));
        }
        return convertView;
    }

    /**
     * Cached views of a section header: amount, date or label text, and the icon.
     */
    private class HeaderHolder{
        TextViewWithFont amountTV,dateTV;
        ImageView view;
    }

    /**
     * Cached views of a content row: amount, serial number and name.
     */
    private class ContentViewHolder{
        TextViewWithFont amountTV,numberTV,categoryTV;
    }
}
