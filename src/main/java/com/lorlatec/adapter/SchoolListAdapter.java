/*
 * Feeds school search results into a RecyclerView. Each row is numbered from 1 on a colored
 * circle, and a tap passes that row's school to SchoolListActivity.startDailyNoticeActivity. The
 * Filter matches the query case-insensitively against the school name or the location. On first
 * use it snapshots the full list into mOriginalValues and always filters that snapshot afterwards,
 * while publishResults replaces schoolListData with the result.
 */
package com.lorlatec.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.activities.SchoolListActivity;
import com.lorlatec.model.schoollist.SchoolSearchListData;
import com.lorlatec.viewholder.SchoolListRowHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for populating recycler view in school list activity.
 */
public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListRowHolder> implements Filterable{
    private List<SchoolSearchListData> schoolListData;
    private SchoolListActivity activity;
    private String[] circleColor;
    /**
     * Snapshot of the unfiltered list, taken on the first filter call and reused afterwards. An
     * empty query restores it.
     */
    private List<SchoolSearchListData> mOriginalValues;

    public SchoolListAdapter(Activity activity, ArrayList<SchoolSearchListData> schoolListData) {
        this.schoolListData = schoolListData;
        // This cast throws if the activity is not a SchoolListActivity.
        this.activity = (SchoolListActivity) activity;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public SchoolListRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_school_list_item, null);
        SchoolListRowHolder mh = new SchoolListRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SchoolListRowHolder schoolListRowHolder, int position) {
       // Captured as final so the click listener opens the school bound at this moment, not
       // whatever the holder shows later.
       final  SchoolSearchListData schoolData = schoolListData.get(position);
        drawCircle(schoolListRowHolder.schoolListIndexTV, position);
        schoolListRowHolder.schoolNameTV.setText(schoolData.getSch_name());
        schoolListRowHolder.schoolLocTV.setText(schoolData.getSch_locat());
        // The shown index is one-based and follows the position in the current, possibly filtered,
        // list. The third visible match shows 3 even if it was tenth in the full list.
        schoolListRowHolder.schoolListIndexTV.setText(String.valueOf(position + 1));
        schoolListRowHolder.schoolListCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startDailyNoticeActivity(schoolData, false);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(TextView circleView, int position) {
        // Position 9 wraps back to color index 0, so circle_color needs at least nine entries.
        int color = position % 9;
        int h = circleView.getHeight();
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        // Both gradient stops use the same color, so the circle is filled with one solid color.
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            circleView.setBackgroundDrawable(mDrawable); //Deprecated in API 16
        else circleView.setBackground(mDrawable);
    }

    @Override
    public int getItemCount() {
        return (schoolListData != null ? schoolListData.size() : 0);
    }
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                schoolListData = (List<SchoolSearchListData>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<SchoolSearchListData> FilteredArrList = new ArrayList<SchoolSearchListData>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<SchoolSearchListData>(schoolListData); // saves the original data in mOriginalValues
                }
                // A null or empty query restores the full snapshot.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        SchoolSearchListData data = mOriginalValues.get(i);
                        // Matches on either the name or the location, both lowercased, so both
                        // getters must return non-null or this throws NullPointerException. The
                        // query "oak" keeps a school named "Oakridge" and also one located in
                        // "Oakfield".
                        if (data.getSch_name().toLowerCase().contains(constraint.toString().toLowerCase())
                                || data.getSch_locat().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            FilteredArrList.add(data);
                        }

                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
        return filter;
    }
}
