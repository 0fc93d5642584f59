/*
 * Shows a list of school messages in a RecyclerView, one row per entry from a MessageListData
 * list. Rows are created in onCreateViewHolder, and onBindViewHolder fills each one in two steps:
 * shared text and category icon first, then the voice-message controls. For voice rows, a tap on
 * play passes the message content as an audio URL to whatever app can open it. updateAdapter swaps
 * in the list held by DataStorage and redraws every row. The static category-icon helper is
 * public, so other screens can reuse it.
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
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.model.messagelist.MessageListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.viewholder.MessageListRowHolder;

import java.util.List;

public class DailyNoticeAdapter extends RecyclerView.Adapter<MessageListRowHolder>
{
        /**
         * Used to load resources and drawables, show toasts and launch the audio player.
         */
        private Activity activity;
        /**
         * Starts as the constructor's list and is replaced by updateAdapter; it may be null, which
         * getItemCount treats as empty.
         */
        private  List<MessageListData> messageListData;
        private String schoolId;

        public DailyNoticeAdapter(Activity activity, String schoolId, List<MessageListData> messageListData)
        {
            this.messageListData = messageListData;
            this.activity = activity;
            this.schoolId = schoolId;
        }

        /**
         * Points the adapter at the current DataStorage list instead of the one passed to the
         * constructor, then redraws all rows.
         */
        public void updateAdapter()
        {
            messageListData = DataStorage.getInstance().getMessageList();
            notifyDataSetChanged();
        }

        @Override
        public MessageListRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
        /* creating the view, viewholder etc and returning the view holder */
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_message_list_item, null);
            MessageListRowHolder mh = new MessageListRowHolder(v);

            return mh;
        }

        @Override
        public void onBindViewHolder(MessageListRowHolder messageListRowHolder, int position)
        {
            // The order below matters: setCommonDetails sets the content text, and setAudioMessage
            // may then hide it for voice rows.
            final MessageListData messageDetails = messageListData.get(position);

            setCommonDetails(messageDetails, messageListRowHolder);
            setAudioMessage(messageDetails, messageListRowHolder);
        }

    /*
        Gets the number of items
     */
        @Override
        public int getItemCount()
        {
            // A null list shows as zero rows instead of throwing.
            return (messageListData != null) ? messageListData.size() : 0;
        }

    /*
    Function to set the common details
     */
        private void setCommonDetails(MessageListData messageDetails,  MessageListRowHolder messageListRowHolder)
        {
            messageListRowHolder.messageContentTV.setText(messageDetails.getMsg_cont());
            // Shows delivered count over total count, e.g. 12 of 30 gives "Status: 12/30".
            messageListRowHolder.messageCountStatusTV.setText("Status: "+ messageDetails.getDel_cnt() + "/" + messageDetails.getTot_cnt());
            messageListRowHolder.timeTV.setText(getTimeStringFromTimestamp(messageDetails.getMsg_tsmp()));
            // The timestamp's first ten characters are converted by one Utils call and then
            // formatted by another.
            messageListRowHolder.dateTV.setText(Utils.formatDateString(getDateStringFromTimestamp(messageDetails.getMsg_tsmp())));
            messageListRowHolder.messageCategoryTV.setText(messageDetails.getMsg_tar_head());

            populateViewFromMessageType(activity, messageDetails.getMsg_catg(), messageListRowHolder.messageCategoryIcon);
        }

    /*
      Function to set the audio specific details
     */
        private void setAudioMessage(final MessageListData messageDetails,  MessageListRowHolder messageListRowHolder)
        {
            // Only a type of "V", in any case, counts as a voice message; a null type falls
            // through to the text layout.
            if(messageDetails.getMsg_type()!=null && messageDetails.getMsg_type().equalsIgnoreCase("V"))
            {
                // Visibility is set in both branches because a recycled holder may still show the
                // other layout from its last binding.
                messageListRowHolder.playButton.setVisibility(View.VISIBLE);
                messageListRowHolder.soundIV.setVisibility(View.VISIBLE);
                messageListRowHolder.messageContentTV.setVisibility(View.GONE);
                messageListRowHolder.playButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // For voice rows the message content is the audio URL, so null or empty
                        // content gets a toast instead of a player.
                        if(messageDetails.getMsg_cont()!=null && !messageDetails.getMsg_cont().equalsIgnoreCase(""))
                            startMediaPlayer(messageDetails.getMsg_cont());
                        else
                            Toast.makeText(activity, activity.getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            else
            {
                messageListRowHolder.playButton.setVisibility(View.GONE);
                messageListRowHolder.soundIV.setVisibility(View.GONE);
                messageListRowHolder.messageContentTV.setVisibility(View.VISIBLE);
            }
        }

    /*
        Function to start the media player with the url provided
     */
        private void startMediaPlayer(String url)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "audio/*");

            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);

            // At least one matching activity must exist, because startActivity with no handler
            // throws ActivityNotFoundException.
            boolean isIntentSafe = activities.size() > 0;

            if(isIntentSafe)
                activity.startActivity(intent);
            else
                Toast.makeText(activity, activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
        }

    /*
        Function to return the time from the string in the given format
     */
        private String getTimeStringFromTimestamp(String timeStamp)
        {
            // Takes indices 11 through 15, five characters. A string shorter than 16 is cut at its
            // end; one shorter than 11 makes substring throw.
            return timeStamp.substring(11, Math.min(timeStamp.length(), 16));
        }

    /*
      Function to return the date from the string in the given format
     */
        private String getDateStringFromTimestamp(String timeStamp)
        {
            // Keeps the first ten characters, or the whole string if it is shorter.
            String dateString = timeStamp.substring(0, Math.min(timeStamp.length(), 10));
            return Utils.getDateStringFromLongDateInFormat(dateString);
        }


        /*
          Function to populate the views that are not common but depend on the message type
         */

        public static void populateViewFromMessageType(Activity activity, String messageTypeString, ImageView messageTypeIcon )
    {
        // Category strings missing from the map, and a null category, fall to the else branch and
        // get the generic "others" icon.
        if(Utils.getMessageTypeToCodeMap().get(messageTypeString)!=null)
        {
            // Values in the map are unboxed for the switch.
            switch (Utils.getMessageTypeToCodeMap().get(messageTypeString))
            {
                // Each code picks one icon. A mapped code with no case here leaves the view's
                // current background as it is.
                case 5:
                    Utils.setBackgroundImage(messageTypeIcon, activity.getResources().getDrawable(R.mipmap.icon_all_student));
                    break;
                case 4:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_all_school));
                    break;
                case 6:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_all_staff));
                    break;
                case 7:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_specific_class_section));
                    break;
                case 10:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_specific_group));
                    break;
                case 9:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_specific_staff));
                    break;
                case 8:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_specific_student));
                    break;
                case 1:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_absent_messages));
                    break;
                case 3:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_birthday_wishes));
                    break;
                case 14:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_fee_messages));
                    break;
                case 12:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_home_work));
                    break;
                case 2:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_late_messages));
                    break;
                // Code 15 uses the same "others" icon as an unmapped category.
                case 15:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.others));
                    break;
                case 13:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_exam_messages));
                    break;
                case 11:
                    Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.icon_transport_messages));
                    break;
            }
        }
        else
            Utils.setBackgroundImage(messageTypeIcon,activity.getResources().getDrawable(R.mipmap.others));
    }
}
