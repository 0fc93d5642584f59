/*
 * Shows a titleless dialog for writing a comment and hands the text to the open document screen.
 * onCreateDialog finds the document screen, builds the dialog from its layout and wires the
 * buttons through setOnClickListener. Submit trims the text, refuses an empty one, clears the
 * field, passes the text to invokeCommentApi and closes the dialog. Cancel and the close icon
 * share one listener that only dismisses.
 */
package com.lorlatec.helpers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorlatec.R;
import com.lorlatec.activities.DocListViewDetailsActivity;
import com.lorlatec.utils.Utils;
import com.lorlatec.views.TextViewWithFont;

/**
 * Dialog for writing a comment on a document; Submit hands the text to the document screen, which
 * posts it (postDocComments).
 */
public class DocumentComment extends DialogFragment {

    private EditText mCommentEditText;
    private TextViewWithFont mSubmitButton;
    private TextViewWithFont mCancelButton;
    private ImageView mCloseButton;

    /**
     * Set either through the constructor or from the host activity in onCreateDialog; when the
     * host is a document screen, the host wins.
     */
    public DocListViewDetailsActivity documentActivity;

    /**
     * A fragment that the system recreates is built through this no-argument constructor, so the
     * constructor argument below is lost in that case.
     */
    public DocumentComment() {
    }

    /**
     * Lint flags fragments with constructor arguments, because the system can't pass them again on
     * recreation. onCreateDialog makes up for that by reading the host activity.
     */
    @SuppressLint("ValidFragment")
    public DocumentComment(DocListViewDetailsActivity docListViewDetailsActivity) {
        this.documentActivity = docListViewDetailsActivity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() instanceof DocListViewDetailsActivity) {
            documentActivity = (DocListViewDetailsActivity) getActivity();
        }
        final Dialog dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView, or the window refuses
        // it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.document_comment_dialog);
        mCommentEditText = (EditText) dialog.findViewById(R.id.doc_comment_EditText);
        mSubmitButton = (TextViewWithFont) dialog.findViewById(R.id.tv_addComBtn_Submit);
        mCancelButton = (TextViewWithFont) dialog.findViewById(R.id.tv_cancelDocBtn);
        mCloseButton = (ImageView) dialog.findViewById(R.id.feedback_closeBtn);
        setOnClickListener();
        // The transparent window background leaves only the layout's own drawing on screen,
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    private void setOnClickListener() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first, so a comment made only of spaces counts as empty.
                String comment = mCommentEditText.getText().toString().trim();
                // An empty comment is not posted; the dialog stays open with the app's alert.
                if (comment.equals("")) {
                    Utils.showAlertDialog(getActivity(), "Error", "Please enter a comment");
                    return;
                }
                mCommentEditText.setText("");
                documentActivity.invokeCommentApi(comment);
                dismiss();
            }
        });
        // Cancel and close do the same thing: dismiss without posting and without clearing the
        // text.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        mCancelButton.setOnClickListener(close);
        mCloseButton.setOnClickListener(close);
    }
}
