/*
 * Shows the exam report entries cached as JSON in the app preferences, and starts a report
 * download when one is tapped. onCreateView inflates the layout, finds the views and reads the
 * school and student ids from the arguments. It then calls setupListView, which parses the cached
 * JSON and either shows the no-information panel or binds the list. The item click listener reads
 * the shared examReportDataLists and the ids saved in onCreateView, so it only works after
 * setupListView has filled that list.
 */
package com.lorlatec.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.ExamReportListAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.ExamReportDownloadHelper;
import com.lorlatec.model.exam.ExamDataList;
import com.lorlatec.model.exam.ExamReportDataList;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;

public class ExamReportFragment extends Fragment {
    private LinearLayout viewer;
    public String schoolId;
    public String studId;
    /**
     * A new helper is created for every tap that passes the network check; its requestReportData
     * call carries the school id, the student id and the tapped entry's URL.
     */
    private ExamReportDownloadHelper examResultReportHelper;
    private static final String FROM_REPORT_PAGE = "FROM_REPORT_PAGE";
    private LinearLayout noInformationExam;
    private ListView reportListview;
    /**
     * Set by setupListView from the parsed report list; the click listener indexes it by the
     * tapped position, which lines up because the same list is given to the adapter.
     */
    private ArrayList<ExamReportDataList> examReportDataLists;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        viewer = (LinearLayout) layoutInflater.inflate(R.layout.report_fragment, viewGroup, false);
        reportListview = (ListView) viewer.findViewById(R.id.examReportListView);
        // Must run before setupListView, which sets the visibility of the panel found here.
        initViews();
        Bundle b = getArguments();
        if (b != null) {
            schoolId = b.getString("schoolId", null);
            studId = b.getString("studId", null);
        }
        setupListView();
        return viewer;
    }

    private void setupListView() {
        Gson g = new Gson();
        // With no cached JSON or an empty string, nothing is bound and the panel keeps the
        // visibility the layout gives it.
        if (NeverSkipSchoolPreferences.getExamresult() != null && !NeverSkipSchoolPreferences.getExamresult().equals("")) {
            ExamDataList examDataList = g.fromJson(NeverSkipSchoolPreferences.getExamresult(),
                    ExamDataList.class);
            examReportDataLists = examDataList.getRes_data().getRep_list();
            // Hidden first, then shown again when the parsed list is null or empty, so only a
            // non-empty list leaves it hidden.
            noInformationExam.setVisibility(View.GONE);
            if (examReportDataLists == null) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else if (examReportDataLists != null && examReportDataLists.size() == 0) {
                noInformationExam.setVisibility(View.VISIBLE);
            } else {
                ExamReportListAdapter reportListAdapter = new ExamReportListAdapter(getActivity(), examReportDataLists);
                reportListview.setAdapter(reportListAdapter);
                reportListview.setOnItemClickListener(onitemClickListener);
            }

        }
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

    AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An entry with a null or empty URL gets a short toast instead of a request.
            if (examReportDataLists.get(position).getRep_url() != null && !examReportDataLists.get(position).getRep_url().equalsIgnoreCase("")) {
                String repId = examReportDataLists.get(position).getRep_url();
                if (Utils.isNetworkAvailable(getActivity())) {
                    Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.loading_message));
                    examResultReportHelper = new ExamReportDownloadHelper(getActivity());
                    examResultReportHelper.requestReportData(schoolId, studId, repId);
                } else {
                    // Without a network, the progress dialog is dismissed and the network error
                    // message is shown instead of sending a request.
                    Utils.dismissProgressDialog();
                    Toast.makeText(getActivity(), getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Content url missing", Toast.LENGTH_SHORT).show();
            }

        }
    };


}
