/*
 * A full-screen dialog lists the live vehicles held by the host TransportLiveViewActivity and lets
 * the user filter them through a search box. onCreateDialog builds the dialog, finds its views and
 * then calls setUpView. setUpView binds the host's list to a LiveVehicleListAdapter and routes
 * typed text to the adapter's filter. Tapping an active vehicle passes its id and position to the
 * host's zoomLiveVech when both coordinates are present, and then closes the dialog.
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

import com.google.android.gms.maps.model.LatLng;
import com.lorlatec.R;
import com.lorlatec.activities.TransportLiveViewActivity;
import com.lorlatec.adapter.LiveVehicleListAdapter;
import com.lorlatec.model.tripdata.LiveVehicleRouteListData;
import com.lorlatec.views.EditTextWithFont;

import java.util.ArrayList;

public class LiveVehicleRouteSelectFragment extends DialogFragment {

	private ListView vehicleListView;
	private EditTextWithFont groupSearch_ET;
	private LiveVehicleListAdapter adapter;
	private ArrayList<LiveVehicleRouteListData> liveVehicleRouteListData;
	TransportLiveViewActivity activity;


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		liveVehicleRouteListData = new ArrayList<>();
		// The host must be a TransportLiveViewActivity; any other host makes this cast throw
		// ClassCastException.
		activity = (TransportLiveViewActivity) getActivity();
		Dialog dialog = new Dialog(getActivity());
		// Android requires window features to be requested before content is set, so this has to
		// stay above setContentView.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.vehicle_list_dialog);
		initViews(dialog);
		setUpView();
		// A color value of 0 is fully transparent, so only the layout's own drawing is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.show();
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	private void initViews(Dialog dialog) {		
		vehicleListView = (ListView) dialog.findViewById(R.id.vechListView);
		groupSearch_ET = (EditTextWithFont) dialog
				.findViewById(R.id.groupSearchET);
	}

	private void setUpView() {
		// Uses the host's list object itself, replacing the empty list created in onCreateDialog.
		liveVehicleRouteListData = activity.liveVehicleRouteListData;
		// With a null or empty list no adapter is created, so the search box does nothing and the
		// list has no rows to tap.
		if (liveVehicleRouteListData != null && liveVehicleRouteListData.size()>0) {
				
			        adapter = new LiveVehicleListAdapter(getActivity(),liveVehicleRouteListData);
		     		vehicleListView.setAdapter(adapter);
		}

		vehicleListView.setOnItemClickListener(onitemClickListener);
		groupSearch_ET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// No adapter exists when there are no vehicles to list
				if (adapter != null) {
					adapter.getFilter().filter(s.toString());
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

	
	public SettingVehicleRouteSelectFragment.SelectListener getListener() {
		return listener;
	}

	public void setListener(SettingVehicleRouteSelectFragment.SelectListener listener) {
		this.listener = listener;
	}

	private SettingVehicleRouteSelectFragment.SelectListener listener;
	AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Rows are read from the adapter's own list by the clicked position, not from
			// liveVehicleRouteListData.
			String selected_vech_id = adapter.livevehicleRouteDataBeanArrayList.get(position).getRefid();
			String lat = adapter.livevehicleRouteDataBeanArrayList.get(position).getLat();
						
			String lang = adapter.livevehicleRouteDataBeanArrayList.get(position).getLang();
						
			// Only active vehicles can be zoomed to on the map
			if(adapter.livevehicleRouteDataBeanArrayList.get(position).getAct_flag().equals("Y")){
				
				// Empty coordinate strings skip the zoom; any other text is parsed with
				// Double.valueOf, which throws NumberFormatException on non-numeric input.
				if(!lat.equals("") && !lang.equals("")){
					com.google.android.gms.maps.model.LatLng lat_lang = new LatLng(Double.valueOf(lat), Double.valueOf(lang));
					activity.zoomLiveVech(selected_vech_id,lat_lang);				
					
				}
				// Any active vehicle closes the dialog whether or not it zoomed; tapping an
				// inactive vehicle leaves the dialog open.
				dismiss();
			   				
			}		
		}
	};

	
	public interface SelectListener {
		public void onSelectCompleteListener();		
	}
}
