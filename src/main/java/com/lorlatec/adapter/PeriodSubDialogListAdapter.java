/*
 * Backs a RecyclerView in a dialog that lists sub-periods, showing each row's list name, the
 * period name on a colored circle, and alternating row backgrounds. Tapping a row writes the
 * chosen period's id and name into the hosting TimetableActivity, shows a loading dialog, asks the
 * activity to reload, and dismisses the dialog. The Filter narrows the shown list by a
 * case-insensitive substring of the list name. The first filter run copies the full list into
 * mOriginalValues, and every later run filters that copy, so publishResults can replace
 * ttPeriodsDatas without losing rows.
 */
package com.lorlatec.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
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

import com.lorlatec.R;
import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.model.timetable.TTSubPeriodListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.ItemClickListener;
import com.lorlatec.viewholder.TTPeriodDataRowHolder;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class PeriodSubDialogListAdapter extends RecyclerView.Adapter<TTPeriodDataRowHolder> implements Filterable {
    /**
     * Rows currently displayed. publishResults replaces this list wholesale, so it may be the
     * constructor's list, the saved snapshot, or a filtered copy.
     */
    List<TTSubPeriodListData> ttPeriodsDatas;
    private TimetableActivity activity;
    private final String[] circleColor;
    private final DialogFragment periodDataSelectFragment;
    /**
     * Stays null until the first filter call, which fills it with a copy of the rows and never
     * refreshes it. An empty query therefore always restores this snapshot.
     */
    private List<TTSubPeriodListData> mOriginalValues;

    /**
     * The activity must be a TimetableActivity or this cast throws ClassCastException. The
     * circle_color array is read once here and indexed by position modulo 9 in drawCircle.
     */
    public PeriodSubDialogListAdapter(DialogFragment periodDataSelectFragment, Activity activity, ArrayList<TTSubPeriodListData> ttPeriodsDatas) {
        this.activity = (TimetableActivity) activity;
        this.ttPeriodsDatas = ttPeriodsDatas;
        this.periodDataSelectFragment = periodDataSelectFragment;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public TTPeriodDataRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.period_list_single_row, viewGroup, false);
        TTPeriodDataRowHolder mh = new TTPeriodDataRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(TTPeriodDataRowHolder ttPeriodDataRowHolder, int position) {
        final TTSubPeriodListData ttPeriodsData = ttPeriodsDatas.get(position);
        // Rows without a list name get blank text and no circle. The background is cleared because
        // a recycled holder may still carry a circle from an earlier row.
        if (ttPeriodsData.getList_name() != null && ttPeriodsData.getList_name().length() > 0) {
            ttPeriodDataRowHolder.period_name.setText(ttPeriodsData.getList_name());
            ttPeriodDataRowHolder.current_month_lbl_txt.setText(ttPeriodsData.getPer_name());
            drawCircle(ttPeriodDataRowHolder.current_month_lbl_txt, position);
        } else {
            ttPeriodDataRowHolder.period_name.setText("");
            ttPeriodDataRowHolder.current_month_lbl_txt.setText("");
            ttPeriodDataRowHolder.current_month_lbl_txt.setBackgroundDrawable(null);
        }
        // Even positions get white and odd positions get gray, so position 0 is white, 1 is gray
        // and 2 is white.
        if (position % 2 == 0) {
            //Settting background color of row
            Utils.setBackgroundImage(ttPeriodDataRowHolder.contactRawRL, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(ttPeriodDataRowHolder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }
        //Settting row click listener
        ttPeriodDataRowHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The activity's sub-period id and label are set before updateSubMasterData runs,
                // so the reload sees the new choice. The progress dialog is shown first and the
                // picker is dismissed last.
                activity.subPeriodID = ttPeriodsData.getPer_id();
                activity.periods_tv.setText(ttPeriodsData.getPer_name());
                Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                activity.updateSubMasterData();
                periodDataSelectFragment.dismiss();
            }
        });
    }
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering. From then on the adapter shows
                // whatever list the filter returned.
                ttPeriodsDatas = (ArrayList<TTSubPeriodListData>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<TTSubPeriodListData> FilteredArrList = new ArrayList<TTSubPeriodListData>();

                // Lazily snapshots the rows on the first call. performFiltering runs on a worker
                // thread, as Filter's contract specifies.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<TTSubPeriodListData>(ttPeriodsDatas); // saves the original data in mOriginalValues
                }
                // A null or empty query returns the whole snapshot, which undoes any earlier
                // narrowing.
                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTSubPeriodListData data = mOriginalValues.get(i);
                        // Matches a case-insensitive substring of the list name only, and rows
                        // with a null name are never kept. For the query "ma", a row named "Math"
                        // is kept and one named "Science" is not.
                        if (data.getList_name() != null && data.getList_name().toLowerCase().contains(constraint.toString().toLowerCase())){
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

    @Override
    public int getItemCount() {
        return (ttPeriodsDatas != null ? ttPeriodsDatas.size() : 0);
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawCircle(TextViewWithFont circleView, int position) {
        // Cycles through nine colors, so position 10 uses index 1. circle_color must hold at least
        // nine entries.
        int color = position % 9;
        int h = circleView.getHeight();
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        // Both gradient stops use the same color, so the oval is filled with one solid color.
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            circleView.setBackgroundDrawable(mDrawable); //Deprecated in API 16
        else circleView.setBackground(mDrawable);
    }
}
