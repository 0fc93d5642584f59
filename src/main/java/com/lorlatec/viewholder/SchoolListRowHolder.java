/*
 * Keeps the three text views and the enclosing layout of one list row, bound once in the
 * constructor for reuse by a RecyclerView adapter.
 */
package com.lorlatec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;

public class SchoolListRowHolder extends RecyclerView.ViewHolder{
    @InjectView(R.id.schoolNameTV)
    public TextView schoolNameTV;
    @InjectView(R.id.schoolListIndexTV)
    public TextView schoolListIndexTV;
    @InjectView(R.id.schoolLocTV)
    public TextView schoolLocTV;
    @InjectView(R.id.schoolListCell)
    public RelativeLayout schoolListCell;
    public SchoolListRowHolder(View v){
        super(v);
        // Construction fails if v lacks any of the four ids.
        ButterKnife.inject(this,v);
    }

}
