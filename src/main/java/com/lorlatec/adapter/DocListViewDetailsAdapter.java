/*
 * Lists the comments on a document in a ListView, one row per DocumentCommentedList entry. getView
 * reuses recycled rows through a ViewHolder stored as the row's tag. It then writes the
 * commenter's image URL, date, time, name and comment text into that row.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.activities.DocListViewDetailsActivity;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.documentView.DocumentCommentedList;

import java.util.ArrayList;

public class DocListViewDetailsAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Its size is the row count and each index maps to one row; getCount fails if it is null.
     */
    private final ArrayList<DocumentCommentedList> mCommentlistDetails;


    public DocListViewDetailsAdapter(DocListViewDetailsActivity activity,
                                     ArrayList<DocumentCommentedList> commentlistdata) {

        this.activity = activity;

        this.mCommentlistDetails = commentlistdata;

    }

    public int getCount() {
        return mCommentlistDetails.size();
    }

    public Object getItem(int position) {
        return mCommentlistDetails.get(position);
    }

    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This new holder is only kept when a row is inflated; for a recycled row it is replaced
        // by the holder already stored in the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.doclist_view_details, null);

            holder.imageView = (MenorImageView) convertView.findViewById(R.id.msgIcon_ImageView_doc_details);
            holder.doc_date = (TextView) convertView.findViewById(R.id.darTimeLine_date_TextView);
            holder.doc_time = (TextView) convertView.findViewById(R.id.darTimeLine_time_TextView);
            holder.timeline_text = (TextView) convertView.findViewById(R.id.darTimeLine_note_TextView);
            holder.timeline_desc_text = (TextView) convertView.findViewById(R.id.darTimeLine_desc_TextView);
            // Storing the holder lets later calls skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // All five fields are set on every call, so a recycled row never keeps values from its
        // previous position.
        holder.imageView.setImageUrl(mCommentlistDetails.get(position).getU_img(), true);
        holder.doc_date.setText(mCommentlistDetails.get(position).getU_tsp_dt());
        holder.doc_time.setText(mCommentlistDetails.get(position).getU_tsp_tm());
        holder.timeline_text.setText(mCommentlistDetails.get(position).getU_nam());
        holder.timeline_desc_text.setText(mCommentlistDetails.get(position).getU_com());

        return convertView;
    }

    /**
     * Caches the image and four text views of one inflated row.
     */
    public class ViewHolder {

        MenorImageView imageView;
        TextView doc_date;
        TextView doc_time;
        TextView timeline_text;
        TextView timeline_desc_text;
    }

}
