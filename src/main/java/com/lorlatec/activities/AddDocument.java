/*
 * Screen for creating a document-vault entry, or for updating one when the starting intent carries
 * an NB_ID. onCreate binds views, clears the shared approver, watcher and removal collections in
 * DataStorage, and reads school_id and NB_ID. In update mode it fetches the existing document, and
 * the reply fills the form, the attachment grid and the approver tokens. Approvers and watchers
 * are picked in VirtualContactActivity and attachments in VirtualAttachmentOptionActivity, and
 * both come back through onActivityResult; contact roles are re-read from the DataStorage
 * collections. Saving checks the title, the first approver and the description, then sends one
 * multipart saveDocVault request with the attachment paths. On success the reload flags are set,
 * and the screen finishes when the success dialog closes.
 */
package com.lorlatec.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorlatec.R;
import com.lorlatec.adapter.VirtualAttachmentAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.fragments.DatePickerFragment;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.interfaces.OnAttachementListEmptyListener;
import com.lorlatec.model.BaseResponse;
import com.lorlatec.model.Path;
import com.lorlatec.model.addvirtualdoc.DocumentRequestServiceProxy;
import com.lorlatec.model.addvirtualdoc.DocumentResponse;
import com.lorlatec.model.addvirtualdoc.DocumentResponseAttach;
import com.lorlatec.model.addvirtualdoc.DocumentResponseData;
import com.lorlatec.model.addvirtualdoc.DocumentResponseListener;
import com.lorlatec.model.addvirtualdoc.VirtualModifyRequest;
import com.lorlatec.model.addvirtualdoc.VirtualMultiPartServiceProxy;
import com.lorlatec.model.addvirtualdoc.VirtualResponseListener;
import com.lorlatec.model.noticeboard.MessageList;
import com.lorlatec.model.virtualContactList.GetDocumentRequest;
import com.lorlatec.model.virtualContactList.StaffListData;
import com.lorlatec.utils.SuccessDialog;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.EditTextWithFont;
import com.lorlatec.views.TextViewWithFont;
import com.tokenautocomplete.TokenCompleteTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddDocument extends AppCompatActivity implements OnAttachementListEmptyListener, DatePickerFragment.DateSetListener, DocumentResponseListener {
    /**
     * Attachments shown in the grid and sent with every save. Picks from the attachment screen are
     * capped at six, and in update mode the list is also filled from the loaded document.
     */
    private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<Path>();
    private VirtualAttachmentAdapter mAttachmentAdapter;
    /**
     * Sent as the messagetype extra to the attachment picker, and set back to any type when the
     * attachment list becomes empty.
     */
    private String mTypeOfmedia = "*/*";
    private static final String VIDEO_IMAGE = "*/*";
    /**
     * Only read in OnAttachmentListEmpty, where the value L stops the media type and the button
     * from being reset.
     */
    private String mMediaType = "T";
    /**
     * Selected contacts for each role, rebuilt from the DataStorage collections by
     * setUpContactCompletionTextView with duplicates dropped.
     */
    private ArrayList<StaffListData> mSelectedContactArrayList = new ArrayList<StaffListData>();
    private ArrayList<StaffListData> mSelectedAppr2ContactArrayList = new ArrayList<StaffListData>();
    private ArrayList<StaffListData> mSelectedWatcherContactArrayList = new ArrayList<StaffListData>();
    /**
     * One request code serves all three contact pickers; the role is passed as the selection_flag
     * extra, not through this code.
     */
    private static final int REQUEST_CODE = 1;
    private static final String SELECTED_IMAGE_LIST = "selectedImageList";
    private static final int ATTACHMENT_REQUEST = 11;
    private TokenCompleteTextView mContactsCompletionTextView;
    private TokenCompleteTextView mContactsApp2CompletionTextView;
    private TokenCompleteTextView mContactWatcherCompletionTextView;
    private RecyclerView mAttachmentListRecyclerView;
    private MessageList mMessage;
    private ImageButton mAttachmentButton;
    public TextViewWithFont save_tv;
    /**
     * Both come from the launching intent in initMessage; a non-null NB_ID switches the toolbar
     * title, the initial fetch and the save call to update mode.
     */
    private String schoolId, NB_ID;
    private ImageButton mCalenderImage, approve1_img_btn, approve2_img_btn, watcher_img_btn;
    public EditTextWithFont doc_title_et, doc_desc_et;
    private TextViewWithFont approverlink_tv, approved2;
    private TextView due_date_tv;
    private LinearLayout approver2_LinearLayout;
    /**
     * Document as last loaded. It maps queued removal paths back to attachment ids when updating,
     * and it stays null in create mode.
     */
    private DocumentResponseData documentResponseDatanew;
    @InjectView(R.id.messageBackArrowBtn)
    Button messageBackArrowBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_document);
        // Must follow setContentView so the back button can be found, and must precede
        // clickListeners, which sets that button's listener.
        ButterKnife.inject(this);
        // Also clears the shared DataStorage collections, so it has to run before the update-mode
        // fetch whose reply refills them.
        initViews();
        // Fonts and the collapse setting are applied only on a fresh start, not when the activity
        // is recreated from saved state.
        if (savedInstanceState == null) {
            initTokenCompleteTextView();
        }
        // Reads NB_ID, so it must run before setUpToolbar chooses the title and before the
        // update-mode fetch below.
        initMessage();
        setUpToolbar();
        clickListeners();
        if (NB_ID != null) {
            setEditvalue(NB_ID);
        }
    }


    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.messageListToolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title view is used in place of the action bar title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.messageListToolBarTitle);
        if (NB_ID != null) {
            mTitle.setText("UPDATE");
        } else {
            mTitle.setText("ADD");
        }
    }

    /**
     * Fetches one document by id. The reply arrives in DocumentResponseSuccess or
     * DocumentResponseFailure, because this activity is passed as the listener. The progress
     * dialog is dismissed in either callback.
     */
    private void setEditvalue(String doc_id) {
        // Without a network only a toast is shown, and the form stays empty.
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getString(R.string.loading_message));
            GetDocumentRequest getDocumentRequest = new GetDocumentRequest();
            getDocumentRequest.setApi_name("getDocVaultbyId");
            getDocumentRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
            getDocumentRequest.setApp_key("ATRA001");
            getDocumentRequest.setDoc_id(doc_id);
            getDocumentRequest.setSch_id(schoolId);
            DocumentRequestServiceProxy serviceProxy = new DocumentRequestServiceProxy(this, this);
            serviceProxy.documentRequest(getDocumentRequest);
        } else {
            Toast.makeText(AddDocument.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * This method setup up the adapter for the attachment recycler view
     */
    private void setUpRecyclerView() {
        // A new adapter is built over the same list on every call, so this is called again after
        // each change to the list.
        mAttachmentAdapter = new VirtualAttachmentAdapter(this, mAttachmentPathArrayList);
        mAttachmentListRecyclerView.setAdapter(mAttachmentAdapter);
        mAttachmentListRecyclerView.setNestedScrollingEnabled(false);
        // Four attachment thumbnails per row.
        mAttachmentListRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Lets the adapter report an emptied list back to OnAttachmentListEmpty.
        mAttachmentAdapter.setOnAttachmentListEmptyListener(this);

    }
    /**
     * Builds the create request. doc_id is left empty, whereas the update request carries NB_ID,
     * and no attachment ids are listed for deletion. The due date text is converted from
     * dd-MM-yyyy to yyyy-MM-dd and becomes null if it cannot be parsed, for instance when the text
     * is empty. The approver and watcher lists hold the staff ids filled by
     * setUpContactCompletionTextView.
     */
    private VirtualModifyRequest createVirtualModifyRequest() {
        ArrayList<String> noDeletions = new ArrayList<>();
        VirtualModifyRequest request = new VirtualModifyRequest();
        request.setApi_name("saveDocVault");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("ATRA001");
        request.setSch_id(schoolId);
        request.setDoc_id("");
        request.setDoc_title(doc_title_et.getText().toString());
        request.setDoc_desc(doc_desc_et.getText().toString());
        request.setDue_date(formatdate(due_date_tv.getText().toString()));
        request.setApp_1(Approver1list);
        request.setApp_2(Approver2list);
        request.setWatcher(Watcherlist);
        request.setDel_attach(noDeletions);
        return request;
    }
    /**
     * Turns the attachment paths queued for removal in DataStorage into attachment ids, by
     * comparing each loaded attachment's path with every queued path. Example: loaded attachments
     * (id 7, path a) and (id 9, path b) with the queue [b] give [9]. A path queued twice yields
     * its id twice. The result is empty when no document was loaded, so queued paths that are not
     * part of the loaded document add nothing.
     */
    private ArrayList<String> getIdArrayListFromAttachments()
    {
        ArrayList<String> persisitedMediaContent = new ArrayList<>();
        if (documentResponseDatanew != null && documentResponseDatanew.getAttch_det() != null)
        {
            for(DocumentResponseAttach mediaContent : documentResponseDatanew.getAttch_det())
            {
                for (String path : DataStorage.getInstance().getRemoveAttach())
                {
                    if(mediaContent.getAttach_path().equals(path)){
                        persisitedMediaContent.add(mediaContent.getAttach_id());
                    }
                }
            }
        }
        return persisitedMediaContent;
    }
    /**
     * Staff ids for each role, sent with every save and rebuilt in setUpContactCompletionTextView.
     * Save refuses to run while Approver1list is empty.
     */
    ArrayList<String> Approver1list = new ArrayList<>();
    ArrayList<String> Approver2list = new ArrayList<>();
    ArrayList<String> Watcherlist = new ArrayList<>();
    /**
     * Update request for the document NB_ID. The removal list is cleared only after a successful
     * save, so a retry sends the same deletions.
     */
    private VirtualModifyRequest upadteVirtualModifyRequest() {

        VirtualModifyRequest request = new VirtualModifyRequest();
        request.setApi_name("saveDocVault");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("ATRA001");
        request.setSch_id(schoolId);
        request.setDoc_id(NB_ID);
        request.setDoc_title(doc_title_et.getText().toString());
        request.setDoc_desc(doc_desc_et.getText().toString());
        request.setDue_date(formatdate(due_date_tv.getText().toString()));
        request.setApp_1(Approver1list);
        request.setApp_2(Approver2list);
        request.setWatcher(Watcherlist);
        // Deletions are sent as attachment ids derived from the queued removal paths.
        request.setDel_attach(getIdArrayListFromAttachments());
        return request;
    }

    /**
     * Converts the shown dd-MM-yyyy text into the yyyy-MM-dd form sent to the server, and returns
     * null when the text does not parse. SimpleDateFormat is lenient by default, so an
     * out-of-range day or month rolls over into the next month or year rather than failing.
     */
    public String formatdate(String fdate) {
        String datetime = null;
        DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date convertedDate = inputFormat.parse(fdate);
            datetime = d.format(convertedDate);
        } catch (ParseException e) {

        }
        return datetime;
    }
    /**
     * The reverse conversion, used to show the server's yyyy-MM-dd due date in the dd-MM-yyyy form
     * that formatdate expects back on save; it returns null on unparseable input.
     */
    public String formatdateddmmyyyy(String fdate) {
        String datetime = null;
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat d = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date convertedDate = inputFormat.parse(fdate);
            datetime = d.format(convertedDate);
        } catch (ParseException e) {

        }
        return datetime;
    }

    /**
     * Sends the create request through a multipart call, together with all picked attachments. The
     * progress dialog is shown before the call and dismissed in both callbacks.
     */
    public void invokeModifyMultipartApi() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            VirtualModifyRequest virtualmodifyRequest = createVirtualModifyRequest();
            VirtualMultiPartServiceProxy virtualMultiPartServiceProxy = new VirtualMultiPartServiceProxy(this, new VirtualResponseListener() {
                @Override
                public void VirtualResponseSuccess(BaseResponse serviceResult) {
                    Utils.dismissProgressDialog(AddDocument.this);
                    // The shared reload flags are raised before any dialog, so they are set even
                    // when the activity is already finishing.
                    DataStorage.getInstance().setReloadNbFlag(true);
                    DataStorage.getInstance().setReloadSpecificNb(true);
                    // Showing a dialog needs a live window, so it is skipped while finishing; the
                    // flags alone then record the save.
                    if (!AddDocument.this.isFinishing()) {
                        SuccessDialog successDialog = new SuccessDialog(AddDocument.this);
                        successDialog.show();
                        // The screen closes only once the success dialog is dismissed.
                        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                AddDocument.this.finish();
                            }
                        });
                    }
                }

                @Override
                public void VirtualResponseFailure(String errorResponse) {
                    Utils.dismissProgressDialog(AddDocument.this);
                    // The save action stays usable after a failure, and the server's error text is
                    // shown as received.
                    save_tv.setEnabled(true);
                    Utils.showAlertDialog(AddDocument.this, getResources().getString(R.string.error), errorResponse);
                }
            });

            virtualMultiPartServiceProxy.doModify(virtualmodifyRequest, mAttachmentPathArrayList);


        }
    }

    /**
     * Same flow as invokeModifyMultipartApi, but it sends the update request for NB_ID and also
     * clears the removal queue on success.
     */
    public void UpdateMultipartApi() {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showProgressDialog(this, false, getResources().getString(R.string.loading_message));
            VirtualModifyRequest virtualmodifyRequest = upadteVirtualModifyRequest();
            VirtualMultiPartServiceProxy virtualMultiPartServiceProxy = new VirtualMultiPartServiceProxy(this, new VirtualResponseListener() {
                @Override
                public void VirtualResponseSuccess(BaseResponse serviceResult) {
                    Utils.dismissProgressDialog(AddDocument.this);
                    DataStorage.getInstance().getRemoveAttach().clear();
                    DataStorage.getInstance().setReloadNbFlag(true);
                    DataStorage.getInstance().setReloadSpecificNb(true);
                    if (!AddDocument.this.isFinishing()) {
                        SuccessDialog successDialog = new SuccessDialog(AddDocument.this);
                        successDialog.show();
                        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                AddDocument.this.finish();
                            }
                        });
                    }
                }

                @Override
                public void VirtualResponseFailure(String errorResponse) {
                    Utils.dismissProgressDialog(AddDocument.this);
                    save_tv.setEnabled(true);
                    Utils.showAlertDialog(AddDocument.this, getResources().getString(R.string.error), errorResponse);
                }
            });

            // The full attachment list is passed, including the entries loaded from the existing
            // document.
            virtualMultiPartServiceProxy.doModify(virtualmodifyRequest, mAttachmentPathArrayList);
        }
    }

    /**
     * Called by the adapter when its list becomes empty. The picker goes back to any media type,
     * and the attachment button, which a video or audio first attachment disables, is enabled
     * again.
     */
    @Override
    public void OnAttachmentListEmpty() {
        if (!mMediaType.equals("L")) {
            mTypeOfmedia = "*/*";
            mAttachmentButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE) {
                setUpContactCompletionTextView();
            } else if (requestCode == ATTACHMENT_REQUEST) {
                if (data != null) {
                    // The filePath extra holds either a single Path or a list of Paths, and the
                    // single form is tried first.
                    if (data.getParcelableExtra("filePath") != null) {
                        Path path = (Path) data.getParcelableExtra("filePath");
                        if (path != null) {
                            // A path is added only if it is not already held and fewer than six
                            // are held; a duplicate and a seventh path get the same size toast.
                            // Example: with five held, a picked list of three new paths adds one
                            // and shows two toasts.
                            if (!mAttachmentPathArrayList.contains(path) && mAttachmentPathArrayList.size() < 6) {
                                mAttachmentPathArrayList.add(path);
                            } else {
                                Toast.makeText(this,
                                        getResources().getString(R.string.error_image_attachment_size),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // The adapter is rebuilt even when nothing was added.
                            setUpRecyclerView();
                        }

                    } else if ((ArrayList) data.getParcelableArrayListExtra("filePath") != null) {
                        ArrayList<Path> pathArrayList = data.getParcelableArrayListExtra("filePath");

                        if (pathArrayList != null) {
                            for (Path path : pathArrayList) {
                                if (!mAttachmentPathArrayList.contains(path) && mAttachmentPathArrayList.size() < 6) {
                                    mAttachmentPathArrayList.add(path);
                                } else {
                                    Toast.makeText(this,
                                            getResources().getString(R.string.error_image_attachment_size),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                            setUpRecyclerView();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply custom fonts to the inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * For each of the three roles, the token view, the selected-contact list and the id list are
     * cleared and then refilled from the matching DataStorage collection, so repeated calls do not
     * pile up tokens. Null entries are skipped. The id list and the tokens keep duplicate entries,
     * while the selected-contact list drops them through contains.
     */
    private void setUpContactCompletionTextView() {
        mSelectedContactArrayList.clear();
        mContactsCompletionTextView.clear();
        Approver1list.clear();
        if (DataStorage.getInstance().getmApproverCollection().size() != 0) {
            for (StaffListData data : DataStorage.getInstance().getmApproverCollection()) {
                if (data != null) {
                    Approver1list.add(data.getStaff_id());
                    mContactsCompletionTextView.addObject(data);
                    if (!mSelectedContactArrayList.contains(data)) {
                        mSelectedContactArrayList.add(data);
                    }
                }
            }
        }
        mContactsApp2CompletionTextView.clear();
        mSelectedAppr2ContactArrayList.clear();
        Approver2list.clear();
        if (DataStorage.getInstance().getmApprover2Collection().size() != 0) {
            for (StaffListData data : DataStorage.getInstance().getmApprover2Collection()) {
                if (data != null) {
                    Approver2list.add(data.getStaff_id());
                    mContactsApp2CompletionTextView.addObject(data);
                    if (!mSelectedAppr2ContactArrayList.contains(data)) {
                        mSelectedAppr2ContactArrayList.add(data);
                    }
                }
            }
        }
        mContactWatcherCompletionTextView.clear();
        mSelectedWatcherContactArrayList.clear();
        Watcherlist.clear();
        if (DataStorage.getInstance().getmWatcherCollection().size() != 0) {
            for (StaffListData data : DataStorage.getInstance().getmWatcherCollection()) {
                if (data != null) {
                    Watcherlist.add(data.getStaff_id());
                    mContactWatcherCompletionTextView.addObject(data);
                    if (!mSelectedWatcherContactArrayList.contains(data)) {
                        mSelectedWatcherContactArrayList.add(data);
                    }
                }
            }
        }
    }


    /**
     * Needs initViews and the ButterKnife injection to have run first, since every listener is set
     * on a view bound there.
     */
    private void clickListeners() {
        backArrowPressed();
        //Attach click listener to approver link
        approverlink_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the second approver row; the link hides itself, so this can only happen
                // once.
                approverlink_tv.setVisibility(View.GONE);
                approved2.setVisibility(View.VISIBLE);
                approver2_LinearLayout.setVisibility(View.VISIBLE);
            }
        });
        //Attach Click listener to calendar click event
        mCalenderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        //Attach Click listener to Button click event
        approve1_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each role opens the same contact picker with the same request code, and the flag
                // A1, A2 or W tells the picker which role is being chosen.
                addContactList("A1");
            }
        });
        approve2_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addContactList("A2");
            }
        });
        //Attach Click listener to Button click event
        watcher_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addContactList("W");
            }
        });

        //Attach Click listener to Attachment click event
        mAttachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //If the previously added attachment is audio or video then disable the attachment button else open the attachment picker
                if (mAttachmentPathArrayList.size() > 0) {
                    String mediaType = Utils.getFileType(mAttachmentPathArrayList.get(0).getmOriginalUrl());
                    if (mediaType != null) {
                        if (mediaType.contains("video") || mediaType.contains("audio")) {
                            mAttachmentButton.setEnabled(false);
                        } else {
                            goToAttachmentActivity();
                        }
                    }
                } else {
                    goToAttachmentActivity();
                }

            }
        });
        //Attach Click listener to Save click event
        save_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(AddDocument.this);
                // Checks run in the order title, first approver, description, and stop at the
                // first failure; whitespace-only text counts as empty. NB_ID then decides between
                // update and create. The due date, second approvers and watchers are not required
                // here.
                if (doc_title_et.getText().toString().trim().length() > 0) {
                    if (Approver1list.size() != 0) {
                        if (doc_desc_et.getText().toString().trim().length() > 0) {
                            if (NB_ID != null) {
                                UpdateMultipartApi();
                            } else {
                                invokeModifyMultipartApi();
                            }
                        } else {
                            Utils.showAlertDialog(AddDocument.this, "Error", "Please Fill Description");
                        }
                    } else {
                        Utils.showAlertDialog(AddDocument.this, "Error", "Please Select Approver 1");
                    }

                } else {
                    Utils.showAlertDialog(AddDocument.this, "Error", "Please Fill Title");
                }
            }
        });
    }

    /**
     * Method to open the attachment options screen
     */
    private void goToAttachmentActivity() {
        Intent intent = new Intent(this, VirtualAttachmentOptionActivity.class);
        // Passes the current media type and allows multiple selection, so the result may be a
        // list, which onActivityResult accepts.
        intent.putExtra("messagetype", mTypeOfmedia);
        intent.putExtra("multipleSelection", true);
        startActivityForResult(intent, ATTACHMENT_REQUEST);
    }

    /**
     * The approver collections and the removal list live in a shared singleton. They are cleared
     * so selections from an earlier screen do not carry over, and this must happen before
     * DocumentResponseSuccess adds the loaded approvers.
     */
    private void initViews() {
        DataStorage.getInstance().getmApproverCollection().clear();
        DataStorage.getInstance().getmApprover2Collection().clear();
        DataStorage.getInstance().getmWatcherCollection().clear();
        DataStorage.getInstance().getRemoveAttach().clear();
        save_tv = (TextViewWithFont) findViewById(R.id.messageListToolBarTitleSave);
        doc_title_et = (EditTextWithFont) findViewById(R.id.doc_title_et);
        doc_desc_et = (EditTextWithFont) findViewById(R.id.doc_desc_et);
        approverlink_tv = (TextViewWithFont) findViewById(R.id.approverlink_tv);
        approver2_LinearLayout = (LinearLayout) findViewById(R.id.approver2_LinearLayout);
        approved2 = (TextViewWithFont) findViewById(R.id.approved2);
        // The second approver row starts hidden. It is shown by the link, or by a loaded document
        // that has second approvers.
        approved2.setVisibility(View.GONE);
        approver2_LinearLayout.setVisibility(View.GONE);
        mCalenderImage = (ImageButton) findViewById(R.id.due_date_imgbtn);
        due_date_tv = (TextView) findViewById(R.id.due_date_tv);
        approve1_img_btn = (ImageButton) findViewById(R.id.approved1_imgbtn);
        approve2_img_btn = (ImageButton) findViewById(R.id.approved2_imgbtn);
        watcher_img_btn = (ImageButton) findViewById(R.id.watcher_imgbtn);
        mAttachmentButton = (ImageButton) findViewById(R.id.frag_post_Attachment_ImageButton);
        mContactsCompletionTextView = (TokenCompleteTextView) findViewById(R.id.approved1_tv);
        mContactsApp2CompletionTextView = (TokenCompleteTextView) findViewById(R.id.approved2_tv);
        mContactWatcherCompletionTextView = (TokenCompleteTextView) findViewById(R.id.watcher_tv);
        mAttachmentListRecyclerView = (RecyclerView) findViewById(R.id.frag_post_AttachmentList_RecyclerView);


    }

    /**
     * Loads the font asset once and applies it to all three token fields. Collapse is turned off
     * so the fields keep showing every token when unfocused.
     */
    private void initTokenCompleteTextView() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Andada-Regular.otf");
        mContactsCompletionTextView.setTypeface(font);
        mContactsCompletionTextView.allowCollapse(false);

        mContactsApp2CompletionTextView.setTypeface(font);
        mContactsApp2CompletionTextView.allowCollapse(false);

        mContactWatcherCompletionTextView.setTypeface(font);
        mContactWatcherCompletionTextView.allowCollapse(false);

    }

    private void backArrowPressed() {

        messageBackArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back arrow acts like the system back key.
                onBackPressed();
            }
        });
    }

    private void showDatePicker() {
        DatePickerFragment newFragment = new DatePickerFragment();
        // The chosen date comes back through setDate.
        newFragment.setListener(AddDocument.this);
        newFragment.show(getFragmentManager(), "datePicker");
    }

    public String date;

    @Override
    public void setDate(final Calendar calendar) {
        // This text is what formatdate later parses as dd-MM-yyyy, so the formatter's output has
        // to match that pattern or the saved due date becomes null.
        date = Utils.getDateStringFromLongDateInDDMMYYYYFOormat(calendar.getTimeInMillis());
        due_date_tv.setText(date);
    }

    private void initMessage() {
        // Assumes the launching intent has extras. school_id goes into every request, and a
        // missing NB_ID means create mode.
        schoolId = getIntent().getExtras().getString("school_id");
        NB_ID = getIntent().getExtras().getString("NB_ID");
    }

    private void addContactList(String flag) {
        Intent intent = new Intent();
        intent.setClass(this, VirtualContactActivity.class);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("selection_flag", flag);
        // The result comes back in onActivityResult under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);

    }

    @Override
    public void DocumentResponseSuccess(DocumentResponse response) {
        Utils.dismissProgressDialog();
        if (response.getRes_stat().equals("S")) {
            doc_title_et.setText(response.getRes_data().getDoc_title());
            doc_desc_et.setText(response.getRes_data().getDoc_desc());
            due_date_tv.setText(formatdateddmmyyyy(response.getRes_data().getDue_date()));
            if(response.getRes_data().getAttch_det()!=null) {
                ArrayList<DocumentResponseAttach> documentResponseAttach = response.getRes_data().getAttch_det();
                if (documentResponseAttach != null) {
                    for (DocumentResponseAttach documentResponseAttachobj : documentResponseAttach) {
                        // Each loaded attachment becomes a Path with only its original URL set.
                        // This is the path that getIdArrayListFromAttachments later compares with
                        // the queued removal paths.
                        Path path = new Path();
                        path.setmOriginalUrl(documentResponseAttachobj.getAttach_path());
                        // Duplicate paths are skipped with a toast. No six-item cap applies to
                        // loaded attachments.
                        if (!mAttachmentPathArrayList.contains(path)) {
                            mAttachmentPathArrayList.add(path);
                        } else {
                            Toast.makeText(this,
                                    getResources().getString(R.string.error_image_attachment),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    setUpRecyclerView();
                }
            }
            // Appends to the collections emptied in initViews, then rebuilds the token fields and
            // id lists from them.
            DataStorage.getInstance().getmApproverCollection().addAll(response.getRes_data().getApp_1());
            DataStorage.getInstance().getmApprover2Collection().addAll(response.getRes_data().getApp_2());
            DataStorage.getInstance().getmWatcherCollection().addAll(response.getRes_data().getWatcher());
            setUpContactCompletionTextView();
            // Kept so that an update can map queued removal paths to attachment ids.
            documentResponseDatanew = response.getRes_data();
            // Shows the second approver row at once when the loaded document has second approvers.
            if (DataStorage.getInstance().getmApprover2Collection().size() != 0) {
                approverlink_tv.setVisibility(View.GONE);
                approved2.setVisibility(View.VISIBLE);
                approver2_LinearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void DocumentResponseFailure(String error) {
        Utils.dismissProgressDialog();
        // A null error closes the progress dialog without any message.
        if(error!=null){
            Utils.showAlertDialog(this, getResources().getString(R.string.error), error);
        }
    }
}
