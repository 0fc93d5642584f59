/*
 * Shows the cached list of specific messages in a RecyclerView. onCreateView inflates the layout,
 * binds the views, and reads schoolId and studId from the arguments. setupListView then parses the
 * JSON string from NeverSkipSchoolPreferences.getSpecimsg() with Gson into a RecentMessageList and
 * feeds its ss_msg entries to a RecentMessageAdapter. schoolId goes to the adapter, so the
 * arguments must be read before setupListView runs.
 */
package com.lorlatec.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class SpecificFragment extends Fragment {

    LinearLayoutManager mLayoutManager;
    private LinearLayout viewer;
    private RecyclerView messageLV;
    private LinearLayout noInformationMessage;
    private ArrayList<RecentMessageListData> recentSpecificMessageListDatas;
    /**
     * Filled from the argument keys "schoolId" and "studId", and null when the key or the Bundle
     * is missing.
     */
    public String schoolId, studId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        viewer = (LinearLayout) inflater.inflate(R.layout.specific_fragment, container, false);

        messageLV = (RecyclerView) viewer.findViewById(R.id.messageLV);
        initViews();

        Bundle bundle = this.getArguments();


        if (bundle != null) {
            this.schoolId = bundle.getString("schoolId", null);
            this.studId = bundle.getString("studId", null);
        }

        setupListView();

        return viewer;
    }

    private void setupListView() {
        Gson g = new Gson();

        // With no cached string nothing is bound, and the placeholder keeps the visibility the
        // layout gives it.
        if (NeverSkipSchoolPreferences.getSpecimsg() != null && !NeverSkipSchoolPreferences.getSpecimsg().isEmpty()) {
            RecentMessageList recentSpecificMessageList = g.fromJson(NeverSkipSchoolPreferences.getSpecimsg(), RecentMessageList.class);

            // A missing res_data is treated like an empty list and shows the placeholder.
            recentSpecificMessageListDatas = recentSpecificMessageList.getRes_data() != null
                    ? recentSpecificMessageList.getRes_data().getSs_msg() : null;
            noInformationMessage.setVisibility(View.GONE);

            if (recentSpecificMessageListDatas == null || recentSpecificMessageListDatas.size() == 0) {
                noInformationMessage.setVisibility(View.VISIBLE);
            } else {
                // Replaces the manager set in initViews with the one kept in mLayoutManager.
                messageLV.setLayoutManager(mLayoutManager);
                RecentMessageAdapter dailyNoticeAdapter = new RecentMessageAdapter(getActivity(), schoolId, recentSpecificMessageListDatas);
                messageLV.setAdapter(dailyNoticeAdapter);
            }
        }
    }


    private void initViews() {
        noInformationMessage = (LinearLayout) viewer.findViewById(R.id.No_information_result);
        // The list gets a manager before any data exists; setupListView later swaps in
        // mLayoutManager when there are messages.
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
