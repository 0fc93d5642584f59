/*
 * Builds the admission summary list, where each row is either a statistic tile or a class block. A
 * row with a non-empty status shows a logo, the status and its total, with a background image
 * chosen by position. A row with an empty status shows "CLASS", the class name, and a nested
 * ListView fed by AdmissionChildListAdapter over that row's class data. The nested list is then
 * stretched by setListViewHeightBasedOnItems so that all of its child rows are shown. Each branch
 * sets the visibility of both the logo and the nested list, so a recycled row from the other
 * branch is reset correctly.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorlatec.R;
import com.lorlatec.model.admission.AdmissionClassData;
import com.lorlatec.model.admission.AdmissionTitleList;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * Custom adapter for display admission summary list; rows without a status show a nested class list
 */
public class AdmissionTitleListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<AdmissionTitleList> admissionTitleLists;
    private String[] bandColor;


    public AdmissionTitleListAdapter(Activity activity, ArrayList<AdmissionTitleList> admissionTitleLists) {
        this.activity = activity;
        this.admissionTitleLists = admissionTitleLists;
        bandColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public int getCount() {
        return admissionTitleLists.size();
    }

    @Override
    public Object getItem(int position) {
        return admissionTitleLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // First let's verify the convertView is not null
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.adm_titlelist_adapter_view, parent, false);
        }
        RelativeLayout totalApplicationRL = (RelativeLayout) v.findViewById(R.id.totalApplicationRL);
        ImageView totalApplicationLogoIV = (ImageView) v.findViewById(R.id.totalApplicationLogoIV);
        ListView childListView = (ListView) v.findViewById(R.id.childListView);
        TextViewWithFont stat = (TextViewWithFont) v.findViewById(R.id.totalApplicationLogoTV);
        TextViewWithFont tot_val = (TextViewWithFont) v.findViewById(R.id.totalApplicationTV);


        // An empty status selects the class branch; equals is called on the value getStat()
        // returns, so a null status throws.
        if (!admissionTitleLists.get(position).getStat().equals("")) {
            // Restoring the logo and hiding the nested list here undoes a class-branch layout on a
            // recycled row.
            totalApplicationLogoIV.setVisibility(View.VISIBLE);
            stat.setText(admissionTitleLists.get(position).getStat());
            tot_val.setText(admissionTitleLists.get(position).getTot_val());
            childListView.setVisibility(View.GONE);
            // The background is chosen by row position, not by content; positions 0 and 9 and
            // anything above 9 use total, so position 3 gets concession and position 12 gets
            // total.
            switch (position){
                case 0:
                    totalApplicationRL.setBackgroundResource(R.mipmap.total);
                    break;
                case 1:
                    totalApplicationRL.setBackgroundResource(R.mipmap.ar);
                    break;
                case 2:
                    totalApplicationRL.setBackgroundResource(R.mipmap.green1);
                    break;
                case 3:
                    totalApplicationRL.setBackgroundResource(R.mipmap.concession);
                    break;
                case 4:
                    totalApplicationRL.setBackgroundResource(R.mipmap.green2);
                    break;
                case 5:
                    totalApplicationRL.setBackgroundResource(R.mipmap.blue1);
                    break;
                case 6:
                    totalApplicationRL.setBackgroundResource(R.mipmap.pink1);
                    break;
                case 7:
                    totalApplicationRL.setBackgroundResource(R.mipmap.red1);
                    break;
                case 8:
                    totalApplicationRL.setBackgroundResource(R.mipmap.green3);
                    break;
                case 9:
                    totalApplicationRL.setBackgroundResource(R.mipmap.total);
                    break;
                default:
                    totalApplicationRL.setBackgroundResource(R.mipmap.total);
                    break;
            }
        } else {
            stat.setText("CLASS");
            totalApplicationLogoIV.setVisibility(View.GONE);
            childListView.setVisibility(View.VISIBLE);
            tot_val.setText(admissionTitleLists.get(position).getClass_nm());
            // Every class block uses the paid background, whatever its position.
            totalApplicationRL.setBackgroundResource(R.mipmap.paid);
            // size() is called on the returned list, so a null class list throws.
            ArrayList<AdmissionClassData> classDatas=admissionTitleLists.get(position).getClass_dat();
            // A new child adapter is built on each bind; when there is no class data the adapter
            // is cleared and the list hidden, so a recycled row does not show the previous row's
            // children.
            if(classDatas.size()>0){
                AdmissionChildListAdapter adapter=new AdmissionChildListAdapter(activity,classDatas);
                childListView.setAdapter(adapter);
                // The resize must come after setAdapter, because the helper reads the adapter back
                // from the ListView.
                setListViewHeightBasedOnItems(childListView);
            } else {
                childListView.setAdapter(null);
                childListView.setVisibility(View.GONE);
            }
        }
        return v;
    }

    /**
     * Returns true after setting the list's height to fit every item, or false without touching
     * the layout when no adapter is set.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Passing null as convertView inflates a fresh view for each item, and
                // measure(0,0) uses UNSPECIFIED specs, so each item reports its natural height.
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0,0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight()*(numberOfItems-1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            // requestLayout makes the new height take effect on the next layout pass.
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }


}
