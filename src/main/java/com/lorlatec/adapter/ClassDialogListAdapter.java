/*
 * Shows the timetable's class list in a RecyclerView dialog with case-insensitive name filtering,
 * and hands the chosen class back to the hosting TimetableActivity. onBindViewHolder fills each
 * row with the class name and key, draws a coloured oval badge, stripes alternate rows and
 * attaches a click listener. A click writes the class id, index and name onto the activity, shows
 * a progress dialog, calls updateClassMasterData and then dismisses the fragment. getFilter swaps
 * ttClassMasterDataBeans for a filtered list and keeps the unfiltered entries in mOriginalValues,
 * so an empty query restores them.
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

import com.lorlatec.R;
import com.lorlatec.activities.TimetableActivity;
import com.lorlatec.fragments.ClassDataSelectFragment;
import com.lorlatec.model.timetable.TTClassMasterDataBean;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.ItemClickListener;
import com.lorlatec.viewholder.TTClassDataRowHolder;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

public class ClassDialogListAdapter extends RecyclerView.Adapter<TTClassDataRowHolder> implements Filterable {
    /**
     * The list currently shown; publishResults replaces it, so it may be a filtered subset rather
     * than the constructor's list.
     */
    List<TTClassMasterDataBean> ttClassMasterDataBeans;
    private final ClassDataSelectFragment classDataSelectFragment;
    private TimetableActivity activity;
    private final String[] circleColor;
    /**
     * Filled from ttClassMasterDataBeans on the first filtering pass and not refilled after, so
     * every later query is matched against that first full list.
     */
    private List<TTClassMasterDataBean> mOriginalValues; // Original Values
    public ClassDialogListAdapter(ClassDataSelectFragment classDataSelectFragment, Activity activity, ArrayList<TTClassMasterDataBean> ttClassMasterDataBeans) {
        // The cast requires a TimetableActivity; any other activity type throws ClassCastException
        // here.
        this.activity = (TimetableActivity) activity;
        this.ttClassMasterDataBeans = ttClassMasterDataBeans;
        this.classDataSelectFragment=classDataSelectFragment;
        circleColor=activity.getResources().getStringArray(R.array.circle_color);
    }
    @Override
    public TTClassDataRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.class_list_single_row, viewGroup, false);
        TTClassDataRowHolder mh = new TTClassDataRowHolder(v);
        return mh;
    }
    @Override
    public void onBindViewHolder(TTClassDataRowHolder ttClassDataRowHolder, final int i) {
         // Index i is the position in the list currently shown, which after filtering can differ
         // from the class's place in the full list.
         final TTClassMasterDataBean ttClassMasterDataBean = ttClassMasterDataBeans.get(i);
        // Rows with a null or empty name show no text and no badge.
        if (ttClassMasterDataBean.getClass_nm() != null && ttClassMasterDataBean.getClass_nm().length() > 0) {

            ttClassDataRowHolder.class_name.setText(ttClassMasterDataBean.getClass_nm());
            ttClassDataRowHolder.current_month_lbl_txt.setText(ttClassMasterDataBean.getCls_key());

            drawCircle(ttClassDataRowHolder.current_month_lbl_txt, i);
        } else {
            ttClassDataRowHolder.class_name.setText("");
            ttClassDataRowHolder.current_month_lbl_txt.setText("");
            // Clearing the background stops a recycled row from keeping an old badge.
            ttClassDataRowHolder.current_month_lbl_txt.setBackgroundDrawable(null);
        }

        // Even positions get white and odd ones gray, so the stripes follow the visible order and
        // shift when the list is filtered.
        if(i%2==0){
            Utils.setBackgroundImage(ttClassDataRowHolder.contactRawRL, activity.getResources().getDrawable(R.color.white));


        }
        else{

            Utils.setBackgroundImage(ttClassDataRowHolder.contactRawRL, activity.getResources().getDrawable(R.color.bg_list_gray));
        }

        // A new listener is set on every bind, so a click always acts on the bean bound to this
        // row.
        ttClassDataRowHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // The selection is written to the activity before updateClassMasterData is called,
                // and the dialog is dismissed last.
                activity.classID = ttClassMasterDataBean.getClass_id();

                activity.classIndex = position;
                activity.selected_class.setText(ttClassMasterDataBean.getClass_nm());

                Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                activity.updateClassMasterData();
                classDataSelectFragment.dismiss();

            }
        });



    }
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // publishResults runs on the UI thread, so the list swap and the adapter refresh
                // happen there.
                ttClassMasterDataBeans = (ArrayList<TTClassMasterDataBean>) results.values; // has
                // the
                // filtered
                // values
                notifyDataSetChanged();  // notifies the data with
                // new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // performFiltering runs on a worker thread and builds a new list, leaving the
                // shown list untouched until publishResults.
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<TTClassMasterDataBean> FilteredArrList = new ArrayList<TTClassMasterDataBean>();

                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<TTClassMasterDataBean>(ttClassMasterDataBeans); // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // The query is lower-cased once with the default locale; for example "ma"
                    // matches both "Math" and "Grammar".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        TTClassMasterDataBean data = mOriginalValues.get(i);
                        // Matching is a case-insensitive substring test on the class name using
                        // the default locale.
                        if (data.getClass_nm() != null && data.getClass_nm().toLowerCase().contains(constraint.toString()))  {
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
        // A null list counts as empty.
        return (null != ttClassMasterDataBeans ? ttClassMasterDataBeans.size() : 0);

    }

    @TargetApi(16)
    private void drawCircle(TextViewWithFont circleView, int position) {
        // Position 13 uses circleColor[4] since 13 % 9 = 4, so circle_color needs at least nine
        // entries.
        int color = position % 9;
        int h = circleView.getHeight();
        ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        // Using the same colour at both ends gives a solid oval whatever height was read.
        mDrawable.getPaint().setShader(new LinearGradient(0, 0, 0, h, Color.parseColor(circleColor[color]), Color.parseColor(circleColor[color]), Shader.TileMode.REPEAT));
        if (Build.VERSION.SDK_INT < 16) {
            circleView.setBackgroundDrawable(mDrawable);
        } else {
            circleView.setBackground(mDrawable);
        }


    }


}
