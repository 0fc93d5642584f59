/*
 * Builds its dialog in onCreateDialog from vehicle rows the host already holds, so the host must
 * be a TransportAlertSettings with settingVehicleRouteListData loaded before the dialog is shown.
 * A tap on a row writes that row's refid into the host's selected_vech_route_id, calls getTripData
 * and dismisses. The search box passes each change in its text to the adapter's filter.
 */
package com.lorlatec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlatec.R;
import com.lorlatec.activities.TransportAlertSettings;
import com.lorlatec.adapter.SettingVehicleListAdapter;
import com.lorlatec.views.EditTextWithFont;

/**
 * Full-screen, untitled dialog listing the vehicles an alert can be moved to. Picking one stores
 * it on the host TransportAlertSettings and asks it to save the alert with that vehicle.
 */
public class SettingVehicleRouteSelectFragment extends DialogFragment {

	private SettingVehicleListAdapter adapter;
	private ListView vehicleListView;
	private EditTextWithFont groupSearch_ET;
	TransportAlertSettings activity;
	private SelectListener listener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Throws ClassCastException if the dialog is shown over any other activity.
		activity = (TransportAlertSettings) getActivity();
		Dialog dialog = new Dialog(getActivity());
		// requestFeature must run before setContentView, or the window throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.vehicle_list_dialog);
		vehicleListView = (ListView) dialog.findViewById(R.id.vechListView);
		groupSearch_ET = (EditTextWithFont) dialog.findViewById(R.id.groupSearchET);
		setUpView();
		// A transparent window background, so only the layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		return dialog;
	}

	private void setUpView() {
		// With no rows, no adapter is set and adapter stays null; the search watcher checks for
		// that, so typing then does nothing.
		if (activity.settingVehicleRouteListData != null && activity.settingVehicleRouteListData.size() > 0) {
			adapter = new SettingVehicleListAdapter(getActivity(), activity.settingVehicleRouteListData);
			vehicleListView.setAdapter(adapter);
		}
		vehicleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored on the host first, since getTripData takes no arguments.
				activity.selected_vech_route_id = adapter.vehicleRouteDataBeanArrayList.get(position).getRefid();
				activity.getTripData();
				dismiss();
			}
		});
		groupSearch_ET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				if (adapter != null) {
					adapter.getFilter().filter(cs.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public SelectListener getListener() {
		return listener;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	public interface SelectListener {
		public void onSelectCompleteListener();
	}
}
