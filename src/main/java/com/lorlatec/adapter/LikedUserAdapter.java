/*
 * Shows the users who liked an item in a RecyclerView. Each LikeListData becomes a row with
 * getLike_tit() as the name, getLike_stit() as the time, and a circular image loaded by Picasso
 * from getUsr_img().
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.helpers.CircleTransform;
import com.lorlatec.model.LikeListData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LikedUserAdapter extends RecyclerView.Adapter<LikedUserAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<LikeListData> mLikedUserArrayList;
    private String mBaseUrl;

    public LikedUserAdapter(Context mContext, ArrayList<LikeListData> mLikedUserArrayList) {
        this.mContext = mContext;

        this.mLikedUserArrayList = mLikedUserArrayList;

        initSharedPreferences();
    }

    /**
     * Reads the "likeduserbaseurl" string from the private "management_app" preferences into
     * mBaseUrl, which gets "" when the key is absent.
     */
    private void initSharedPreferences() {

        SharedPreferences settings = mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
        this.mBaseUrl = settings.getString("likeduserbaseurl", "");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.liked_usr_list_item, viewGroup, false);
        return new LikedUserAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.likeTimeTextView.setText(mLikedUserArrayList.get(position).getLike_stit());
        viewHolder.userNameTextView.setText(mLikedUserArrayList.get(position).getLike_tit());
        // Picasso shows the placeholder until the image arrives and crops it to a circle with
        // CircleTransform. Loading into a recycled ImageView replaces any earlier request for that
        // view.
        Picasso.with(mContext)
                .load(Uri.parse(mLikedUserArrayList.get(position).getUsr_img()))
                .transform(new CircleTransform())
                .placeholder(R.mipmap.ic_simpleplaceholder)
                .into(viewHolder.userIconImageView);
    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor, which is stored, not copied.
        return mLikedUserArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userIconImageView;
        TextView userNameTextView, likeTimeTextView;

        /**
         * Looks up the three views once per holder, so binding only sets their content.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            userIconImageView =  (ImageView) itemView.findViewById(R.id.liked_usr_list_item_UserIcon_ImageView);
            userNameTextView = (TextView) itemView.findViewById(R.id.liked_usr_list_item_UserName_TextView);
            likeTimeTextView = (TextView) itemView.findViewById(R.id.liked_usr_list_item_Time_TextView);

        }
    }
}
