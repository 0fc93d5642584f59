/*
 * Shows the exam marks list parsed from the exam JSON cached in the app preferences. onCreateView
 * inflates the layout, finds the list and the no-information panel, and stores the school and
 * student ids from the arguments. It then calls setupListView, which reads the mark list from the
 * same cached string the report screen parses and either binds it through ExamResultListAdapter or
 * shows the panel. Unlike the report screen, rows here have no click handling.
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
import com.lorlatec.adapter.ExamResultListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.model.exam.ExamDataList;
import com.lorlatec.model.exam.ExamMarkDataList;

import java.util.ArrayList;

public class ExamResultFragment extends Fragment {
    private LinearLayout viewer;
    ;
    public String schoolId;
    public String studId;
    private static final String FROM_RESULT_PAGE = "FROM_RESULT_PAGE";
    private LinearLayout noInformationExam;
    private ListView result_listview;
    private ArrayList<ExamMarkDataList> examMarkDataLists;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        viewer = (LinearLayout) layoutInflater.inflate(R.layout.result_fragment, viewGroup, false);
        result_listview = (ListView) viewer.findViewById(R.id.result_listview);
        // initViews must come before setupListView, which changes the panel's visibility.
        initViews();
        Bundle b = getArguments();
        if (b != null) {
            schoolId = b.getString("schoolId", null);
            studId = b.getString("studId", null);
        }
        setupListView();
        return viewer;
    }

    private void initViews() {
        noInformationExam = (LinearLayout) viewer.findViewById(R.id.No_information_result);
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
     * Public, so it can be called again to rebuild the list from the current cached JSON; each
     * call parses the string afresh with a new Gson.
     */
    public void setupListView() {
        Gson g = new Gson();
        // Nothing happens when the cached string is null or empty; the list stays unbound.
        if (NeverSkipSchoolPreferences.getExamresult() != null && !NeverSkipSchoolPreferences.getExamresult().equals("")) {
            ExamDataList examDataList = g.fromJson(NeverSkipSchoolPreferences.getExamresult(),
                    ExamDataList.class);
            examMarkDataLists = examDataList.getRes_data().getMrk_list();
            // Hidden first and shown again for a null or empty mark list, so only a non-empty list
            // keeps it hidden.
            noInformationExam.setVisibility(View.GONE);
            if (examMarkDataLists == null) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else if (examMarkDataLists != null && examMarkDataLists.size() == 0) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else {
                ExamResultListAdapter examResultListAdapter = new ExamResultListAdapter(getActivity(), examMarkDataLists);
                result_listview.setAdapter(examResultListAdapter);
            }
        }
    }

}
