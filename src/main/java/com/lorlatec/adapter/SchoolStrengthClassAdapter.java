/*
 * Shows each class's counts with its division list nested inside the row. On every bind the child
 * list gets a new adapter, is sized to all its rows, and is shown or hidden from a per-position
 * open flag kept here. Tapping a header flips that flag, redraws, and resizes the outer list, so
 * both lists take their full height instead of scrolling.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lorlatec.R;
import com.lorlatec.helpers.SchoolStrengthActivityHelper;
import com.lorlatec.model.schoolstrength.SchoolStrengthClassData;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * One row per class with its total, boys and girls; a tap on the row opens or closes the list of
 * its divisions (list_data).
 */
public class SchoolStrengthClassAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<SchoolStrengthClassData> classDatas;
    /**
     * One flag per class, indexed by position and sized from the list at construction; all start
     * false, so every class starts closed.
     */
    private final boolean[] expanded;

    public SchoolStrengthClassAdapter(Activity activity, ArrayList<SchoolStrengthClassData> classDatas) {
        this.activity = activity;
        this.classDatas = classDatas;
        expanded = new boolean[classDatas.size()];
    }

    @Override
    public int getCount() {
        return classDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return classDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.school_strength_class_adapter_view, parent, false);
        }
        SchoolStrengthClassData classData = classDatas.get(position);
        ((TextViewWithFont) v.findViewById(R.id.class_name)).setText(classData.getName());
        ((TextViewWithFont) v.findViewById(R.id.stu_absent_total_cnt)).setText(classData.getTot());
        ((TextViewWithFont) v.findViewById(R.id.stu_absent_boys_cnt)).setText(classData.getBoys());
        ((TextViewWithFont) v.findViewById(R.id.stu_absent_girls_cnt)).setText(classData.getGirls());

        ListView childListView = (ListView) v.findViewById(R.id.childListView);
        // Rebuilt on each bind because a recycled row may have shown a different class.
        childListView.setAdapter(new SchoolStrengthChildListAdapter(activity, classData.getList_data()));
        SchoolStrengthActivityHelper.setListViewHeightBasedOnItems(childListView);
        // The height set above covers every division row; GONE keeps the list out of the layout
        // until its flag is set.
        childListView.setVisibility(expanded[position] ? View.VISIBLE : View.GONE);
        // Set again on every bind so the listener captures this bind's position, which is why
        // position is final.
        v.findViewById(R.id.class_headerRL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The class list is sized to its rows, so it is measured again with this row open
                // or closed.
                expanded[position] = !expanded[position];
                notifyDataSetChanged();
                SchoolStrengthActivityHelper.setListViewHeightBasedOnItems((ListView) parent);
            }
        });
        return v;
    }
}
