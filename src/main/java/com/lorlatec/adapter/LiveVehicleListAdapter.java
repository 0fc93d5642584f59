/*
 * Backs a searchable vehicle list. Rows and getCount read the public list, and each filter pass
 * replaces it with the result. The copy taken on the first pass stays the source for every later
 * search. Filtering runs off the main thread in performFiltering, and publishResults applies the
 * result and redraws.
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
import com.lorlatec.model.tripdata.LiveVehicleRouteListData;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the find-a-vehicle list of the live map. Rows show getRv_name(), and getFilter()
 * narrows the list to names containing the typed text, ignoring case.
 */
public class LiveVehicleListAdapter extends BaseAdapter implements Filterable {

	private Activity activity;
	/*
	The list on screen; the picker reads the tapped row from it
	 */
	public List<LiveVehicleRouteListData> livevehicleRouteDataBeanArrayList;
	/**
	 * Snapshot of the full list, taken on the first filter pass.
	 */
	private List<LiveVehicleRouteListData> mOriginalValues;

	public LiveVehicleListAdapter(Activity activity, ArrayList<LiveVehicleRouteListData> d) {
		this.activity = activity;
		this.livevehicleRouteDataBeanArrayList = d;
	}

	public int getCount() {
		return livevehicleRouteDataBeanArrayList.size();
	}

	public Object getItem(int position) {
		return livevehicleRouteDataBeanArrayList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = mInflater.inflate(R.layout.vehicle_id_list_single_row, null);
		}
		TextViewWithFont vech_route_name = (TextViewWithFont) vi.findViewById(R.id.vech_route_name);
		vech_route_name.setText(livevehicleRouteDataBeanArrayList.get(position).getRv_name());
		return vi;
	}

	@Override
	public Filter getFilter() {
		// Each call returns a new Filter, but all of them share mOriginalValues through the
		// adapter.
		return new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Only the shown list's reference changes; the full copy is left as it is.
				livevehicleRouteDataBeanArrayList = (List<LiveVehicleRouteListData>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				List<LiveVehicleRouteListData> FilteredArrList = new ArrayList<>();
				// Copied once, before any result replaces the shown list. Later passes filter this
				// copy, so shortening the search text brings rows back.
				if (mOriginalValues == null) {
					mOriginalValues = new ArrayList<>(livevehicleRouteDataBeanArrayList);
				}
				// Null or empty text restores the full copy itself rather than a new list.
				if (constraint == null || constraint.length() == 0) {
					results.count = mOriginalValues.size();
					results.values = mOriginalValues;
				} else {
					// Lowered once and compared with each lowered name, so "bus" matches "BUS 4".
					constraint = constraint.toString().toLowerCase();
					for (int i = 0; i < mOriginalValues.size(); i++) {
						LiveVehicleRouteListData data = mOriginalValues.get(i);
						// A row with no name never matches a non-empty search.
						if (data.getRv_name() != null && data.getRv_name().toLowerCase()
								.contains(constraint.toString())) {
							FilteredArrList.add(data);
						}
					}
					results.count = FilteredArrList.size();
					results.values = FilteredArrList;
				}
				return results;
			}
		};
	}
}
