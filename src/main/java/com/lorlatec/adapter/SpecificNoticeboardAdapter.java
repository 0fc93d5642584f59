/*
 * Binds a list of noticeboard messages to RecyclerView rows. Each row gets a header, text, like
 * and comment counters, and a media area. Depending on the message type, that area shows images,
 * an audio player, a video view or a link preview. onBindViewHolder drives each bind through
 * setMedia, setLabelTextViews and setOnClickListeners, and clicks go out through listener fields
 * the host sets. Audio uses one MediaPlayer shared by the whole adapter, and the holders that used
 * it are tracked in a list. A new playback, completion, a row detaching and stopMediaPlayer all
 * release that player and reset those rows. Binding the last row of a list of ten or more calls
 * the scroll listener, so setNbScrollListener must be called before the list is shown.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.activities.NoticeboardImageActivity;
import com.lorlatec.activities.SpecificNoticeBoardActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.dialogs.ModifyDialog;
import com.lorlatec.fragments.NoticeboardFragment;
import com.lorlatec.helpers.CircleTransform;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.DownLoadManager;
import com.lorlatec.interfaces.NoticeboardScrollListener;
import com.lorlatec.interfaces.OnCommentImageClickListener;
import com.lorlatec.interfaces.OnItemClickedListener;
import com.lorlatec.interfaces.OnLikeCountClickListener;
import com.lorlatec.interfaces.OnShareClickListener;
import com.lorlatec.interfaces.OnVideoViewPlayButtonOnClickedListener;
import com.lorlatec.interfaces.ReloadNoticeboardListener;
import com.lorlatec.interfaces.SpecificFileCreationRequestListener;
import com.lorlatec.interfaces.SpecificPlayFileListener;
import com.lorlatec.model.noticeboard.MediaContent;
import com.lorlatec.model.noticeboard.MessageList;
import com.lorlatec.model.postlike.LikeRequest;
import com.lorlatec.model.postlike.LikeRequestData;
import com.lorlatec.model.postlike.LikeResponse;
import com.lorlatec.model.postlike.LikeResponseListener;
import com.lorlatec.model.postlike.LikeServiceProxy;
import com.lorlatec.utils.ExpandableTextView;
import com.lorlatec.utils.Utils;
import com.lorlatec.videoPlayerManager.PlayerMessageState;
import com.lorlatec.videoPlayerManager.ui.VideoViewLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the video play-button callback so that every VideoViewLayout created in
 * setVideoMessage reports its clicks back here, where they become download requests.
 */
public class SpecificNoticeboardAdapter extends
        RecyclerView.Adapter<SpecificNoticeboardAdapter.ViewHolder> implements OnVideoViewPlayButtonOnClickedListener {

    /**
     * Used for inflation, resources, Picasso and starting activities. The audio timer only updates
     * views when this is an Activity, because it posts through runOnUiThread.
     */
    private Context mContext;
    /**
     * Used only to show the loading dialog while an audio clip is being prepared.
     */
    private Activity activity;
    private String mAccToken;
    private String mAccType;
    /**
     * Backs every row. Adapter positions, including positions captured by click listeners, index
     * directly into this list.
     */
    private ArrayList<MessageList> mMessages;
    /**
     * Holds the same reference as mMessages from the constructor on. The load-more check in
     * onBindViewHolder compares the two by reference, not by content.
     */
    private ArrayList<MessageList> mOriginalMessages;
    /**
     * Read once from preferences when the adapter is built. When true, starting audio also
     * requests a download, and each video view receives the same flag.
     */
    private boolean mSaveInDevice;
    /**
     * Points at the timer most recently started by any holder. stopMediaPlayer cancels only this
     * one, so timers started earlier are stopped by their own holders.
     */
    private Timer mTimerValue;
    private String mInstKey;
    /**
     * Notified by createRequestForDownload with the media URL and the holder that asked for it.
     */
    private SpecificFileCreationRequestListener mFileCreationRequestListener;
    private OnItemClickedListener mOnItemClickedListener;
    private OnShareClickListener mShareClickListener;
    private LayoutInflater mInflater;
    private ReloadNoticeboardListener mReloadNoticeBoardListener;
    private OnCommentImageClickListener mCommentClickedListener;
    private NoticeboardFragment.MessageUpdatedListener mUpdateListener;
    private SpecificPlayFileListener mPlayFileListener;
    private OnLikeCountClickListener mLikeCountClickListener;
    /**
     * Holders whose mMediaPlayer was pointed at the shared player by initMediaPlayer.
     * stopMediaPlayer resets their controls and empties the list, but only when a shared player
     * still exists at that moment.
     */
    private ArrayList<ViewHolder> mCommonMediaPlayerReferenceList = new ArrayList<>();
    /**
     * The single player shared by every audio row. At most one exists at a time, because
     * initMediaPlayer releases the previous one before creating the next.
     */
    private MediaPlayer mCommonMediaPlayer;
    private NoticeboardScrollListener mNbScrollListener;
    /**
     * Set true by a holder's onPrepared and back to false on completion or release. It decides
     * whether stop() is called before release().
     */
    private boolean mIsPrepared;
    /**
     * Stays null until createRequestForDownload receives a non-null base URL, and startDownload
     * does nothing before then.
     */
    private DownLoadManager mDownloadManager;
    /**
     * Sent with like requests and passed to the modify dialog and the image viewer.
     */
    private String schoolId;

    /**
     * When the context is a SpecificNoticeBoardActivity, it also serves as the comment and
     * like-count listener. With any other context, those two stay null and taps on the comment and
     * like-count areas do nothing.
     */
    public SpecificNoticeboardAdapter(Context context, ArrayList<MessageList> messages, String schoolid, Activity activity) {

        mContext = context;
        mMessages = messages;
        this.schoolId = schoolid;
        this.activity = activity;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both fields now hold the same reference, which is what lets the scroll-end trigger in
        // onBindViewHolder fire.
        mOriginalMessages = mMessages;
        if (context instanceof SpecificNoticeBoardActivity) {
            mCommentClickedListener = (SpecificNoticeBoardActivity) context;
            mLikeCountClickListener = (SpecificNoticeBoardActivity) context;
        }
        // Preferences are read only here, so a change to the save-to-device setting takes effect
        // only in a newly created adapter.
        initSharedPreference();
    }

    /**
     * Reads the "save_device" flag from the private "management_app" preferences, defaulting to
     * false when it is absent.
     */
    private void initSharedPreference() {
        SharedPreferences mSharedPreference = mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mInstKey = NeverSkipSchoolPreferences.getInstallationKey();
        mSaveInDevice = mSharedPreference.getBoolean("save_device", false);
    }

    /**
     * The row is inflated against the parent so its layout params apply, with attachToRoot false
     * because RecyclerView attaches the row itself.
     */
    @Override
    public SpecificNoticeboardAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // inflate the layout
        final View listItem = mInflater.inflate(R.layout.noticeboard_item, parent, false);
        return new ViewHolder(listItem);
    }


    /**
     * The modify icon opens its popup only while this listener is non-null, although the popup
     * path does not call the listener itself.
     */
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {

        mOnItemClickedListener = onItemClickedListener;

    }

    public void setOnShareClicklistener(OnShareClickListener shareClicklistener) {
        mShareClickListener = shareClicklistener;
    }


    public void setmPlayFileListener(
            SpecificPlayFileListener mPlayFileListener) {
        this.mPlayFileListener = mPlayFileListener;
    }

    /**
     * Rows are recycled, so every branch sets visibility and images in both directions. Otherwise
     * a row would keep state left over from the message it showed before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Get the data model based on position
        final MessageList message = mMessages.get(position);

        // The request is tagged with the holder so that onViewDetachedFromWindow can cancel it
        // through cancelTag(holder).
        Picasso.with(mContext).load(Uri.parse(message.getMsgImg()))
                .placeholder(R.mipmap.ic_simpleplaceholder).transform(new CircleTransform()).tag(holder).into(holder.iconImageView);

        // A null or empty name hides both the name icon and the name text.
        if (message.getTit_name() == null || message.getTit_name().equals("")) {
            holder.nameImage.setVisibility(View.GONE);
            holder.nameTextView.setText(message.getTit_name());
            holder.nameTextView.setVisibility(View.GONE);
        } else {
            holder.nameImage.setVisibility(View.VISIBLE);
            holder.nameTextView.setText(message.getTit_name());
            holder.nameTextView.setVisibility(View.VISIBLE);
        }
        holder.titleTextView.setText(message.getMsgTit());
        holder.timeTextView.setText(message.getMsgTime());

        // With no text, the see-more control is hidden too. Otherwise the expandable text is given
        // that control to manage.
        if (message.getMsgText() == null || message.getMsgText().equals("")) {
            holder.contentTextView.setVisibility(View.GONE);
            holder.nb_seemore.setVisibility(View.GONE);
        } else {
            holder.contentTextView.setText(message.getMsgText());
            holder.contentTextView.setVisibility(View.VISIBLE);
            holder.contentTextView.addSeeMore(holder.nb_seemore);
        }
        // The share icon is hidden on every bind, even though its enabled or disabled image is
        // still set further down.
        holder.shareImageView.setVisibility(View.INVISIBLE);
        try {
            // Counts of 1 to 9 are zero-padded, so 5 shows "05" and 12 shows "12", while 0 shows
            // "0". A null or non-numeric count throws NumberFormatException, which skips the rest
            // of this block and leaves the counters as the previous bind set them.
            int likeCount = Integer.valueOf(message.getLikeCnt());
            if (likeCount > 0) {
                holder.likeCountLayout.setVisibility(View.VISIBLE);
                if (likeCount <= 9) {
                    holder.likeCountTextView.setText(String.format("%02d", likeCount));
                } else {
                    holder.likeCountTextView.setText(String.valueOf(likeCount));
                }
            } else {
                holder.likeCountLayout.setVisibility(View.VISIBLE);
                holder.likeCountTextView.setText(String.valueOf(likeCount));
            }

            // A positive comment count switches the comment icon to its pressed image. Zero
            // restores the selector drawable.
            int commentCount = Integer.parseInt(message.getComCnt());
            if (commentCount > 0) {
                holder.commentCountLayout.setVisibility(View.VISIBLE);
                holder.commentImageView.setImageResource(R.mipmap.ic_comment_pressed);
                if (commentCount <= 9)
                    holder.commentCountTextView.setText(String.format("%02d", commentCount));
                else
                    holder.commentCountTextView.setText(String.valueOf(commentCount));
            } else {
                holder.commentCountLayout.setVisibility(View.VISIBLE);
                holder.commentCountTextView.setText(String.valueOf(commentCount));
                holder.commentImageView.setImageResource(R.drawable.nb_comment_selector);
            }

            if (commentCount > 0 && likeCount > 0) {
                holder.likeCommentDivider.setVisibility(View.VISIBLE);
            } else {
                holder.likeCommentDivider.setVisibility(View.VISIBLE);

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // The like status must be non-null here. "Y" in any case shows the pressed like icon.
        if (message.getLikeStat().equalsIgnoreCase("Y")) {
            holder.likeImageView.setImageResource(R.mipmap.ic_like_pressed);
        } else {
            holder.likeImageView.setImageResource(R.mipmap.ic_like);
        }
        // Only an exact "Y" share status selects the enabled share image. A null status falls
        // through to disabled.
        if (message.getShareStatus() != null && message.getShareStatus().equals("Y")) {
            holder.shareImageView.setImageResource(R.mipmap.ic_share_enabled);
        } else {
            holder.shareImageView.setImageResource(R.mipmap.ic_share_disabled);
        }
        // Media is set up before the listeners because setMedia may replace the views inside the
        // media containers.
        setMedia(holder, message, position);
        setLabelTextViews(holder, message);
        setOnClickListeners(holder, position);
        // Fires load-more only when binding the last row of a list holding at least ten messages.
        // For example, with 25 messages, binding position 24 calls onScrollEnd, while a list of 9
        // never does.
        if (mMessages.size() >= 10 && (position == (mMessages.size() - 1)) && mMessages == mOriginalMessages) {
            mNbScrollListener.onScrollEnd();
        }

    }


    @Override
    public int getItemCount() {
        return mMessages.size();
    }


    public void setFileCreationRequestListener(
            SpecificFileCreationRequestListener mFileCreationRequestListener) {
        this.mFileCreationRequestListener = mFileCreationRequestListener;
    }

    /**
     * Every listener captures the position from bind time and reads mMessages at that index when
     * tapped.
     */
    private void setOnClickListeners(final ViewHolder holder, final int position) {
        holder.likeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like icon stays disabled until either LikeServiceProxy callback re-enables
                // it, so repeated taps cannot send overlapping requests.
                invokeLikeRequest(holder, position);
                holder.likeImageView.setEnabled(false);
            }
        });

        holder.shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareClickListener != null) {
                    mShareClickListener.onShareClicked(mMessages.get(position));
                }
            }
        });

        holder.commentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides reporting the tap, this calls the message-update listener, which must be
                // set whenever a comment listener exists.
                if (mCommentClickedListener != null) {
                    mCommentClickedListener.onCommentImageClicked(mMessages.get(position));
                    mUpdateListener.onMessageUpdated(mMessages.get(position), position);
                }
            }
        });

        holder.likeCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLikeCountClickListener != null) {
                    mLikeCountClickListener.onLikeCountClicked(mMessages.get(position));
                }
            }
        });

        // The comment-count area behaves exactly like the comment icon.
        holder.commentCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentClickedListener != null) {
                    mCommentClickedListener.onCommentImageClicked(mMessages.get(position));
                    mUpdateListener.onMessageUpdated(mMessages.get(position), position);
                }
            }
        });

        holder.modifyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickedListener != null) {

                    showModifyPopUpWindow(holder, position);
                }
            }

        });
    }

    /**
     * Builds a ModifyDialog from the message's edit and delete flags, names and status, then shows
     * it with its right edge lined up with the modify icon's right edge. The popup is 110dp tall
     * when both edit and delete are "y", and 60dp otherwise.
     */
    public void showModifyPopUpWindow(ViewHolder holder, int position) {
        int[] location = new int[2];

        // Screen coordinates of the icon. location[0] is its left edge and location[1] its top
        // edge.
        holder.modifyImageView.getLocationOnScreen(location);
        ModifyDialog popup1 = new ModifyDialog(mContext, mMessages.get(position),
                mReloadNoticeBoardListener, mMessages.get(position).getEdiStat(), mMessages.get(position).getDelStat()
                , mMessages.get(position).getDel_name(), mMessages.get(position).getEdi_name(), mMessages.get(position).getStat(), schoolId);
        popup1.setTouchable(true);
        popup1.setFocusable(true);
        popup1.setOutsideTouchable(true);
        // The y coordinate just below the icon, where the popup goes when there is room.
        int top = holder.modifyImageView.getHeight() + location[1];
        MessageList msg = mMessages.get(position);
        // Both flags must be non-null. The comparison ignores case.
        if (msg.getDelStat().equalsIgnoreCase("y") && msg.getEdiStat().equalsIgnoreCase("y")) {
            popup1.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            popup1.setHeight(Utils.dpToPixels(110, mContext.getResources()));
            // If the popup would come within 60dp of the root bottom, it opens above the icon with
            // the inverted background. For example, at density 3 an icon top of 1500 and height 48
            // gives top 1548, and 1548 + 360 exceeds 1920 - 180, so the popup is shown at y 1500 -
            // 330.
            if ((top + Utils.dpToPixels(120, mContext.getResources())) > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {

                // Lollipop and later use the themed getDrawable overload. Older versions use the
                // single-argument one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    popup1.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                else
                    popup1.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                // Gravity 0 makes x and y offsets from the top-left corner of the screen. The x
                // offset is the icon's right edge minus the 130dp popup width.
                popup1.showAtLocation(holder.modifyImageView, 0,
                        location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()),
                        location[1] - Utils.dpToPixels(110, mContext.getResources()));

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    popup1.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                else
                    popup1.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                popup1.showAtLocation(holder.modifyImageView, 0,
                        location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), top);
            }
            // Re-applies the width and height after the popup is shown.
            popup1.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(110, mContext.getResources()));
        } else {
            // With only one of edit or delete allowed, the popup is 60dp tall, and the test below
            // uses that same 60dp.
            popup1.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            popup1.setHeight(Utils.dpToPixels(60, mContext.getResources()));
            if ((top + Utils.dpToPixels(60, mContext.getResources())) > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    popup1.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                else
                    popup1.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                popup1.showAtLocation(holder.modifyImageView, 0,
                        location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()),
                        location[1] - Utils.dpToPixels(60, mContext.getResources()));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    popup1.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                else
                    popup1.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                popup1.showAtLocation(holder.modifyImageView, 0,
                        location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), top);
            }
            popup1.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(60, mContext.getResources()));
        }
    }

    /**
     * Sends a like request for the message at position. On success, the callback flips the local
     * like status and takes the new count from the response.
     */
    private void invokeLikeRequest(final ViewHolder viewHolder, final int position) {
        final LikeRequest likeRequest = createLikeRequest(position);
        LikeServiceProxy likeServiceProxy = new LikeServiceProxy(mContext, new LikeResponseListener() {
            @Override
            public void likeResponseSuccess(LikeResponse response) {
                viewHolder.likeImageView.setEnabled(true);
                // The response does not carry the new status, so the local flag is simply toggled.
                // "Y" becomes "N" and anything else becomes "Y".
                if (mMessages.get(position).getLikeStat().equalsIgnoreCase("Y")) {
                    mMessages.get(position).setLikeStat("N");
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like);
                } else {
                    mMessages.get(position).setLikeStat("Y");
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like_pressed);
                }
                // The count string is stored before parsing, so a non-numeric count is still saved
                // on the message even though the counter view is not updated.
                mMessages.get(position).setLikeCnt(response.getRes_data().getLike_cnt());
                try {
                    int likeCount = Integer.valueOf(response.getRes_data().getLike_cnt());
                    if (likeCount > 0) {
                        viewHolder.likeCountLayout.setVisibility(View.VISIBLE);
                        if (likeCount <= 9)
                            viewHolder.likeCountTextView.setText(String.format("%02d", likeCount));
                        else
                            viewHolder.likeCountTextView.setText(String.valueOf(likeCount));
                    } else {
                        viewHolder.likeCountLayout.setVisibility(View.VISIBLE);
                        viewHolder.likeCountTextView.setText(String.valueOf(likeCount));
                    }

                    // Refreshes the singular or plural label to match the count just stored.
                    setLabelTextViews(viewHolder, mMessages.get(position));
                } catch (NumberFormatException e) {
                    Log.e(getClass().getName(), e.getMessage());
                }
            }

            // On failure the stored status has not changed, so the icon is redrawn from it after
            // the error dialog and the button is re-enabled.
            @Override
            public void likeResponseFailure(String message) {
                Utils.showAlertDialog(mContext, mContext.getResources().
                        getString(R.string.error), message);

                viewHolder.likeImageView.setEnabled(true);

                if (mMessages.get(position).getLikeStat().equalsIgnoreCase("Y")) {
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like_pressed);
                } else {
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like);
                }
            }
        });
        likeServiceProxy.doLike(likeRequest);
    }

    /**
     * The installation key is read from preferences at each call. The message data id is always
     * sent as an empty string.
     */
    private LikeRequest createLikeRequest(int position) {
        LikeRequest request = new LikeRequest();
        request.setApi_name("postNblike");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("ATRA001");
        request.setSch_id(schoolId);
        request.setMsg_id(mMessages.get(position).getMsgId());
        request.setMsg_data_id("");
        return request;
    }

    private LikeRequestData createLikeRequestData(int position) {
        LikeRequestData data = new LikeRequestData();
        data.setMsg_data_id("");
        data.setMsg_id(mMessages.get(position).getMsgId());
        return data;
    }

    public void setNbScrollListener(NoticeboardScrollListener l) {
        mNbScrollListener = l;
    }

    /**
     * Only the exact string "1" selects the singular label. Null, "0", "01" and "12" all select
     * the plural.
     */
    private void setLabelTextViews(ViewHolder holder, MessageList message) {
        if (message.getLikeCnt() != null && message.getLikeCnt().equals("1")) {
            holder.likeLabelTextView.setText(R.string.like);
        } else {
            holder.likeLabelTextView.setText(R.string.likes);
        }

        if (message.getComCnt() != null && message.getComCnt().equals("1")) {
            holder.commentLabelTextView.setText(R.string.comment);
        } else {
            holder.commentLabelTextView.setText(R.string.comments);
        }
    }

    /**
     * Clears both media containers and the media tag before filling them. A cleared tag makes any
     * image load still pending from an earlier bind fail its identity check in the Target.
     */
    private void setMedia(final ViewHolder holder, final MessageList message, final int position) {

        holder.mediaRelativeLayout.removeAllViews();
        holder.mediaRelativeLayout.setTag(null);
        holder.audioRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.setVisibility(View.GONE);
        // The media list must be non-null here. An empty list hides both containers whatever the
        // message type is.
        if (message.getMediaCont().size() > 0) {
            holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
            // Type "I" goes to the image layouts. The 300dp height set here is replaced by
            // setHeightToLayout once the first bitmap arrives.
            if (message.getMsgTyp().equals("I")) {
                setUpImages(holder, message, position);
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(300, mContext.getResources())));
            } else if (message.getMsgTyp().equals("V")) {
                setAudioMessage(holder, message);
                holder.audioRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setVisibility(View.GONE);
            } else if (message.getMsgTyp().equals("M")) {
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPixels(200, mContext.getResources())));
                setVideoMessage(holder, message);
            } else if (message.getMsgTyp().equals("L")) {
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.NO_GRAVITY);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                setUpLinkPreview(holder, message);
            } else {
                holder.mediaRelativeLayout.setVisibility(View.GONE);
                holder.audioRelativeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.audioRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the media container with a preview card built from the first media item: its image,
     * and its URL as text. A tap opens that URL.
     */
    private void setUpLinkPreview(ViewHolder holder, MessageList message) {

        View linkView = LayoutInflater.from(mContext).inflate(
                R.layout.nb_link, holder.mediaRelativeLayout,
                false);

        final ImageView linkImageView = (ImageView) linkView
                .findViewById(R.id.nb_link_LinkImage_ImageView);
        TextView linkTitleTextView = (TextView) linkView
                .findViewById(R.id.nb_link_LinkTitle_TextView);
        TextView linkDescTextView = (TextView) linkView
                .findViewById(R.id.nb_link_LinkDesc_TextView);
        final TextView linkUrlTextView = (TextView) linkView
                .findViewById(R.id.nb_link_LinkUrl_TextView);

        if ((message.getMediaCont() == null) || (message.getMediaCont().size() == 0))
            return;

        MediaContent linkPreviewContent = (MediaContent) message.getMediaCont().get(0);

        // A null or blank image URL shows the placeholder directly. Otherwise Picasso resizes to
        // the link dimensions, and only ever downscales.
        if (linkPreviewContent.getMImg() == null || linkPreviewContent.getMImg().trim().isEmpty()) {
            linkImageView.setImageResource(R.drawable.bg_image_place_holder);
        } else {
            Picasso.with(mContext).load(linkPreviewContent.getMImg()).
                    resizeDimen(R.dimen.link_image_width, R.dimen.link_image_height)
                    .placeholder(R.drawable.bg_image_place_holder).centerInside().onlyScaleDown().into(linkImageView);
        }

        // The URL is trimmed before it is shown, and that trimmed text is what the click handler
        // opens.
        if (linkPreviewContent.getMUrl() == null || linkPreviewContent.getMUrl().trim().isEmpty()) {
            linkUrlTextView.setVisibility(View.GONE);
        } else {
            linkUrlTextView.setVisibility(View.VISIBLE);
            linkUrlTextView.setText(linkPreviewContent.getMUrl().trim());
        }

        // If no installed app handles the view intent, a toast is shown instead of a crash.
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(linkUrlTextView.getText().toString()));
                    mContext.startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext,
                            "No application can handle this request."
                                    + " Please install a webbrowser", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });

        // Removes the placeholder background that image rows set, because this container is
        // recycled between message types.
        holder.mediaRelativeLayout.setBackgroundResource(0);
        holder.mediaRelativeLayout.addView(linkView);
    }

    /**
     * Sets a placeholder background and chooses the layout by image count: one, two, or three and
     * more. Only the first three URLs are ever used, and the rest are just counted.
     */
    @SuppressWarnings("unchecked")
    private void setUpImages(ViewHolder holder, MessageList message,
                             int position) {
        int length = message.getMediaCont().size();
        if (length > 0) {
            holder.mediaRelativeLayout
                    .setBackgroundResource(R.drawable.bg_image_place_holder);
        }

        if (length == 1) {
            setLayout1(holder, message, position);
        } else if (length == 2) {
            setLayout2(holder, message, position);
        } else if (length > 2) {
            setLayout3(holder, message, position);
        }

    }

    /**
     * thumbnailUrl must not be null; an empty string loads nothing and leaves the placeholder.
     */
    private void setLayout1(ViewHolder holder, MessageList message,
                            int position) {
        // A null thumbnail URL throws here. The Target is stored as the container's tag, which
        // keeps a strong reference because Picasso holds Targets weakly, and marks it as the
        // current load.
        String thumbnailUrl = (message.getMediaCont().get(0).getMImg());
        if (!thumbnailUrl.equals("")) {
            Target currentImage
                    = createTargetForImages(null, holder, message,
                    0, position);
            holder.mediaRelativeLayout.setTag(currentImage);
            Picasso.with(mContext).load(Uri.parse(thumbnailUrl))
                    .placeholder(R.drawable.bg_image_place_holder).into(currentImage);
        }

    }

    /**
     * Loads only the first image through a Target. The second image is loaded inside that Target
     * once the first bitmap has arrived and the two-image layout exists.
     */
    private void setLayout2(ViewHolder holder, MessageList message,
                            int position) {
        ArrayList<String> imageURLs = new ArrayList<String>();
        imageURLs.add((message.getMediaCont().get(0).getMImg()));
        imageURLs.add((message.getMediaCont().get(1).getMImg()));
        if (imageURLs.get(0) == null && imageURLs.get(1) == null) {
            return;
        }
        // If the first URL is null or empty, nothing is shown, even when the second URL is
        // present.
        if (imageURLs.get(0) != null && !imageURLs.get(0).equals("")) {
            Target currentImage = createTargetForImages(imageURLs, holder,
                    message, 1, position);
            holder.mediaRelativeLayout.setTag(currentImage);
            Picasso.with(mContext).load(Uri.parse(imageURLs.get(0)))
                    .placeholder(R.drawable.bg_image_place_holder)
                    .into(currentImage);
        }
    }

    /**
     * Same as setLayout2, with three URLs. The remaining count overlay is decided inside the
     * Target.
     */
    private void setLayout3(ViewHolder holder, MessageList message,
                            int position) {

        ArrayList<String> imageURLs = getThreeURls(message);
        if (imageURLs.get(0) == null && imageURLs.get(1) == null
                && imageURLs.get(2) == null) {
            return;
        }

        // As with two images, everything hangs on the first URL, and images two and three load
        // only after it succeeds.
        if (imageURLs.get(0) != null && !imageURLs.get(0).equals("")) {
            Target currentImage = createTargetForImages(imageURLs, holder,
                    message, 2, position);
            holder.mediaRelativeLayout.setTag(currentImage);
            Picasso.with(mContext).load(Uri.parse(imageURLs.get(0)))
                    .placeholder(R.drawable.bg_image_place_holder)
                    .into(currentImage);

        }
    }

    /**
     * Requires at least three media items. It is only reached when the count is greater than two.
     */
    private ArrayList<String> getThreeURls(MessageList message) {
        ArrayList<String> imageURLs = new ArrayList<String>();
        imageURLs.add((message.getMediaCont().get(0).getMImg()));
        imageURLs.add((message.getMediaCont().get(1).getMImg()));
        imageURLs.add((message.getMediaCont().get(2).getMImg()));
        return imageURLs;
    }

    /**
     * Reports the message to the update listener, which must be set, and stores it in the
     * DataStorage singleton. It then opens the image viewer with the message, the tapped image
     * index and the school id.
     */
    private void onClickImage(MessageList message, int msgPosition,
                              int imagePosition) {
        mUpdateListener.onMessageUpdated(message, msgPosition);
        DataStorage.getInstance().setUpdatedMessage(message);
        Intent i = new Intent(mContext, NoticeboardImageActivity.class);
        i.putExtra("noticeboard_message", message);
        i.putExtra("image_position", imagePosition);
        i.putExtra("school_id", schoolId);
        mContext.startActivity(i);

    }

    // type 0: one image, type 1: two images, type 2: three or more images
    private Target createTargetForImages(final ArrayList<String> url, final ViewHolder viewHolder,
                                         final MessageList message, final int type, final int position) {
        // The first bitmap's orientation and the image count decide which layout is inflated and
        // how tall the container becomes. Any further images are loaded into that layout
        // afterwards.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                // A row rebound since this load began holds a different tag, so this result is
                // not for it.
                if (viewHolder.mediaRelativeLayout.getTag() != this) {
                    return;
                }
                int layoutId = 0;
                // The default height stays only for a single landscape image. Portrait singles and
                // all multi-image layouts switch to the extended height.
                int layoutHeight = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_default_height);
                View imageLayout = null;
                if (type == 0) {
                    // Height greater than width counts as portrait, so 600x800 picks the portrait
                    // layout and 800x600 the landscape one. A square image counts as landscape.
                    if (bitmap.getHeight() > bitmap.getWidth()) {
                        layoutId = R.layout.nb_image_single_potrait;
                        layoutHeight = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height);
                    } else {
                        layoutId = R.layout.nb_image1;
                    }
                } else if (type == 1) {
                    if (bitmap.getHeight() > bitmap.getWidth()) {
                        layoutId = R.layout.nb_image2;
                    } else {
                        layoutId = R.layout.nb_image2_landscape;
                    }
                } else if (type == 2) {
                    if (bitmap.getHeight() > bitmap.getWidth()) {
                        layoutId = R.layout.nb_image3;
                    } else {
                        layoutId = R.layout.nb_image3_landscape;
                    }
                }
                // Inflated without a parent because it is added to the container only at the end,
                // after its height is set.
                imageLayout = LayoutInflater.from(mContext).inflate(
                        layoutId, null, false);
                ImageView imageView = (ImageView) imageLayout
                        .findViewById(R.id.image1_ImageView);
                imageView.setImageBitmap(bitmap);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first image always opens the viewer at index 0.
                        onClickImage(message, position, 0);
                    }
                });

                if (type == 1) {
                    final ImageView image2View = (ImageView) imageLayout
                            .findViewById(R.id.image2_ImageView);

                    // The second image loads straight into its view with fit and centerCrop. A
                    // null or empty URL leaves that view without a click handler.
                    if (url.get(1) != null && !url.get(1).equals("")) {

                        Picasso.with(mContext).load(Uri.parse(url.get(1)))
                                .placeholder(R.drawable.bg_image_place_holder)
                                .fit().centerCrop().into(image2View);

                        image2View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 1);
                            }
                        });
                    }
                    layoutHeight = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height);
                } else if (type == 2) {
                    final ImageView image2View = (ImageView) imageLayout
                            .findViewById(R.id.image2_ImageView);
                    final ImageView image3View = (ImageView) imageLayout
                            .findViewById(R.id.image3_ImageView);
                    final TextView countTextView = (TextView) imageLayout
                            .findViewById(R.id.imageCount_TextView);
                    // The full media count, used for the overlay. It is not limited to three.
                    int length = message.getMediaCont().size();

                    if (url.get(1) != null && !url.get(1).equals("")) {

                        Picasso.with(mContext).load(Uri.parse(url.get(1)))
                                .placeholder(R.drawable.bg_image_place_holder)
                                .fit().centerCrop().into(image2View);

                        image2View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 1);
                            }
                        });
                    }
                    if (url.get(2) != null && !url.get(2).equals("")) {

                        Picasso.with(mContext).load(Uri.parse(url.get(2)))
                                .placeholder(R.drawable.bg_image_place_holder)
                                .fit().centerCrop().into(image3View);

                        image3View.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 2);
                            }
                        });
                    }

                    // More than three images shows the count beyond the first two, so five images
                    // show "3 +". Exactly three hides the overlay.
                    if (length > 3) {

                        countTextView.setText(String.format("%s +",
                                String.valueOf(length - 2)));
                        countTextView.setVisibility(View.VISIBLE);
                    } else {
                        countTextView.setVisibility(View.GONE);
                    }
                    layoutHeight = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height);
                }

                // Drops the placeholder, applies the chosen height, then adds the image layout.
                // The container was emptied in setMedia, so this layout is its only child.
                viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, layoutHeight);
                viewHolder.mediaRelativeLayout.addView(imageLayout);
            }

            // On failure, the placeholder background remains and no image layout is added.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        return target;
    }

    /**
     * The first media item's URL must be non-null. An empty URL leaves the audio container empty.
     * The inflated controls are stored on the holder so onPrepared, onCompletion and the timer can
     * update them.
     */
    private void setAudioMessage(final ViewHolder holder, final MessageList message) {
        if (message.getMediaCont() != null && message.getMediaCont().size() > 0) {
            final String url = message.getMediaCont().get(0).getMUrl();
            if (!url.equals("")) {
                View audioMessage = LayoutInflater.from(mContext).inflate(R.layout.nb_audio,
                        null, false);

                final ImageView playBgImageView = (ImageView) audioMessage.findViewById(R.id.nb_audio_BG_ImageView);
                final ImageView playImageView = (ImageView) audioMessage.findViewById(R.id.nb_audioPlay_ImageView);
                final LinearLayout playBackLinearLayout = (LinearLayout) audioMessage.findViewById(R.id.nb_audio_PlayBack_LinearLayout);
                holder.mPlayButton = (ImageButton) audioMessage.findViewById(R.id.nb_audio_Play_ImageButton);
                holder.mPauseButton = (ImageButton) audioMessage.findViewById(R.id.nb_audio_Pause_ImageButton);
                holder.mSeekBar = (SeekBar) audioMessage.findViewById(R.id.nb_audio_Progress_Seekbar);
                holder.mProgressTimeTextView = (TextView) audioMessage.findViewById(R.id.nb_audio_ProgressTime_TextView);
                holder.mTotalTimeTextView = (TextView) audioMessage.findViewById(R.id.nb_audio_TotalTime_TextView);
                holder.audioRelativeLayout.addView(audioMessage);

                // The first tap shows a loading dialog and swaps the play overlay for the playback
                // bar. A copy already saved on the device goes to the play-file listener with code
                // 1, and anything else is streamed from the URL.
                playImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));

                        playBgImageView.setVisibility(View.GONE);
                        playImageView.setVisibility(View.GONE);
                        playBackLinearLayout.setVisibility(View.VISIBLE);
                        holder.mPlayButton.setVisibility(View.VISIBLE);
                        holder.mPauseButton.setVisibility(View.GONE);
                        File file = Utils.isSavedInDrive(url);
                        if (file != null) {
                            if (mPlayFileListener != null) {
                                mPlayFileListener.playFile(
                                        file, holder, 1
                                );
                            }
                        } else {

                            try {
                                // When saving to the device is on, a download request is made
                                // alongside streaming. The empty base URL still initialises the
                                // download manager, since only null skips it.
                                if (mSaveInDevice) {
                                    createRequestForDownload("", message.getMediaCont().get(0).getMUrl(), holder);
                                }

                                // A holder that already has a player just resumes. Otherwise
                                // initMediaPlayer replaces the shared player, and onPrepared
                                // starts it later.
                                if (holder.mMediaPlayer == null) {
                                    initMediaPlayer(url, holder);
                                } else {
                                    holder.mMediaPlayer.start();
                                }
                            } catch (IOException e) {

                                e.printStackTrace();
                                Utils.dismissProgressDialog();
                                playBgImageView.setVisibility(View.VISIBLE);
                                playImageView.setVisibility(View.VISIBLE);
                                playBackLinearLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                // With no player on the holder, this repeats the first tap's logic without the
                // dialog. With a player, it resumes and starts a new progress timer.
                holder.mPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (holder.mMediaPlayer == null) {
                                File mFile = Utils.isSavedInDrive(url);
                                if (mFile != null) {
                                    if (mPlayFileListener != null) {
                                        mPlayFileListener.playFile(
                                                mFile, holder, 1
                                        );
                                    }
                                } else {
                                    if (mSaveInDevice) {
                                        createRequestForDownload("", message.getMediaCont().get(0).getMUrl(), holder);
                                    }

                                    if (holder.mMediaPlayer == null) {
                                        initMediaPlayer(url, holder);
                                    }
                                }
                            } else {
                                holder.mPauseButton.setVisibility(View.VISIBLE);
                                holder.mPlayButton.setVisibility(View.GONE);
                                holder.mMediaPlayer.start();
                                holder.initTimer();
                            }
                        } catch (IOException e) {

                            e.printStackTrace();
                        }
                    }
                });

                // Pauses the shared player rather than the holder's own reference, and cancels
                // this holder's timer so progress stops updating.
                holder.mPauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mCommonMediaPlayer != null) {
                            if (holder.mTimer != null) {
                                holder.mTimer.cancel();
                            }

                            mCommonMediaPlayer.pause();
                            holder.mPlayButton.setVisibility(View.VISIBLE);
                            holder.mPauseButton.setVisibility(View.GONE);
                        }

                    }
                });
            }
        }

    }

    /**
     * Releases any previous shared player first, so only one clip plays at a time. It then
     * prepares the new one asynchronously with this holder as its listener, and links the holder
     * to it. The play button stays disabled until onPrepared re-enables it.
     */
    private void initMediaPlayer(String urlValue, ViewHolder holder) throws IOException {
        Uri myUri = Uri.parse(urlValue);
        stopMediaPlayer();
        mCommonMediaPlayer = new MediaPlayer();
        mCommonMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The application context is used for the data source, so the player keeps no reference to
        // an activity.
        mCommonMediaPlayer.setDataSource(mContext.getApplicationContext(), myUri);
        mCommonMediaPlayer.setOnPreparedListener(holder);
        mCommonMediaPlayer.setOnCompletionListener(holder);
        Log.d(getClass().getName(), "Preparing");
        mCommonMediaPlayer.prepareAsync();
        holder.mMediaPlayer = mCommonMediaPlayer;
        if (holder.mPlayButton != null)
            holder.mPlayButton.setEnabled(false);
        // Recorded so that stopMediaPlayer can reset this row's controls when the shared player is
        // replaced or stopped.
        mCommonMediaPlayerReferenceList.add(holder);
    }

    /**
     * Builds a video view for the first media item's URL, with its thumbnail loaded by Picasso.
     * The view is registered with this adapter for play-button clicks. It is also stored as the
     * container's tag, where onViewDetachedFromWindow finds it.
     */
    private void setVideoMessage(ViewHolder holder, MessageList message) {

        if (message.getMediaCont() != null && message.getMediaCont().size() > 0) {
            final String url = message.getMediaCont().get(0).getMUrl();
            if (!url.equals("")) {
                VideoViewLayout videoViewLayout = (VideoViewLayout) LayoutInflater.from(mContext).inflate(
                        R.layout.nb_video,
                        null,
                        false
                );
                videoViewLayout.initSubViews();
                videoViewLayout.addPlayerListener();
                Picasso.with(mContext).load(Uri.parse(message.getMediaCont().get(0).getMImg()))
                        .placeholder(R.drawable.bg_image_place_holder).into(videoViewLayout.videoBackGround);
                videoViewLayout.setVideoURL(url);
                videoViewLayout.setSaveInDevice(mSaveInDevice);
                videoViewLayout.setmActivityContext(mContext);
                videoViewLayout.setOnVideoViewPlayButtonOnClickedListener(this);
                holder.mediaRelativeLayout.setTag(videoViewLayout);
                holder.mediaRelativeLayout.setBackgroundResource(0);
                // The video height comes from a dimension resource and replaces the 200dp that
                // setMedia set.
                setHeightToLayout(mContext, holder.mediaRelativeLayout,
                        mContext.getResources().getDimension(R.dimen.notice_board_item_default_height_video)
                );
                holder.mediaRelativeLayout.addView(videoViewLayout);
            }

        }
    }

    /**
     * A non-null base URL (even an empty one) initialises the DownLoadManager singleton with the
     * two URL parts. The file-creation listener is then told about the second part and the holder,
     * which is null for video.
     */
    private void createRequestForDownload(String baseUrl, String thumbUrl, ViewHolder holder) {

        if (baseUrl != null) {
            mDownloadManager = DownLoadManager.getInstance();
            mDownloadManager.init(mContext, baseUrl, thumbUrl);
        }

        if (mFileCreationRequestListener != null) {
            mFileCreationRequestListener.onFileCreationRequestHandled(
                    thumbUrl, holder, null, false
            );
        }

    }

    /**
     * Runs when a row leaves the screen. It stops or clears any video player and cancels the
     * Picasso requests tagged with the holder. If the row's audio used the shared player, it
     * releases that player and resets the row's audio controls.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // The first child being a VideoViewLayout means setVideoMessage ran, so the tag holds that
        // same layout.
        if (holder.mediaRelativeLayout.getChildAt(0) instanceof VideoViewLayout) {
            VideoViewLayout videoViewLayout = (VideoViewLayout) holder.mediaRelativeLayout.getTag();
            if (videoViewLayout.getVideoPlayerManager() != null) {
                PlayerMessageState playerMessageState = videoViewLayout.getVideoPlayerManager().getCurrentPlayerState();

                // Outside the prepared, started, paused and completed states, the player instance
                // is cleared. In those states, playback is stopped instead. Both paths reset the
                // player icon.
                if (playerMessageState != PlayerMessageState.PREPARED
                        && playerMessageState != PlayerMessageState.STARTED
                        && playerMessageState != PlayerMessageState.PAUSED
                        && playerMessageState != PlayerMessageState.PLAYBACK_COMPLETED) {

                    videoViewLayout.getVideoPlayerManager().clearPlayerInstance();
                    videoViewLayout.setPlayerIconSate(3, 0);
                } else {
                    videoViewLayout.getVideoPlayerManager().stopAnyPlayback();
                    videoViewLayout.setPlayerIconSate(3, 0);
                }
            }
        }

        // Only the header icon request is tagged with the holder, so image and link loads are not
        // cancelled here.
        Picasso.with(mContext).cancelTag(holder);
        if (holder.mMediaPlayer != null) {

            // Only a holder recorded in the reference list releases the shared player. The
            // holder's own reference is cleared in either case.
            if (mCommonMediaPlayerReferenceList.contains(holder)) {
                Log.d(getClass().getName(), "Audio Player released");
                // stop is called only after preparation has finished; release and the flag reset
                // happen either way.
                if (mIsPrepared) {
                    mCommonMediaPlayer.stop();
                }
                mCommonMediaPlayer.release();
                mIsPrepared = false;
                clearAllMediaPlayerListeners(mCommonMediaPlayer);
                mCommonMediaPlayer = null;
            }

            clearAllMediaPlayerListeners(holder.mMediaPlayer);
            holder.mMediaPlayer = null;
            holder.mPlayButton.setVisibility(View.VISIBLE);

            if (holder.mPlayButton != null && holder.mPauseButton != null) {
                holder.mPlayButton.setEnabled(true);
                holder.mPlayButton.setVisibility(View.VISIBLE);
                holder.mPauseButton.setVisibility(View.GONE);
            }

            if (holder.mTimer != null)
                holder.mTimer.cancel();
            if (holder.mProgressTimeTextView != null)
                holder.mProgressTimeTextView.setText("00:00");
            if (holder.mSeekBar != null)
                holder.mSeekBar.setProgress(0);

        }

    }


    /**
     * Caches the row's views and carries its audio state: the player reference, the progress timer
     * and the playback controls. It also acts as the shared player's prepared and completion
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

        private ImageView nameImage;
        private TextView nameTextView;
        private TextView titleTextView;
        private TextView timeTextView;
        private TextView nb_seemore;
        private RelativeLayout mediaRelativeLayout;
        private RelativeLayout audioRelativeLayout;
        private ExpandableTextView contentTextView;
        private ImageView iconImageView;
        private ImageView likeImageView;
        private ImageView shareImageView;
        private TextView likeCountTextView;
        private TextView likeLabelTextView;
        private TextView commentCountTextView;
        private TextView commentLabelTextView;
        private View textMessageDivider;
        private View likeCommentDivider;
        private ImageView commentImageView;
        private ImageView modifyImageView;
        private LinearLayout likeCountLayout;
        private LinearLayout commentCountLayout;
        /**
         * Null, or the shared player assigned in initMediaPlayer.
         */
        private MediaPlayer mMediaPlayer;
        private Timer mTimer;
        private TimerTask mTimerTask;
        /**
         * Seconds of progress. It is written on the timer thread and read in the Runnable posted
         * to the UI thread.
         */
        private int mTime;
        private ImageButton mPlayButton;
        private ImageButton mPauseButton;
        private SeekBar mSeekBar;
        private TextView mProgressTimeTextView;
        private TextView mTotalTimeTextView;

        public ViewHolder(View view) {
            super(view);
            initViews(view);
        }

        private void initViews(View view) {

            nameImage = (ImageView) view.findViewById(R.id.nameList_Image);
            nameTextView = (TextView) view.findViewById(R.id.msgName_TextView);
            titleTextView = (TextView) view.findViewById(R.id.msgTitle_TextView);
            timeTextView = (TextView) view.findViewById(R.id.msgTime_TextView);
            contentTextView = (ExpandableTextView) view.findViewById(R.id.msgText_TextView);
            iconImageView = (ImageView) view.findViewById(R.id.msgIcon_ImageView);
            likeImageView = (ImageView) view.findViewById(R.id.msgLike_ImageView);
            commentImageView = (ImageView) view.findViewById(R.id.msgComment_ImageView);
            shareImageView = (ImageView) view.findViewById(R.id.msgShare_ImageView);
            modifyImageView = (ImageView) view.findViewById(R.id.noticeboard_item_Modify_ImageView);
            likeCountTextView = (TextView) view.findViewById(R.id.msgLikeCount_TextView);
            likeLabelTextView = (TextView) view.findViewById(R.id.msgLikeLabel_TextView);
            commentCountTextView = (TextView) view.findViewById(R.id.msgCommentCount_TextView);
            commentLabelTextView = (TextView) view.findViewById(R.id.msgCommentsLabel_TextView);
            mediaRelativeLayout = (RelativeLayout) view.findViewById(R.id.msgMedia_RelativeLayout);
            audioRelativeLayout = (RelativeLayout) view.findViewById(R.id.msgAudio_RelativeLayout);
            likeCountLayout = (LinearLayout) view.findViewById(R.id.msgLikeLayout);
            commentCountLayout = (LinearLayout) view.findViewById(R.id.msgCommentLayout);
            likeCommentDivider = view.findViewById(R.id.msgLikeCommentDivider);
            textMessageDivider = view.findViewById(R.id.nb_text_bottom_border);
            nb_seemore = (TextView) view.findViewById(R.id.notice_board_more_text);

        }

        /**
         * Clears the prepared flag, stops and releases the shared player, restores the play button
         * and cancels the timer. Both player references are set to null, so the next tap builds a
         * fresh player through initMediaPlayer.
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d(getClass().getName(), "Audio Player Completed");
            mIsPrepared = false;
            if (mMediaPlayer != null) {

                mCommonMediaPlayer.stop();
                mCommonMediaPlayer.release();
                if (mPlayButton != null && mPauseButton != null) {
                    mPlayButton.setVisibility(View.VISIBLE);
                    mPauseButton.setVisibility(View.GONE);
                    if (mTimer != null)
                        mTimer.cancel();
                }
            }
            clearAllMediaPlayerListeners(mMediaPlayer);
            mMediaPlayer = null;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.d(getClass().getName(), "Audio Player Prepared");
            mIsPrepared = true;
            Utils.dismissProgressDialog();
            mPlayButton.setEnabled(true);
            mPlayButton.setVisibility(View.GONE);
            mPauseButton.setVisibility(View.VISIBLE);
            if (mPlayButton != null)
                mPlayButton.setEnabled(true);
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                if (mSeekBar != null) {
                    // getDuration is divided as an int before widening, so 125400 ms gives 125.0
                    // seconds.
                    double duration = mMediaPlayer.getDuration() / 1000;
                    mSeekBar.setMax((int) duration);
                    if (mTotalTimeTextView != null) {

                        // Durations of a minute or more show minutes and seconds, so 125 shows
                        // "02:05". Shorter ones show "00:45" for 45.
                        if (duration >= 60) {
                            mTotalTimeTextView.setText(String.format("%s:%s", new DecimalFormat("00").format(Math.floor(duration / 60)), new DecimalFormat("00").format(duration % 60)));
                        } else {

                            mTotalTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(duration)));

                        }
                    }
                    // The timer starts only when a seek bar exists, so rows without one get no
                    // progress updates.
                    initTimer();
                }
            }
        }

        /**
         * Creates a new timer on every call and registers it as the adapter's latest timer. It
         * ticks every second from now, on a background thread.
         */
        public void initTimer() {
            mTimer = new Timer();
            mTimerValue = mTimer;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    if (mContext instanceof Activity) {
                        MediaPlayer player = mMediaPlayer;
                        if (player != null) {
                            double time;
                            try {
                                // A player released between the null check and this call throws
                                // IllegalStateException, and that tick is skipped.
                                time = player.getCurrentPosition() / 1000;
                            } catch (IllegalStateException e) {
                                return;
                            }
                            // Integer division truncates, then one is added. At 3400 ms this gives
                            // 3, then 4.
                            mTime = (int) Math.ceil(time + 1);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                public void run() {

                                    if (mSeekBar != null) {
                                        mSeekBar.setProgress(mTime);
                                    }
                                    if (mProgressTimeTextView != null) {
                                        if (mTime >= 60) {
                                            // Values of 60 seconds or more split into minutes and
                                            // seconds, so 75 shows "01:15".
                                            mProgressTimeTextView.setText(String.format("%s:%s", new DecimalFormat("00").format(mTime / 60), new DecimalFormat("00").format(mTime % 60)));
                                        } else {

                                            mProgressTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(mTime)));

                                        }
                                    }
                                }

                            });
                            // The timer cancels itself once progress reaches the seek bar maximum,
                            // for example at 125 for a 125-second clip.
                            if (mTime >= mSeekBar.getMax())
                                mTimer.cancel();
                        }
                    }
                }
            };
            mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);

        }
    }

    public void setMessageUpdateListener(NoticeboardFragment.MessageUpdatedListener updateListener) {
        mUpdateListener = updateListener;
    }

    public void setOnNBReloadListener(ReloadNoticeboardListener reloadListener) {
        mReloadNoticeBoardListener = reloadListener;
    }

    /**
     * Called when a stored local file should be played. Only a file whose type contains "audio",
     * with a non-null holder, starts playback, through initMediaPlayer with the pause button
     * already showing.
     */
    public void playFile(File mFile, ViewHolder holder) {
        if (mFile != null) {
            String fileType = Utils.getFileType(mFile.getAbsolutePath());
            if (fileType != null) {
                if (fileType.contains("video")) {

                } else if (fileType.contains("audio")) {

                    if (holder != null) {

                        try {
                            holder.mPlayButton.setVisibility(View.GONE);
                            holder.mPauseButton.setVisibility(View.VISIBLE);
                            initMediaPlayer(mFile.getAbsolutePath(), holder);
                        } catch (
                                IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (fileType.contains("image")) {

                }
            }
        }
    }

    /**
     * Forwards the file to the download manager created in createRequestForDownload. If no request
     * has been made yet, nothing happens.
     */
    public void startDownload(File mFile) {
        try {
            if (mDownloadManager != null) {
                mDownloadManager.startDownload(mFile);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the video URL at its last slash, keeping the slash in the second part, so "a/b/c.mp4"
     * gives "a/b" and "/c.mp4". A URL with no slash, or with only a leading one, is ignored.
     */
    @Override
    public void onVideoViewPlayButtonOnClicked(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }

        int lastIndex = url.lastIndexOf("/");
        if (lastIndex > 0) {
            String baseUrl = url.substring(0, lastIndex);
            String thumbUrl = url.substring(lastIndex);
            createRequestForDownload(baseUrl, thumbUrl, null);
        }

    }

    /**
     * The container's layout params must already be LinearLayout params, which setMedia installs
     * for image and video rows. The float height is truncated to whole pixels.
     */
    private static void setHeightToLayout(Context ctx, RelativeLayout relativeLayout, float height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.height = (int) height;
        relativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Releases the shared player, stopping it first only if it finished preparing, and resets
     * every holder that used it before emptying the list. The latest timer is cancelled even when
     * no player exists.
     */
    public void stopMediaPlayer() {
        if (mCommonMediaPlayer != null) {
            Log.d(getClass().getName(), "Audio Player released");
            // A player that has not finished preparing is released without being stopped.
            if (mIsPrepared) {
                mCommonMediaPlayer.stop();
            }
            mCommonMediaPlayer.release();
            mIsPrepared = false;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
            // Each recorded holder loses its player reference and gets back an enabled play
            // button, a zero seek bar and "00:00".
            for (ViewHolder holder : mCommonMediaPlayerReferenceList) {
                if (holder.mMediaPlayer != null) {
                    clearAllMediaPlayerListeners(holder.mMediaPlayer);
                }
                holder.mMediaPlayer = null;

                if (holder.mPlayButton != null && holder.mPauseButton != null) {
                    holder.mPlayButton.setEnabled(true);
                    holder.mPlayButton.setVisibility(View.VISIBLE);
                    holder.mPauseButton.setVisibility(View.GONE);
                }

                if (holder.mSeekBar != null)
                    holder.mSeekBar.setProgress(0);

                if (holder.mProgressTimeTextView != null)
                    holder.mProgressTimeTextView.setText("00:00");
            }
            mCommonMediaPlayerReferenceList.clear();
        }
        if (mTimerValue != null) {
            mTimerValue.cancel();
        }
    }

    /**
     * Detaches both callbacks so a released player cannot reach a holder. The player passed in
     * must be non-null.
     */
    private void clearAllMediaPlayerListeners(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnCompletionListener(null);
    }
}
