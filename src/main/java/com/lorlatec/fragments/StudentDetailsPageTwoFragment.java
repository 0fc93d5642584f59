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
 * Second page of student details: email and mobile number of the selected student.
 */
public class StudentDetailsPageTwoFragment extends Fragment {

    private LinearLayout viewer;
    private TextView stuEmail;
    private TextView stuMob;

    ArrayList<StudentProfileListData> stuData;
    private ClassroomActivityHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //This method is used to set the layout of fragment from xml

        viewer = (LinearLayout) inflater.inflate(R.layout.student_details_page2, container, false);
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
        StudentDetailsPageTwoFragment f = new StudentDetailsPageTwoFragment();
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

        stuEmail = (TextView) viewer.findViewById(R.id.stuEmailView);
        stuMob = (TextView) viewer.findViewById(R.id.stuMobView);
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
                stuEmail.setText(stuData.get(i).getStu_email());
                stuMob.setText(stuData.get(i).getStu_mob());
            }
        }
    }
}
