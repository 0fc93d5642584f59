/*
 * Keeps one row's views (an image, two texts, the row layout and a check box) for RecyclerView
 * reuse, bound once at construction.
 */
package com.lorlatec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.imagecaching.MenorImageView;

public class ContactListRawHolder extends RecyclerView.ViewHolder{
    @InjectView(R.id.contactIcon)
    public MenorImageView contactIcon;
    @InjectView(R.id.contactNameTV)
    public TextView contactNameTV;
    @InjectView(R.id.contactDetailsTV)
    public TextView contactDetailsTV;
    @InjectView(R.id.contactRawRL)
    public RelativeLayout contactRawRL;
    @InjectView(R.id.contactCB)
    public CheckBox contactCB;

    public ContactListRawHolder(View v){
        super(v);
        // Binding happens in the constructor, so all five fields are non-null afterwards unless
        // reset runs. A missing id aborts construction.
        ButterKnife.inject(this,v);
    }
}
