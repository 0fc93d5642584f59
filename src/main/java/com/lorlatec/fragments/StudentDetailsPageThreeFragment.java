package com.lorlatec.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.helpers.ClassroomActivityHelper;
import com.lorlatec.model.studentlist.StudentProfileListData;

import java.util.ArrayList;

/**
 * Third page of student details: date of birth, landline and blood group of the selected student.
 */
public class StudentDetailsPageThreeFragment extends Fragment {

    private LinearLayout viewer;
    private TextView stuDob;
    private TextView stuLand;
    private TextView stuBgrp;

    ArrayList<StudentProfileListData> stuData;
    private ClassroomActivityHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //This method is used to set the layout of fragment from xml

        viewer = (LinearLayout) inflater.inflate(R.layout.student_details_page3, container, false);
        // initViews must run first, because setupViews relies on the helper and text views that it
        // assigns.
        initViews();
        setupViews();
        return viewer;
    }

    /**
     * <h2>newInstance</h2>
     * <p>
     * This method is used for creating new instance of the fragment when called from other class.
     * </p>
     *
     * @param context - to get the current context from the adapter.
     * @return - a new instance of the fragment
     */
    public static Fragment newInstance(Context context) {
        StudentDetailsPageThreeFragment f = new StudentDetailsPageThreeFragment();
        return f;
    }

    /**
     * <h2>initViews</h2>
     * <p>
     * This method is used for initializing the UI associated with the fragments.
     * </p>
     */
    public void initViews(){
        helper = new ClassroomActivityHelper(getActivity());

        stuDob = (TextView) viewer.findViewById(R.id.stuDobView);
        stuLand = (TextView) viewer.findViewById(R.id.stuLandView);
        stuBgrp = (TextView) viewer.findViewById(R.id.stuBgrpView);
    }

    /**
     * <h2>setupViews</h2>
     * <p>
     * This method is used for setting value to the UI
     * and for other initializations.
     */
    public void setupViews(){
        // Reads the profile list and the selected index from the classroom activity reached
        // through the helper.
        stuData = helper.classroomActivity.helper.studentProfileListData;

        int studentIndexId = helper.classroomActivity.studentIndex;
        // Only the entry at studentIndex fills the views. An empty list or an out-of-range index
        // leaves the layout text unchanged.
        for (int i=0; i<stuData.size(); i++){
            if (studentIndexId==i){
                stuDob.setText((stuData.get(i).getStu_dob()));
                stuLand.setText(stuData.get(i).getLand_line());
                stuBgrp.setText(stuData.get(i).getBld_grp());
            }
        }
    }
}
