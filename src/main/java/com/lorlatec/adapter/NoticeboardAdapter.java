/*
 * Binds noticeboard messages to RecyclerView rows. Each row gets its header, text, like and
 * comment counters, and a media area that depends on the message type: one to three image tiles,
 * an inline audio player, a video view or a link preview. Taps go to listeners the host sets
 * through the setters. A like tap goes through a like service proxy, and its reply updates the
 * message object and the row in place. Audio plays through one MediaPlayer owned by the adapter;
 * starting a new one stops and releases the previous one, and each holder given a player is
 * recorded so stopMediaPlayer and detach can reset its controls.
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
import com.lorlatec.activities.NoticeboardActivity;
import com.lorlatec.activities.NoticeboardImageActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.dialogs.ModifyDialog;
import com.lorlatec.fragments.NoticeboardFragment;
import com.lorlatec.helpers.CircleTransform;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.helpers.DownLoadManager;
import com.lorlatec.interfaces.FileCreationRequestListener;
import com.lorlatec.interfaces.NoticeboardScrollListener;
import com.lorlatec.interfaces.OnCommentImageClickListener;
import com.lorlatec.interfaces.OnItemClickedListener;
import com.lorlatec.interfaces.OnLikeCountClickListener;
import com.lorlatec.interfaces.OnShareClickListener;
import com.lorlatec.interfaces.OnVideoViewPlayButtonOnClickedListener;
import com.lorlatec.interfaces.PlayFileListener;
import com.lorlatec.interfaces.ReloadNoticeboardListener;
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
 * Also receives play taps from the video views it creates, so it can turn a video URL into a
 * download request.
 */
public class NoticeboardAdapter extends RecyclerView.Adapter<NoticeboardAdapter.ViewHolder> implements OnVideoViewPlayButtonOnClickedListener {
    private Context mContext;
    private ArrayList<MessageList> mMessages;
    /**
     * Set to the same list object as mMessages in the constructor. onBindViewHolder compares the
     * two by identity, so paging fires only while mMessages is that list.
     */
    private ArrayList<MessageList> mOriginalMessages;
    private OnItemClickedListener mOnItemClickedListener;
    private LayoutInflater mInflater;
    private OnShareClickListener mShareClickListener;
    private NoticeboardScrollListener mNbScrollListener;
    private NoticeboardFragment.MessageUpdatedListener mUpdateListener;
    private OnCommentImageClickListener mCommentClickedListener;
    private OnLikeCountClickListener mLikeCountClickListener;
    private ReloadNoticeboardListener mReloadNoticeBoardListener;
    /**
     * Adapter-wide flag. Only the value "Y" shows the divider and the like/comment bar on every
     * row.
     */
    private String mMesscommlike;
    private String schoolId;
    private String mInstKey;
    private String mAccType;
    private Activity activity;
    private String mAccToken;
    /**
     * Read once from the "save_device" preference, defaulting to false. When true, starting audio
     * also files a download request for the clip, and each video view is told to do the same.
     */
    private boolean mSaveInDevice;
    private FileCreationRequestListener mFileCreationRequestListener;
    /**
     * Obtained from the DownLoadManager singleton only when createRequestForDownload gets a
     * non-null base URL. Until then startDownload does nothing.
     */
    private DownLoadManager mDownloadManager;
    private PlayFileListener mPlayFileListener;
    /**
     * The adapter's single audio player. initMediaPlayer replaces it after stopMediaPlayer has
     * released the previous one, and completion or detach releases it and sets it back to null.
     */
    private MediaPlayer mCommonMediaPlayer;
    /**
     * True only between onPrepared and the next completion, stop or detach; stop is called only
     * while it is true.
     */
    private boolean mIsPrepared;
    /**
     * The Timer most recently created by any holder's initTimer. stopMediaPlayer cancels only this
     * one, so earlier holder timers are stopped only through their own mTimer.
     */
    private Timer mTimerValue;
    /**
     * Holders that were handed mCommonMediaPlayer by initMediaPlayer. stopMediaPlayer resets and
     * empties it, and onViewDetachedFromWindow checks membership to decide whether to release the
     * shared player.
     */
    private ArrayList<ViewHolder> mCommonMediaPlayerReferenceList = new ArrayList<>();

    /**
     * The messages list is kept by reference, so later changes to it by the caller show through
     * getItemCount and onBindViewHolder. The Activity parameter is used only to host the progress
     * dialog shown while audio loads.
     */
    public NoticeboardAdapter(Context context, String messscommlike, ArrayList<MessageList> messages, String schoolId, Activity messagesFragment) {
        mContext = context;
        mMessages = messages;
        this.schoolId = schoolId;
        mMesscommlike = messscommlike;
        this.activity = messagesFragment;
        mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mOriginalMessages = mMessages;
        // The comment and like-count listeners come only from a NoticeboardActivity context. With
        // any other context they stay null, and those taps are silently ignored.
        if (context instanceof NoticeboardActivity) {
            mCommentClickedListener = (OnCommentImageClickListener) context;
            mLikeCountClickListener = (OnLikeCountClickListener) context;
        }
        initSharedPreference();

    }

    /**
     * Reads the preference file "management_app" and the installation key once, at construction. A
     * later change to the save setting is not seen by an existing adapter.
     */
    private void initSharedPreference() {
        SharedPreferences mSharedPreference = mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mInstKey = NeverSkipSchoolPreferences.getInstallationKey();
        mSaveInDevice = mSharedPreference.getBoolean("save_device", false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = mInflater.inflate(R.layout.noticeboard_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mOnItemClickedListener = listener;
    }

    public void setOnShareClicklistener(OnShareClickListener shareClicklistener) {
        mShareClickListener = shareClicklistener;

    }

    public void setmPlayFileListener(PlayFileListener playFileListener) {
        this.mPlayFileListener = playFileListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The holder may be recycled from another message, so every view touched below is set on
        // both branches, leaving nothing from the previous bind.
        MessageList message = mMessages.get(position);

        // The avatar request is tagged with the holder so onViewDetachedFromWindow can cancel it
        // with cancelTag(holder). The circle transform crops the image to a circle before display.
        Picasso.with(mContext).load(Uri.parse(message.getMsgImg())).
                placeholder(R.mipmap.ic_simpleplaceholder).transform(new CircleTransform()).
                tag(holder).into(holder.iconImageView);
        // A null or empty title name hides both the name icon and the name text.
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
        // Empty or null message text hides the expandable text and its see-more control. Otherwise
        // the text view is linked to the see-more view so it can toggle it.
        if (message.getMsgText() == null || message.getMsgText().equals("")) {
            holder.contentTextView.setVisibility(View.GONE);
            holder.nb_seemore.setVisibility(View.GONE);
        } else {
            holder.contentTextView.setText(message.getMsgText());
            holder.contentTextView.setVisibility(View.VISIBLE);
            holder.contentTextView.addSeeMore(holder.nb_seemore);
        }
        // The share icon is made invisible on every bind; the share-status branch below only
        // changes which drawable it holds.
        holder.shareImageView.setVisibility(View.INVISIBLE);

        // Counts arrive as strings. Values from 1 to 9 are zero-padded, so "7" shows "07", "12"
        // shows "12" and "0" shows "0". A null or non-numeric count throws NumberFormatException;
        // the rest of this block is then skipped, and the counters keep whatever the recycled row
        // last showed.
        try {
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
            // Same formatting as the like count. A non-zero comment count also switches to the
            // pressed comment icon, and zero restores the selector drawable.
            int commentCount = Integer.parseInt(message.getComCnt());
            if (commentCount > 0) {
                holder.commentCountLayout.setVisibility(View.VISIBLE);
                holder.commentImageView.setImageResource(R.mipmap.ic_comment_pressed);
                if (commentCount <= 9) {
                    holder.commentCountTextView.setText(String.format("%02d", commentCount));
                } else {
                    holder.commentCountTextView.setText(String.valueOf(commentCount));
                }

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
        // The modify icon appears when either the delete flag or the edit flag is "Y", compared
        // case-insensitively. Both getters must return non-null.
        if (message.getDelStat().equalsIgnoreCase("Y") || message.getEdiStat().equalsIgnoreCase("Y")) {

            holder.modifyImageView.setVisibility(View.VISIBLE);
        } else {
            holder.modifyImageView.setVisibility(View.GONE);
        }
        // A message status of exactly "B" shows the block marker.
        if (message.getStat().equals("B")) {
            holder.blockImageView.setVisibility(View.VISIBLE);
        } else {
            holder.blockImageView.setVisibility(View.GONE);
        }
        if (mMesscommlike.equals("Y")) {
            holder.textMessageDivider.setVisibility(View.VISIBLE);
            holder.mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            holder.textMessageDivider.setVisibility(View.GONE);
            holder.mLinearLayout.setVisibility(View.GONE);
        }
        // The like icon mirrors the stored like status. invokeLikeRequest flips that status on
        // success, so a rebind after a like shows the new state.
        if (message.getLikeStat().equalsIgnoreCase("Y")) {
            holder.likeImageView.setImageResource(R.mipmap.ic_like_pressed);
        } else {
            holder.likeImageView.setImageResource(R.mipmap.ic_like);
        }

        if (message.getShareStatus() != null && message.getShareStatus().equals("Y")) {
            holder.shareImageView.setImageResource(R.mipmap.ic_share_enabled);
        } else {
            holder.shareImageView.setImageResource(R.mipmap.ic_share_disabled);
        }
        // Media goes first, because setMedia resets the containers left over from a recycled row.
        // Click listeners come last and capture this bind's position.
        setMedia(holder, message, position);
        setLabelTextViews(holder, message);
        setOnClickListeners(holder, position);
        // Asks the host for more messages when the last row of an unfiltered list of at least ten
        // is bound. For example, with 10 messages this fires when position 9 binds.
        // mNbScrollListener must be set before such a bind.
        if (mMessages.size() >= 10 && position == mMessages.size() - 1 && mMessages == mOriginalMessages) {
            mNbScrollListener.onScrollEnd();
        }

    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    public void setFileCreationRequestListener(FileCreationRequestListener fileCreationRequestListener) {
        mFileCreationRequestListener = fileCreationRequestListener;
    }

    /**
     * Each listener keeps the adapter position from bind time and looks up mMessages.get(position)
     * only when tapped.
     */
    private void setOnClickListeners(final ViewHolder holder, final int position) {
        holder.likeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The like icon is disabled until the proxy reports success or failure, and both
                // callbacks enable it again. This keeps a second request from being sent while one
                // is in flight.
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
                // Works only when the context was a NoticeboardActivity. In that case
                // mUpdateListener is also called, so it must have been set through
                // setMessageUpdateListener.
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
                // The item click listener acts only as a gate here; the popup gets the reload
                // listener and the message fields instead.
                if (mOnItemClickedListener != null) {
                    showModifyPopUpWindow(holder, position);
                }
            }
        });
    }

    /**
     * Shows the edit/delete popup next to the modify icon. It is 130dp wide, with its right edge
     * lined up with the icon's right edge: x = icon left + icon width − 130dp. It is 110dp tall
     * when both edit and delete are allowed, otherwise 60dp.
     */
    public void showModifyPopUpWindow(ViewHolder holder, int position) {
        int[] location = new int[2];
        holder.modifyImageView.getLocationOnScreen(location);
        ModifyDialog modifyDialog = new ModifyDialog(mContext, mMessages.get(position), mReloadNoticeBoardListener, mMessages.get(position).getEdiStat(), mMessages.get(position).getDelStat(), mMessages.get(position).getDel_name(), mMessages.get(position).getEdi_name(), mMessages.get(position).getStat(), schoolId);
        modifyDialog.setTouchable(true);
        modifyDialog.setFocusable(true);
        modifyDialog.setOutsideTouchable(true);
        // Screen y of the icon's bottom edge, where the popup goes when it opens downward.
        int top = holder.modifyImageView.getHeight() + location[1];
        MessageList message = mMessages.get(position);
        if (message.getDelStat().equalsIgnoreCase("y") && message.getEdiStat().equalsIgnoreCase("y")) {
            modifyDialog.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            modifyDialog.setHeight(Utils.dpToPixels(110, mContext.getResources()));
            // If the popup would reach below the root view's bottom minus 60dp, it opens upward
            // with the inverted background. For example, at density 3 with the icon top at 1500px,
            // icon height 48px and root bottom 1920px: top is 1548, and 1548 + 360 > 1740, so the
            // popup is placed at y = 1500 − 330 = 1170.
            if (top + Utils.dpToPixels(120, mContext.getResources()) > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {
                // From API 21 the drawable is resolved with the context theme. Older versions use
                // the single-argument lookup.
                if (Build.VERSION.SDK_INT >= 21) {
                    modifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    modifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                }
                modifyDialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), location[1] - Utils.dpToPixels(110, mContext.getResources()));
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    modifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    modifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                }
                modifyDialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), top);
            }
            // Applies the same size again after showing, so the popup keeps the dp size chosen for
            // this case.
            modifyDialog.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(110, mContext.getResources()));
        } else {
            modifyDialog.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            modifyDialog.setHeight(Utils.dpToPixels(60, mContext.getResources()));
            if (top + Utils.dpToPixels(60, mContext.getResources()) > holder.itemView.getRootView().getBottom() - Utils.dpToPixels(60, mContext.getResources())) {
                if (Build.VERSION.SDK_INT >= 21) {
                    modifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    modifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                }
                modifyDialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), location[1] - Utils.dpToPixels(60, mContext.getResources()));
            } else {
                if (Build.VERSION.SDK_INT >= 21) {
                    modifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    modifyDialog.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                }
                modifyDialog.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), top);
            }
            modifyDialog.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(60, mContext.getResources()));
        }

    }

    /**
     * On success the local like status is flipped rather than read from the reply, and only the
     * count comes from the reply. On failure an alert is shown and the icon is redrawn from the
     * unchanged status.
     */
    private void invokeLikeRequest(final ViewHolder viewHolder, final int position) {
        LikeRequest likeRequest = createLikeRequest(position);
        LikeServiceProxy likeServiceProxy = new LikeServiceProxy(mContext, new LikeResponseListener() {
            @Override
            public void likeResponseSuccess(LikeResponse likeResponse) {
                viewHolder.likeImageView.setEnabled(true);
                if (mMessages.get(position).getLikeStat().equalsIgnoreCase("Y")) {
                    mMessages.get(position).setLikeStat("N");
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like);
                } else {
                    mMessages.get(position).setLikeStat("Y");
                    viewHolder.likeImageView.setImageResource(R.mipmap.ic_like_pressed);
                }
                // The count string is stored on the message before it is parsed, so a bad value is
                // still kept, and the parse failure only skips the row update.
                mMessages.get(position).setLikeCnt(likeResponse.getRes_data().getLike_cnt());
                try {
                    int likeCount = Integer.valueOf(likeResponse.getRes_data().getLike_cnt());
                    if (likeCount > 0) {
                        viewHolder.likeCountLayout.setVisibility(View.VISIBLE);
                        if (likeCount <= 9) {
                            viewHolder.likeCountTextView.setText(String.format("%02d", likeCount));
                        } else {
                            viewHolder.likeCountTextView.setText(String.valueOf(likeCount));
                        }
                    } else {
                        viewHolder.likeCountLayout.setVisibility(View.VISIBLE);
                        viewHolder.likeCountTextView.setText(String.valueOf(likeCount));
                    }
                    // Refreshes the singular/plural labels so they match the new like count.
                    setLabelTextViews(viewHolder, mMessages.get(position));

                } catch (NumberFormatException e) {

                    Log.e(getClass().getName(), e.getMessage());
                }
            }

            @Override
            public void likeResponseFailure(String errorMessage) {
                // The status was never changed on failure, so the icon is redrawn from the value
                // held before the tap.
                Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), errorMessage);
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
     * Builds the request from fixed API and app values, the installation key, the school id and
     * the message id. No per-item data id is sent.
     */
    private LikeRequest createLikeRequest(int position) {
        LikeRequest likeRequest = new LikeRequest();
        likeRequest.setApi_name("postNblike");
        likeRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        likeRequest.setApp_key("ATRA001");
        likeRequest.setSch_id(schoolId);
        likeRequest.setMsg_id(mMessages.get(position).getMsgId());
        likeRequest.setMsg_data_id("");

        return likeRequest;
    }

    private LikeRequestData createLikeRequestData(int position) {
        LikeRequestData likeRequestData = new LikeRequestData();
        likeRequestData.setMsg_data_id("");
        likeRequestData.setMsg_id(mMessages.get(position).getMsgId());
        return likeRequestData;
    }

    public void setNbScrollListener(NoticeboardScrollListener mNbScrollListener) {
        this.mNbScrollListener = mNbScrollListener;
    }

    /**
     * Only the exact string "1" gives the singular label. "0", "01", "12" and null all give the
     * plural.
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
     * A recycled row may still have a pending image Target from its previous message. Cancelling
     * it stops a late bitmap from being added to this message's row. Only Target tags are
     * cancelled; a video view tag is left as is.
     */
    private void setMedia(final ViewHolder holder, final MessageList message, final int position) {
        if (holder.mediaRelativeLayout.getTag() instanceof Target) {
            Picasso.with(mContext).cancelRequest((Target) holder.mediaRelativeLayout.getTag());
        }

        // Both containers are emptied before the new content goes in, because every setup helper
        // adds views rather than replacing them.
        holder.mediaRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.removeAllViews();
        holder.audioRelativeLayout.setVisibility(View.GONE);

        // getMediaCont must be non-null here. An empty list, or a type other than I, V, M or L,
        // hides both containers.
        if (message.getMediaCont().size() > 0) {
            holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
            if (message.getMsgTyp().equals("I")) {
                setUpImages(holder, message, position);
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // The 300dp height applies until a bitmap arrives; then the image helpers reset
                // the height. These LinearLayout params are also what setHeightToLayout casts to.
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPixels(300, mContext.getResources())));

            } else if (message.getMsgTyp().equals("V")) {
                // Audio is drawn in its own container, so the shared media container is hidden for
                // this type.
                setAudioMessage(holder, message);
                holder.audioRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setVisibility(View.GONE);
            } else if (message.getMsgTyp().equals("M")) {
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPixels(200, mContext.getResources())));
                setVideoMessage(holder, message);
            } else if (message.getMsgTyp().equals("L")) {
                holder.audioRelativeLayout.setVisibility(View.GONE);
                holder.mediaRelativeLayout.setVisibility(View.VISIBLE);
                holder.mediaRelativeLayout.setGravity(Gravity.NO_GRAVITY);
                holder.mediaRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                setUpLinkPreview(holder, message);
            } 
            else {
                // Unknown message types show no media even when content is present.
                holder.mediaRelativeLayout.setVisibility(View.GONE);
                holder.audioRelativeLayout.setVisibility(View.GONE);
            }
        } else {
            holder.mediaRelativeLayout.setVisibility(View.GONE);
            holder.audioRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The preview view is inflated with the container as parent so it gets fitting layout params,
     * but it is not attached until the end. It is built from the first media item only.
     */
    private void setUpLinkPreview(final ViewHolder holder, final MessageList message) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.nb_link, holder.mediaRelativeLayout, false);
        ImageView linkImageView = (ImageView) convertView.findViewById(R.id.nb_link_LinkImage_ImageView);
        TextView linkTitleTextView = (TextView) convertView.findViewById(R.id.nb_link_LinkTitle_TextView);
        TextView linkDescTextView = (TextView) convertView.findViewById(R.id.nb_link_LinkDesc_TextView);
        final TextView linkUrlTextView = (TextView) convertView.findViewById(R.id.nb_link_LinkUrl_TextView);
        if (message.getMediaCont() == null || message.getMediaCont().size() == 0) {
            return;
        }

        MediaContent mediaContent = message.getMediaCont().get(0);
        // A blank or missing image URL shows the static placeholder. Otherwise Picasso loads the
        // image, only scaling it down, to fit the link image dimensions.
        if (mediaContent.getMImg() != null && !mediaContent.getMImg().trim().isEmpty()) {
            Picasso.with(mContext).load(mediaContent.getMImg())
                    .resizeDimen(R.dimen.link_image_width, R.dimen.link_image_height)
                    .placeholder(R.drawable.bg_image_place_holder).centerInside().onlyScaleDown()
                    .into(linkImageView);
        } else {
            linkImageView.setImageResource(R.drawable.bg_image_place_holder);
        }
        // The trimmed URL goes into the text view, and the click handler later reads it back from
        // there. A blank URL hides the text view.
        if (mediaContent.getMUrl() != null && !mediaContent.getMUrl().trim().isEmpty()) {
            linkUrlTextView.setVisibility(View.VISIBLE);
            linkUrlTextView.setText(mediaContent.getMUrl().trim());
        } else {
            linkUrlTextView.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // ACTION_VIEW opens the link in any app that handles it. With no such app,
                    // ActivityNotFoundException is caught and a toast is shown instead.
                    Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(linkUrlTextView.getText().toString()));
                    mContext.startActivity(myIntent);
                } catch (ActivityNotFoundException e) {

                    Toast.makeText(mContext, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Removes the placeholder background that the image path may have left on this recycled
        // container.
        holder.mediaRelativeLayout.setBackgroundResource(0);
        holder.mediaRelativeLayout.addView(convertView);
    }

    /**
     * Picks a layout by image count: 1, 2, or 3 and more. The placeholder background stays until a
     * layout's first bitmap arrives.
     */
    private void setUpImages(ViewHolder viewHolder, MessageList message, int postion) {

        int imageCount = message.getMediaCont().size();
        if (imageCount > 0) {
            viewHolder.mediaRelativeLayout.setBackgroundResource(R.drawable.bg_image_place_holder);
        }
        if (imageCount == 1) {
            setLayout1(viewHolder, message, postion);

        } else if (imageCount == 2) {
            setLayout2(viewHolder, message, postion);
        } else if (imageCount > 2) {
            setLayout3(viewHolder, message, postion);

        }
    }

    /**
     * Loads the first image into a Target. Once it arrives, the single-image layout is chosen by
     * orientation: height greater than width gives the portrait layout at the extended height,
     * otherwise the default layout and height.
     */
    private void setLayout1(final ViewHolder viewHolder, final MessageList message, final int position) {
        String url = message.getMediaCont().get(0).getMImg();
        // An empty URL adds nothing, so only the placeholder background shows; the URL must not be
        // null.
        if (!url.equals("")) {
            Target currentImage = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    int layout = R.layout.nb_image1;
                    int layout_height = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_default_height);

                    if (bitmap.getHeight() > bitmap.getWidth()) {
                        layout = R.layout.nb_image_single_potrait;
                        layout_height = (int) mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height);
                    }

                    View layoutView = LayoutInflater.from(mContext).inflate(layout, null, false);
                    ImageView image1 = (ImageView) layoutView.findViewById(R.id.image1_ImageView);
                    image1.setImageBitmap(bitmap);
                    image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickImage(message, position, 0);
                        }
                    });
                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, layout_height);
                    viewHolder.mediaRelativeLayout.addView(layoutView);

                }

                // On failure no layout is added, so the placeholder background from setUpImages
                // stays.
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            Picasso.with(mContext).load(Uri.parse(url)).placeholder(R.drawable.bg_image_place_holder).
                    into(currentImage);
            // Picasso keeps Targets only weakly, so storing it as the tag keeps it alive until it
            // fires. The tag also lets setMedia cancel it on rebind.
            viewHolder.mediaRelativeLayout.setTag(currentImage);
        }

    }

    /**
     * The first image is loaded through a Target, and its orientation picks the portrait or
     * landscape two-image layout. The second image is loaded into its tile only after the layout
     * exists.
     */
    private void setLayout2(final ViewHolder viewHolder, final MessageList message, final int position) {

        final ArrayList<String> urls = new ArrayList<String>();
        urls.add(message.getMediaCont().get(0).getMImg());
        urls.add(message.getMediaCont().get(1).getMImg());
        if (urls.get(0) == null && urls.get(1) == null) {
            return;
        }
        // If the first URL is null or empty nothing is shown, even when the second URL is valid.
        if (urls.get(0) != null && !urls.get(0).equals("")) {
            Target currentImage = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    int layout = R.layout.nb_image2;
                    if (bitmap.getHeight() > bitmap.getWidth()) {
                        layout = R.layout.nb_image2;
                    } else {
                        layout = R.layout.nb_image2_landscape;
                    }

                    View layoutView = LayoutInflater.from(mContext).inflate(layout, null, false);
                    ImageView image1 = (ImageView) layoutView.findViewById(R.id.image1_ImageView);
                    ImageView image2 = (ImageView) layoutView.findViewById(R.id.image2_ImageView);

                    image1.setImageBitmap(bitmap);
                    image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickImage(message, position, 0);
                        }
                    });
                    // The second tile is filled with fit and centerCrop and opens the viewer at
                    // index 1. A blank URL leaves the tile without an image or click.
                    if (urls.get(1) != null && !urls.get(1).equals("")) {
                        Picasso.with(mContext).load(Uri.parse(urls.get(1))).placeholder(R.drawable.bg_image_place_holder).
                                fit().centerCrop().
                                into(image2);
                        image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 1);
                            }
                        });
                    }
                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    // Two-image rows always use the extended height, whichever orientation the
                    // first image had.
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height));
                    viewHolder.mediaRelativeLayout.addView(layoutView);

                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            Picasso.with(mContext).load(Uri.parse(urls.get(0))).placeholder(R.drawable.bg_image_place_holder).
                    into(currentImage);
            viewHolder.mediaRelativeLayout.setTag(currentImage);
        }


    }

    /**
     * Same flow as the two-image case with a third tile and a count badge. The layout is picked by
     * the first image's orientation.
     */
    private void setLayout3(final ViewHolder viewHolder, final MessageList message, final int position) {
        final ArrayList<String> urls = getThreeURls(message);
        if (urls.get(0) == null && urls.get(1) == null && urls.get(2) == null) {
            return;
        }
        // The full count is captured here for the badge, because only three URLs are loaded.
        final int imageCount = message.getMediaCont().size();
        if (urls.get(0) != null && !urls.get(0).equals("")) {
            Target currentImage = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

                    int layout = R.layout.nb_image3;
                    if (bitmap.getHeight() > bitmap.getWidth()) {
                        layout = R.layout.nb_image3;
                    } else {
                        layout = R.layout.nb_image3_landscape;
                    }


                    View layoutView = LayoutInflater.from(mContext).inflate(layout, null, false);
                    ImageView image1 = (ImageView) layoutView.findViewById(R.id.image1_ImageView);
                    ImageView image2 = (ImageView) layoutView.findViewById(R.id.image2_ImageView);
                    ImageView image3 = (ImageView) layoutView.findViewById(R.id.image3_ImageView);
                    TextView countTextView = (TextView) layoutView.findViewById(R.id.imageCount_TextView);

                    image1.setImageBitmap(bitmap);
                    image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickImage(message, position, 0);
                        }
                    });
                    if (urls.get(1) != null && !urls.get(1).equals("")) {
                        Picasso.with(mContext).load(Uri.parse(urls.get(1))).placeholder(R.drawable.bg_image_place_holder).
                                fit().centerCrop().
                                into(image2);
                        image2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 1);
                            }
                        });
                    }
                    if (urls.get(2) != null && !urls.get(2).equals("")) {
                        Picasso.with(mContext).load(Uri.parse(urls.get(2))).placeholder(R.drawable.bg_image_place_holder).
                                fit().centerCrop().
                                into(image3);
                        image3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(message, position, 2);
                            }
                        });
                    }
                    // With more than three images, the badge shows the count minus two followed by
                    // " +". For example, 5 images show "3 +". With exactly three the badge is
                    // hidden.
                    if (imageCount > 3) {
                        countTextView.setText(String.format("%s +", String.valueOf(imageCount - 2)));
                        countTextView.setVisibility(View.VISIBLE);

                    } else {
                        countTextView.setVisibility(View.GONE);
                    }
                    viewHolder.mediaRelativeLayout.setBackgroundResource(0);
                    setHeightToLayout(mContext, viewHolder.mediaRelativeLayout, mContext.getResources().getDimension(R.dimen.notice_board_item_extented_height));
                    viewHolder.mediaRelativeLayout.addView(layoutView);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };

            Picasso.with(mContext).load(Uri.parse(urls.get(0))).placeholder(R.drawable.bg_image_place_holder).
                    into(currentImage);
            viewHolder.mediaRelativeLayout.setTag(currentImage);

        }
    }

    /**
     * Reads the first three media items. It is called only from setLayout3, which runs only when
     * there are more than two.
     */
    private ArrayList<String> getThreeURls(MessageList message) {
        ArrayList<String> urls = new ArrayList<String>();
        urls.add(message.getMediaCont().get(0).getMImg());
        urls.add(message.getMediaCont().get(1).getMImg());
        urls.add(message.getMediaCont().get(2).getMImg());
        return urls;
    }

    /**
     * Reports the message to the update listener and places it in the DataStorage singleton, then
     * opens the full-screen image activity. The activity receives the message, the tapped index
     * and the school id.
     */
    private void onClickImage(MessageList message, int position, int imagePosition) {
        mUpdateListener.onMessageUpdated(message, position);
        DataStorage.getInstance().setUpdatedMessage(message);
        Intent imageIntent = new Intent(mContext, NoticeboardImageActivity.class);
        imageIntent.putExtra("noticeboard_message", message);
        imageIntent.putExtra("image_position", imagePosition);
        imageIntent.putExtra("school_id", schoolId);
        mContext.startActivity(imageIntent);
    }

    //Audio Messages
    private void setAudioMessage(final ViewHolder holder, final MessageList message) {
        // Nothing is built when there is no media or the first item's URL is empty.
        if (message.getMediaCont() == null || message.getMediaCont().size() <= 0) {
            return;
        }
        final String url = message.getMediaCont().get(0).getMUrl();
        if (url.equals("")) {
            return;
        }
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.nb_audio, null, false);
        final ImageView backgroundImageView = (ImageView) convertView.findViewById(R.id.nb_audio_BG_ImageView);
        final ImageView playImageView = (ImageView) convertView.findViewById(R.id.nb_audioPlay_ImageView);
        final LinearLayout playBackLinearLayout = (LinearLayout) convertView.findViewById(R.id.nb_audio_PlayBack_LinearLayout);
        // The audio controls are stored on the holder so onPrepared, onCompletion and the timer
        // task can update this row later.
        holder.mPlayButton = (ImageButton) convertView.findViewById(R.id.nb_audio_Play_ImageButton);
        holder.mPauseButton = (ImageButton) convertView.findViewById(R.id.nb_audio_Pause_ImageButton);
        holder.mSeekBar = (SeekBar) convertView.findViewById(R.id.nb_audio_Progress_Seekbar);
        holder.mProgressTimeTextView = (TextView) convertView.findViewById(R.id.nb_audio_ProgressTime_TextView);
        holder.mTotalTimeTextView = (TextView) convertView.findViewById(R.id.nb_audio_TotalTime_TextView);
        holder.audioRelativeLayout.addView(convertView);
        // The first tap replaces the overlay with the playback bar. A locally saved copy is handed
        // to PlayFileListener. Otherwise an optional download request is made, then a new shared
        // player is prepared or the holder's existing one resumes. The progress dialog is
        // dismissed in onPrepared or on IOException.
        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showProgressDialog(activity, false, activity.getResources().getString(R.string.loading_message));
                playImageView.setVisibility(View.GONE);
                playBackLinearLayout.setVisibility(View.VISIBLE);
                holder.mPlayButton.setVisibility(View.VISIBLE);
                holder.mPauseButton.setVisibility(View.GONE);
                File file = Utils.isSavedInDrive(url);
                if (file != null) {
                    if (mPlayFileListener != null) {
                        mPlayFileListener.playFile(file, holder, 1);
                    }


                } else {
                    try {
                        // Audio download requests pass an empty base and the full clip URL as the
                        // media URL.
                        if (mSaveInDevice) {
                            createRequestForDownload("", message.getMediaCont().get(0).getMUrl(), holder);
                        }
                        if (holder.mMediaPlayer == null) {
                            initMediaPlayer(url, holder);
                        } else {
                            holder.mMediaPlayer.start();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Utils.dismissProgressDialog();
                    }
                }
            }
        });

        // With no player on this holder, the same local-file or stream path as the overlay runs.
        // With a player already attached, it resumes and starts a new progress timer to replace
        // the one cancelled on pause.
        holder.mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    if (holder.mMediaPlayer == null) {
                        File file = Utils.isSavedInDrive(url);

                        if (file != null) {
                            if (mPlayFileListener != null) {
                                mPlayFileListener.playFile(file, holder, 1);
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

        holder.mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pause acts on the adapter's shared player, which is the one this holder was
                // given. It also cancels this holder's progress timer so the time display stops.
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

    /**
     * Starts preparing a clip from a URL or a local path. stopMediaPlayer runs first, so any other
     * clip is released and its rows are reset, and only one audio plays at a time. The holder gets
     * onPrepared and onCompletion, and preparation is asynchronous.
     */
    private void initMediaPlayer(String url, ViewHolder holder) throws IOException {
        Uri uri = Uri.parse(url);
        stopMediaPlayer();
        mCommonMediaPlayer = new MediaPlayer();
        mCommonMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mCommonMediaPlayer.setDataSource(mContext.getApplicationContext(), uri);
        mCommonMediaPlayer.setOnPreparedListener(holder);
        mCommonMediaPlayer.setOnCompletionListener(holder);

        Log.d(getClass().getName(), "Preparing");
        mCommonMediaPlayer.prepareAsync();
        holder.mMediaPlayer = mCommonMediaPlayer;
        if (holder.mPlayButton != null) {
            // Play stays disabled until onPrepared enables it again, so a second tap cannot
            // prepare another player meanwhile.
            holder.mPlayButton.setEnabled(false);
        }
        // Recorded so stopMediaPlayer and onViewDetachedFromWindow can reset this row when the
        // shared player goes away.
        mCommonMediaPlayerReferenceList.add(holder);
    }


    /**
     * Builds a video view for the first media item. Its thumbnail comes from the item's image URL,
     * and this adapter is its play listener. The view is stored as the container tag so
     * onViewDetachedFromWindow can reach its player manager.
     */
    private void setVideoMessage(ViewHolder holder, final MessageList message) {
        if (message.getMediaCont() == null || message.getMediaCont().size() <= 0) {
            return;
        }
        String url = message.getMediaCont().get(0).getMUrl();
        if (url.equals("")) {
            return;
        }
        VideoViewLayout videoView = (VideoViewLayout) LayoutInflater.from(mContext).inflate(R.layout.nb_video, null, false);
        videoView.initSubViews();
        videoView.addPlayerListener();
        Picasso.with(mContext).load(Uri.parse(message.getMediaCont().get(0).getMImg())).placeholder(R.drawable.bg_image_place_holder).
                into(videoView.videoBackGround);
        videoView.setVideoURL(url);
        videoView.setSaveInDevice(mSaveInDevice);
        videoView.setmActivityContext(mContext);
        videoView.setOnVideoViewPlayButtonOnClickedListener(this);
        holder.mediaRelativeLayout.setTag(videoView);
        holder.mediaRelativeLayout.setBackgroundResource(0);
        setHeightToLayout(mContext, holder.mediaRelativeLayout, mContext.getResources().getDimension(R.dimen.notice_board_item_default_height_video));
        holder.mediaRelativeLayout.addView(videoView);


    }

    /**
     * Initialises the download manager singleton whenever a base URL is given, so a later
     * startDownload has a target. The FileCreationRequestListener is then told about the media URL
     * together with the holder, which is null for video requests.
     */
    private void createRequestForDownload(String mBaseUrl, String mMediaUrl, ViewHolder viewHolder) {
        if (mBaseUrl != null) {
            mDownloadManager = DownLoadManager.getInstance();
            mDownloadManager.init(mContext, mBaseUrl, mMediaUrl);
        }
        if (mFileCreationRequestListener != null) {
            mFileCreationRequestListener.onFileCreationRequestHandled(mMediaUrl, viewHolder, null, false);
        }
    }

    /**
     * When a row leaves the screen, its video playback is stopped, its pending avatar load is
     * cancelled, and any audio on it is released. Its controls are then reset, so a recycled row
     * starts from the play state.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A player that is prepared, started, paused or completed is stopped; in any other state
        // the player instance is just cleared. Both cases reset the view's icon.
        if (holder.mediaRelativeLayout.getChildAt(0) instanceof VideoViewLayout) {
            VideoViewLayout videoView = (VideoViewLayout) holder.mediaRelativeLayout.getTag();
            if (videoView.getVideoPlayerManager() != null) {
                PlayerMessageState playerState = videoView.getVideoPlayerManager().getCurrentPlayerState();
                if (playerState == PlayerMessageState.PREPARED || playerState == PlayerMessageState.STARTED ||
                        playerState == PlayerMessageState.PAUSED || playerState == PlayerMessageState.PLAYBACK_COMPLETED) {
                    videoView.getVideoPlayerManager().stopAnyPlayback();
                    videoView.setPlayerIconSate(3, 0);
                } else {
                    videoView.getVideoPlayerManager().clearPlayerInstance();
                    videoView.setPlayerIconSate(3, 0);

                }
            }

        }
        Picasso.with(mContext).cancelTag(holder);
        if (holder.mMediaPlayer != null) {
            // The shared player is released only when this holder is one it was handed. stop runs
            // only after onPrepared, and release runs either way. The holder stays in the list
            // until stopMediaPlayer empties it.
            if (mCommonMediaPlayerReferenceList.contains(holder)) {
                Log.d(getClass().getName(), "Audio Player released");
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
            if (holder.mTimer != null) {
                holder.mTimer.cancel();
            }
            if (holder.mProgressTimeTextView != null) {
                holder.mProgressTimeTextView.setText("00:00");
            }
            if (holder.mSeekBar != null) {
                holder.mSeekBar.setProgress(0);
            }

        }

    }

    public void setMessageUpdateListener(NoticeboardFragment.MessageUpdatedListener mUpdateListener) {
        this.mUpdateListener = mUpdateListener;
    }

    public void setOnNBReloadListener(ReloadNoticeboardListener mReloadNoticeboardListener) {
        mReloadNoticeBoardListener = mReloadNoticeboardListener;
    }

    /**
     * Plays a local file only when its detected type contains "audio". It switches the row to its
     * pause state and prepares the shared player from the absolute path. Video, image, unknown
     * types and a null holder are ignored.
     */
    public void playFile(File file, ViewHolder holder) {
        String type = null;
        if (file != null) {
            type = Utils.getFileType(file.getAbsolutePath());
        }
        if (type != null) {
            if (type.contains("video")) {
                return;
            } else if (type.contains("audio")) {
                if (holder != null) {
                    try {
                        holder.mPlayButton.setVisibility(View.GONE);
                        holder.mPauseButton.setVisibility(View.VISIBLE);
                        initMediaPlayer(file.getAbsolutePath(), holder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (type.contains("image")) {
                return;
            }
        }
    }

    /**
     * Does nothing unless createRequestForDownload has already created the download manager. A
     * malformed URL is only logged.
     */
    public void startDownload(File localFile) {
        try {
            if (mDownloadManager != null) {
                mDownloadManager.startDownload(localFile);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoViewPlayButtonOnClicked(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }

        int last = url.lastIndexOf("/");
        if (last <= 0) {
            return;
        }
        String baseUrl = url.substring(0, last);
        String mediaUrl = url.substring(last);
        createRequestForDownload(baseUrl, mediaUrl, null);
    }

    /**
     * The view's params must be LinearLayout.LayoutParams, as setMedia sets them. The float height
     * is truncated to whole pixels.
     */
    private static void setHeightToLayout(Context context, RelativeLayout view, float height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = (int) height;
        view.setLayoutParams(params);
    }

    /**
     * Holds one row's views plus its audio state. It serves as prepared and completion listener
     * for the shared player it was handed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
        private ImageView iconImageView;
        private ImageView likeImageView;
        private ImageView commentImageView;
        private ImageView nameImage;
        private TextView nameTextView;
        private TextView titleTextView;
        private TextView timeTextView;
        private TextView commentCountTextView;
        private TextView commentLabelTextView;
        private TextView likeCountTextView;
        private TextView likeLabelTextView;
        private ExpandableTextView contentTextView;
        private ImageView shareImageView;
        private RelativeLayout mediaRelativeLayout;
        private RelativeLayout audioRelativeLayout;
        private LinearLayout mLinearLayout;
        private LinearLayout likeCountLayout;
        private LinearLayout commentCountLayout;
        private TextView nb_seemore;
        private View textMessageDivider;
        private View likeCommentDivider;
        private ImageView modifyImageView;
        private ImageView blockImageView;
        /**
         * The audio controls stay null until setAudioMessage runs for this holder, so code that
         * uses them checks for null.
         */
        private ImageButton mPlayButton;
        private ImageButton mPauseButton;
        private SeekBar mSeekBar;
        private TextView mProgressTimeTextView;
        private TextView mTotalTimeTextView;
        private MediaPlayer mMediaPlayer;
        private Timer mTimer;
        private TimerTask mTimerTask;
        /**
         * Playback position in whole seconds, one ahead of the truncated player position. The
         * timer thread writes it and the UI runnable reads it.
         */
        private int mTime;

        public ViewHolder(View itemView) {
            super(itemView);

            initViews(itemView);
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
            mLinearLayout = (LinearLayout) view.findViewById(R.id.msgCheckbox_Layout);
            blockImageView = (ImageView) view.findViewById(R.id.noticeboard_block);
        }


        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d(getClass().getName(), "Audio Player Completed");
            // Cleared first so later stop paths do not call stop on an already released player.
            mIsPrepared = false;
            // Completion releases the shared player and returns the row to its play state. Both
            // player references are then cleared so later code does not reuse the released player.
            if (mMediaPlayer != null) {
                mCommonMediaPlayer.stop();
                mCommonMediaPlayer.release();
                if (mPlayButton != null && mPauseButton != null) {
                    mPlayButton.setVisibility(View.VISIBLE);
                    mPauseButton.setVisibility(View.GONE);
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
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
            // Marks the shared player as prepared so the stop paths may call stop on it, and
            // dismisses the loading dialog opened by the play tap.
            mIsPrepared = true;
            Utils.dismissProgressDialog();
            mPlayButton.setEnabled(true);
            mPlayButton.setVisibility(View.GONE);
            mPauseButton.setVisibility(View.VISIBLE);
            if (mPlayButton != null) {
                mPlayButton.setEnabled(true);
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                if (mSeekBar != null) {
                    // The seek bar works in whole seconds: duration is divided by 1000 with
                    // integer division. For example, 125000 ms gives 125, shown as "02:05", and
                    // 45000 ms shows "00:45".
                    int total = mMediaPlayer.getDuration();
                    double totalTime = total / 1000;
                    mSeekBar.setMax((int) totalTime);
                    if (mTotalTimeTextView != null) {
                        if (totalTime >= 60) {
                            mTotalTimeTextView.setText(String.format("%s:%s", new DecimalFormat("00").format((int) totalTime / 60), new DecimalFormat("00").format((int) totalTime % 60)));
                        } else {
                            mTotalTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(totalTime)));
                        }
                    }
                    initTimer();
                }
            }
        }

        /**
         * Each call creates a fresh Timer, because a cancelled Timer cannot be scheduled again. It
         * is also stored adapter-wide so stopMediaPlayer can cancel the latest one.
         */
        public void initTimer() {
            mTimer = new Timer();
            mTimerValue = mTimer;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs only when the context is an Activity, because UI updates are posted
                    // through runOnUiThread.
                    if (mContext instanceof Activity) {
                        MediaPlayer player = mMediaPlayer;
                        if (player == null) {
                            return;
                        }
                        int curTime;
                        try {
                            // Reads the position on the timer thread. If the player was released
                            // meanwhile, IllegalStateException is caught and this tick is skipped.
                            curTime = player.getCurrentPosition() / 1000;
                        } catch (IllegalStateException e) {
                            return;
                        }

                        // Adds one to the truncated seconds. For example, 59.4 s gives 59, mTime
                        // 60, displayed as "01:00".
                        mTime = (int) Math.ceil(curTime + 1);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSeekBar != null) {

                                    mSeekBar.setProgress(mTime);
                                }
                                if (mProgressTimeTextView != null) {
                                    if (mTime >= 60) {
                                        mProgressTimeTextView.setText(String.format("%s:%s", new DecimalFormat("00").format(mTime / 60), new DecimalFormat("00").format(mTime % 60)));
                                    } else {
                                        mProgressTimeTextView.setText(String.format("00:%s", new DecimalFormat("00").format(mTime)));
                                    }
                                }
                            }
                        });
                        // Stops ticking once the displayed time reaches the seek bar maximum,
                        // which is the clip length in seconds.
                        if (mTime >= mSeekBar.getMax()) {
                            mTimer.cancel();
                        }
                    }

                }
            };
            // First tick at once, then every 1000 ms at a fixed rate on the Timer's own thread.
            mTimer.scheduleAtFixedRate(mTimerTask, 00, 1000);
        }

    }

    /**
     * Public so the screen can stop audio when it leaves. Stop runs only after the player
     * reported prepared; release always runs. Every holder that was handed the player is reset to its play
     * state, and the list is emptied.
     */
    public void stopMediaPlayer() {
        if (mCommonMediaPlayer != null) {
            Log.d(getClass().getName(), "Audio Player released");
            // mIsPrepared guards stop, so a player still preparing is only released.
            if (mIsPrepared) {
                mCommonMediaPlayer.stop();

            }
            mCommonMediaPlayer.release();
            mIsPrepared = false;
            clearAllMediaPlayerListeners(mCommonMediaPlayer);
            mCommonMediaPlayer = null;
            // Each holder handed the player gets its callbacks detached and its player reference
            // cleared. Its controls go back to an enabled play button, zero progress and "00:00".
            for (ViewHolder viewHolder : mCommonMediaPlayerReferenceList) {
                if (viewHolder.mMediaPlayer != null) {
                    clearAllMediaPlayerListeners(viewHolder.mMediaPlayer);
                }
                viewHolder.mMediaPlayer = null;
                if (viewHolder.mPlayButton != null && viewHolder.mPauseButton != null) {
                    viewHolder.mPlayButton.setEnabled(true);
                    viewHolder.mPlayButton.setVisibility(View.VISIBLE);
                    viewHolder.mPauseButton.setVisibility(View.GONE);
                }
                if (viewHolder.mSeekBar != null) {
                    viewHolder.mSeekBar.setProgress(0);
                }
                if (viewHolder.mProgressTimeTextView != null) {
                    viewHolder.mProgressTimeTextView.setText("00:00");
                }
            }
            // Emptied after the reset so the next initMediaPlayer starts a fresh list.
            mCommonMediaPlayerReferenceList.clear();
        }
        // Cancels only the most recent progress timer, even when no player is active.
        if (mTimerValue != null) {
            mTimerValue.cancel();
        }


    }

    /**
     * Detaches the holder callbacks from a player so a released or replaced player cannot call
     * back into a row. The player must be non-null.
     */
    private void clearAllMediaPlayerListeners(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnCompletionListener(null);
    }
}
