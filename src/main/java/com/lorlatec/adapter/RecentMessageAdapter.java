/*
 * Binds recent messages into RecyclerView rows. Each row shows the content, status and category
 * heading, plus a time and a formatted date cut from the message timestamp, and a category icon
 * chosen through Utils' message-type code map. Messages of type "V" are treated as audio: the text
 * is hidden and a play button appears. Tapping the button hands the message content to an external
 * app as an audio URI, once a handling activity is confirmed. populateViewFromMessageType is
 * public and static and takes the activity as a parameter, so it needs no adapter instance.
 */
package com.lorlatec.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.model.recent.RecentMessageListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.MessageListRowHolder;

import java.util.List;

/**
 * Adapter Class for displaying list of messages.
 */
public class RecentMessageAdapter extends RecyclerView.Adapter<MessageListRowHolder> {
    /**
     * Rows to show. getItemCount treats a null list as empty.
     */
    private List<RecentMessageListData> messageListData;
    private Activity activity;
    private String schoolId;

    /**
     * Constructor for initializing adapter.
     */
    public RecentMessageAdapter(Activity activity, String schoolId, List<RecentMessageListData> messageListData) {
        this.messageListData = messageListData;
        this.activity = activity;
        this.schoolId = schoolId;
    }

    @Override
    public MessageListRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the row is not attached here. RecyclerView attaches it
        // itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_message_list_item, null);
        MessageListRowHolder mh = new MessageListRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(MessageListRowHolder messageListRowHolder, int position) {
        // Common fields are set first. setAudioMessage then switches between the content text and
        // the play controls, which overrides any state left on a recycled holder.
        final RecentMessageListData messageDetails = messageListData.get(position);
        setCommonDetails(messageDetails, messageListRowHolder);
        setAudioMessage(messageDetails, messageListRowHolder);
    }

    @Override
    public int getItemCount() {
        return (messageListData != null ? messageListData.size() : 0);
    }

    /**
     * Method for setting all text views in message layout.
     *
     * @param messageDetails       Object of class RecentMessageListData.
     * @param messageListRowHolder Holder for each item in recycler view.
     */
    private void setCommonDetails(RecentMessageListData messageDetails, MessageListRowHolder messageListRowHolder) {
        messageListRowHolder.messageContentTV.setText(messageDetails.getMsg_cont());
        messageListRowHolder.messageCountStatusTV.setText(messageDetails.getMsg_sta());
        // The time is characters 11 to 15 of msg_tsmp, so "yyyy-MM-dd HH:mm:ss" yields "HH:mm".
        // The timestamp must therefore be at least 11 characters long. The date part goes through
        // getDateStringFromLongDateInFormat and is then passed to formatDateString.
        messageListRowHolder.timeTV.setText(getTimeStringFromTimestamp(messageDetails.getMsg_tsmp()));
        messageListRowHolder.dateTV.setText(Utils.formatDateString(getDateStringFromTimestamp(messageDetails.getMsg_tsmp())));
        messageListRowHolder.messageCategoryTV.setText(messageDetails.getMsg_tar_head());
        populateViewFromMessageType(activity, messageDetails.getMsg_catg(), messageListRowHolder.messageCategoryIcon);
    }

    /**
     * Method for adding audio messages in recycler view.
     *
     * @param messageDetails       Object of class RecentMessageListData.
     * @param messageListRowHolder Holder for each item in recycler view.
     */
    private void setAudioMessage(final RecentMessageListData messageDetails, MessageListRowHolder messageListRowHolder) {
        // The type check ignores case, so "v" also counts as audio, and a null type falls to the
        // text branch. Both branches set all three visibilities because holders are reused across
        // rows.
        if (messageDetails.getMsg_type()!=null && messageDetails.getMsg_type().equalsIgnoreCase("V")) {
            messageListRowHolder.playButton.setVisibility(View.VISIBLE);
            messageListRowHolder.soundIV.setVisibility(View.VISIBLE);
            messageListRowHolder.messageContentTV.setVisibility(View.GONE);
            messageListRowHolder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For audio messages the content field holds the URL to play. A null or empty
                    // value shows a toast instead.
                    if(messageDetails.getMsg_cont()!=null && !messageDetails.getMsg_cont().equalsIgnoreCase("")) {
                        startMediaPlayer(messageDetails.getMsg_cont());
                    }else{
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            messageListRowHolder.playButton.setVisibility(View.GONE);
            messageListRowHolder.soundIV.setVisibility(View.GONE);
            messageListRowHolder.messageContentTV.setVisibility(View.VISIBLE);
        }
    }

    private void startMediaPlayer(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        i.setDataAndType(uri, "audio/*");
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(i, 0);
        boolean isIntentSafe = activities.size() > 0;
        if (isIntentSafe) {
            activity.startActivity(i);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method for extracting time string from timeStamp.
     *
     * @param timeStamp Time Stamp of message.
     * @return Time string in format HH:mm.
     */
    private String getTimeStringFromTimestamp(String timeStamp) {
        //Time stamp expected as yyyy-MM-dd HH:mm:ss
        return timeStamp.substring(11, Math.min(timeStamp.length(), 16));
    }

    /**
     * Method for extracting dateString from timeStamp.
     *
     * @param timeStamp Time Stamp of message.
     * @return Formatted date string.
     */
    private String getDateStringFromTimestamp(String timeStamp) {
        //Time stamp expected as yyyy-MM-dd HH:mm:ss
        String dateString = timeStamp.substring(0, Math.min(timeStamp.length(), 10));
        // Only the first ten characters, the yyyy-MM-dd part, are passed on. A shorter string is
        // passed whole.
        return Utils.getDateStringFromLongDateInFormat(dateString);
    }

    /**
     * Method for adding image to image view depending on message type.
     *
     * @param messageType Message type
     * @param imageView   ImageView to be populated from message type.
     */
    public static void populateViewFromMessageType(Activity activity, String messageType, ImageView imageView) {
        // The message type is looked up in Utils' code map, and an unmapped type gets the generic
        // "others" icon. Codes 1 to 15 each pick one icon, with 15 also using "others". Any other
        // mapped code hits the default case and leaves the view's background as it was.
        if (Utils.getMessageTypeToCodeMap().get(messageType) != null) {
            // The map is queried a second time here. The switch unboxes the Integer, which is why
            // the null check above must come first.
            switch (Utils.getMessageTypeToCodeMap().get(messageType)) {
                case 1:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_absent_messages));
                    break;
                case 2:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_late_messages));
                    break;
                case 3:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_birthday_wishes));
                    break;
                case 4:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_all_school));
                    break;
                case 5:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_all_student));
                    break;
                case 6:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_all_staff));
                    break;
                case 7:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_specific_class_section));
                    break;
                case 8:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_specific_student));
                    break;
                case 9:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_specific_staff));
                    break;
                case 10:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_specific_group));
                    break;
                case 11:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_transport_messages));
                    break;
                case 12:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_home_work));
                    break;
                case 13:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_exam_messages));
                    break;
                case 14:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.icon_fee_messages));
                    break;
                case 15:
                    Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.others));
                    break;
                default:
                    break;
            }
        }else{
            Utils.setBackgroundImage(imageView, activity.getResources().getDrawable(R.mipmap.others));
        }
    }
}
