package com.lorlatec.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorlatec.R;
import com.lorlatec.activities.ClassroomActivity;
import com.lorlatec.adapter.StudentListAdapter;
import com.lorlatec.model.studentlist.StudentProfileListData;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;

/**
 * <h>StudentSwitchFragment</h>
 * <p>
 * <p>
 * StudentSwitchFragment lets the user pick a student from the list and reloads that student's profile data.
 */
public class StudentSwitchFragment extends DialogFragment {

    private ListView studentIdListView;

    ClassroomActivity activity;

    private ArrayList<StudentProfileListData> studentProfileListData;
    private SelectListener listener;

    public interface SelectListener {
        void onSelectCompleteListener();
    }

    /**
     * This method is used to create the dialog.
     * <p>
     * </p>
     *
     * @param savedInstanceState - savedInstanceState of activity at the time of orientation change.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        studentProfileListData = new ArrayList<>();
        // The cast requires a ClassroomActivity host, whose helper list and student fields this
        // dialog reads and writes.
        activity = (ClassroomActivity) getActivity();

        final Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(R.layout.student_list_dialog);

        initViews(dialog);
        setUpView();

        // Makes the window background transparent so that only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        return dialog;
    }

    /**
     * <h2>onCreateView</h2>
     * <p>
     * This method is called when we inflate or initialize the view for the first time
     * <p>
     * </p>
     *
     * @param inflater           - LayoutInflater
     * @param container          - ViewGroup
     * @param savedInstanceState - Bundle
     * @return - View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * <h2>initViews</h2>
     * <p>
     * This method is used Initialize the views from xml for further use
     *
     * @param dialog - dialog
     */
    private void initViews(Dialog dialog) {
        studentIdListView = (ListView) dialog.findViewById(R.id.studentListView);
    }

    /**
     * <h2>setUpView</h2>
     * <p>
     * This method is used to fill the student list and set its click listener.
     */
    private void setUpView() {
        // The empty list created in onCreateDialog is replaced here by the activity's own list, so
        // positions match what the adapter shows.
        studentProfileListData = activity.helper.studentProfileListData;
        // With a null or empty list no adapter is set and the dialog shows an empty list.
        if (studentProfileListData != null && studentProfileListData.size() > 0) {
            StudentListAdapter adapter = new StudentListAdapter(getActivity(), studentProfileListData);
            studentIdListView.setAdapter(adapter);
        }
        studentIdListView.setOnItemClickListener(onitemClickListener);
    }

    AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener()

    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

            // The position indexes studentProfileListData directly. studentIndex is the value the
            // detail pages read to pick their entry.
            activity.studentIndex = position;
            activity.studId = studentProfileListData.get(position).getStu_id();
            // Shown before the reload starts; this fragment never dismisses it.
            Utils.showProgressDialog(getActivity(), false, getResources().getString(R.string.loading_message));
            activity.updateStudentProfileData();

            dismiss();
        }
    };

    public SelectListener getListener() {
        return listener;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

}
