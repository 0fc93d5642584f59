/*
 * Binds a list of exam report records to list rows, each showing the report name, timestamp and
 * reference with a PDF icon. getView inflates a new row only when no recycled view is passed in.
 * The row layout is picked by screen density, and the row's child views are cached in a ViewHolder
 * stored as the view's tag. Text and icon are set on every call, so a recycled row always shows
 * the data for its current position.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.model.exam.ExamReportDataList;
import com.lorlatec.utils.Utils;

import java.util.ArrayList;

public class ExamReportListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<ExamReportDataList> examReportDataLists;

    public ExamReportListAdapter(FragmentActivity activity, ArrayList<ExamReportDataList> examReportDataLists){
        this.activity = activity;
        this.examReportDataLists = examReportDataLists;
    }

    @Override
    public int getCount() {
        return examReportDataLists.size();
    }

    @Override
    public Object getItem(int i) {
        return examReportDataLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // The inflater is fetched on every call, even when a recycled view is reused.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This fresh holder is used only for a newly inflated row; a recycled row swaps it for the
        // holder saved in its tag.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            float density = Utils.getScreenDensity(activity);

            // At or above X_HIGH_LEVEL picks the xlarge row, and strictly between HIGH_LEVEL and
            // X_HIGH_LEVEL picks the large row. At or below HIGH_LEVEL falls through to the
            // default row, so a density exactly equal to HIGH_LEVEL gets the default layout.
            if (density >= ViewConstants.X_HIGH_LEVEL) {

                // Inflating with a null parent means the layout params on the row XML's root are
                // not applied.
                convertView = inflater.inflate(R.layout.exam_report_single_row_xlarge,null);

            } else if (density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL) {

                convertView = inflater.inflate(R.layout.exam_report_single_row_large,null);

            } else {

                convertView = inflater.inflate(R.layout.exam_report_single_row,null);
            }

            holder.doc_name = (TextView) convertView.findViewById(R.id.doc_name);
            holder.doc_date = (TextView) convertView.findViewById(R.id.doc_date);
            holder.doc_no = (TextView) convertView.findViewById(R.id.doc_no);
            holder.doc_icon = (ImageView)convertView.findViewById(R.id.icon);

            // Storing the holder lets the else branch skip the findViewById lookups for recycled
            // rows.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.doc_name.setText(examReportDataLists.get(position).getRep_name());
        holder.doc_date.setText(examReportDataLists.get(position).getRep_tmstamp());
        holder.doc_no.setText(examReportDataLists.get(position).getRep_ref());


        // Only positions 0, 1 and 2 get distinct icons; position 3 and beyond all reuse pdf1.
        if(position == 0){
            holder.doc_icon.setImageResource(R.mipmap.pdf1);
        } else if(position == 1){
            holder.doc_icon.setImageResource(R.mipmap.pdf2);
        } else if(position == 2){
            holder.doc_icon.setImageResource(R.mipmap.pdf3);
        } else{
            holder.doc_icon.setImageResource(R.mipmap.pdf1);
        }

        return convertView;
    }

    public class ViewHolder{
        TextView doc_name,doc_date,doc_no;
        ImageView doc_icon;
    }

}
