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
 * Fourth page of student details: shows the address of the student selected in the classroom
 * activity.
 */
public class StudentDetailsPageFourFragment extends Fragment {

    private LinearLayout viewer;
    private TextView stuAddr;

    ArrayList<StudentProfileListData> stuData;
    private ClassroomActivityHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //This method is used to set the layout of fragment from xml

        viewer = (LinearLayout) inflater.inflate(R.layout.student_details_page4, container, false);
        // initViews must run first, because setupViews uses the helper and text view that it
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
        StudentDetailsPageFourFragment f = new StudentDetailsPageFourFragment();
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

        stuAddr = (TextView) viewer.findViewById(R.id.stuAddrView);
    }

    /**
     * <h2>setupViews</h2>
     * <p>
     * This method is used for setting value to the UI
     * and for other initializations.
     */
    public void setupViews(){
        // This list is shared with the classroom activity and its other detail pages rather than
        // copied per page.
        stuData = helper.classroomActivity.helper.studentProfileListData;

        int studentIndexId = helper.classroomActivity.studentIndex;
        // Only the entry at studentIndex is shown. An empty list or an out-of-range index leaves
        // the text as it is in the layout.
        for (int i=0; i<stuData.size(); i++){
            if (studentIndexId==i){
                stuAddr.setText(stuData.get(i).getAddr());
            }
        }
    }
}
