/*
 * Shows one document's details and lets the user comment on it, change its status and download its
 * attachments. onCreate binds the views, reads the document and school ids from the launching
 * intent and requests the document from the getDocView service. documentViewResponseSuccess then
 * fills the header, comment list, attachment thumbnails and bookmark icon from the returned
 * DocumentViewDetails, which it keeps in mdoclist for the later status lookups and the status
 * dialog. invokeCommentApi posts a comment and saveFilterRequest saves a chosen status; a result
 * of "N" from either reloads the document through invokeDocumentViewList so the screen shows the
 * new state. Each request is sent only when Utils reports a network connection, and it opens a
 * progress dialog that its response handlers close.
 */
package com.lorlatec.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DocListViewDetailsAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.DocumentComment;
import com.lorlatec.helpers.DocumentFilterDetails;
import com.lorlatec.imagecaching.MenorImageView;
import com.lorlatec.model.documentView.DocumentCommentedList;
import com.lorlatec.model.documentView.DocumentViewAttributes;
import com.lorlatec.model.documentView.DocumentViewDetails;
import com.lorlatec.model.documentView.DocumentViewRequest;
import com.lorlatec.model.documentView.DocumentViewResponse;
import com.lorlatec.model.documentView.DocumentViewResponseListener;
import com.lorlatec.model.documentView.DocumentViewServiceProxy;
import com.lorlatec.model.documentView.DocumentViewStat;
import com.lorlatec.model.postcommentfilter.PostCommentFilterRequest;
import com.lorlatec.model.postcommentfilter.PostCommentFilterResponse;
import com.lorlatec.model.postcommentfilter.PostCommentFilterResponseListener;
import com.lorlatec.model.postcommentfilter.PostCommentServiceProxy;
import com.lorlatec.model.savedocstatus.SaveDocumentResponseListener;
import com.lorlatec.model.savedocstatus.SaveDocumentStatusRequest;
import com.lorlatec.model.savedocstatus.SaveDocumentStatusResponse;
import com.lorlatec.model.savedocstatus.SaveDocumentStatusServiceProxy;
import com.lorlatec.utils.DownloadPdfTask;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.EditTextWithFont;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * Implements all three response listener interfaces so that each service proxy can be built with
 * this activity as both its context and the receiver of its result.
 */
public class DocListViewDetailsActivity extends AppCompatActivity implements DocumentViewResponseListener, PostCommentFilterResponseListener, SaveDocumentResponseListener {
    /**
     * Read from the "NB_ID" and "school_id" intent extras and sent with every request this screen
     * makes.
     */
    private String doc_id, school_id;
    private TextViewWithFont mMessageName, mDescText, mDescCreatdText, mDateText, mfilterdetails_TV;
    private FloatingActionButton floatingButton;
    private MenorImageView mImage;

    private ListView mCommentList;
    private ScrollView mScrollView;
    private DocListViewDetailsAdapter mAdapter;
    private ArrayList<DocumentCommentedList> mcommlist;
    private DocumentFilterDetails dialog;
    private Button mbackButton;
    private DocumentViewDetails mUser_status;
    private ArrayList<DocumentViewAttributes> mDocAttributes;
    private HorizontalScrollView mHorizontalScroll;
    /**
     * mChildDoc1 to mChildDoc6 are bound in intViews, and horizonatalScrollView fills them by
     * attachment index.
     */
    private MenorImageView mChildDoc1, mChildDoc2, mChildDoc3, mChildDoc4, mChildDoc5, mChildDoc6, mChildDoc7;
    private LinearLayout mLinearLayout_scroll, horizonatlScrollViewLinearLayout;
    private ImageView mBookmarkStatus;
    private DocumentComment documentCommentDialog;
    public static EditTextWithFont postDocComment;
    /**
     * Data from the most recent getDocView response that carried data. It stays null until the
     * first such response, and setupView, the status lookups and documentFilter all read it.
     */
    private DocumentViewDetails mdoclist;
    private String statusData;
    private ArrayList<DocumentViewStat> documentViewDetails;

    // Storage Permissions variables
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together with request code 1 when the write
     * permission is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_details);

        // Must run first, because the later steps and every callback use the view fields it sets.
        intViews();
        // Expects the intent to carry extras, and must run before the request below because that
        // request sends doc_id and school_id.
        getIntentValues();
        invokeDocumentViewList();
        setOnclickListener();
    }

    /**
     * For each index from 0 to 5 of mDocAttributes, loads that attachment's thumbnail into the
     * matching slot and gives the slot a click listener for that index. Entries past index 5 are
     * skipped, and slots with no attachment keep whatever they showed before. For example, three
     * attachments fill mChildDoc1 to mChildDoc3 and leave the rest untouched. The listeners read
     * the mDocAttributes field when they are clicked, so after a reload they use the newer list.
     */
    private void horizonatalScrollView() {
        for (int i = 0; i < mDocAttributes.size(); i++) {
            if (i == 0) {
                mChildDoc1.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                mChildDoc1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDocAttributes.get(0) != null) {
                            String mDocUrl = mDocAttributes.get(0).getD_url();
                        }
                        // Passes only the index; startSuitableActivity looks the URL up again from
                        // the list.
                        startSuitableActivity(mdoclist, mDocAttributes, 0);
                    }
                });
            } else if (i == 1) {
                mChildDoc2.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                mChildDoc2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDocAttributes.get(1) != null) {
                            String mDocUrl = mDocAttributes.get(1).getD_url();
                        }
                        startSuitableActivity(mdoclist, mDocAttributes, 1);
                    }
                });
            } else if (i == 2) {
                mChildDoc3.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                mChildDoc3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDocAttributes.get(2) != null) {
                            String mDocUrl = mDocAttributes.get(2).getD_url();
                        }
                        startSuitableActivity(mdoclist, mDocAttributes, 2);
                    }
                });
            } else if (i == 3) {
                mChildDoc4.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                mChildDoc4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDocAttributes.get(3) != null) {
                            String mDocUrl = mDocAttributes.get(3).getD_url();
                        }
                        startSuitableActivity(mdoclist, mDocAttributes, 3);
                    }
                });
            } else if (i == 4) {
                mChildDoc5.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                mChildDoc5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDocAttributes.get(4) != null) {
                            String mDocUrl = mDocAttributes.get(4).getD_url();
                        }
                        startSuitableActivity(mdoclist, mDocAttributes, 4);
                    }
                });
            } else if (i == 5) {
                mChildDoc6.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                mChildDoc6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mDocAttributes.get(5) != null) {
                            String mDocUrl = mDocAttributes.get(5).getD_url();
                        }
                        startSuitableActivity(mdoclist, mDocAttributes, 5);
                    }
                });
            }
        }
    }

    /**
     * Does nothing when offline. Shows a toast when the attachment has a null or empty URL.
     * Otherwise it downloads the attachment only if write permission is already granted. When the
     * permission is missing, this call only asks for it and returns, so the download starts on a
     * later tap after the user grants it.
     */
    private void startSuitableActivity(DocumentViewDetails documentObject, ArrayList<DocumentViewAttributes> data, int item_position) {
        if (Utils.isNetworkAvailable(this)) {
            // The null check comes first so that equalsIgnoreCase is never called on a null URL.
            if (data.get(item_position).getD_url() == null || data.get(item_position).getD_url().equalsIgnoreCase("")) {
                Toast.makeText(this, "Content url missing", Toast.LENGTH_SHORT).show();
            } else {
                // Check if we have write permission
                int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } else {
                    // Starts the download task with the attachment URL as its first argument and
                    // two empty strings as the others.
                    new DownloadPdfTask(this).execute(data.get(item_position).getD_url(), "", "");
                }
            }
        }

    }

    /**
     * Wires the three controls: the back button, the status label, which opens the status dialog,
     * and the floating button, which opens the comment dialog.
     */
    private void setOnclickListener() {
        mbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mfilterdetails_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                documentFilter();
            }
        });
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addComment();
            }
        });
    }

    /**
     * Creates the comment dialog once and reuses it, giving it a fresh empty Bundle each time it
     * is shown.
     */
    private void addComment() {
        if (documentCommentDialog == null) {
            documentCommentDialog = new DocumentComment(this);
        }
        Bundle bundle = new Bundle();
        documentCommentDialog.setArguments(bundle);
        documentCommentDialog.show(getFragmentManager(), "");
    }

    /**
     * Serializes the current mdoclist with Gson and hands the JSON to the status dialog under
     * "filter_list", so the dialog gets a copy of the document, including its status list, as it
     * stood when the dialog was opened. The dialog instance is created once and kept in the dialog
     * field, which onSaveDocumentResponseSuccess later dismisses.
     */
    private void documentFilter() {

        Gson g = new Gson();
        String gson = g.toJson(mdoclist).toString();
        if (dialog == null) {
            dialog = new DocumentFilterDetails(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("filter_list", gson);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Fills the header from mdoclist, so it must run only after mdoclist is set. Both helpers at
     * the end resolve cur_stat against the document's status_list.
     */
    private void setupView() {
        mMessageName.setText(mdoclist.getDoc_tit());
        mDescText.setText(mdoclist.getDoc_des());
        mDescCreatdText.setText(mdoclist.getUsr_nm());
        mDateText.setText(mdoclist.getPost_dat());
        mImage.setImageUrl(mdoclist.getUsr_img(), true);
        updateColorcode();
        UpdaateStatusName();
    }


    private void intViews() {
        mMessageName = (TextViewWithFont) findViewById(R.id.msgName_TextView);
        mDescText = (TextViewWithFont) findViewById(R.id.msgDesc_TextView);
        mImage = (MenorImageView) findViewById(R.id.msgIcon_ImageView_Doc);
        mDescCreatdText = (TextViewWithFont) findViewById(R.id.msgName_Createdby);
        mDateText = (TextViewWithFont) findViewById(R.id.m_DateTime);
        mfilterdetails_TV = (TextViewWithFont) findViewById(R.id.status_filter_TextView_details);
        mBookmarkStatus = (ImageView) findViewById(R.id.bookMark_flag_status);
        mCommentList = (ListView) findViewById(R.id.comment_listView);
        mbackButton = (Button) findViewById(R.id.messageBackArrowBtn);
        mLinearLayout_scroll = (LinearLayout) findViewById(R.id.Linearlayout_scroll);
        ScrollView view = (ScrollView) findViewById(R.id.activity_doc_list_view_details);
        // Both lookups use the same layout id, so the scroll view that setUpRecyclerView scrolls
        // is the root scroll view of this screen.
        mScrollView = (ScrollView) findViewById(R.id.activity_doc_list_view_details);
        floatingButton = (FloatingActionButton) findViewById(R.id.addComment_btn);
        mChildDoc1 = (MenorImageView) findViewById(R.id.child_doc_1);
        mChildDoc2 = (MenorImageView) findViewById(R.id.child_doc_2);
        mChildDoc3 = (MenorImageView) findViewById(R.id.child_doc_3);
        mChildDoc4 = (MenorImageView) findViewById(R.id.child_doc_4);
        mChildDoc5 = (MenorImageView) findViewById(R.id.child_doc_5);
        mChildDoc6 = (MenorImageView) findViewById(R.id.child_doc_6);

    }

    private void getIntentValues() {
        doc_id = getIntent().getExtras().getString("NB_ID");
        school_id = getIntent().getExtras().getString("school_id");
        statusData = String.valueOf(getIntent().getExtras().getParcelableArrayList("status_data"));
    }


    /**
     * Builds a new adapter from mcommlist on every call, so a reload replaces the whole comment
     * list. The list is made non-focusable and the outer ScrollView is scrolled to the top, and
     * then the ListView is given the full height of its rows so that it shows every comment inside
     * the ScrollView. On the null-data path mcommlist still holds its earlier value, which is null
     * on a first load.
     */
    private void setUpRecyclerView() {

        mAdapter = new DocListViewDetailsAdapter(this, mcommlist);
        mCommentList.setAdapter(mAdapter);
        mCommentList.setFocusable(false);
        mScrollView.smoothScrollTo(0, 0);

        setListViewHeightBasedOnItems(mCommentList);

    }

    /**
     * Called on start and again after a comment or status is saved. When offline it sends nothing
     * and opens no dialog.
     */
    private void invokeDocumentViewList() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_document));
            DocumentViewRequest documentViewRequest = new DocumentViewRequest();
            documentViewRequest.setApi_name("getDocView");
            documentViewRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            documentViewRequest.setApp_key("ATRA001");
            documentViewRequest.setDoc_id(doc_id);
            documentViewRequest.setSch_id(school_id);
            // The result comes back through documentViewResponseSuccess or
            // documentViewResponseFailure on this activity.
            DocumentViewServiceProxy serviceProxy = new DocumentViewServiceProxy(this, this);
            serviceProxy.getDocumentViewList(documentViewRequest);
        }
    }

    @Override
    public void documentViewResponseSuccess(DocumentViewResponse response) {

        // Only an "S" result updates the screen. The progress dialog opened in
        // invokeDocumentViewList is closed for every result.
        if (response.getRes_stat().equals("S")) {
            // A response with no data still rebuilds the comment list from whatever mcommlist
            // already holds.
            if (response.getRes_data() == null) {
                Log.e("management_app", "Empty noticeboard message list");
                setUpRecyclerView();
            } else {
                // mdoclist must be assigned before setupView, because setupView and its status
                // lookups read it.
                mdoclist = response.getRes_data();
                setupView();
                mcommlist = response.getRes_data().getCom_lst();
                setUpRecyclerView();
                mDocAttributes = response.getRes_data().getDoc_att();
                horizonatalScrollView();
                documentViewDetails = response.getRes_data().getUsr_sta();
                // A bk_stat of "Y" shows the filled bookmark icon; any other value shows the empty
                // one.
                if (response.getRes_data().getBk_stat().equals("Y")) {
                    mBookmarkStatus.setImageResource(R.mipmap.bookmark60);
                } else {
                    mBookmarkStatus.setImageResource(R.mipmap.bookmarkuncheck60);
                }
            }

        }
        Utils.dismissProgressDialog();


    }

    /**
     * Shows the error text in an alert when there is one and closes the progress dialog. Whatever
     * the screen showed before is left as it was.
     */
    @Override
    public void documentViewResponseFailure(String error) {
        if (error != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), error);
        }

        if (mdoclist == null) {

        }
        Utils.dismissProgressDialog();
    }

    /**
     * Calling /postDocComments API with the provided Comment infomation
     */
    public void invokeCommentApi(String comment) {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_document));
            PostCommentFilterRequest postCommentFilterRequest = new PostCommentFilterRequest();
            postCommentFilterRequest.setApi_name("postDocComments");
            postCommentFilterRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            postCommentFilterRequest.setApp_key("ATRA001");
            postCommentFilterRequest.setDoc_id(doc_id);
            postCommentFilterRequest.setSch_id(school_id);
            postCommentFilterRequest.setSeq_id("0");
            postCommentFilterRequest.setDoc_com(comment);
            PostCommentServiceProxy serviceProxy = new PostCommentServiceProxy(this, this);
            serviceProxy.postcomment(postCommentFilterRequest);
        }
    }

    @Override
    public void commentResponseSuccess(PostCommentFilterResponse response) {
        Utils.dismissProgressDialog();
        if (response.getRes_stat().equals("N")) {
            Toast.makeText(this, "Comment posted Successfully", Toast.LENGTH_LONG).show();
            invokeDocumentViewList();
        }
    }

    /**
     * Paints the status label as a rounded rectangle. The eight radii are x and y pairs for the
     * four corners, so each corner gets a radius of 15 px. The fill and the 3 px stroke use the
     * same colour, so the border blends into the fill. For example, a matched stat_color of
     * "#FF8800" gives an orange pill, and no match gives a transparent one.
     */
    private void updateColorcode() {
        String colorValue = getItemColorCode(mdoclist.getCur_stat());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
        shape.setColor(Color.parseColor(colorValue));
        shape.setStroke(3, Color.parseColor(colorValue));
        mfilterdetails_TV.setBackground(shape);
    }

    /**
     * Sets the label text to the name of the current status, or to an empty string when no code
     * matches. It then adds an icon at the end: the eye icon when user_roll is "W", and the user
     * icon for any other value.
     */
    private void UpdaateStatusName() {
        String currStat = getItemStatus(mdoclist.getCur_stat());
        mfilterdetails_TV.setText(currStat);
        if (mdoclist.getUser_roll().equals("W")) {
            mfilterdetails_TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_icon_25, 0);
        } else {
            mfilterdetails_TV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user20, 0);
        }
    }

    @Override
    public void commentResponseFailure(String error) {
        Utils.dismissProgressDialog();
        if (error != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), error);
        }
    }

    /**
     * Returns the colour of the first status in status_list whose stat_code equals flag, or
     * transparent when none matches. updateColorcode passes the result straight to
     * Color.parseColor, so a matched stat_color must be in a form it accepts, such as "#RRGGBB".
     */
    public String getItemColorCode(String flag) {
        String colorVal = "#00000000";
        for (DocumentViewStat statusListData : mdoclist.getStatus_list()) {
            if (statusListData.getStat_code().equals(flag)) {
                colorVal = statusListData.getStat_color().toString();
                break;
            }
        }
        return colorVal;
    }

    /**
     * Does the same first-match lookup over status_list as getItemColorCode, but returns
     * stat_name, or an empty string when no stat_code equals the flag.
     */
    private String getItemStatus(String flag) {
        String statusString = "";
        for (DocumentViewStat statusListData : mdoclist.getStatus_list()) {
            if (statusListData.getStat_code().equals(flag)) {
                statusString = statusListData.getStat_name().toString();
                break;
            }
        }
        return statusString;
    }

    /**
     * Sums the measured heights of all rows and dividers and sets that as the ListView's layout
     * height, so the list needs no scrolling of its own. Each row is built fresh through getView
     * with no recycled view and measured with unspecified width and height. For example, three
     * rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px. With no adapter the height is
     * left unchanged and false is returned.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }
            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * Math.max(numberOfItems - 1, 0);
            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Sends the chosen status code for this document to saveDocStatus. The progress dialog is
     * closed by either response handler below.
     */
    public void saveFilterRequest(String filterResponseDatas) {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_document_status));
            SaveDocumentStatusRequest postCommentFilterRequest = new SaveDocumentStatusRequest();
            postCommentFilterRequest.setApi_name("saveDocStatus");
            postCommentFilterRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            postCommentFilterRequest.setApp_key("ATRA001");
            postCommentFilterRequest.setDoc_id(doc_id);
            postCommentFilterRequest.setSeq_id("0");
            postCommentFilterRequest.setDoc_stat(filterResponseDatas);
            postCommentFilterRequest.setSch_id(school_id);
            SaveDocumentStatusServiceProxy serviceProxy = new SaveDocumentStatusServiceProxy(this, this);
            serviceProxy.savedocumentstatus(postCommentFilterRequest);
        }
    }

    @Override
    public void onSaveDocumentResponseSuccess(SaveDocumentStatusResponse filterResponse) {
        // Closes the progress dialog opened in saveFilterRequest for every result. The reload
        // below opens its own.
        Utils.dismissProgressDialog();
        // On "N" the document is reloaded and the status dialog opened by documentFilter is
        // dismissed. Any other status leaves that dialog open.
        if (filterResponse.getRes_stat().equals("N")) {
            Toast.makeText(this, "Status Updated Successfully", Toast.LENGTH_LONG).show();
            invokeDocumentViewList();
            dialog.dismiss();
        }
    }

    @Override
    public void onSaveDocumentResponseFailure(String errorMessage) {
        Utils.dismissProgressDialog();
        if (errorMessage != null) {
            Utils.showAlertDialog(this, getResources().getString(R.string.error), errorMessage);
        }
    }
}
