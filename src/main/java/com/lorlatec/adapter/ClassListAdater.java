/*
 * Shows a pinned-section list in which each section is one key of a LinkedHashMap of
 * ClassWiseCollection lists, with a header row that sums up the section and one row per entry. The
 * constructor copies the map's keys into sectionList once, so section index n is the nth key in
 * insertion order, and every lookup goes through map.get(sectionList.get(section)).
 * SectionedBaseAdapter asks getSectionCount and getCountForSection for sizes, then calls
 * getSectionHeaderView and getItemView to build rows. Both methods recycle views through holders
 * stored in each view's tag. Keys put into the map after construction are not added as sections,
 * because sectionList is built only in the constructor.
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
import com.lorlatec.pinnedsectionheader.SectionedBaseAdapter;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ClassListAdater extends SectionedBaseAdapter {
    /**
     * Keys group the rows into sections, and the order of each value list is the row order inside
     * that section.
     */
    private LinkedHashMap<Long, ArrayList<ClassWiseCollection>> map;
    private Activity activity;
    /**
     * Copy of the map's keys in iteration order, which gives each key a fixed integer section
     * index.
     */
    private ArrayList<Long> sectionList;


    public ClassListAdater(LinkedHashMap<Long, ArrayList<ClassWiseCollection>> map, Activity activity) {
        this.map = map;
        this.activity = activity;
        createSectionList();
    }

    private void createSectionList() {
        sectionList = new ArrayList<>();
        // LinkedHashMap iterates in insertion order, so sections appear in the order their keys
        // were put into the map.
        sectionList.addAll(map.keySet());
    }


    @Override
    public Object getItem(int section, int position) {
        // Returns null for every position, because getItemView reads rows straight from the map
        // instead of through this method.
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return sectionList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // A key that maps to null makes this throw, since size() is called on the list it looks
        // up.
        return map.get(sectionList.get(section)).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder;
        // The three text views are inflated and looked up only for a fresh view; a recycled view
        // already carries its holder in the tag.
        if (null == convertView) {
            holder = new ContentViewHolder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.daily_collection_adapter_content_header_view, parent, false);
            holder.amountTV = (TextViewWithFont) convertView.findViewById(R.id.catAmount);
            holder.numberTV = (TextViewWithFont) convertView.findViewById(R.id.count);
            holder.categoryTV = (TextViewWithFont) convertView.findViewById(R.id.catText);
            convertView.setTag(holder);
        } else holder = (ContentViewHolder) convertView.getTag();

        ClassWiseCollection data = map.get(sectionList.get(section)).get(position);
        // An amount that is null, the text "null", empty or "0" (in any case) hides all three
        // texts and leaves a blank row in place, so an amount of "0" shows nothing rather than a
        // zero.
        if (data.getAmount() == null || data.getAmount().equalsIgnoreCase("null") || data.getAmount().equalsIgnoreCase("") || data.getAmount().equalsIgnoreCase("0")) {
            holder.amountTV.setVisibility(View.GONE);
            holder.categoryTV.setVisibility(View.GONE);
            holder.numberTV.setVisibility(View.GONE);

        } else {
            // Visibility is set again here because a recycled view may have been hidden by an
            // earlier zero-amount row.
            holder.amountTV.setVisibility(View.VISIBLE);
            holder.categoryTV.setVisibility(View.VISIBLE);
            holder.numberTV.setVisibility(View.VISIBLE);
            if (data.getAmount() == null || data.getAmount().equalsIgnoreCase("null") || data.getAmount().equalsIgnoreCase("") ||data.getAmount().equalsIgnoreCase("0")) {
                holder.amountTV.setText("-");

            } else {
                // The amount is parsed as a double, so a non-numeric string throws
                // NumberFormatException; for example "1500" becomes "Rs. " + makePretty(1500.0) +
                // "/-".
                holder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(data.getAmount())) + "/-");
            }
            // Numbering starts over in each section: position 0 shows "1" and position 4 shows
            // "5".
            holder.numberTV.setText((position + 1) + "");
            holder.categoryTV.setText(data.getSection());
        }

        return convertView;
    }


    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (null == convertView) {
            holder = new HeaderHolder();
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.daily_collection_adapter_content_view, parent, false);
            holder.amountTV = (TextViewWithFont) convertView.findViewById(R.id.catAmount);
            holder.view = (ImageView) convertView.findViewById(R.id.calendar);
            holder.dateTV = (TextViewWithFont) convertView.findViewById(R.id.catDate);
            convertView.setTag(holder);

        } else holder = (HeaderHolder) convertView.getTag();
        // The header takes its total and date from the section's first entry, so every section
        // list must hold at least one element or get(0) throws.
        ClassWiseCollection data = map.get(sectionList.get(section)).get(0);
        // Uses the same empty-value rule as the rows, but the header shows "-" instead of hiding
        // the amount.
        if (data.getTotal() == null || data.getTotal().equalsIgnoreCase("null") || data.getTotal().equalsIgnoreCase("") || data.getTotal().equalsIgnoreCase("0")) {
            holder.amountTV.setText("-");
        } else {
            holder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(data.getTotal())) + "/-");
        }
        holder.dateTV.setText(data.getDate());
        holder.view.setBackgroundResource(R.mipmap.daily_collection_calendar);
        // Seven section colors are used in turn, so section 7 and above reuse them from the start.
        switch (section % 7){
            case 0:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section1));
                break;
            case 1:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section2));
                break;
            case 2:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section3));
                break;
            case 3:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section4));
                break;
            case 4:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section5));
                break;
            case 5:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section6));
                break;
            case 6:
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.section7));
                break;
        }

        return convertView;
    }

    private class ContentViewHolder {

        TextViewWithFont amountTV,categoryTV;
        TextViewWithFont numberTV;
    }

    private class HeaderHolder {

        TextViewWithFont amountTV,dateTV;
        ImageView view;


    }
}
