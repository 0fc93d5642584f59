/*
 * Backs a list of vehicle or route entries, each row showing the entry's name, and filters them by
 * a case-insensitive substring of that name. getView inflates a row once and afterwards reuses the
 * holder tagged on it. The filter copies the displayed list into mOriginalValues the first time it
 * runs and always filters from that copy. publishResults then swaps in the result and refreshes.
 * getCount, getItem and getView all read whichever list was published last, so they follow the
 * current filter.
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
import com.lorlatec.helpers.ClassroomActivityHelper;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.tripdata.VehicleRouteListData;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends BaseAdapter implements Filterable {

	private Activity activity;
	/*
	To store the vehicle and route list data
	 */
	public List<VehicleRouteListData> vehicleRouteDataBeanArrayList;
	/**
	 * Unfiltered entries, copied from the displayed list on the first filter run and never
	 * reassigned afterwards; because every later query works on this copy, clearing the query
	 * brings back every entry.
	 */
	private List<VehicleRouteListData> mOriginalValues;

	/**
	 * Helpers
	 */
	ClassroomActivityHelper helper;

	/**
	 * The given list is kept as the displayed list without copying, until the first filter result
	 * replaces it.
	 */
	public VehicleListAdapter(Activity activity, ArrayList<VehicleRouteListData> d) {
		this.activity = activity;
		this.vehicleRouteDataBeanArrayList = d;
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

	/**
	 * Recycled rows carry their ViewHolder as a tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		View vi = convertView;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = mInflater.inflate(R.layout.vehicle_id_list_single_row, null);
			holder.vech_route_name = (TextViewWithFont) vi
					.findViewById(R.id.vech_route_name);
			holder.vehc_profile = (MenorImageView) vi
					.findViewById(R.id.vehc_profile);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		// A null or empty name sets blank text so a reused row does not keep the previous entry's
		// name.
		if (vehicleRouteDataBeanArrayList.get(position).getRv_name() != null
				&& vehicleRouteDataBeanArrayList.get(position).getRv_name()
				.length() > 0) {
			holder.vech_route_name.setText(vehicleRouteDataBeanArrayList
					.get(position).getRv_name());
		} else {
			holder.vech_route_name.setText("");
		}

		return vi;
	}

	/**
	 * Holds the row's views found at inflation so later binds skip the lookups.
	 */
	public class ViewHolder {
		TextViewWithFont vech_route_name;
		MenorImageView vehc_profile;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {

				// Runs on the UI thread after performFiltering; the displayed list becomes the
				// result list itself, so an empty query makes it mOriginalValues.
				vehicleRouteDataBeanArrayList = (List<VehicleRouteListData>) results.values; // has
				// the
				// filtered
				// values
				notifyDataSetChanged(); // notifies the data with new filtered
				// values
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults(); // Holds the results
				// of a filtering
				// operation in values
				List<VehicleRouteListData> FilteredArrList = new ArrayList<>();


				// Taken once, before any result is published, so the copy holds every entry the
				// adapter was built with.
				if (mOriginalValues == null) {
					mOriginalValues = new ArrayList<>(
							vehicleRouteDataBeanArrayList); // saves
					// the
					// original
					// data
					// in
					// mOriginalValues
				}

				/********
				 *
				 * If constraint(CharSequence that is received) is null returns
				 * the mOriginalValues(Original) values else does the Filtering
				 * and returns FilteredArrList(Filtered)
				 *
				 ********/
				if (constraint == null || constraint.length() == 0) {

					// set the Original values
					results.count = mOriginalValues.size();
					results.values = mOriginalValues;
				} else {
					// The query is lowered once and each name is lowered before comparing: "Bus"
					// matches "Route BUS 4", since both lower-case forms contain "bus". Entries
					// whose name is null never match.
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < mOriginalValues.size(); i++) {
						VehicleRouteListData data = mOriginalValues.get(i);
						if (data.getRv_name() != null && data.getRv_name().toLowerCase()
								.contains(constraint.toString())) {

							FilteredArrList.add(data);
						}
					}
					// set the Filtered values
					results.count = FilteredArrList.size(); // all the filtered items added inside the list
					results.values = FilteredArrList;      // all the filtered items
				}
				return results;
			}
		};
		return filter;
	}
}
