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
 * First page of student details: class, admission number and section of the selected student.
 */
public class StudentDetailsPageOneFragment extends Fragment {

    private static final String TAG = "ONE";

    private LinearLayout viewer;
    private TextView stuClass;
    private TextView stuAdno;
    private TextView stuSec;

    ArrayList<StudentProfileListData> stuData;
    private ClassroomActivityHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //This method is used to set the layout of fragment from xml

        viewer = (LinearLayout) inflater.inflate(R.layout.student_details_page1, container, false);
        // initViews must run first, because setupViews uses the helper and the three text views
        // that it assigns.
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
        StudentDetailsPageOneFragment f = new StudentDetailsPageOneFragment();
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
        stuClass = (TextView) viewer.findViewById(R.id.stuClassView);
        stuAdno = (TextView) viewer.findViewById(R.id.stuAdnoView);
        stuSec = (TextView) viewer.findViewById(R.id.stuSecView);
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
        // Only the entry whose index equals studentIndex fills the views. If the list is empty or
        // the index falls outside it, the layout's own text stays.
        for (int i=0; i<stuData.size(); i++){
            if (studentIndexId==i){
                stuClass.setText(stuData.get(i).getStu_class());
                stuAdno.setText(stuData.get(i).getStu_adm_no());
                stuSec.setText(stuData.get(i).getStu_sec());
            }
        }
    }

}
