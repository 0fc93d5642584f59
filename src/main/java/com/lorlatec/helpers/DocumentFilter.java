/*
 * Shows a full-screen dialog for narrowing a document list by status and by bookmark,
 * approver-one, approver-two and watcher flags. onCreateDialog sets up the window and then calls
 * initViews, SetOnClickListener and setUpRecyclerView in that order, because the listeners and the
 * adapter need the views and the lists that initViews finds and parses. initViews decodes the
 * "filter_list" JSON argument into document and status lists, copies the statuses into the shared
 * DataStorage status collection, and checks each box whose argument is "Y". The submit button
 * reads the statuses back from that shared collection rather than from mStatusList, and hands the
 * selected codes and the four flags to the owning DocumentListFragment before closing.
 */
package com.lorlatec.helpers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.adapter.DocumentFilterAdapter;
import com.lorlatec.fragments.DocumentListFragment;
import com.lorlatec.model.documentList.DocumentDataDetails;
import com.lorlatec.model.documentList.DocumentDetails;
import com.lorlatec.model.documentList.FilterListRequest;
import com.lorlatec.model.documentList.StatusListData;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DocumentFilter extends DialogFragment {
    public RecyclerView recyclerView;
    public Button mDonebutton;
    public TextViewWithFont mSubmitbutton;
    public ImageView mcloseBtn;
    private Context context;
    public static String sch_id = "";

    private CheckBox mIsBookmarChekbox;

    public DocumentFilterAdapter mAdapter;

    /**
     * Status options parsed from the argument JSON. The same entries are copied into DataStorage's
     * status collection, and that collection is what the submit handler reads.
     */
    private ArrayList<StatusListData> mStatusList;

    private ArrayList<DocumentDetails> documentDataDetails;
    private FilterListRequest filterListRequest;

    private String mApproverOneFlag = "";
    private String mapproverTwoflag = "";
    private String mWatchFlag = "";
    /**
     * Starts as an empty array and is replaced in initViews by the "StatusArray" argument, which
     * is then handed to the adapter as the preselected codes.
     */
    private String[] StatusArrayFlag = new String[0];

    public static DocumentFilter mIntance;
    private CheckBox mIsApprover1Checkbox;
    private CheckBox mIsApprover2Checkbox;
    private CheckBox mIsWatcherCheckBox;


    /**
     * Receives the submitted filter through saveFilterRequest. Only the one-argument constructor
     * sets it.
     */
    public DocumentListFragment noticeboardFragment;

    public DocumentFilter() {
    }

    @SuppressLint("ValidFragment")
    public DocumentFilter(DocumentListFragment noticeboardFragment) {
        this.noticeboardFragment = noticeboardFragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // requestFeature has to come before setContentView, because window features can't be
        // requested once content is set.
        final Dialog dialog = new Dialog(DocumentFilter.this.getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.student_list_dialog);
        dialog.setContentView(R.layout.document_fragment_list_filter);
        // initViews must run first, since the next two calls use the views it finds and the lists
        // it parses.
        initViews(dialog);
        SetOnClickListener();
        setUpRecyclerView();
        // A transparent window background lets the layout draw its own background instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }


    private void initViews(Dialog dialog) {

        recyclerView = (RecyclerView) dialog
                .findViewById(R.id.contact_viewpager_ContactList_RecyclerView);


        mDonebutton = (Button) dialog.findViewById(R.id.contactDoneButton);
        mSubmitbutton = (TextViewWithFont) dialog.findViewById(R.id.tv_submitBtn);
        mcloseBtn = (ImageView) dialog.findViewById(R.id.feedback_closeBtn);

        mIsBookmarChekbox = (CheckBox) dialog.findViewById(R.id.is_bookmark_checkbox);
        mIsApprover1Checkbox = (CheckBox) dialog.findViewById(R.id.as_approver1_checkbox);
        mIsApprover2Checkbox = (CheckBox) dialog.findViewById(R.id.as_approver2_checkbox);
        mIsWatcherCheckBox = (CheckBox) dialog.findViewById(R.id.as_watcher_checkbox);

        Gson g = new Gson();
        // None of these arguments is checked for null, so the caller must supply all of them. The
        // four flag strings are compared with "Y" below, and a missing one throws a
        // NullPointerException.
        String gsonString = getArguments().getString("filter_list");
        String BookMarkFlag = getArguments().getString("BookMark");
        String ApproverOne = getArguments().getString("ApproverOne");
        String ApproverTwo = getArguments().getString("ApproverTwo");
        String WatchFlag = getArguments().getString("WatchFlag");
        StatusArrayFlag = getArguments().getStringArray("StatusArray");

        // One JSON payload supplies both the document list and the status list.
        DocumentDataDetails filterResponseData = g.fromJson(gsonString, DocumentDataDetails.class);
        documentDataDetails = filterResponseData.getDoc_list();
        mStatusList = filterResponseData.getStatus_list();

        // The collection comes from a shared instance, so it is cleared first. Without that,
        // statuses from an earlier opening of the dialog would pile up next to the new ones.
        DataStorage.getInstance().getStatusFilterCollection().clear();
        DataStorage.getInstance().getStatusFilterCollection().addAll(mStatusList);

        // A box is checked only for the exact string "Y". Any other value, such as "N", leaves it
        // unchecked.
        if (ApproverOne.equals("Y")) {
            mIsApprover1Checkbox.setChecked(true);
        }
        if (ApproverTwo.equals("Y")) {
            mIsApprover2Checkbox.setChecked(true);
        }
        if (WatchFlag.equals("Y")) {
            mIsWatcherCheckBox.setChecked(true);
        }

        if (BookMarkFlag.equals("Y")) {
            mIsBookmarChekbox.setChecked(true);

        }

    }

    private void SetOnClickListener() {

        mSubmitbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each status whose stat_status is "Y" adds its stat_code, in collection order.
                // For example, statuses A=Y, B=N, C=Y give the array {A, C}.
                ArrayList<StatusListData> filterResponseDatas = DataStorage.getInstance().getStatusFilterCollection();
                List<String> myNameList = new ArrayList<String>();
                for (StatusListData statusListData : filterResponseDatas) {
                    if (statusListData.getStat_status().equals("Y")) {
                        myNameList.add(statusListData.getStat_code());


                    }
                }

                // toArray fills the presized array. With no status selected, the result is an
                // empty array, not null.
                String filterstatus[] = new String[myNameList.size()];
                filterstatus = myNameList.toArray(filterstatus);

                // Each flag starts as "N" and becomes "Y" only when its box is checked, so the
                // fragment always receives one of those two values.
                String bookMarkFlag = "N";
                String approverOneFlag = "N";
                String approverTwoFlag = "N";
                String watchFlag       = "N";

                if (mIsBookmarChekbox.isChecked()) {
                    bookMarkFlag = "Y";
                }
                if (mIsApprover1Checkbox.isChecked()) {
                    approverOneFlag = "Y";
                }
                if (mIsApprover2Checkbox.isChecked()) {
                    approverTwoFlag = "Y";
                }
                if (mIsWatcherCheckBox.isChecked()) {
                    watchFlag = "Y";
                }
                // The fragment is given the result before the dialog closes. The argument order is
                // bookmark, status codes, approver one, approver two, watcher.
                noticeboardFragment.saveFilterRequest(bookMarkFlag, filterstatus, approverOneFlag, approverTwoFlag, watchFlag);
                dismiss();
            }
        });

        // Closing dismisses without calling saveFilterRequest, so checkbox changes made in this
        // session are not reported.
        mcloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    private void setUpRecyclerView() {

        // The adapter receives both parsed lists, the preselected status codes and this dialog
        // itself.
        mAdapter = new DocumentFilterAdapter(DocumentFilter.this.getActivity(), mStatusList, documentDataDetails, StatusArrayFlag, DocumentFilter.this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Once the list is attached, the progress dialog is cleared.
        Utils.dismissProgressDialog();


    }


}
