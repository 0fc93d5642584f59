/*
 * Binds each DocumentDetails into a list row showing the avatar, title, italic author name,
 * description, date, comment count, due date, bookmark and edit flags, and a status pill whose
 * colour and label are looked up in the StatusListData list. The row layout is picked by screen
 * density when a holder is created. Clicks go to DocumentListSuperActivity to open or edit a
 * document by id, and to the fragment to bookmark it. Attachment thumbnails call
 * startSuitableActivity, which checks the network and storage permission before starting a PDF
 * download. When the last row of a list of at least nine items is bound, the listener given to
 * setNbScrollListener is asked for the next page, but only while mMessages is still the list
 * passed to the constructor.
 */
package com.lorlatec.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.activities.DocumentListSuperActivity;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.fragments.DocumentListFragment;
import com.lorlatec.helpers.CircleTransform;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.interfaces.DocumentScrollListener;
import com.lorlatec.interfaces.NoticeboardScrollListener;
import com.lorlatec.model.documentList.DocumentAttributes;
import com.lorlatec.model.documentList.DocumentDetails;
import com.lorlatec.model.documentList.StatusListData;
import com.lorlatec.utils.DownloadPdfTask;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * <b>DocumentAdapter</b> renders the list of document details.
 */

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<DocumentDetails> mMessages;
    private LayoutInflater mInflater;
    private Activity activity;
    private String mschoolId;
    /**
     * Lookup table of status code, colour and name, scanned linearly on every bind by
     * getItemColorCode and getItemStatus.
     */
    private ArrayList<StatusListData> mStausListData;
    private DocumentListSuperActivity listSuperActivity;
    private DocumentListFragment documentListFragment;
    /**
     * Holds the same reference as mMessages at construction; onBindViewHolder compares the two
     * with == so a page request fires only while the adapter still shows that list object.
     */
    private ArrayList<DocumentDetails> mOriginalMessages;

    /**
     * Must be set through setNbScrollListener before a qualifying last row is bound, because
     * onBindViewHolder calls onScrollEnd on it without a null check.
     */
    private NoticeboardScrollListener mNbScrollListener;

    private DocumentScrollListener ScrollListener;
    private NoticeboardScrollListener mScrollListener;



    /**
     * @param context
     * @param activity
     * @param docfra
     */

    public DocumentAdapter(Context context, ArrayList<DocumentDetails> messages, String schoolId, Activity activity, ArrayList<StatusListData> statusListDatas, DocumentListFragment docfra) {
        mContext = context;
        // Kept by reference, so items the caller adds to or removes from this list are what
        // getItemCount and later binds see.
        mMessages = messages;
        mschoolId = schoolId;
        this.activity = activity;
        mStausListData=statusListDatas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast throws ClassCastException unless the activity passed in is a
        // DocumentListSuperActivity.
        listSuperActivity=(DocumentListSuperActivity)activity;
        documentListFragment=docfra;
       mOriginalMessages=mMessages;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;

        // viewType is ignored, so every row uses the same density-chosen layout. Density equal to
        // X_HIGH_LEVEL takes the "above" layout, but density exactly equal to HIGH_LEVEL fails the
        // strict > test and falls to the default layout.
        float density = Utils.getScreenDensity(activity);
        if (density >= ViewConstants.X_HIGH_LEVEL) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_document_adapter_above, parent, false);
            viewHolder = new DocumentAdapter.ViewHolder(view);
        } else if ((density > ViewConstants.HIGH_LEVEL && density < ViewConstants.X_HIGH_LEVEL)) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_document_adapter_medium, parent, false);
            viewHolder = new DocumentAdapter.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_document_adapter, parent, false);
            viewHolder = new DocumentAdapter.ViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(DocumentAdapter.ViewHolder holder, int position) {
        final DocumentDetails message = mMessages.get(position);
        // Read from the same item as message; the attachment loop below expects this list to be
        // non-null.
        final  ArrayList<DocumentAttributes> mDocAttributes=mMessages.get(position).getDoc_att();
        // The placeholder fills the avatar while Picasso loads, and CircleTransform crops the
        // loaded image before display.
        Picasso.with(mContext)
                .load(message.getUsr_img())
                .transform(new CircleTransform())
                .placeholder(R.mipmap.ic_simpleplaceholder)
                .into(holder.iconImageView);
        // Rows with a null or empty title bind nothing else and are hidden, so a recycled holder
        // does not show the text, images and listeners of the item it showed before.
        if (message.getDoc_tit() != null && !message.getDoc_tit().equals("")
                ) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.msgnameTextView.setText(message.getDoc_tit());
            SpannableString username = new SpannableString(message.getUsr_nm());
            // The italic span covers the whole name, from 0 to its length.
            username.setSpan(new StyleSpan(Typeface.ITALIC), 0,
                    username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.msgdescTextView.setText(username);
            holder.msgfullDescTextView.setText(message.getDoc_des());
            holder.documentTimeDetails.setText(message.getCrd_dat());
            // The count is joined to the label, so a count of 3 shows "3 Comments".
            holder.mCommentsCountTv.setText(message.getCmt_cnt()+" Comments");
            holder.mdue_date.setText(message.getDue_date());
           // Only "Y" shows the filled bookmark; any other value shows the unchecked icon.
           if(message.getBk_stat().equals("Y")){
               holder.mBookmark_flag.setImageResource(R.mipmap.bookmark60);
           }
            else holder.mBookmark_flag.setImageResource(R.mipmap.bookmarkuncheck60);

           if(message.getEdit_alo().equals("Y")){
                holder.edit_flag_ImageView.setVisibility(View.VISIBLE);
            }
            else holder.edit_flag_ImageView.setVisibility(View.INVISIBLE);

            // The due date text is set above either way; a null or empty date only hides its
            // container, which keeps its space.
            if(message.getDue_date() == null || message.getDue_date().equals("")){
                holder.due_date_LinearLayout.setVisibility(View.INVISIBLE);
            }
            else{
                holder.due_date_LinearLayout.setVisibility(View.VISIBLE);
            }
            // Role "W" gets the eye icon at the right of the status text; every other role gets
            // the user icon.
            if(message.getUser_roll().equals("W")){
                holder.mFilterstatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_icon_25, 0);
            }else{
                holder.mFilterstatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user20, 0);
            }

            //  Look up the colour and name of the status that came from the server
            String colorValue= getItemColorCode(message.getCur_stat());
            String currStat= getItemStatus(message.getCur_stat());

            // An unknown code gets transparent from getItemColorCode. A matched colour must be in a
            // form Color.parseColor accepts, such as "#RRGGBB".
            holder.mDividerOrange.setBackgroundColor(Color.parseColor(colorValue));
            holder.mFilterstatusTv.setText(currStat);
            // Rounded background in the status colour

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            // The eight values are x and y radii for the four corners, so every corner is rounded
            // by 15 pixels.
            shape.setCornerRadii(new float[] { 15, 15, 15, 15, 15, 15, 15,15 });
            shape.setColor(Color.parseColor(colorValue));
            // The 3 pixel stroke uses the fill colour, so the border blends into the pill.
            shape.setStroke(3, Color.parseColor(colorValue));
            holder.mFilterstatusTv.setBackground(shape);


            // Last item of an unfiltered list reached: ask for the next page
            if (mMessages.size() >= 9
                    && position == mMessages.size() - 1) {
                if (mMessages == mOriginalMessages) {
                    mNbScrollListener.onScrollEnd();
                }
            }
            // These three click targets all open the same document, using the message captured at
            // bind time.
            holder.mRealativelayoutclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listSuperActivity.ListViewDataActiviity(message.getDoc_id());
                }
            });
            holder.mLinearlayoutclick_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listSuperActivity.ListViewDataActiviity(message.getDoc_id());
                }
            });
            holder.mFilterstatusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listSuperActivity.ListViewDataActiviity(message.getDoc_id());
                }
            });
            // Bookmark and edit read the item from mMessages at click time, using the position
            // this holder was bound with.
            holder.mBookmark_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    documentListFragment.bookmarkRequest(mMessages.get(position).getDoc_id());
                }
            });
            holder.edit_flag_ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listSuperActivity.EditDocumetActiviity(mMessages.get(position).getDoc_id());
                }
            });

                // Only the first six attachments get a slot, and index 6 and beyond are skipped.
                // Slots past the attachment count are hidden, so a recycled holder does not show
                // an earlier item's images or react to its listeners.
                MenorImageView[] childDocs = {holder.mChildDoc1, holder.mChildDoc2, holder.mChildDoc3,
                        holder.mChildDoc4, holder.mChildDoc5, holder.mChildDoc6};
                // With 2 attachments, slots 0 and 1 become visible and slots 2 to 5 invisible
                // before the loop below fills them.
                for (int j = 0; j < childDocs.length; j++) {
                    childDocs[j].setVisibility(j < mDocAttributes.size() ? View.VISIBLE : View.INVISIBLE);
                }
                // Each of indexes 0 to 5 loads its thumbnail into the matching slot and wires a
                // click that passes that index to startSuitableActivity; an index of 6 or more
                // matches no branch.
                for(int i=0;i<mDocAttributes.size();i++){
                 if(i==0){
                     holder.mChildDoc1.setImageUrl(mDocAttributes.get(i).getD_img(),false);
                     holder.mChildDoc1.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             startSuitableActivity(message,mDocAttributes,0);
                         }
                     });

                 }else if(i==1){
                     holder.mChildDoc2.setImageUrl(mDocAttributes.get(i).getD_img(),false);
                     holder.mChildDoc2.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             startSuitableActivity(message,mDocAttributes,1);
                         }
                     });
                 }
                 else if(i==2){
                     holder.mChildDoc3.setImageUrl(mDocAttributes.get(i).getD_img(),false);
                     holder.mChildDoc3.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             startSuitableActivity(message,mDocAttributes,2);
                         }
                     });

                 }
                 else if(i==3){
                     holder.mChildDoc4.setImageUrl(mDocAttributes.get(i).getD_img(),false);
                     holder.mChildDoc4.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             startSuitableActivity(message,mDocAttributes,3);
                         }
                     });

                 }
                 else if(i==4){
                     holder.mChildDoc5.setImageUrl(mDocAttributes.get(i).getD_img(),false);
                     holder.mChildDoc5.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             startSuitableActivity(message,mDocAttributes,4);
                         }
                     });

                 }
                 else if(i==5){
                     holder.mChildDoc6.setImageUrl(mDocAttributes.get(i).getD_img(),false);
                     holder.mChildDoc6.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             startSuitableActivity(message,mDocAttributes,5);
                         }
                     });

                 }

                }

        } else {
            // INVISIBLE keeps the row's height, so an untitled item still takes up a blank slot in
            // the list.
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Untitled items are counted too, since they still take a hidden row.
        return mMessages.size();
    }

    /**
     * Finds every child view once per inflated row so that binds do not search the tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImageView ,mBookmark_flag,edit_flag_ImageView;
        private MenorImageView meye_Image_TV;
        private TextViewWithFont msgnameTextView, msgdescTextView, msgfullDescTextView, mdue_date;
        private TextViewWithFont documentTime, documentDate;
        private RelativeLayout documentLinearLayout, mRealativelayoutclick,documentRelativeLayout;
        private HorizontalScrollView mHorizantalScrolView;
        private LinearLayout mLinearlayoutclick_details,mHorizantalScrolViewLL,due_date_LinearLayout;
        private TextViewWithFont mCommentsCountTv, mFilterstatusTv;
        private TextViewWithFont documentTimeDetails, documentDateDetails;
        private View mDividerOrange;
        private MenorImageView mChildDoc1,mChildDoc2,mChildDoc3,mChildDoc4,mChildDoc5,mChildDoc6,mChildDoc7;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * All three density layouts must contain these ids with the matching view types, or the
         * casts fail or the fields stay null.
         */
        private void initViews(View view) {
            iconImageView = (ImageView) view.findViewById(R.id.msgIcon_ImageView);
            msgnameTextView = (TextViewWithFont) view.findViewById(R.id.msgName_TextView);
            msgdescTextView = (TextViewWithFont) view.findViewById(R.id.msgName_Desc_Text);
            msgfullDescTextView = (TextViewWithFont) view.findViewById(R.id.msgName_Desc);
            documentLinearLayout = (RelativeLayout) view.findViewById(R.id.document_bookmark_RelativeLayout);
            documentRelativeLayout = (RelativeLayout) view.findViewById(R.id.document_Relativelayout);
            documentTimeDetails = (TextViewWithFont) view.findViewById(R.id.timeDetailsTV);
            due_date_LinearLayout=(LinearLayout)view.findViewById(R.id.due_date_linear_layout);

            mdue_date = (TextViewWithFont) view.findViewById(R.id.Due_date_Text);
            mBookmark_flag = (ImageView) view.findViewById(R.id.bookMark_flag);
            edit_flag_ImageView = (ImageView) view.findViewById(R.id.edit_flag);
            mDividerOrange = view.findViewById(R.id.divider_Orange);
            mCommentsCountTv = (TextViewWithFont) view.findViewById(R.id.commentsCountTV);
            mFilterstatusTv = (TextViewWithFont) view.findViewById(R.id.status_filter_TextView);
            mHorizantalScrolViewLL = (LinearLayout) view.findViewById(R.id.hozonatal_ScrollViewLL);
            mRealativelayoutclick = (RelativeLayout) view.findViewById(R.id.relativelayout_click);
            mLinearlayoutclick_details = (LinearLayout) view.findViewById(R.id.button_click_details);

            mChildDoc1=(MenorImageView)view.findViewById(R.id.child_doc_1);
            mChildDoc2=(MenorImageView)view.findViewById(R.id.child_doc_2);
            mChildDoc3=(MenorImageView)view.findViewById(R.id.child_doc_3);
            mChildDoc4=(MenorImageView)view.findViewById(R.id.child_doc_4);
            mChildDoc5=(MenorImageView)view.findViewById(R.id.child_doc_5);
            mChildDoc6=(MenorImageView)view.findViewById(R.id.child_doc_6);

        }

    }

    /**
     * @param mNbScrollListener NoticeboardScrollListener of fragment
     */
    public void setNbScrollListener(NoticeboardScrollListener mNbScrollListener) {
        // Needed before the last row of a list of nine or more items is bound; see
        // mNbScrollListener.
        this.mNbScrollListener = mNbScrollListener;
    }

    /**
     * Without a network the call does nothing and shows no message. With a URL but no write
     * permission, it asks for both storage permissions and returns without starting the download.
     * With permission granted, DownloadPdfTask runs with the URL and two empty strings.
     */
    private void startSuitableActivity(DocumentDetails documentObject, ArrayList<DocumentAttributes> data, int item_position) {

        if (Utils.isNetworkAvailable(activity)) {

            if (data.get(item_position).getD_url() != null &&
                    !data.get(item_position).getD_url().equalsIgnoreCase("")) {
                int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            activity,
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE
                    );
                } else {
                    DownloadPdfTask downloadTask = new DownloadPdfTask(activity);
                    downloadTask.execute(data.get(item_position).getD_url(), "", "");
                }
            } else {
                // A null or empty URL only shows a short toast.
                Toast.makeText(activity, "Content url missing", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Scans linearly for the first status whose code equals flag. Returns transparent when nothing
     * matches or the list is empty, and a null flag never matches.
     */
    private String getItemColorCode(String flag) {
        String colorVal = "#00000000";
        int i = 0;
        while (i < mStausListData.size()) {
            if (mStausListData.get(i).getStat_code().equals(flag)) {
                // The first matching code wins, so a duplicate code later in the list is never
                // used.
                colorVal = mStausListData.get(i).getStat_color().toString();
                break;
            }

            i++;
        }

        return colorVal;
    }
    /**
     * Same linear scan as getItemColorCode, but returns the status name; an unknown code or empty
     * list returns an empty string, so the pill shows no text.
     */
    private String getItemStatus(String flag) {
        String statusString = "";
        int i = 0;
        while (i < mStausListData.size()) {
            if (mStausListData.get(i).getStat_code().equals(flag)) {
                statusString = mStausListData.get(i).getStat_name().toString();
                break;
            }

            i++;
        }

        return statusString;
    }
    /**
     * Request code passed to requestPermissions, which the activity receives in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
