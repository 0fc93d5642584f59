/*
 * Feeds category-wise collections, grouped under the keys of a LinkedHashMap, to a list with
 * pinned section headers. The constructor copies the map's keys into sectionList once, and each
 * section index is turned back into a map key through that list, so sections follow the map's
 * insertion order. getSectionHeaderView shows the date and total taken from the section's first
 * entry and gives the header one of seven rotating background colours. getItemView shows each
 * entry's number, category and formatted amount. Both views cache their child views in a holder
 * stored as the view tag.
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
import com.lorlatec.pinnedsectionheader.SectionedBaseAdapter;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CategoryListAdapter extends SectionedBaseAdapter {
    private LinkedHashMap<Long, ArrayList<CategoryWiseCollection>> map;
    private Activity activity;
    /**
     * Snapshot of the map's keys in insertion order; keys added to the map later do not become
     * sections unless createSectionList runs again, and only the constructor calls it.
     */
    private ArrayList<Long> sectionList;


    public CategoryListAdapter(LinkedHashMap<Long, ArrayList<CategoryWiseCollection>> map,
                               Activity activity) {
        this.map = map;
        this.activity = activity;
        createSectionList();
    }

    private void createSectionList() {
        sectionList = new ArrayList<Long>();
        sectionList.addAll(map.keySet());
    }

    @Override
    public Object getItem(int section, int position) {
        // Items are not exposed through getItem; the views read the map directly.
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
        // Each key in sectionList must still map to a list, or get returns null here and size()
        // fails.
        return map.get(sectionList.get(section)).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ContentViewHolder holder;
        if (convertView == null) {
            holder = new ContentViewHolder();
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.daily_collection_adapter_content_header_view, parent,
                    false);
            holder.amountTV = (TextViewWithFont) convertView.findViewById(R.id.catAmount);
            holder.numberTV = (TextViewWithFont) convertView.findViewById(R.id.count);
            holder.categoryTV = (TextViewWithFont) convertView.findViewById(R.id.catText);
            convertView.setTag(holder);
        } else {
            holder = (ContentViewHolder) convertView.getTag();
        }
        // Rows are looked up first by section key and then by position within that key's list.
        CategoryWiseCollection list = map.get(sectionList.get(section)).get(position);

        // A total that is null, the text "null", empty or "0" hides all three fields, leaving the
        // row blank but still counted by getCountForSection.
        if (list.getTotal() == null || list.getTotal().equalsIgnoreCase("null") || list.getTotal()
                .equalsIgnoreCase("") || list.getTotal().equalsIgnoreCase("0")) {
            holder.amountTV.setVisibility(View.GONE);
            holder.categoryTV.setVisibility(View.GONE);
            holder.numberTV.setVisibility(View.GONE);
        } else {
            // Visibility is reset because a recycled row may have been hidden by an earlier bind.
            holder.amountTV.setVisibility(View.VISIBLE);
            holder.categoryTV.setVisibility(View.VISIBLE);
            holder.numberTV.setVisibility(View.VISIBLE);
            // A missing or zero amount shows "-"; any other amount must parse as a double, or
            // parseDouble throws NumberFormatException.
            if (list.getAmount() == null || list.getAmount().equalsIgnoreCase("null") || list
                    .getAmount().equalsIgnoreCase("") || list.getAmount().equalsIgnoreCase("0")) {
                holder.amountTV.setText("-");
            } else {
                holder.amountTV.setText("Rs. " + Utils.makePretty(Double.parseDouble(
                        list.getAmount())) + "/-");
            }

            // One-based numbering restarts in each section: the third entry of any section shows
            // "3".
            holder.numberTV.setText("" + (position + 1));
            holder.categoryTV.setText(list.getCategory());
        }

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderHolder headerHolder;
        if (convertView == null) {
            headerHolder = new HeaderHolder();
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.daily_collection_adapter_content_view, parent, false);
            headerHolder.amountTV = (TextViewWithFont) convertView.findViewById(R.id.catAmount);
            headerHolder.view = (ImageView) convertView.findViewById(R.id.calendar);
            headerHolder.dateTV = (TextViewWithFont) convertView.findViewById(R.id.catDate);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }
        // The header reads the section's first entry, so each section's list must hold at least
        // one entry.
        CategoryWiseCollection list = map.get(sectionList.get(section)).get(0);
        // The same empty checks as the rows apply, but here an empty total shows "-" instead of
        // hiding the field; other totals must parse as a double.
        if (list.getTotal() == null || list.getTotal().equalsIgnoreCase("null") || list.getTotal()
                .equalsIgnoreCase("") || list.getTotal().equalsIgnoreCase("0")) {
            headerHolder.amountTV.setText("-");
        } else {
            headerHolder.amountTV.setText("Rs. "+Utils.makePretty(Double.parseDouble(
                    list.getTotal())) + "/-");
        }

        headerHolder.dateTV.setText(list.getDate());
        headerHolder.view.setBackgroundResource(R.mipmap.daily_collection_calendar);
        // Seven section colours are used in turn, so section 7 and above reuse them from the start.
        switch (section % 7) {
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
            // section % 7 is 0 to 6 for any non-negative section, so this branch is not reached.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Holder for one section header's image and two text views.
     */
    private class HeaderHolder {
        ImageView view;
        TextViewWithFont amountTV, dateTV;
    }

    /**
     * Holder for one content row's three text views.
     */
    private class ContentViewHolder {
        TextViewWithFont amountTV, numberTV, categoryTV;
    }

}
