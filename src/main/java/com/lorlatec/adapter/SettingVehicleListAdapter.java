/*
 * Shows a list of vehicle route entries, each row inflated from a single-row layout with a name
 * label and a profile image slot, and narrows that list by a text query. getCount, getItem and
 * getView all read vehicleRouteDataBeanArrayList, the same field the filter replaces, so after
 * filtering every one of them sees the filtered list. The first filtering pass copies the current
 * list into mOriginalValues, later passes search that copy, and an empty query brings it back.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.lorlatec.R;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.tripdata.SettingVehicleRouteListData;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class SettingVehicleListAdapter extends BaseAdapter implements
        Filterable {

    private Activity activity;
    /**
     * Reassigned by publishResults to the latest filter result, so it holds either the list passed
     * to the constructor or a list built by the filter.
     */
    public List<SettingVehicleRouteListData> vehicleRouteDataBeanArrayList;

    /**
     * Null until the first performFiltering call copies the then-current list into it; after that
     * it is the source every later query searches.
     */
    private List<SettingVehicleRouteListData> mOriginalValues;

    public SettingVehicleListAdapter(Activity activity,
                                     ArrayList<SettingVehicleRouteListData> vehicleRouteDataBeanArrayList) {

        this.activity = activity;
        this.vehicleRouteDataBeanArrayList = vehicleRouteDataBeanArrayList;


    }

    public int getCount() {
        return vehicleRouteDataBeanArrayList.size();
    }

    public Object getItem(int position) {
        return vehicleRouteDataBeanArrayList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent, so the row root's XML layout parameters are not resolved
            // against the list.
            vi = infalInflater.inflate(R.layout.vehicle_id_list_single_row,
                    null);

            holder.vech_route_name = (TextViewWithFont) vi
                    .findViewById(R.id.vech_route_name);
            holder.vehc_profile = (MenorImageView) vi
                    .findViewById(R.id.vehc_profile);

            // The holder kept in the tag lets recycled rows skip the findViewById lookups on later
            // calls.
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Both branches set the text so a recycled row never keeps the previous item's name; a
        // null or empty name shows a blank label.
        if (vehicleRouteDataBeanArrayList.get(position).getRv_name() != null
                && vehicleRouteDataBeanArrayList.get(position).getRv_name()
                .length() > 0) {
            holder.vech_route_name
                    .setText(vehicleRouteDataBeanArrayList.get(position).getRv_name());
        } else {
            holder.vech_route_name.setText("");
        }
        return vi;
    }

    public class ViewHolder {
        MenorImageView vehc_profile;
        TextViewWithFont vech_route_name;
    }

    public Filter getFilter() {

        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                vehicleRouteDataBeanArrayList = (List<SettingVehicleRouteListData>) results.values; // has
                // the
                // filtered
                // values
                notifyDataSetChanged(); // notifies the data with new filtered
                // values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<SettingVehicleRouteListData> FilteredArrList = new ArrayList<SettingVehicleRouteListData>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<SettingVehicleRouteListData>(
                            vehicleRouteDataBeanArrayList); // saves the original
                    // data in mOriginalValues
                }
    /********
                 *
                 * If constraint(CharSequence that is received) is null returns
                 * the mOriginalValues(Original) values else does the Filtering
                 * and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // The copy itself is returned, not a new list, so after an empty query the
                    // shown list and mOriginalValues are the same object.
                    results.values = mOriginalValues;
                } else {
                    // Lowercased once so every comparison below is case-insensitive: query "AB"
                    // becomes "ab", which matches a name "Bus Abc" lowered to "bus abc".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        SettingVehicleRouteListData data = mOriginalValues.get(i);
                        // getRefid() must be non-null, or toLowerCase throws and filtering fails. A
                        // null name never matches.
                        if ((data.getRv_name() != null && data.getRv_name().toLowerCase()
                                .contains(constraint.toString()))
                                || data.getRefid().toLowerCase()
                                .contains(constraint.toString())) {
                            // An item is added at most once even when both its name and ref id
                            // match, and the copy's order is kept.
                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
        return filter;
    }

}
