/*
 * Shows the fee status list parsed from the fee JSON cached in the app preferences, the same
 * cached string the fee detail screen reads. onCreateView inflates the layout, finds the list and
 * the no-information panel, stores the school and student ids from the arguments, and then calls
 * setupData. setupData binds FeeStatusListAdapter only when fee_stat is non-empty.
 */
package com.lorlatec.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.FeeStatusListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.feeactivity.FeeActivityGetData;
import com.lorlatec.model.feeactivity.FeeActivityGetDataStatus;

import java.util.ArrayList;

public class FeeStatusFragment extends Fragment {
    private LinearLayout viewer;
    ;
    public String schoolId;
    public String studId;
    ListView feestatusLV;
    private LinearLayout noInformationExam;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        viewer = (LinearLayout) layoutInflater.inflate(R.layout.feestatus_fragement, viewGroup, false);
        // Must run before setupData, which uses both views found here.
        initViews();
        Bundle b = getArguments();
        if (b != null) {
            schoolId = b.getString("schoolId", null);
            studId = b.getString("studId", null);
        }
        setupData();
        return viewer;
    }

    private void initViews() {
        feestatusLV = (ListView) viewer.findViewById(R.id.feestatusLV);
        noInformationExam = (LinearLayout) viewer.findViewById(R.id.No_information_absent);
    }

    private void setupData() {
        Gson g = new Gson();
        if (NeverSkipSchoolPreferences.getFeestatus() != null && !NeverSkipSchoolPreferences.getFeestatus().equals("")) {
            FeeActivityGetData feeActivityGetData = g.fromJson(NeverSkipSchoolPreferences.getFeestatus(),
                    FeeActivityGetData.class);
            // A null res_data shows the no-information panel; a null or empty fee_stat falls into
            // the empty branch and leaves the panel as the layout sets it.
            if (feeActivityGetData.getRes_data() != null) {
                ArrayList<FeeActivityGetDataStatus> feeActivityGetDataStatus = feeActivityGetData.getRes_data().getFee_stat();
                if (feeActivityGetDataStatus == null || (feeActivityGetDataStatus != null && feeActivityGetDataStatus.size() == 0)) {
                } else {
                    // Only a non-empty status list hides the panel and sets the adapter.
                    noInformationExam.setVisibility(View.GONE);
                    FeeStatusListAdapter feeStatusListAdapter = new FeeStatusListAdapter(getActivity(), feeActivityGetDataStatus);
                    feestatusLV.setAdapter(feeStatusListAdapter);
                }
            } else {
                noInformationExam.setVisibility(View.VISIBLE);
            }
        }
    }
}
