/*
 * Shows the homework messages held as a JSON string in NeverSkipSchoolPreferences, either as a
 * RecyclerView list or as an empty-state panel. onCreateView inflates the layout, finds the views,
 * reads schoolId and studId from the arguments and then calls setupListView. That method parses
 * the stored JSON with Gson and takes the homework list from its response data. It hands schoolId
 * to the adapter, so the arguments must be read before it runs.
 */
package com.lorlatec.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.RecentMessageAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.recent.RecentMessageList;
import com.lorlatec.model.recent.RecentMessageListData;

import java.util.ArrayList;

public class HomeWorkFragment extends Fragment {

	private LinearLayout noInformationMessage;
	private RecyclerView messageLV;
	public String schoolId;
	public String studId;
	LinearLayoutManager mLayoutManager;
	private LinearLayout viewer;
	private ArrayList<RecentMessageListData> recentHomeworkMessageListDatas;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		viewer = (LinearLayout) inflater.inflate(R.layout.homework_fragment,
				container, false);
		messageLV = (RecyclerView) viewer.findViewById(R.id.messageLV);
		
		// Must run after messageLV is found, because it sets messageLV's layout manager, and
		// before setupListView, which uses noInformationMessage and mLayoutManager.
		initViews();
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			schoolId = bundle.getString("schoolId",null);
			studId = bundle.getString("studId",null);
		}

		setupListView();

		return viewer;
	}

	private void setupListView() {
		
		Gson gson = new Gson();
		// A null or empty stored string skips parsing entirely, so neither the panel nor the list
		// is touched and the layout's own defaults stay on screen.
		if (NeverSkipSchoolPreferences.getSpecimsg() != null
				&& !NeverSkipSchoolPreferences.getSpecimsg().isEmpty()) {
			RecentMessageList recentMessageList = gson.fromJson(
					NeverSkipSchoolPreferences.getSpecimsg(),
					RecentMessageList.class);
			// Without response data the list becomes null, which the check below turns into the
			// empty-state panel.
			recentHomeworkMessageListDatas = recentMessageList.getRes_data() != null
					? recentMessageList.getRes_data().getHw_msg() : null;
		
			
			// The panel is hidden first and shown again only for a null or zero-size list, so
			// exactly one outcome is visible.
			noInformationMessage.setVisibility(View.GONE);
			if (recentHomeworkMessageListDatas == null
					|| recentHomeworkMessageListDatas.size() == 0) {
				noInformationMessage.setVisibility(View.VISIBLE);
				
			}
			
			else{
			// This replaces the manager that initViews set, so the list is laid out by
			// mLayoutManager.
			messageLV.setLayoutManager(mLayoutManager);
			RecentMessageAdapter dailyNoticeAdapter = new RecentMessageAdapter(getActivity(),schoolId, recentHomeworkMessageListDatas);
			messageLV.setAdapter(dailyNoticeAdapter);
			}
		}
	}	

	private void initViews() {
		noInformationMessage = (LinearLayout) viewer
				.findViewById(R.id.No_information_result);
		messageLV.setLayoutManager(new LinearLayoutManager(getActivity()));
		mLayoutManager = new LinearLayoutManager(getActivity());
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	

}
