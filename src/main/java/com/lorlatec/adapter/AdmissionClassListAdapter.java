/*
 * Shows the admission class list with one row per entry. It inflates app_classlist_adapter_view
 * only when ListView has no recycled view to hand over. On every call it writes the entry's class
 * name into the class_cnt view.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorlatec.R;
import com.lorlatec.model.admission.AdmissionClassList;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * Custom adapter for display admission class list
 */
public class AdmissionClassListAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * The caller's list is held by reference, so getCount and getView reflect its current size and
     * contents.
     */
    private final ArrayList<AdmissionClassList> admissionClassLists;


    public AdmissionClassListAdapter(Activity activity, ArrayList<AdmissionClassList> admissionClassLists) {
        this.activity = activity;
        this.admissionClassLists = admissionClassLists;

    }

    @Override
    public int getCount() {
        return admissionClassLists.size();
    }

    @Override
    public Object getItem(int position) {
        return admissionClassLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // First let's verify the convertView is not null
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.app_classlist_adapter_view, parent, false);
        }
        TextViewWithFont class_name = (TextViewWithFont) v.findViewById(R.id.class_cnt);
        TextViewWithFont total = (TextViewWithFont) v.findViewById(R.id.total);
        TextViewWithFont shortlisted = (TextViewWithFont) v.findViewById(R.id.shortlisted);
        TextViewWithFont selected = (TextViewWithFont) v.findViewById(R.id.selected);
        TextViewWithFont rejected = (TextViewWithFont) v.findViewById(R.id.rejected);
        // Only the class_cnt text is set here, so the other views found above keep whatever the
        // layout or the previous binding gave them.
        class_name.setText(admissionClassLists.get(position).getClass_name());
        return v;
    }
}
