/*
 * Holds one row's views for a RecyclerView and turns taps and long presses on the row into
 * ItemClickListener calls that carry the row position. The constructor binds the twelve view
 * fields and registers the holder as the row's click listener. The adapter must then supply a
 * listener through setClickListener before the user taps.
 */
package com.lorlatec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.views.TextViewWithFont;

public class TTSubTeacherDataRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {


    @InjectView(R.id.teacher_name)
    public TextViewWithFont teacher_name;

    @InjectView(R.id.teacher_profile)
    public MenorImageView teacher_profile;
    @InjectView(R.id.contactCB)
    public CheckBox contactCB;
    @InjectView(R.id.contactRawRL)
    public RelativeLayout contactRawRL;
    @InjectView(R.id.circle1)
    public ImageView circle1;
    @InjectView(R.id.circle2)
    public ImageView circle2;
    @InjectView(R.id.circle3)
    public ImageView circle3;
    @InjectView(R.id.circle4)
    public ImageView circle4;
    @InjectView(R.id.circle5)
    public ImageView circle5;
    @InjectView(R.id.circle6)
    public ImageView circle6;
    @InjectView(R.id.circle7)
    public ImageView circle7;
    @InjectView(R.id.circle8)
    public ImageView circle8;
    /**
     * Must be set through setClickListener before the row is tapped, since both handlers call it
     * directly.
     */
    private ItemClickListener clickListener;
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }
    @Override
    public void onClick(View view) {
        // getPosition gives the holder's current position in the adapter, and false marks a short
        // tap.
        clickListener.onClick(view, getPosition(),false);

    }

    public TTSubTeacherDataRowHolder(View v){
        super(v);
        ButterKnife.inject(this,v);
        // Only the tap listener is attached here. itemView calls onLongClick only if this holder
        // is also set as its long-click listener.
        itemView.setOnClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        clickListener.onClick(v, getPosition(),true);
        // Returning true consumes the long press, so no ordinary click also fires for the same
        // gesture.
        return true;
    }
}
