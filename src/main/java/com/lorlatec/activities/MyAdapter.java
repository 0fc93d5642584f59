/*
 * Grid adapter for TransLiveViewList camera entries, used by TransportCameraView. Each row is
 * inflated fresh, sized by screen density, and shows the entry's thumbnail through Picasso and its
 * getVno text. Rows whose cam_status is "L" use the live layout and open the entry's stream
 * through the activity's newLiveActivity when the image is tapped.
 */
package com.lorlatec.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.lorlatec.R;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.livetrack.TransLiveViewList;
import com.lorlatec.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends ArrayAdapter {

    private ViewGroup playerViewRoot;
    private Dialog mFullScreenDialog;
    private SimpleExoPlayerView simpleExoPlayerView;
    private ImageView exo_fullscreen_icon;

    private Context mContext;
    private List<TransLiveViewList> filelist;

    List<String> list;
    private View view;
    private TransportCameraView activity;

    /**
     * The same objects list is passed to the superclass, whose count getCount returns, and kept as
     * filelist, from which getView reads each row by position.
     */
    public MyAdapter(TransportCameraView context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.activity = context;
        this.filelist = objects;
        this.list = objects;
    }

    public int getCount() {
        return super.getCount();
    }

    /**
     * A new row is inflated on every call and convertView is ignored, so each returned view is
     * independent of earlier ones.
     */
    public View getView(final int position,
                        View convertView,
                        ViewGroup parent) {

            // getCam_status() must not be null, since equals is called on it below.
            final TransLiveViewList vechicleDetails = (TransLiveViewList) filelist.get(position);
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout newview = null;

        if(vechicleDetails.getCam_status().equals("L")){
            // Live camera: the thumbnail opens the live stream
            View rowView = inflater.inflate(R.layout.activity_gridview_live, null);
            newview = (RelativeLayout) rowView.findViewById(R.id.grid_view_items_over);
            float density = Utils.getScreenDensity(this.activity);

            // Sizes are pixels written into the inflated layout params. Density at or above
            // X_HIGH_LEVEL gives 400 by 670; strictly between HIGH_LEVEL and X_HIGH_LEVEL it gives
            // 280 by 670 up to 2.0 and 380 by 600 above; anything else, including exactly
            // HIGH_LEVEL, gives 300 by 300. For example a density of 2.5 inside the middle band
            // falls past the 2.0 check and gets 380 high by 600 wide.
            if (density >= ViewConstants.X_HIGH_LEVEL) {
                newview.getLayoutParams().height = 400;
                newview.getLayoutParams().width = 670;
            } else if((density > ViewConstants.HIGH_LEVEL) && (density < ViewConstants.X_HIGH_LEVEL)) {
                if(density <= 2.0F){
                    newview.getLayoutParams().height = 280;
                    newview.getLayoutParams().width = 670;
                }else{
                    newview.getLayoutParams().height = 380;
                    newview.getLayoutParams().width = 600;
                }
            }else{
                newview.getLayoutParams().height = 300;
                newview.getLayoutParams().width = 300;
            }

            TextView textView = (TextView) rowView.findViewById(R.id.textView);
            MenorImageView imageView = (MenorImageView) rowView.findViewById(R.id.imageView);

            // Picasso loads the thumbnail asynchronously into the image view.
            Picasso.with(this.activity).load(vechicleDetails.getThumb_img_url()).into(imageView);

            textView.setText(vechicleDetails.getVno());

            // vechicleDetails is final so the click listener captures this row's entry.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.newLiveActivity(vechicleDetails.getUrl(), vechicleDetails.getVno());
                }
            });

            return rowView;
        }else {

                View rowView = inflater.inflate(R.layout.activity_gridview, null);
                newview = (RelativeLayout) rowView.findViewById(R.id.grid_view_items_over);
                float density = Utils.getScreenDensity(this.activity);

                // Same sizing rules as the live branch; this layout gets no click listener, so
                // non-live rows are not tappable through the adapter.
                if (density >= ViewConstants.X_HIGH_LEVEL) {
                    newview.getLayoutParams().height = 400;
                    newview.getLayoutParams().width = 670;
                } else if((density > ViewConstants.HIGH_LEVEL) && (density < ViewConstants.X_HIGH_LEVEL)) {
                    if(density <= 2.0F){
                        newview.getLayoutParams().height = 280;
                        newview.getLayoutParams().width = 670;
                    }else{
                        newview.getLayoutParams().height = 380;
                        newview.getLayoutParams().width = 600;
                    }
                }else{
                    newview.getLayoutParams().height = 300;
                    newview.getLayoutParams().width = 300;
                }

                TextView textView = (TextView) rowView.findViewById(R.id.textView);
                MenorImageView imageView = (MenorImageView) rowView.findViewById(R.id.imageView);

                Picasso.with(this.activity).load(vechicleDetails.getThumb_img_url()).into(imageView);

                textView.setText(vechicleDetails.getVno());

                return rowView;

            }
    }

    public FrameLayout mFullScreenButton,mFullScreenExitButton;
    private ImageView mFullScreenIcon;
    private SimpleExoPlayerView mvideoDragLayout;

    public boolean mExoPlayerFullscreen = false;

}
