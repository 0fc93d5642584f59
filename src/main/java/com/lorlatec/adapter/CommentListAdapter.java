/*
 * Renders comments in a ListView; each row has a round user image, a name, the comment text, a
 * time, and edit and delete icons inside a swipe layout. The adapter reads from its own ArrayList
 * rather than ArrayAdapter's internal storage, so getItem and getCount are overridden to use that
 * list. An edit tap reports the comment's id and text to a CommentEditListener registered through
 * setCommenteditListener. A delete tap passes the id and position to invokeDeleteRequest.
 */
package com.lorlatec.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.lorlatec.R;
import com.lorlatec.helpers.CircleTransform;
import com.lorlatec.model.comment.CommentEditListener;
import com.lorlatec.model.comment.CommentListData;
import com.lorlatec.model.comment.CommentModifyServiceProxy;
import com.lorlatec.model.comment.OnCommentRemovedListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CommentListAdapter extends ArrayAdapter<CommentListData> {
    private Context mContext;
    private ArrayList<CommentListData> mCommentListDataArrayList;
    private String mBaseUrl;
    private String mAccToken;
    private String mInstKey;
    private CommentModifyServiceProxy mCommentModifyProxy;
    /**
     * Optional; edit taps do nothing while this is null.
     */
    private CommentEditListener mEditListener;
    private OnCommentRemovedListener mCommentRemovedListener;

    public CommentListAdapter(Context context, ArrayList<CommentListData> commentListDataArrayList ,String baseUrl){
        // -1 is passed as the layout resource because getView inflates comment_item itself, and no
        // items are handed to the superclass.
        super(context,-1);
        this.mContext = context;
        // Only the reference is stored, so changes the caller makes to this list show up after
        // notifyDataSetChanged.
        this.mCommentListDataArrayList = commentListDataArrayList;
        this.mBaseUrl = baseUrl;
        initSharedPreference();
    }

    private void initSharedPreference(){
    }

    public void setCommenteditListener(CommentEditListener editListener){
        this.mEditListener = editListener;
    }

    public void setCommentRemovedListener(OnCommentRemovedListener removeListener){
        this.mCommentRemovedListener = removeListener;
    }

    @Override
    public CommentListData getItem(int position) {
        return mCommentListDataArrayList.get(position);
    }

    @Override
    public int getCount() {
        // Overridden because the superclass holds no items; without it the list would report zero
        // rows.
        return mCommentListDataArrayList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The row's views are looked up only once per inflated row, and recycled rows reuse the
        // holder from the tag.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_item, parent, false);
            viewHolder.userImageImageView = (ImageView) convertView.findViewById(R.id.comment_item_UserImage_ImageView);
            viewHolder.userNameTextView = (TextView) convertView.findViewById(R.id.comment_item_UserName_TextView);
            viewHolder.commentContentTextView = (TextView) convertView.findViewById(R.id.comment_item_CommentContent_TextView);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.comment_item_Time_TextView);
            viewHolder.deleteImageView = (ImageView) convertView.findViewById(R.id.comment_item_Delete_ImageView);
            viewHolder.editImageView = (ImageView) convertView.findViewById(R.id.comment_item_Edit_ImageView);
            viewHolder.swipeLayout = (SwipeLayout)convertView.findViewById(R.id.comment_item_SwipeLayout);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Picasso loads the user image URL into the recycled ImageView, shows the placeholder
        // until the image arrives, and crops it to a circle with CircleTransform.
        Picasso.with(mContext).load(Uri.parse(mCommentListDataArrayList.get(position).getUsr_img()))
                .transform(new CircleTransform())
                .placeholder(R.mipmap.ic_simpleplaceholder)
                .into(viewHolder.userImageImageView);
        viewHolder.userNameTextView.setText(mCommentListDataArrayList.get(position).getUsr_nam());
        viewHolder.commentContentTextView.setText(mCommentListDataArrayList.get(position).getCom_cont());
        viewHolder.timeTextView.setText(mCommentListDataArrayList.get(position).getCom_time());
        // Listeners are replaced on every bind so a recycled row acts on the comment at its
        // current position, which the final position parameter captures.
        viewHolder.editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEditListener != null){
                    // Passes the comment's id together with its current content.
                    mEditListener.onCommentEditInvoked(mCommentListDataArrayList.get(position).getCom_id(),mCommentListDataArrayList.get(position).getCom_cont());
                }
            }
        });

        viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the comment id along with the row position.
                invokeDeleteRequest(mCommentListDataArrayList.get(position).getCom_id(),position);
            }
        });

        return convertView;
    }

    private void invokeDeleteRequest(String comId, int position) {
    }

    class ViewHolder{
        ImageView userImageImageView;
        TextView userNameTextView;
        TextView commentContentTextView;
        TextView timeTextView;
        ImageView editImageView;
        ImageView deleteImageView;
        SwipeLayout swipeLayout;
    }


}
