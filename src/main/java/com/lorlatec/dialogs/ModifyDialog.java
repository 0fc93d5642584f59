/*
 * Popup menu for a noticeboard message that offers an edit action and a delete or block action.
 * Each row is shown only when its status flag is "Y". The constructor inflates the layout, binds
 * the views, applies row visibility and then wires the click handlers. Edit clears the shared
 * attachment and contact lists and opens the compose screen with the message. Delete opens a
 * confirmation alert, which either sends a remove request or, for status "B", goes straight to the
 * success dialog. Closing the success dialog asks the listener to reload the noticeboard.
 */
package com.lorlatec.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.activities.ComposeActivity;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.interfaces.ReloadNoticeboardListener;
import com.lorlatec.model.compose.DeleteRequest;
import com.lorlatec.model.compose.DeleteResponseListener;
import com.lorlatec.model.compose.DeleteServiceProxy;
import com.lorlatec.model.noticeboard.MessageList;
import com.lorlatec.utils.ModifySuccessDialog;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

public class ModifyDialog extends PopupWindow {

    /**
     * Past-tense result label, "Blocked" or "Deleted", set on each confirm click and passed to the
     * success dialog.
     */
    public String dialogName;
    /**
     * Action label that fills the delete row, the confirm button and the question text; "block" in
     * any letter case selects the block wording.
     */
    public final String mDelName;
    private final String  mEditName;
    /**
     * Compared case-sensitively with "B" on confirm, and that value skips the network request.
     */
    private final String mStat;
    /**
     * Progress text, "Blocking" or "Deleting", handed to the progress dialog while the remove
     * request runs.
     */
    private String alertName;
    private Context mContext;
    private MessageList mMessage;
    private TextView mEditTextView;
    private String mSchoolId;
    private TextView mDeleteTextView;
    private View mSeparatorView;
    private String mEditStatus;
    private String mDeleteStatus;
    private TextViewWithFont cancelbutton;
    private ReloadNoticeboardListener mReloadNoticeListener;
    private LinearLayout mEditLinearLayout;
    private LinearLayout mDeleteLinearLayout;
    private TextViewWithFont deletebutton;
    private String mInstKey;
    private String mAccToken;

    public ModifyDialog(Context context, MessageList messageList, ReloadNoticeboardListener listener, String editStatus, String deleteStatus,
                        String delname, String editname,String stat,String schoolid) {
        super(context);
        mContext = context;
        mMessage = messageList;
        mReloadNoticeListener = listener;
        mEditStatus = editStatus;
        mDeleteStatus = deleteStatus;
        mSchoolId=schoolid;
        this.mDelName = delname;
        this.mEditName = editname;
        this.mStat = stat;
        // Order matters here: initViews reads mDelName and mEditName, which must already be
        // assigned above, and setUpViews and the click wiring use the views that initViews finds.
        LayoutInflater li = LayoutInflater.from(mContext);
        View view = li.inflate(R.layout.dialog_modify, null);
        setContentView(view);
        initViews(view);
        setUpViews();
        initSharedPreferences();
        setOnClickListners();
    }


    private void setUpViews() {

        // Example: edit "Y" and delete "N" shows only the edit row with no separator; edit "y" and
        // delete "y" shows both rows, and the last check turns the separator on.
        if (mEditStatus.equalsIgnoreCase("Y")) {
            mEditLinearLayout.setVisibility(View.VISIBLE);
            mSeparatorView.setVisibility(View.GONE);
        }else {
            mEditLinearLayout.setVisibility(View.GONE);
            mSeparatorView.setVisibility(View.GONE);

        }

        if (mDeleteStatus.equalsIgnoreCase("Y")) {
            mDeleteLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mDeleteLinearLayout.setVisibility(View.GONE);
            mSeparatorView.setVisibility(View.GONE);

        }

        // Every branch above leaves the separator hidden, so it ends up visible only when both
        // flags equal "y" ignoring case.
        if (mEditStatus.equalsIgnoreCase("y") && mDeleteStatus.equalsIgnoreCase("y")) {
            mSeparatorView.setVisibility(View.VISIBLE);
        }
    }

    private void initSharedPreferences() {
        mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
    }


    private void setOnClickListners() {
        mEditTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // clear the attachments and contacts lists on edit clicked
                DataStorage.getInstance().getAttachmentPathArrayList().clear();
                DataStorage.getInstance().getmContactCollection().clear();
                // The extras carry the message and the school id, and the popup closes once the
                // activity has been started.
                goToComposeActivity();
                dismiss();

            }
        });

        mDeleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert is a separate dialog built on mContext, so it stays open after dismiss
                // closes this popup.
                showAlertDialog();
                dismiss();
            }
        });
    }

    private void showAlertDialog() {

        LayoutInflater li = LayoutInflater.from(mContext);

        View view = li.inflate(R.layout.alertdialog, null);

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        final TextViewWithFont alerttext = (TextViewWithFont)view.findViewById(R.id.alert_Title);
        cancelbutton=(TextViewWithFont)view.findViewById(R.id.tv_cancelBtn);
        deletebutton=(TextViewWithFont)view.findViewById(R.id.tv_deleteBtn);
        // For mDelName "Block" the question reads "Do you want to block the post?".
        alerttext.setText("Do you want to " +mDelName.toLowerCase()+ " the post?");
        deletebutton.setText(mDelName);

        alertDialog.setView(view);
        alertDialog.show();
        cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mDelName.equalsIgnoreCase("block")) {
                    dialogName = "Blocked";
                    alertName = "Blocking";
                } else {
                    dialogName = "Deleted";
                    alertName ="Deleting";
                }

                // With stat "B" no request is sent; the success dialog shows at once, and closing
                // it still triggers the reload.
                if(mStat.equals("B")){

                    setUpDeleteSuccessDialog(dialogName);
                }
                else {
                    invokeDeleteApi(dialogName, alertName);
                }


                alertDialog.dismiss();
            }
        });

    }


    private void invokeDeleteApi(final String dialogName, String alertName) {

        // Without a connection nothing is sent and only a toast appears, because the popup and the
        // alert have both already been closed.
        if (Utils.isNetworkAvailable(mContext)) {

            Utils.showProgressDialog(mContext, false, alertName);

            DeleteRequest deleteRequest = createDeleteRequest();

            DeleteServiceProxy deleteServiceProxy = new DeleteServiceProxy(mContext, new DeleteResponseListener() {
                @Override
                public void onDeleteSuccessResponse(Object response) {
                    // Both callbacks close the progress dialog before they show the success dialog
                    // or the error dialog.
                    Utils.dismissProgressDialog();
                    setUpDeleteSuccessDialog(dialogName);
                }

                @Override
                public void onDeleteFailedResponse(String msg) {
                    Utils.dismissProgressDialog();
                    // Shows the failure text from the service under the error title.
                    Utils.showAlertDialog(mContext, mContext.getResources().getString(R.string.error), msg);
                }
            });

            deleteServiceProxy.doDelete(deleteRequest);


        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Builds the removeNoticeBoard request from the installation key, the school id and the
     * message id. The request is the same for block and delete; only the labels differ.
     */
    private DeleteRequest createDeleteRequest() {
        DeleteRequest deleteRequest = new DeleteRequest();
        deleteRequest.setApi_name("removeNoticeBoard");
        deleteRequest.setApp_key("YOUR_APP_KEY");
        deleteRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        deleteRequest.setSch_id(mSchoolId);
        deleteRequest.setMsg_id(mMessage.getMsgId());
        return deleteRequest;
    }


    private void goToComposeActivity() {
            Intent mIntent = new Intent(mContext, ComposeActivity.class);
            mIntent.putExtra("message", mMessage);
        mIntent.putExtra("schoolId", mSchoolId);
            mContext.startActivity(mIntent);
    }


    private void initViews(View view) {


        mDeleteTextView = (TextView) view.findViewById(R.id.dialog_modify_Delete_TextView);
        mEditTextView = (TextView) view.findViewById(R.id.dialog_modify_Edit_TextView);
        mDeleteLinearLayout = (LinearLayout) view.findViewById(R.id.dialog_modify_Delete_LinearLayout);
        mEditLinearLayout = (LinearLayout) view.findViewById(R.id.dialog_modify_Edit_LinearLayout);
        mSeparatorView = view.findViewById(R.id.dialog_modify_Separator_View);

        mDeleteTextView.setText(mDelName);
        mEditTextView.setText(mEditName);

    }


    private void setUpDeleteSuccessDialog(String deletedMsg) {

        // Shown with the past-tense label, for example "Deleted".
        ModifySuccessDialog modifySuccessDialog = new ModifySuccessDialog(mContext, deletedMsg);
        modifySuccessDialog.show();
        modifySuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ModifyDialog.this.dismiss();

            }
        });


        // Closing the success dialog reloads the noticeboard when a listener was passed in; a null
        // listener is allowed and skipped.
        modifySuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                     @Override
                                                     public void onDismiss(DialogInterface dialog) {
                                                         if (mReloadNoticeListener != null) {
                                                             mReloadNoticeListener.onReloadNB();
                                                         }
                                                     }
                                                 }

        );

    }



}
