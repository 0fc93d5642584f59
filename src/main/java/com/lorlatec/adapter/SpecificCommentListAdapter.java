/*
 * Binds comment entries to swipeable row views, each showing the author's image cropped to a
 * circle, the author's name, the comment text and its time. The list passed to the constructor is
 * read directly by getCount and getItem instead of the ArrayAdapter's own storage. Edit and delete
 * icons in each row act on that row's comment: edit forwards the comment id and text to a listener
 * set through setCommenteditListener, and delete passes the id and position to
 * invokeDeleteRequest.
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

public class SpecificCommentListAdapter extends ArrayAdapter<CommentListData> {

    private Context mContext;
    private ArrayList<CommentListData> mCommentListDataArrayList;
    private String mBaseUrl;
    private CommentModifyServiceProxy mCommentModifyProxy;

    private CommentEditListener mEditListener;
    private OnCommentRemovedListener mCommentRemovedListener;

    private String mAccToken;
    private String mInstKey;

    public SpecificCommentListAdapter(Context context, ArrayList<CommentListData> commentListDataArrayList, String baseUrl) {
        // Resource id -1 gives the superclass no row layout, which works only because getView is
        // overridden and inflates its own; the superclass holds no items, so counts and items come
        // from the overrides below.
        super(context, -1);
        mContext = context;
        mCommentListDataArrayList = commentListDataArrayList;
        mBaseUrl = baseUrl;

        initSharedPreference();
    }

    private void initSharedPreference() {

    }

    /**
     * Optional: while no listener is set, taps on the edit icon do nothing.
     */
    public void setCommenteditListener(CommentEditListener commenteditListener) {
        mEditListener = commenteditListener;
    }

    public void setCommentRemovedListener(OnCommentRemovedListener mCommentRemovedListener) {
        this.mCommentRemovedListener = mCommentRemovedListener;
    }

    @Override
    public int getCount() {
        return mCommentListDataArrayList.size();
    }

    @Override
    public CommentListData getItem(int position) {
        return mCommentListDataArrayList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against the parent without attaching, so the row's XML layout parameters
            // apply while the list adds the view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_item, parent, false);
            viewHolder.userImageImageView = (ImageView) convertView.findViewById(R.id.comment_item_UserImage_ImageView);
            viewHolder.userNameTextView = (TextView) convertView.findViewById(R.id.comment_item_UserName_TextView);
            viewHolder.commentContentTextView = (TextView) convertView.findViewById(R.id.comment_item_CommentContent_TextView);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.comment_item_Time_TextView);
            viewHolder.deleteImageView = (ImageView) convertView.findViewById(R.id.comment_item_Delete_ImageView);
            viewHolder.editImageView = (ImageView) convertView.findViewById(R.id.comment_item_Edit_ImageView);
            viewHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.comment_item_SwipeLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Picasso loads asynchronously and cancels an earlier request on the same ImageView, so a
        // recycled row does not end up with the previous item's image; the placeholder shows until
        // the circle-cropped image arrives.
        Picasso.with(mContext).load(Uri.parse(mCommentListDataArrayList.get(position).getUsr_img()))
                .transform(new CircleTransform())
                .placeholder(R.mipmap.ic_simpleplaceholder)
                .into(viewHolder.userImageImageView);

        viewHolder.userNameTextView.setText(mCommentListDataArrayList.get(position).getUsr_nam());
        viewHolder.commentContentTextView.setText(mCommentListDataArrayList.get(position).getCom_cont());
        viewHolder.timeTextView.setText(mCommentListDataArrayList.get(position).getCom_time());

        // Listeners are set again on every bind because the captured position changes when the row
        // view is recycled for another item.
        viewHolder.editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditListener != null) {
                    // The item is looked up when the tap happens, so id and text are whatever sits
                    // at that position in the list at that moment.
                    mEditListener.onCommentEditInvoked(mCommentListDataArrayList.get(position).getCom_id(),
                            mCommentListDataArrayList.get(position).getCom_cont());
                }
            }
        });

        viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                invokeDeleteRequest(mCommentListDataArrayList.get(position).getCom_id(), position);

            }
        });

        return convertView;
    }

    private void invokeDeleteRequest(String id, final int position) {
    }

    /**
     * Caches the row's child views in the view's tag so recycled rows avoid repeated lookups.
     */
    class ViewHolder {

        TextView commentContentTextView;
        ImageView userImageImageView;
        TextView timeTextView;
        TextView userNameTextView;
        ImageView deleteImageView;
        ImageView editImageView;

        SwipeLayout swipeLayout;
    }
}
