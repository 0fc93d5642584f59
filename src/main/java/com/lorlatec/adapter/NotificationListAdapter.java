/*
 * Binds notification entries to RecyclerView rows showing an avatar, a styled name-and-text line
 * and a time. onBindViewHolder loads the avatar with Picasso as a circle, builds the line with
 * getNotificationText, calls the scroll listener when the last row of a list of at least ten is
 * bound, and attaches a click listener. That listener sends the entry's nb_id to the hosting
 * NotificationActivity. The activity passed in serves as context for inflation, fonts and Picasso,
 * and as the target of those clicks.
 */
package com.lorlatec.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlatec.R;
import com.lorlatec.activities.NoticeboardActivity;
import com.lorlatec.activities.NotificationActivity;
import com.lorlatec.helpers.CircleTransform;
import com.lorlatec.interfaces.NoticeboardScrollListener;
import com.lorlatec.model.notification.NotificationResponseDatas;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    /**
     * Typed as NotificationActivity rather than Context because row clicks call its
     * loadSpecificActiviity method.
     */
    private NotificationActivity mContext;
    private ArrayList<NotificationResponseDatas> mItems;
    private NoticeboardScrollListener mScrollListener;
    private NoticeboardActivity activity;
    private String mBaseUrl;

    public NotificationListAdapter(NotificationActivity context, ArrayList<NotificationResponseDatas> items, NoticeboardScrollListener scrollListener) {
        this.mContext = context;
        this.mItems = items;
        this.mScrollListener = scrollListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.notification_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

            final NotificationResponseDatas item = mItems.get(position);
            // The placeholder shows while the avatar loads, and CircleTransform crops the loaded
            // image into a circle.
            Picasso.with(mContext)
                    .load(item.getUsr_img())
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.ic_simpleplaceholder)
                    .into(holder.iconImageView);
            holder.nameTextView.setText(getNotificationText(item.getUsr_name(), item.getNot_text()));


        holder.timeTextView.setText(item.getNot_time());


        // Tell the scroll listener when the last item of a full page is bound
        if (position >= 9 && position == mItems.size() - 1) {
            mScrollListener.onScrollEnd();
        }

        // Open the related item unless the notification has no noticeboard id
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item bound to this row is both checked and opened, so later changes to the
                // list do not matter here. A null nb_id would throw here.
                if(!item.getNb_id().equalsIgnoreCase("0"))
                    mContext.loadSpecificActiviity(item.getNb_id());
            }
        });
    }




    /**
     * The name gets one font and the text gets another font plus a grey colour, with a space
     * between them. A null part is skipped, so a null name with non-null text gives a line that
     * starts with a space.
     */
    private SpannableStringBuilder getNotificationText(String str1, String str2) {

        SpannableStringBuilder builder = new SpannableStringBuilder("");

        if (str1 != null) {
            SpannableString str1Span = new SpannableString(str1);
            CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(mContext.getAssets(), mContext.getResources().getString(R.string.font_AndadaSC_Regular)));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended next to it,
            // so the name's font does not spread into the space or the text.
            str1Span.setSpan(typefaceSpan, 0, str1Span.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(str1Span);
        }
        if (str2 != null) {
            SpannableString str2Span = new SpannableString(str2);
            CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(mContext.getAssets(), mContext.getResources().getString(R.string.font_AndadaSC_Regular_otf)));
            str2Span.setSpan(typefaceSpan, 0, str2Span.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            str2Span.setSpan(new ForegroundColorSpan(Color.parseColor("#595959")), 0, str2Span.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
            builder.append(str2Span);
        }
        return builder;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconImageView;
        private TextView nameTextView;
        private TextView timeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Looks up the three child views once per holder, so binding does not search the row each
         * time.
         */
        private void initViews(View view) {
            iconImageView = (ImageView) view.findViewById(R.id.notificationItem_icon_ImageView1);
            nameTextView = (TextView) view.findViewById(R.id.notificationItem_name_TextView1);
            timeTextView = (TextView) view.findViewById(R.id.notificationItem_time_TextView1);
        }
    }
}
