/*
 * Lists the late arrivals stored as a JSON string in NeverSkipSchoolPreferences, or shows an
 * empty-state panel when there are none. onCreateView inflates the layout, finds the ListView and
 * the panel, reads schoolId and studId from the arguments, and then calls setupListView. That
 * method parses the stored string with Gson into AbsentLateDataList and takes the late list from
 * its response data. It binds an AbsentLateListAdapter when that list has rows.
 */
package com.lorlatec.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.AbsentLateListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.AbsentLateHelper;
import com.lorlatec.model.absent.AbsentLateDataDetail;
import com.lorlatec.model.absent.AbsentLateDataList;

import java.util.ArrayList;
import java.util.List;

public class LateFragment extends Fragment
{

	
	private static final String FROM_LATE_PAGE = "FROM_LATE_PAGE";
	ListView current_listview;
	private LinearLayout noInformationAbsent;
	private LinearLayout viewer;
	public ArrayList<AbsentLateDataDetail> absentLateDatas;
	public String schoolId;
	public String studId;
	private AbsentLateHelper adminAbsentLateHelper;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		super.onCreateView(inflater, container, savedInstanceState);
		viewer =  (LinearLayout) inflater.inflate(R.layout.late_fragment, container, false);
		current_listview = (ListView) viewer.findViewById(R.id.current_listview);
		
		
		// Runs before setupListView, which needs noInformationAbsent to be set.
		initViews();	
		Bundle bundle = this.getArguments();
		if (bundle != null) 
		{
			schoolId = bundle.getString("schoolId",null);
			studId = bundle.getString("studId",null);
		}
		
		
		setupListView();
		return viewer;
	}
	private void initViews() {
		noInformationAbsent = (LinearLayout) viewer
				.findViewById(R.id.No_information_late);		
	}	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	/**
	 * Parses the stored payload again on every call. When the stored value is null, the method
	 * changes no view at all.
	 */
	public void setupListView()
	{	
		Gson gson = new Gson();
		// A payload that is empty or has no late list shows the empty-state view.
		if(NeverSkipSchoolPreferences.getAbsentlate() !=null)
		{
			
			AbsentLateDataList absentLateDataList = gson.fromJson(
					NeverSkipSchoolPreferences.getAbsentlate(),
					AbsentLateDataList.class);
			
			// Both the parsed object and its response data are checked, so a missing level yields
			// a null list instead of an exception.
			absentLateDatas = (absentLateDataList == null || absentLateDataList.getRes_data() == null)
					? null : absentLateDataList.getRes_data().getLate_list();
			
			// Hidden first, then shown only for a null or zero-size list, so the panel and the
			// list are never both on for one payload.
			noInformationAbsent.setVisibility(View.GONE);
			if(absentLateDatas == null || absentLateDatas.size()==0)
				noInformationAbsent.setVisibility(View.VISIBLE);
			else
			{
				List<AbsentLateDataDetail> absentData = absentLateDatas;
				AbsentLateListAdapter cur_adapter = new AbsentLateListAdapter(getActivity(), absentData);
				// The list is made visible only when there are rows to bind.
				current_listview.setVisibility(View.VISIBLE);
				current_listview.setAdapter(cur_adapter);
			}
		}
	}	

}
