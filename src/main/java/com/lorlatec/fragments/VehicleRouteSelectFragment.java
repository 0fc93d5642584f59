/*
 * Shows a full-screen, untitled dialog listing the vehicle routes held by the hosting
 * TransportTripDataActivitity, with a search box that filters the list as the user types.
 * onCreateDialog builds the window, then initViews looks up the list and search field, and
 * setUpView binds them to the activity's route list. Picking a row writes the chosen route id and
 * name back into the activity's fields, shows a loading dialog, calls getTripData on the activity
 * and closes this dialog.
 */
package com.lorlatec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlatec.R;
import com.lorlatec.activities.TransportTripDataActivitity;
import com.lorlatec.adapter.VehicleListAdapter;
import com.lorlatec.model.tripdata.VehicleRouteListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.EditTextWithFont;

import java.util.ArrayList;

public class VehicleRouteSelectFragment extends DialogFragment{
	
	private VehicleListAdapter adapter;
	private ListView vehicleListView;
	private EditTextWithFont groupSearch_ET;
	private ArrayList<VehicleRouteListData> vehicleRouteDataBeanArrayList;
	TransportTripDataActivitity activity;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		vehicleRouteDataBeanArrayList = new ArrayList<>();
		// The cast requires the fragment to be hosted by TransportTripDataActivitity; any other
		// host throws ClassCastException here.
		activity = (TransportTripDataActivitity) getActivity();
		Dialog dialog = new Dialog(getActivity());
		// The no-title feature must be requested before setContentView below, because Android
		// rejects requestFeature once content has been added.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.vehicle_list_dialog);
				
		// initViews must run first because setUpView uses the list and search views it looks up.
		initViews(dialog);
		setUpView();
        // A ColorDrawable with color 0 is fully transparent, so only the layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
		return dialog;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	private void initViews(Dialog dialog){
		
		vehicleListView  = (ListView)dialog.findViewById(R.id.vechListView);
		groupSearch_ET = (EditTextWithFont) dialog.findViewById(R.id.groupSearchET);
	}
	
	private void setUpView(){
		
		// Shares the activity's list object rather than copying it; when that list is null or
		// empty no adapter is set, so the list shows no rows to click.
		vehicleRouteDataBeanArrayList = activity.vehicleRouteDataBeans;
		if (vehicleRouteDataBeanArrayList != null) {
			if (vehicleRouteDataBeanArrayList.size() > 0) {
				adapter = new VehicleListAdapter(getActivity(),vehicleRouteDataBeanArrayList);
				vehicleListView.setAdapter(adapter);
			}
		}

		
		vehicleListView.setOnItemClickListener(onitemClickListener);
		
		groupSearch_ET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				// no adapter is set when the route list is empty
				if (adapter != null) {
					adapter.getFilter().filter(cs.toString());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	
	public interface SelectListener {
		
		public void onSelectCompleteListener();
	}

     AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				
			// position is looked up in the adapter's own list, not in this fragment's field. The
			// id and label are written before getTripData runs, and the progress dialog is shown
			// first so that it covers the call.
			activity.selected_vech_route_id = adapter.vehicleRouteDataBeanArrayList.get(position).getRefid();
			activity.selected_vech_route.setText(adapter.vehicleRouteDataBeanArrayList.get(position).getRv_name());
			Utils.showProgressDialog(getActivity(), false,getResources().getString(R.string.loading_message));
			activity.getTripData();
			dismiss();
		
		}
	};
	
	 
	 private SelectListener listener;
	public SelectListener getListener() {
		return listener;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	
    
}
