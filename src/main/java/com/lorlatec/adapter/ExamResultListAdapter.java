/*
 * Binds one row per exam. Rows are recycled, but each bind clears the row's subject container and
 * refills it. The child adapter is used only to produce views: each subject view is requested with
 * no recycled view and added straight into the row's LinearLayout. An exam whose content list is
 * null shows only its name and date.
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.model.exam.ExamMarkDataList;

import java.util.ArrayList;

/**
 * Lists a student's exams, one row per exam: its name and date over its subjects' marks, which
 * ExamResultChildListAdapter draws.
 */
public class ExamResultListAdapter extends BaseAdapter {

    private final FragmentActivity activity;
    private final ArrayList<ExamMarkDataList> examMarkDataLists;

    public ExamResultListAdapter(FragmentActivity activity, ArrayList<ExamMarkDataList> examMarkDataLists) {
        this.activity = activity;
        this.examMarkDataLists = examMarkDataLists;
    }

    @Override
    public int getCount() {
        return examMarkDataLists.size();
    }

    @Override
    public Object getItem(int i) {
        return examMarkDataLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.exam_result_adapter_view, viewGroup, false);
        }
        ExamMarkDataList exam = examMarkDataLists.get(position);
        ((TextView) v.findViewById(R.id.exam_name)).setText(exam.getExm_name());
        ((TextView) v.findViewById(R.id.exam_date)).setText(exam.getExm_tmstamp());

        // The subjects are laid out in the row itself, since a list inside a list row can't scroll.
        LinearLayout subjects = (LinearLayout) v.findViewById(R.id.subj_content);
        // Removes the lines left from the exam the recycled row showed last; without this,
        // subjects would pile up as the list scrolls.
        subjects.removeAllViews();
        if (exam.getExm_cont() != null) {
            ExamResultChildListAdapter childAdapter = new ExamResultChildListAdapter(activity, exam.getExm_cont());
            // getView is passed null here, so every subject line is inflated anew on each bind.
            for (int i = 0; i < childAdapter.getCount(); i++) {
                subjects.addView(childAdapter.getView(i, null, subjects));
            }
        }
        return v;
    }
}
