/*
 * Decodes the "filter_list" argument into a list of user statuses, mirrors them into DataStorage's
 * document-view status collection, and shows them through DocumentFilterDetailsAdapter.
 * onCreateDialog sets up the window and then calls initViews, SetOnClickListener and
 * setUpRecyclerView in that order, since the later two depend on the views and list that initViews
 * prepares. The update button scans the shared collection for statuses marked "Y" and reports a
 * single code through saveFilterRequest. The close and cancel buttons only dismiss the dialog.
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
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorlatec.R;
import com.lorlatec.activities.DocListViewDetailsActivity;
import com.lorlatec.adapter.DocumentFilterDetailsAdapter;
import com.lorlatec.model.documentView.DocumentViewDetails;
import com.lorlatec.model.documentView.DocumentViewStat;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

import java.util.ArrayList;

/**
 * Dialog for picking one status for a document. The chosen code goes to the hosting
 * DocListViewDetailsActivity, or else to the activity passed to the constructor.
 */
@SuppressLint("ValidFragment")
public class DocumentFilterDetails extends DialogFragment {
    public RecyclerView recyclerView;
    public Button mDonebutton;
    public ImageView mcloseBtn;
    private Context context;
    public static String sch_id = "";

    public DocumentFilterDetailsAdapter mAdapter;


    /**
     * Statuses parsed from the argument. The same object references are added to the shared
     * DataStorage collection, which the update handler reads.
     */
    private ArrayList<DocumentViewStat> documentViewDetails;
    public TextViewWithFont mupdateButton;
    public TextViewWithFont mcancelButton;
    public TextViewWithFont mSubmitbutton;


    public static DocumentFilterDetails mIntance;


    public DocListViewDetailsActivity noticeboardFragment;

    public DocumentFilterDetails() {
    }

    @SuppressLint("ValidFragment")
    public DocumentFilterDetails(DocListViewDetailsActivity docListViewDetailsActivity) {
        this.noticeboardFragment = docListViewDetailsActivity;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // This check runs on every dialog creation, so a dialog built with the no-argument
        // constructor still gets a target when its host is that activity.
        if (getActivity() instanceof DocListViewDetailsActivity) {
            noticeboardFragment = (DocListViewDetailsActivity) getActivity();
        }
        final Dialog dialog = new Dialog(DocumentFilterDetails.this.getActivity());
        // Window features have to be requested before setContentView is called.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.student_list_dialog);
        dialog.setContentView(R.layout.documentdetailsviewfilter);
        initViews(dialog);
        SetOnClickListener();
        setUpRecyclerView();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }


    private void initViews(Dialog dialog) {

        recyclerView = (RecyclerView) dialog
                .findViewById(R.id.contact_viewpager_ContactList_RecyclerView);


        mDonebutton = (Button) dialog.findViewById(R.id.contactDoneButton);
        mcloseBtn = (ImageView) dialog.findViewById(R.id.feedback_closeBtn);
        mupdateButton = (TextViewWithFont) dialog.findViewById(R.id.tv_addComBtn_Submit);
        mcancelButton = (TextViewWithFont) dialog.findViewById(R.id.tv_cancelDocBtn);

        Gson g = new Gson();
        // The argument must be present and must decode to DocumentViewDetails. Only its usr_sta
        // list is kept.
        String gsonString = getArguments().getString("filter_list");

        DocumentViewDetails filterResponseData = g.fromJson(gsonString, DocumentViewDetails.class);
        documentViewDetails = filterResponseData.getUsr_sta();


        // The shared collection is cleared before the add, so entries from a previous opening
        // don't stay next to the new ones.
        DataStorage.getInstance().getDocumentViewStatListCollection().clear();
        DataStorage.getInstance().getDocumentViewStatListCollection().addAll(documentViewDetails);


    }

    private void SetOnClickListener() {

        mupdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<DocumentViewStat> filterResponseDatas = DataStorage.getInstance().getDocumentViewStatListCollection();
                // The last selected status wins
                String  UpdatedStat_code="";
                // If no status is marked "Y", the empty starting value is what gets passed on.
                // With P=N, Q=Y, R=Y the loop ends holding R.
                for (DocumentViewStat documentViewStat : filterResponseDatas) {

                if (documentViewStat.getStat_status().equals("Y")) {


                        UpdatedStat_code = documentViewStat.getStat_code();
                    }
                }

                // The code is reported before the dialog is dismissed.
                noticeboardFragment.saveFilterRequest(UpdatedStat_code);
                dismiss();
            }
        });

        mcloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Cancel behaves like close: it dismisses without calling saveFilterRequest.
        mcancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    private void setUpRecyclerView() {

        // The adapter receives the parsed statuses and this dialog itself.
        mAdapter = new DocumentFilterDetailsAdapter(DocumentFilterDetails.this.getActivity(), documentViewDetails, DocumentFilterDetails.this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        Utils.dismissProgressDialog();


    }


}
