/*
 * Fragment that lists absent and late entries, reading them from a JSON string cached in the app
 * preferences. It does not take them from the arguments or from the network. onCreateView inflates
 * the layout, finds the list and empty-state views, and reads the school and student ids from the
 * arguments. It then calls setupListView, which parses the cached JSON with Gson. That method
 * either binds the abst_list entries to an adapter or shows the empty-state view.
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
import com.lorlatec.model.absent.AbsentLateData;
import com.lorlatec.model.absent.AbsentLateDataDetail;
import com.lorlatec.model.absent.AbsentLateDataList;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AbsentFragment extends Fragment {
    private static final String FROM_ABSENT_PAGE = "FROM_ABSENT_PAGE";
    private LinearLayout viewer;
    ListView current_listview;
    public ArrayList<AbsentLateDataDetail> absentLateDatas;
    public String schoolId;
    public String studId;
    private LinkedHashMap<String, ArrayList<AbsentLateData>> absentDataMap;
    private TextViewWithFont last_3month_lbl;
    private TextViewWithFont current_month_lbl;
    private LinearLayout noInformationAbsent;
    private AbsentLateHelper adminAbsentLateHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        viewer = (LinearLayout) inflater.inflate(R.layout.absent_fragment, container, false);
        current_listview = (ListView) viewer.findViewById(R.id.current_listview);

        // initViews must run before setupListView, because setupListView toggles
        // noInformationAbsent.
        initViews();

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // The null default leaves an id null when its key is missing, and without any
            // arguments both fields stay null.
            schoolId = mBundle.getString("schoolId",null);
            studId = mBundle.getString("studId",null);



        }
        setupListView();
        return viewer;
    }

    private void initViews() {
        noInformationAbsent=(LinearLayout)viewer.findViewById(R.id.No_information_absent);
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
     * A payload that is empty or has no abst_list shows the empty-state view.
     */
    public void setupListView()  {
        Gson g=new Gson();

        AbsentLateDataList absentLateDataList;
        // When no JSON is cached, neither the list nor the empty-state view is changed, so both
        // keep the visibility set in the layout.
        if(NeverSkipSchoolPreferences.getAbsentlate()!=null)
        {
            // Malformed JSON makes Gson throw JsonSyntaxException, and nothing here catches it.
            absentLateDataList=g.fromJson(NeverSkipSchoolPreferences.getAbsentlate(),AbsentLateDataList.class);
            // A missing parse result, res_data or list all collapse to null, so the single check
            // below covers each case.
            absentLateDatas=(absentLateDataList == null || absentLateDataList.getRes_data() == null)
                    ? null : absentLateDataList.getRes_data().getAbst_list();
            // The empty state is hidden first so that a call with data clears an empty state shown
            // by an earlier call.
            noInformationAbsent.setVisibility(View.GONE);
            if(absentLateDatas == null || absentLateDatas.size()==0){
                noInformationAbsent.setVisibility(View.VISIBLE);

            }
            else {
                List<AbsentLateDataDetail> absentData = absentLateDatas;
                AbsentLateListAdapter cur_adapter = new AbsentLateListAdapter(getActivity(), absentData);
                current_listview.setVisibility(View.VISIBLE);
                current_listview.setAdapter(cur_adapter);
            }
        }

    }
}
