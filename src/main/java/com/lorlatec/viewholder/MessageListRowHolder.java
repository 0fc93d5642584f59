/*
 * Holds a row's text, image, button and layout views for RecyclerView reuse, with all ten public
 * fields bound once when the holder is created.
 */
package com.lorlatec.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;

public class MessageListRowHolder extends RecyclerView.ViewHolder{
    @InjectView(R.id.messageCategoryTV)
    public TextView messageCategoryTV;
    @InjectView(R.id.messageContentTV)
    public TextView messageContentTV;
    @InjectView(R.id.playButton)
    public Button playButton;
    @InjectView(R.id.soundIV)
    public ImageView soundIV;
    @InjectView(R.id.messageCountStatusTV)
    public TextView messageCountStatusTV;
    @InjectView(R.id.timeTV)
    public TextView timeTV;
    @InjectView(R.id.dateTV)
    public TextView dateTV;
    @InjectView(R.id.messageCategoryIcon)
    public ImageView messageCategoryIcon;
    @InjectView(R.id.schoolListCell)
    public RelativeLayout schoolListCell;
    @InjectView(R.id.statusRL)
    public RelativeLayout statusRL;

    public MessageListRowHolder(View v){
        super(v);
        // ButterKnife.inject fills every field from v before the adapter sees the holder. If any
        // listed id is absent from the row layout, the constructor throws instead of leaving a
        // field null.
        ButterKnife.inject(this,v);
    }
}
