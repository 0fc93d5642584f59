/*
 * Lets a user write a noticeboard message to chosen contacts, attach images, one video or one
 * recorded audio clip, and post it either as a new message or as an edit of a MessageList passed
 * in the launching intent. Attachments and contacts are kept in two lists that the adapter, the
 * token view, the pickers and the request builders all read. Contacts also travel to and from the
 * contact picker through the DataStorage singleton. The send button checks the input, may ask for
 * storage permission and resample a video on a background task, then opens a CountDownDialog. The
 * public invoke*Api methods build a ComposeRequest or ModifyRequest, post it plain or multipart,
 * and finish the activity once the success dialog is dismissed.
 */
package com.lorlatec.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.adapter.AttachmentAdapter;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.dialogs.CountDownDialog;
import com.lorlatec.events.DestroyComposeActivityEvent;
import com.lorlatec.events.OnVideoReadyEvent;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.interfaces.OnAttachementListEmptyListener;
import com.lorlatec.model.BaseResponse;
import com.lorlatec.model.Path;
import com.lorlatec.model.compose.ComposeMultiPartServiceProxy;
import com.lorlatec.model.compose.ComposeRequest;
import com.lorlatec.model.compose.ComposeServiceProxy;
import com.lorlatec.model.compose.ContactData;
import com.lorlatec.model.compose.LoginResponseListener;
import com.lorlatec.model.compose.ModifyMultiPartServiceProxy;
import com.lorlatec.model.compose.ModifyRequest;
import com.lorlatec.model.compose.ModifyServiceProxy;
import com.lorlatec.model.noticeboard.MediaContent;
import com.lorlatec.model.noticeboard.MessageList;
import com.lorlatec.model.noticeboard.TargetUsers;
import com.lorlatec.utils.SuccessDialog;
import com.lorlatec.utils.Utils;
import com.tokenautocomplete.TokenCompleteTextView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.welnorel.android.Clip;
import org.welnorel.android.FfmpegController;
import org.welnorel.android.ShellUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Registered with the attachment adapter as its empty-list listener, so removing the last
 * attachment resets the media type and unlocks the attachment and audio buttons.
 */
public class ComposeActivity extends AppCompatActivity implements OnAttachementListEmptyListener {
    //region Fields
    private static final int REQUEST_CODE = 1;
    /**
     * Intent extra key for the MessageList being edited; when the extra is absent the screen
     * composes a new message.
     */
    public static final String MESSAGE = "message";
    /**
     * The three filters are passed to AttachmentOptionActivity as "messagetype"; setUiViews
     * narrows the filter to the type of the first attachment and goes back to VIDEO_IMAGE when the
     * list empties.
     */
    private static final String IMAGE = "image/*";
    private static final String VIDEO = "video/*";
    private static final String VIDEO_IMAGE = "*/*";
    /**
     * Permission request code used by gotoAudioRecordActivity; on grant the result handler
     * re-checks both audio and storage permission before starting the recorder.
     */
    private static final int AUDIO_CAPTURE_REQUEST = 10;
    /**
     * Permission request code used by createFileForSavingCapturedAudio; a grant of the first
     * requested permission restarts the recording flow.
     */
    private static final int STORAGE_REQUEST = 9;
    /**
     * Activity result code for AudioRecordingActivity; on RESULT_OK the file in mAudioFile is
     * added as an audio attachment.
     */
    private static final int AUDIO_REQUEST = 8;
    private static final int ATTACHMENT_REQUEST = 11;
    /**
     * Permission request code asked after a successful multipart post, so the temporary audio
     * folder can still be emptied once storage access is granted.
     */
    private static final int DELETE_REQUEST = 12;
    /**
     * Permission request code for the video send path; the result either resumes compressVideo or
     * re-enables the send button.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Bundle key for the attachment list saved in onSaveInstanceState.
     */
    private static final String SELECTED_IMAGE_LIST = "selectedImageList";
    /**
     * Asked for together before a video is resampled; the result handler only checks
     * WRITE_EXTERNAL_STORAGE to decide whether to go on.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};
    /**
     * Bundle key for the DataStorage contact collection saved in onSaveInstanceState.
     */
    private static final String SELECTED_CONTACTS = "selectedContacts";
    //views
    private ImageButton mAddContactImageButton;
    private ImageButton mAttachmentButton;
    public ImageButton mSendImageButton;
    private ImageButton mAudioImageButton;
    private EditText mTextMessageEditText;
    private TokenCompleteTextView mContactsCompletionTextView;
    private RecyclerView mAttachmentListRecyclerView;
    private AttachmentAdapter mAttachmentAdapter;
    private TextView mAttachmentTextView;
    //link
    private RelativeLayout mLinkPreviewRelativeLayout;
    private TextView mLinkTitleTextView;
    private TextView mLinkUrlTextView;
    private TextView mLinkDescTextView;
    private ImageView mLinkImageView;
    private ProgressBar mLinkProgressBar;
    private ImageButton mLinkPreviewCloseImageButton;
    //titlebar
    private TextView mBackTextView;
    private TextView mTitleTextView;
    //data
    private ArrayList<Path> mAttachmentPathArrayList = new ArrayList<>();
    /**
     * Contacts for this message; rebuilt from DataStorage when the contact picker returns and
     * turned into conId values for tar_users.
     */
    private ArrayList<ContactData> mSelectedContactArrayList = new ArrayList<>();
    /**
     * Non-null only in edit mode; it decides between the compose and modify paths and supplies the
     * message id and the ids of media already posted.
     */
    private MessageList mMessage;
    /**
     * File created before recording starts and read back when AudioRecordingActivity returns
     * RESULT_OK.
     */
    private File mAudioFile;
    /**
     * One-letter msg_typ sent to the server. setMessageType and setUiViews map image, video and
     * audio attachments to "I", "M" and "V"; "T" is used with no attachment, and "L" keeps both
     * attachment buttons locked when the list is empty.
     */
    private String mMediaType = "T";
    private String schoolId;
    /**
     * Current filter passed to the attachment picker.
     */
    private String mTypeOfmedia = VIDEO_IMAGE;
    //dialogs
    public CountDownDialog dialog;
    /**
     * Holds the alert shown after a failed compose so onDestroy can dismiss it.
     */
    private AlertDialog mAlertDialog;
    //declarations
    private Activity mActivity;
    private String mAccToken;
    private String mInstKey;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Persisted flags that turn true once a permission request has been made; together with
     * shouldShowRequestPermissionRationale they tell a first request from a "never ask again"
     * denial.
     */
    private boolean mIsNeverAskAgainClickedForAudio;
    private boolean mIsNeverAskAgainClickedForStorage;
    private RelativeLayout mRootRelativelayout;
    private RelativeLayout mCheckBox;
    //link
    private boolean mIsLinkDetected;
    private int mLinkCount;
    private String mLinkImage, mLinkTitle, mLinkDesc, mLinkUrl;
    private boolean mIsLinkDetectedFlagChangable = true;
    private ArrayList<String> mLinkArrayList = new ArrayList<>();
    private TextView mLinkEmptyTextView;
    /**
     * Text length threshold: above 300 characters the dialog's msendMessageConfirmationRL row is
     * hidden, so 301 characters hide it and 300 show it.
     */
    private int TEXT_COUNT = 300;

    //endregion

    //region Life Cycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose);
        mActivity = this;
        // Views must be found first because every later setup step uses these fields.
        intiViews();
        // The prefix, font and collapse setting are applied only on first creation; after
        // recreation the restored contacts are re-added by onRestoreInstanceState.
        if (savedInstanceState == null) {
            initTokenCompleteTextView();
        }
        // Runs before setUpRecyclerView so the adapter is built over a list that already holds the
        // edited message's media.
        initMessage();
        setUpRecyclerView();
        setUpTitle();
        initSharedPreferences();
        setOnClickListeners();
        setOnTouchListener();
    }

    /**
     * Looks up every view used by the activity; a layout without one of these ids leaves that
     * field null.
     */
    private void intiViews() {
        mAddContactImageButton = (ImageButton) findViewById(R.id.frag_post_AddUsers_ImageButton);
        mAttachmentButton = (ImageButton) findViewById(R.id.frag_post_Attachment_ImageButton);
        mSendImageButton = (ImageButton) findViewById(R.id.frag_post_Send_ImageButton);
        mAudioImageButton = (ImageButton) findViewById(R.id.frag_post_Audio_ImageButton);
        mTextMessageEditText = (EditText) findViewById(R.id.frag_post_TextMessage_EditText);
        mContactsCompletionTextView = (TokenCompleteTextView) findViewById(R.id
                .frag_post_ContactName_TokenCompleteTextView);
        mAttachmentListRecyclerView = (RecyclerView) findViewById(R.id.frag_post_AttachmentList_RecyclerView);
        mBackTextView = (TextView) findViewById(R.id.titleLayout_left_TextView);
        mTitleTextView = (TextView) findViewById(R.id.titleLayout_main_TextView);
        mAttachmentTextView = (TextView) findViewById(R.id.frag_post_Attachement_TextView);
        //init link
        mLinkPreviewRelativeLayout = (RelativeLayout) findViewById(R.id.act_compose_LinkPreview_RelativeLayout);
        mLinkTitleTextView = (TextView) findViewById(R.id.act_compose_LinkTitle_TextView);
        mLinkUrlTextView = (TextView) findViewById(R.id.act_compose_LinkUrl_TextView);
        mLinkDescTextView = (TextView) findViewById(R.id.act_compose_LinkDesc_TextView);
        mLinkImageView = (ImageView) findViewById(R.id.act_compose_LinkImage_ImageView);
        mLinkProgressBar = (ProgressBar) findViewById(R.id.act_compose_LinkProgress_ProgressBar);
        mLinkPreviewCloseImageButton = (ImageButton) findViewById(R.id.act_compose_LinkPreviewClose_ImageButton);
        mLinkEmptyTextView = (TextView) findViewById(R.id.act_compose_LinkEmpty_TextView);
        mRootRelativelayout = (RelativeLayout) findViewById(R.id.frag_post_RootLayout);
    }
    //endregion

    //region Methods
    private void initTokenCompleteTextView() {
        // The token view shows the "to" string plus a space ahead of the contact tokens.
        mContactsCompletionTextView.setPrefix(getResources().getString(R.string.to) + " ");
        // Typeface.createFromAsset throws if the font asset cannot be loaded.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Andada-Regular.otf");
        mContactsCompletionTextView.setTypeface(font);
        mContactsCompletionTextView.allowCollapse(false);
    }

    /**
     * Reads the optional MessageList and the schoolId from the intent. In edit mode each
     * MediaContent becomes a Path holding its URL and thumbnail, and every item gets the same type
     * taken from the message type: "M" gives video, "V" audio and any other value image.
     */
    private void initMessage() {
        mMessage = getIntent().getParcelableExtra(MESSAGE);
        schoolId = getIntent().getStringExtra("schoolId");
        if (mMessage != null) {
            for (MediaContent mediaContent : mMessage.getMediaCont()) {
                Path path = new Path();
                path.setmOriginalUrl(mediaContent.getMUrl());
                path.setmThumbnailUrl(mediaContent.getMImg());
                // file types: 1 audio, 2 video, 3 image
                if (mMessage.getMsgTyp().equalsIgnoreCase("M")) {
                    path.setFileType(Path.FILE_TYPE_VIDEO);
                } else if (mMessage.getMsgTyp().equalsIgnoreCase("V")) {
                    path.setFileType(Path.FILE_TYPE_AUDIO);
                } else {
                    path.setFileType(Path.FILE_TYPE_IMAGE);
                }
                mAttachmentPathArrayList.add(path);
                // During onCreate the adapter is still null here, so the notify is skipped and
                // setUpRecyclerView later binds to the already filled list.
                if (mAttachmentAdapter != null) {
                    mAttachmentAdapter.notifyDataSetChanged();
                }
            }
            mTextMessageEditText.setText(mMessage.getMsgText());
            // Existing tokens are cleared before the message's targets are added; each target goes
            // both into the token view and into mSelectedContactArrayList.
            mContactsCompletionTextView.clear();
            for (TargetUsers contactData : mMessage.getTar_users()) {
                ContactData contactDatas = new ContactData();
                contactDatas.setConId(contactData.getCon_id());
                contactDatas.setCname(contactData.getCname());
                mContactsCompletionTextView.addObject(contactDatas);
                mSelectedContactArrayList.add(contactDatas);
            }
            // Replaces DataStorage's contact collection with the message's targets, so the contact
            // picker and onSaveInstanceState start from them.
            DataStorage.getInstance().getmContactCollection().clear();
            DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);
        }
    }

    private void setUpRecyclerView() {
        // Four-column grid over the live attachment list, with nested scrolling turned off.
        mAttachmentAdapter = new AttachmentAdapter(ComposeActivity.this, mAttachmentPathArrayList);
        mAttachmentListRecyclerView.setAdapter(mAttachmentAdapter);
        mAttachmentListRecyclerView.setNestedScrollingEnabled(false);
        mAttachmentListRecyclerView.setLayoutManager(new GridLayoutManager(ComposeActivity.this, 4));
        mAttachmentAdapter.setOnAttachmentListEmptyListener(this);
    }

    @Override
    public void OnAttachmentListEmpty() {
        // Unless mMediaType is "L", an emptied list goes back to text mode: filter VIDEO_IMAGE,
        // both buttons enabled and the attachment label hidden.
        if (!mMediaType.equals("L")) {
            mMediaType = "T";
            mTypeOfmedia = VIDEO_IMAGE;
            mAttachmentButton.setEnabled(true);
            mAudioImageButton.setEnabled(true);
            mAttachmentTextView.setVisibility(View.GONE);
        }
    }

    private void setUpTitle() {
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.back_button, 0, 0, 0);
        // 8 dp is converted to pixels for the gap between the back icon and its text.
        mBackTextView.setCompoundDrawablePadding(Utils.dpToPixels(8, getResources()));
        mTitleTextView.setText(getResources().getString(R.string.compose));
    }

    private void initSharedPreferences() {
        // Loads both permission flags from the "management_app" preferences and keeps the editor
        // so the permission checks can write them later.
        SharedPreferences sharedPrefences = getSharedPreferences("management_app", MODE_PRIVATE);
        mSharedPreferenceEditor = sharedPrefences.edit();
        mIsNeverAskAgainClickedForAudio = sharedPrefences.getBoolean("microPhonePermission", false);
        mIsNeverAskAgainClickedForStorage = sharedPrefences.getBoolean("storagePermission", false);
    }

    private void setOnClickListeners() {
        // With attachments present, the type of the first one decides: video or audio locks both
        // buttons without opening the picker, while any other type opens the picker for more items
        // and locks audio. If Utils.getFileType returns null, nothing happens. With an empty list,
        // audio is locked and the picker opens.
        mAttachmentButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mAttachmentPathArrayList.size() > 0) {
                    String mediaType = Utils.getFileType(mAttachmentPathArrayList.get(0).getmOriginalUrl());
                    if (mediaType != null) {
                        if (mediaType.contains("video") || mediaType.contains("audio")) {
                            mAttachmentButton.setEnabled(false);
                            mAudioImageButton.setEnabled(false);
                        } else {
                            goToAttachmentActivity();
                            mAudioImageButton.setEnabled(false);
                        }
                    }
                } else {
                    mAudioImageButton.setEnabled(false);
                    goToAttachmentActivity();
                }
            }
        });

        mSendImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sending needs at least one contact, and it is refused when there is no
                // attachment, mMediaType is not "L" and the text is blank after trimming.
                Utils.hideKeyboard(ComposeActivity.this);
                if (mSelectedContactArrayList.size() != 0) {
                    if (mAttachmentPathArrayList.size() == 0 && !mMediaType.equals("L")
                            && mTextMessageEditText.getText().toString().trim().isEmpty()) {
                        Utils.showAlertDialog(ComposeActivity.this, "", getResources().getString(R.string
                                .noticeboard_message_empty));
                    } else {
                        // Disabled so a second tap cannot post twice. It is re-enabled when the send
                        // fails, is stopped or cannot start.
                        mSendImageButton.setEnabled(false);
                        // New message: no attachment sends as "T"; exactly one video goes through
                        // permission and compression first; anything else, such as images, audio
                        // or several items, opens the dialog directly.
                        if (mMessage == null) {
                            if (mAttachmentPathArrayList.size() == 0) {
                                mMediaType = "T";
                                invokeCoundDownDialog(false, mMediaType);
                                // For example, 350 characters hide the confirmation row and 120
                                // characters show it.
                                if (mTextMessageEditText.getText().length() > TEXT_COUNT) {
                                    dialog.msendMessageConfirmationRL.setVisibility(View.GONE);
                                } else {
                                    dialog.msendMessageConfirmationRL.setVisibility(View.VISIBLE);
                                }
                            } else if ((mAttachmentPathArrayList.size() == 1) && (mAttachmentPathArrayList.get(0)
                                    .getFileType() == Path.FILE_TYPE_VIDEO)) {
                                // Without WRITE_EXTERNAL_STORAGE the request is made and
                                // onRequestPermissionsResult resumes with compressVideo(mMessage
                                // != null), which is false on this path.
                                int permission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE);
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(
                                            mActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                                } else {
                                    compressVideo(false);
                                }
                            } else {
                                invokeCoundDownDialog(true, mMediaType);
                                // For an image message ("I") the confirmation row is hidden.
                                if (mMediaType == "I") {
                                    dialog.msendMessageConfirmationRL.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // Edit mode: no attachments sends a text modify. If every attachment
                            // matches existing media, the modify goes without uploads. A single
                            // new video is compressed first, and any other mix uses the multipart
                            // modify.
                            if (mAttachmentPathArrayList.size() == 0) {
                                invokeModifyCoundDownDialog(false, mMediaType);
                                if (mTextMessageEditText.getText().length() > TEXT_COUNT) {
                                    dialog.msendMessageConfirmationRL.setVisibility(View.GONE);
                                } else {
                                    dialog.msendMessageConfirmationRL.setVisibility(View.VISIBLE);
                                }
                            } else if (getIdArrayListFromAttachments().size() == mAttachmentPathArrayList.size()) {
                                invokeModifyCoundDownDialog(false, mMediaType);
                                if (mTextMessageEditText.getText() != null) {
                                    if (mTextMessageEditText.getText().length() > TEXT_COUNT) {
                                        dialog.msendMessageConfirmationRL.setVisibility(View.GONE);
                                    } else {
                                        dialog.msendMessageConfirmationRL.setVisibility(View.VISIBLE);
                                    }
                                }
                                dialog.msendMessageConfirmationRLmodify.setVisibility(View.GONE);
                            } else if ((mAttachmentPathArrayList.size() == 1) && (mAttachmentPathArrayList.get(0)
                                    .getFileType() == Path.FILE_TYPE_VIDEO)) {
                                // No dialog may exist yet on this screen, hence the null check
                                // before touching its row.
                                if (dialog != null) {
                                    dialog.msendMessageConfirmationRL.setVisibility(View.VISIBLE);
                                }
                                int permission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission
                                        .WRITE_EXTERNAL_STORAGE);
                                if (permission != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(
                                            mActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                                } else {
                                    compressVideo(true);
                                }
                            } else {
                                invokeModifyCoundDownDialog(true, mMediaType);
                            }
                        }
                    }
                } else {
                    Utils.showAlertDialog(ComposeActivity.this, "", getResources().getString(R.string
                            .please_select_at_least_one_contact));
                }

            }
        });

        mAddContactImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The contact picker result arrives in onActivityResult under REQUEST_CODE.
                gotoContactActivity();
            }
        });

        mBackTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.hideKeyboard(ComposeActivity.this);
                // Leaves without posting; nothing in the attachment or contact lists is saved.
                finish();
            }
        });

        mAudioImageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no attachment this starts recording, after the permission checks; otherwise
                // it only locks the audio button and, when the first attachment is a video, the
                // picker button too.
                if (mAttachmentPathArrayList.size() == 0) {
                    gotoAudioRecordActivity();
                } else {
                    mAudioImageButton.setEnabled(false);
                    String mediaType = Utils.getFileType(mAttachmentPathArrayList.get(0).getmOriginalUrl());
                    if (mediaType != null && mediaType.contains("video")) {
                        mAttachmentButton.setEnabled(false);
                    }
                }
            }
        });
        mLinkPreviewCloseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the link preview returns to text mode and unlocks both attachment
                // buttons.
                resetLink();
            }
        });
    }

    /**
     * Compose mode passes false as the last argument, whereas invokeModifyCoundDownDialog passes
     * true; the isText value is false only when there is no attachment.
     */
    private void invokeCoundDownDialog(Boolean isText, String messageType) {
        dialog = new CountDownDialog(ComposeActivity.this, isText, messageType, false);
        dialog.show();
    }

    private void invokeModifyCoundDownDialog(Boolean isText, String messageType) {
        dialog = new CountDownDialog(ComposeActivity.this, isText, messageType, true);
        dialog.show();
    }

    private void gotoContactActivity() {
        // The current selection is pushed into DataStorage so the picker starts with it; with no
        // selection DataStorage keeps whatever it held before.
        if (mSelectedContactArrayList.size() != 0) {
            DataStorage.getInstance().getmContactCollection().clear();
            DataStorage.getInstance().getmContactCollection().addAll(mSelectedContactArrayList);
        }
        Intent contactIntent = new Intent(ComposeActivity.this, ContactActivity.class);
        contactIntent.putExtra("schoolId", schoolId);
        startActivityForResult(contactIntent, REQUEST_CODE);

    }

    /**
     * Opens the picker with the current filter and multiple selection allowed; the chosen paths
     * come back under ATTACHMENT_REQUEST.
     */
    private void goToAttachmentActivity() {
        Intent intent = new Intent(ComposeActivity.this, AttachmentOptionActivity.class);
        intent.putExtra("messagetype", mTypeOfmedia);
        intent.putExtra("multipleSelection", true);
        startActivityForResult(intent, ATTACHMENT_REQUEST);
    }

    /**
     * Resamples the first attachment, taken to be the lone video, into resample.mp4 in the cache
     * directory with the output settings below, while a blocking progress dialog is shown, then
     * opens the compose or modify dialog depending on isModify.
     */
    private void compressVideo(final boolean isModify) {
        // This path must match the one written back into the attachment in processComplete.
        final Clip outPut = new Clip(getCacheDir().getPath() + "/resample.mp4");
        outPut.width = 320;
        outPut.height = 240;
        outPut.videoBitrate = 330;
        outPut.videoFps = String.valueOf(20);
        outPut.audioChannels = 1;
        outPut.audioBitrate = 24;
        Utils.showProgressDialog(ComposeActivity.this, false, getResources().getString(R.string.converting));

        // The FFmpeg run happens in doInBackground off the UI thread; onPostExecute runs on the UI
        // thread, where dialogs can be shown.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // A garbage collection is requested before the native encoder starts.
                    System.gc();
                    FfmpegController controller = new FfmpegController(mActivity, getCacheDir());
                    Clip in = new Clip(mAttachmentPathArrayList.get(0).getmOriginalUrl());
                    controller.processVideo(in, outPut, true, new ShellUtils.ShellCallback() {
                        @Override
                        public void shellOut(String shellLine) {
                            Log.d("Shell OutPut", shellLine);
                        }

                        @Override
                        public void processComplete(int exitValue) {
                            Log.d("Shell complete", "exitValue " + exitValue);
                            // The attachment URL is switched to the resampled file only when the
                            // exit value is 0. The upload that follows then reads from the cache
                            // path, not the picked file.
                            if (exitValue == 0) {
                                mAttachmentPathArrayList.get(0).setmOriginalUrl(getCacheDir().getPath() + "/resample" +
                                        ".mp4");
                            }
                        }

                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (OutOfMemoryError o) {
                    o.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Utils.dismissProgressDialog();
                if (!isModify) {
                    invokeCoundDownDialog(true, mMediaType);
                    // For a new video message ("M") the confirmation row is hidden.
                    if (mMediaType == "M") {
                        dialog.msendMessageConfirmationRL.setVisibility(View.GONE);
                    }
                } else {
                    invokeModifyCoundDownDialog(true, mMediaType);
                }
            }
        }.execute();
    }

    /**
     * Public, and not called from this class. It sends an edit without new uploads: it recomputes
     * the media type from the first attachment, builds a ModifyRequest listing the kept media ids
     * and posts it through ModifyServiceProxy.
     */
    public void invokeModifyApi(final Boolean sendSMS) {
        if (Utils.isNetworkAvailable(ComposeActivity.this)) {
            setMessageType();
            ModifyRequest modifyRequest = createModifyRequest(sendSMS);
            ModifyServiceProxy modifyServiceProxy = new ModifyServiceProxy(ComposeActivity.this, new
                    LoginResponseListener() {
                        @Override
                        public void loginResponseSuccess(BaseResponse serviceResult) {
                            // On success the dialog is dismissed and DataStorage's reload flags
                            // are set; the activity finishes when the success dialog is dismissed,
                            // and no dialog is shown if the activity is already finishing.
                            dialog.dismiss();
                            DataStorage.getInstance().setReloadNbFlag(true);
                            DataStorage.getInstance().setReloadSpecificNb(true);
                            if (!isFinishing()) {
                                SuccessDialog successDialog = new SuccessDialog(ComposeActivity.this);
                                successDialog.show();
                                successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ComposeActivity.this.finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void loginResponseFailure(String errorResponse) {
                            // On failure the send button is re-enabled so the user can retry, and
                            // the server's message is shown.
                            mSendImageButton.setEnabled(true);
                            dialog.dismiss();
                            Utils.showAlertDialog(ComposeActivity.this, getResources().getString(R.string.error),
                                    errorResponse);
                        }
                    });
            modifyServiceProxy.doModify(modifyRequest);
        }
    }

    private ModifyRequest createModifyRequest(Boolean sendSMS) {
        // A null media type falls back to text; sendSMS is unboxed below, so it must not be null.
        if (mMediaType == null) {
            mMediaType = "T";
        }
        ModifyRequest request = new ModifyRequest();
        request.setApi_name("modifyNoticeBoard");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("APP_KEY_PLACEHOLDER");
        request.setSch_id(schoolId);
        request.setMsg_text(mTextMessageEditText.getText().toString());
        request.setMsg_typ(mMediaType);
        // Needs mMessage to be non-null, as do the media ids taken from
        // getIdArrayListFromAttachments on the next line.
        request.setMsg_id(mMessage.getMsgId());
        request.setMidDat(getIdArrayListFromAttachments());
        request.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
        // sendSMS true sends alt_stat "Y", otherwise "N".
        if (sendSMS) {
            request.setAlt_stat("Y");
        } else {
            request.setAlt_stat("N");
        }
        request.setLang_id("0");
        return request;
    }

    /**
     * Posts a new message without files through ComposeServiceProxy, using mMediaType as it stands
     * without calling setMessageType.
     */
    public void invokeComposeApi(Boolean sendSMS) {
        if (Utils.isNetworkAvailable(ComposeActivity.this)) {
            ComposeRequest composeRequest = createComposeRequest(sendSMS);
            ComposeServiceProxy composeServiceProxy = new ComposeServiceProxy(ComposeActivity.this, new
                    LoginResponseListener() {
                        @Override
                        public void loginResponseSuccess(BaseResponse serviceResult) {
                            dialog.dismiss();
                            DataStorage.getInstance().setReloadNbFlag(true);
                            DataStorage.getInstance().setReloadSpecificNb(true);
                            if (!isFinishing()) {
                                SuccessDialog successDialog = new SuccessDialog(ComposeActivity.this);
                                successDialog.show();
                                successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ComposeActivity.this.finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void loginResponseFailure(String errorResponse) {
                            mSendImageButton.setEnabled(true);
                            dialog.dismiss();
                            Utils.showAlertDialog(ComposeActivity.this, getResources().getString(R.string.error),
                                    errorResponse);
                            // The failure alert is kept in mAlertDialog so onDestroy can dismiss
                            // it.
                            mAlertDialog = Utils.getAlertDialog();
                        }
                    });
            composeServiceProxy.doPost(composeRequest);
        }
    }

    /**
     * Same flow as invokeModifyApi, but the request goes through ModifyMultiPartServiceProxy
     * together with the whole attachment list.
     */
    public void invokeModifyMultipartApi(Boolean sendSMS) {
        if (Utils.isNetworkAvailable(ComposeActivity.this)) {
            setMessageType();
            ModifyRequest modifyRequest = createModifyRequest(sendSMS);
            ModifyMultiPartServiceProxy modifyServiceProxy = new ModifyMultiPartServiceProxy(ComposeActivity.this,
                    new LoginResponseListener() {
                        @Override
                        public void loginResponseSuccess(BaseResponse serviceResult) {
                            dialog.dismiss();
                            DataStorage.getInstance().setReloadNbFlag(true);
                            DataStorage.getInstance().setReloadSpecificNb(true);
                            if (!isFinishing()) {
                                SuccessDialog successDialog = new SuccessDialog(ComposeActivity.this);
                                successDialog.show();
                                successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ComposeActivity.this.finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void loginResponseFailure(String errorResponse) {
                            mSendImageButton.setEnabled(true);
                            dialog.dismiss();
                            Utils.showAlertDialog(ComposeActivity.this, getResources().getString(R.string.error),
                                    errorResponse);
                        }
                    });
            modifyServiceProxy.doModify(modifyRequest, mAttachmentPathArrayList);
        }
    }

    /**
     * Posts a new message and the whole attachment list through ComposeMultiPartServiceProxy,
     * after setting the media type from the first attachment.
     */
    public void invokeComposeMultipartApi(Boolean sendSMS) {
        if (Utils.isNetworkAvailable(ComposeActivity.this)) {
            setMessageType();
            ComposeRequest composeRequest = createComposeRequest(sendSMS);
            ComposeMultiPartServiceProxy composeServiceProxy = new ComposeMultiPartServiceProxy
                    (ComposeActivity.this, new LoginResponseListener() {
                        @Override
                        public void loginResponseSuccess(BaseResponse serviceResult) {
                            dialog.dismiss();
                            // A successful post also empties DataStorage's contact collection and
                            // bitmap map before the reload flags are set.
                            DataStorage.getInstance().getContactCollection().clear();
                            DataStorage.getInstance().getBitmapHasMap().clear();
                            DataStorage.getInstance().setReloadNbFlag(true);
                            DataStorage.getInstance().setReloadSpecificNb(true);
                            if (!isFinishing()) {
                                SuccessDialog successDialog = new SuccessDialog(ComposeActivity.this);
                                successDialog.show();
                                successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ComposeActivity.this.finish();
                                    }
                                });
                                // Runs right after the success dialog is shown, since finish only
                                // happens on dismiss. Without storage permission,
                                // isStoragePermissionGranted requests it with DELETE_REQUEST, and
                                // a later grant deletes the folder but does not clear the cache.
                                if (isStoragePermissionGranted(DELETE_REQUEST)) {
                                    deleteFolder();
                                    Utils.clearAppCache(ComposeActivity.this);
                                }
                            }
                        }

                        @Override
                        public void loginResponseFailure(String errorResponse) {
                            mSendImageButton.setEnabled(true);
                            dialog.dismiss();
                            Utils.showAlertDialog(ComposeActivity.this, getResources().getString(R.string.error),
                                    errorResponse);
                            mAlertDialog = Utils.getAlertDialog();
                        }
                    });
            composeServiceProxy.doPost(composeRequest, mAttachmentPathArrayList);
        }
    }

    /**
     * Same fields as createModifyRequest, without a message id or media id list.
     */
    private ComposeRequest createComposeRequest(Boolean sendSMS) {
        if (mMediaType == null) {
            mMediaType = "T";
        }
        ComposeRequest request = new ComposeRequest();
        request.setApi_name("postNoticeBoard");
        request.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        request.setApp_key("APP_KEY_PLACEHOLDER");
        request.setSch_id(schoolId);
        request.setMsg_text(mTextMessageEditText.getText().toString());
        request.setMsg_typ(mMediaType);
        request.setTar_users(getIdArraylistFromSelectedContacts(mSelectedContactArrayList));
        if (sendSMS) {
            request.setAlt_stat("Y");
        } else {
            request.setAlt_stat("N");
        }
        request.setLang_id("0");
        return request;
    }

    private void setOnTouchListener() {
        mAttachmentListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the attachment grid hides the keyboard; returning false lets the
                // RecyclerView still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Utils.hideKeyboard(ComposeActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * Returns true at once below API 23 or when storage is granted. Otherwise: on the first call
     * the flag is false, so a request is made and the flag is stored. After a plain denial the
     * rationale check is true, so it asks again. After "never ask again" the rationale is false
     * and the flag is true, so a snackbar pointing to settings is shown instead. Returns false
     * whenever it had to ask.
     */
    public boolean isStoragePermissionGranted(int permissionRequest) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                if ((!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) &&
                        mIsNeverAskAgainClickedForStorage) {
                    showSnackBar(getString(R.string.storage));
                } else {
                    //ask for permission
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission
                            .WRITE_EXTERNAL_STORAGE}, permissionRequest);
                    // commit writes the flag synchronously, so it survives even if the process
                    // ends straight after the request.
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                    mIsNeverAskAgainClickedForStorage = true;
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // STORAGE_REQUEST and DELETE_REQUEST look at the first grant result only.
        if (requestCode == STORAGE_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoAudioRecordActivity();
            }
        } else if (requestCode == AUDIO_CAPTURE_REQUEST) {
            // Both permissions are checked directly because the request may have included only the
            // one that was missing.
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    gotoAudioRecordActivity();
                }
            }
        } else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // A grant resumes compression in edit mode when mMessage is set; a denial
                // re-enables the send button.
                compressVideo(mMessage != null);
            } else {
                mSendImageButton.setEnabled(true);
            }
        } else if (requestCode == DELETE_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                deleteFolder();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the attachments and DataStorage's contact collection, which mirrors the current
        // selection once the picker has returned.
        outState.putParcelableArrayList(SELECTED_IMAGE_LIST, mAttachmentPathArrayList);
        outState.putParcelableArrayList(SELECTED_CONTACTS, DataStorage.getInstance().getmContactCollection());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ArrayList<Path> restoredImageList = savedInstanceState.getParcelableArrayList(SELECTED_IMAGE_LIST);
        if (restoredImageList != null) {
            mAttachmentPathArrayList = savedInstanceState.getParcelableArrayList(SELECTED_IMAGE_LIST);
            setUpRecyclerView();
        }
        ArrayList<ContactData> restoredSelectedContacts = savedInstanceState.getParcelableArrayList(SELECTED_CONTACTS);
        if (restoredSelectedContacts != null) {
            // The saved contacts are pushed back into DataStorage first, because
            // setUpContactCompletionTextView reads them from there.
            DataStorage.getInstance().setmContactCollection(savedInstanceState.getParcelableArrayList
                    (SELECTED_CONTACTS));
            setUpContactCompletionTextView();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the custom fonts in the layout are applied.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Called from onResume and after each attachment pick. It derives the media type, the picker
     * filter and the button states from the first attachment, or from mMediaType when the list is
     * empty.
     */
    public void setUiViews() {
        if (mAttachmentPathArrayList != null) {
            if (mAttachmentPathArrayList.size() != 0) {
                mAttachmentTextView.setVisibility(View.VISIBLE);
                mAudioImageButton.setEnabled(false);
                int mimeType = mAttachmentPathArrayList.get(0).getFileType();
                // file types: 1 audio, 2 video, 3 image, 4 unsupported
                if (mimeType == Path.FILE_TYPE_NULL) {
                    mAttachmentPathArrayList.remove(0);
                    mAttachmentAdapter.notifyDataSetChanged();
                    Toast.makeText(
                            ComposeActivity.this,
                            getResources().getString(R.string.error_image_attachment),
                            Toast.LENGTH_SHORT).show();
                } else if (mimeType == Path.FILE_TYPE_IMAGE) {
                    mMediaType = "I";
                    mTypeOfmedia = IMAGE;
                } else if (mimeType == Path.FILE_TYPE_VIDEO) {
                    mMediaType = "M";
                    mTypeOfmedia = VIDEO;
                    mAttachmentButton.setEnabled(false);
                } else if (mimeType == Path.FILE_TYPE_AUDIO) {
                    mMediaType = "V";
                    mTypeOfmedia = "audio";
                    mAttachmentButton.setEnabled(false);
                }
            } else {
                // With an empty list, null or "T" unlocks both buttons, "L" locks both, and any
                // other leftover value leaves them as they are.
                if (mMediaType == null) {
                    mTypeOfmedia = VIDEO_IMAGE;
                    mAttachmentTextView.setVisibility(View.GONE);
                    mAudioImageButton.setEnabled(true);
                    mAttachmentButton.setEnabled(true);
                } else if (mMediaType.equalsIgnoreCase("T")) {
                    mTypeOfmedia = VIDEO_IMAGE;
                    mAttachmentTextView.setVisibility(View.GONE);
                    mAudioImageButton.setEnabled(true);
                    mAttachmentButton.setEnabled(true);
                } else if (mMediaType.equalsIgnoreCase("L")) {
                    mTypeOfmedia = VIDEO_IMAGE;
                    mAttachmentTextView.setVisibility(View.GONE);
                    mAudioImageButton.setEnabled(false);
                    mAttachmentButton.setEnabled(false);
                }
            }
            if (mAttachmentAdapter != null) {
                mAttachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * While registered, EventBus delivers every posted event to this onEvent method; only the two
     * event types below are acted on.
     */
    public void onEvent(Object event) {
        if (event instanceof DestroyComposeActivityEvent) {
            ComposeActivity.this.finish();
        } else if (event instanceof OnVideoReadyEvent) {
            if (mAttachmentAdapter != null) {
                mAttachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so events posted while the activity is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the permission name followed by the is_denied text, with an action that opens this
     * app's details page in system settings; request code 1111 is not matched in onActivityResult.
     */
    private void showSnackBar(String permissionName) {
        Snackbar snackbar = Snackbar.make(mRootRelativelayout, permissionName + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(android.provider.Settings
                        .ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1111);
            }
        });
        // The color overload taking a theme exists only from API 23, so older devices keep the
        // default action color.
        if (Build.VERSION.SDK_INT >= 23) {
            snackbar.setActionTextColor(getResources().getColor(R.color.action_bar_bkgnd, getTheme()))
                    .show();
        }
        snackbar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                setUpContactCompletionTextView();
            } else if (requestCode == AUDIO_REQUEST) {
                // The recording is added only when both the returned intent and the prepared file
                // exist; its path comes from mAudioFile, not from the intent.
                if (data != null && mAudioFile != null) {
                    Path path = new Path();
                    path.setmOriginalUrl(mAudioFile.getAbsolutePath());
                    path.setFileType(Path.FILE_TYPE_AUDIO);
                    mAttachmentPathArrayList.add(path);
                    mAttachmentAdapter.notifyDataSetChanged();
                    mAttachmentTextView.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == ATTACHMENT_REQUEST) {
                if (data != null) {
                    // The picker returns either one Path or a list under the same "filePath" key;
                    // a single Parcelable is tried first.
                    if (data.getParcelableExtra("filePath") != null) {
                        Path path = data.getParcelableExtra("filePath");
                        if (path != null) {
                            // contains relies on Path's equality, so a path already in the list is
                            // not added twice.
                            if (!mAttachmentPathArrayList.contains(path)) {
                                mAttachmentPathArrayList.add(path);
                            }
                            setUiViews();
                            mAttachmentAdapter.notifyDataSetChanged();
                        }
                    } else if (data.getParcelableArrayListExtra("filePath") != null) {
                        ArrayList<Path> pathArrayList = data.getParcelableArrayListExtra("filePath");
                        if (pathArrayList != null) {
                            for (Path path : pathArrayList) {
                                // Each listed path that is already present or that
                                // Utils.isValidFile rejects is dropped with its own toast.
                                if (!mAttachmentPathArrayList.contains(path)
                                        && Utils.isValidFile(path.getmOriginalUrl())) {
                                    mAttachmentPathArrayList.add(path);
                                } else {
                                    Toast.makeText(
                                            ComposeActivity.this,
                                            getResources().getString(R.string.error_image_attachment),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                            setUiViews();
                            mAttachmentAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds both the token view and mSelectedContactArrayList from DataStorage, skipping null
     * entries; contains keeps duplicates out of the list, but the token view gets every non-null
     * entry.
     */
    private void setUpContactCompletionTextView() {
        mSelectedContactArrayList.clear();
        mContactsCompletionTextView.clear();
        for (ContactData data : DataStorage.getInstance().getmContactCollection()) {
            if (data != null) {
                mContactsCompletionTextView.addObject(data);
                if (!mSelectedContactArrayList.contains(data)) {
                    mSelectedContactArrayList.add(data);
                }
            }
        }
    }

    /**
     * Maps contacts to their conId values in list order; duplicate ids are kept.
     */
    private ArrayList<String> getIdArraylistFromSelectedContacts(ArrayList<ContactData>
                                                                         selectedContactArrayList) {
        ArrayList<String> selectedContactsIdArrayList = new ArrayList<>();
        for (ContactData contactData : selectedContactArrayList) {
            selectedContactsIdArrayList.add(contactData.getConId());
        }
        return selectedContactsIdArrayList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the button states and media type each time the screen returns, for example
        // from the picker or the recorder.
        setUiViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the kept failure alert and Utils's own alert are dismissed so no dialog stays
        // attached to the destroyed window.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        Utils.dismissAlertDialog();
    }

    /**
     * Creates the external "management_app" folder if needed, logging a failure, and deletes the
     * files directly inside its "management_app_temp" subfolder; File.delete fails on non-empty
     * subdirectories, and the results are not checked.
     */
    private void deleteFolder() {
        File app_folder = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
        if (!app_folder.exists()) {
            if (!app_folder.mkdirs()) {
                Log.e(getClass().getName(), "File Creation Failed");
            }
        }
        File folder = new File(app_folder, File.separator + "management_app_temp");
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Needs mMessage to be non-null. For each existing media item, every attachment whose URL
     * equals its MUrl adds that item's MId, in the message's media order. Two attachments with the
     * same URL add the same id twice.
     */
    private ArrayList<String> getIdArrayListFromAttachments() {
        ArrayList<String> persisitedMediaContent = new ArrayList<>();
        for (MediaContent mediaContent : mMessage.getMediaCont()) {
            for (Path path : mAttachmentPathArrayList) {
                if (path.getmOriginalUrl().equals(mediaContent.getMUrl())) {
                    persisitedMediaContent.add(mediaContent.getMId());
                }
            }
        }
        return persisitedMediaContent;
    }

    /**
     * Changes mMediaType only when the first attachment is an image, video or audio; with an empty
     * list or any other type the current value stays.
     */
    private void setMessageType() {
        if (mAttachmentPathArrayList != null && mAttachmentPathArrayList.size() > 0) {
            int mimeType = mAttachmentPathArrayList.get(0).getFileType();
            if (mimeType == Path.FILE_TYPE_IMAGE) {
                mMediaType = "I";
            } else if (mimeType == Path.FILE_TYPE_VIDEO) {
                mMediaType = "M";
            } else if (mimeType == Path.FILE_TYPE_AUDIO) {
                mMediaType = "V";
            }
        }
    }

    /**
     * Both attachment buttons are locked before the recorder starts; while permission is missing,
     * the request is made and onRequestPermissionsResult calls this method again on a grant.
     */
    private void gotoAudioRecordActivity() {
        if (isAudioPermissionGranted(AUDIO_CAPTURE_REQUEST)) {
            mAudioImageButton.setEnabled(false);
            mAttachmentButton.setEnabled(false);
            Intent audioFilePathIntent = new Intent(ComposeActivity.this, AudioRecordingActivity.class);
            try {
                mAudioFile = createFileForSavingCapturedAudio();
                // createFileForSavingCapturedAudio returns null when permission is missing, and
                // the recorder then gets a null "audio_file" extra.
                audioFilePathIntent.putExtra("audio_file", mAudioFile != null ? mAudioFile
                        .getAbsolutePath() : null);
                startActivityForResult(audioFilePathIntent, AUDIO_REQUEST);
            } catch (IOException e) {
                // On an IOException or NullPointerException the recorder is not started, and both
                // buttons stay disabled.
                e.printStackTrace();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
        }
    }

    /**
     * Uses the same rationale-and-flag rule as isStoragePermissionGranted, separately for
     * RECORD_AUDIO and WRITE_EXTERNAL_STORAGE, and puts only the permissions still askable into a
     * single request. It returns false until both are granted, even when only a snackbar was
     * shown.
     */
    private boolean isAudioPermissionGranted(int audioCaptureRequest) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission
                    .WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                ArrayList<String> permissionArrayList = new ArrayList<>();
                if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) != PackageManager
                        .PERMISSION_GRANTED) {
                    if ((!shouldShowRequestPermissionRationale(android.Manifest.permission
                            .RECORD_AUDIO)) && mIsNeverAskAgainClickedForAudio) {
                        showSnackBar(getString(R.string.microphone));
                    } else {
                        //ask for permission
                        permissionArrayList.add(android.Manifest.permission.RECORD_AUDIO);
                        mSharedPreferenceEditor.putBoolean("microPhonePermission", true).commit();
                        mIsNeverAskAgainClickedForAudio = true;
                    }
                }
                if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    if ((!shouldShowRequestPermissionRationale(android.Manifest.permission
                            .WRITE_EXTERNAL_STORAGE)) && mIsNeverAskAgainClickedForStorage) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        //ask for permission
                        permissionArrayList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverAskAgainClickedForStorage = true;
                    }
                }
                if (permissionArrayList.size() != 0) {
                    // The list is copied into an array sized to its count so it can be passed to
                    // requestPermissions.
                    ArrayList<String> finalArrayList = permissionArrayList;
                    ActivityCompat.requestPermissions(ComposeActivity.this,
                            finalArrayList.toArray(new String[finalArrayList.size()]),
                            audioCaptureRequest);
                }
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    private File createFileForSavingCapturedAudio() throws IOException {
        File fileForSavingImage = null;
        // The permission check is repeated with STORAGE_REQUEST; when it fails no file is created
        // and null is returned.
        if (isAudioPermissionGranted(STORAGE_REQUEST)) {
            File app_folder = new File(Environment.getExternalStorageDirectory(), File.separator
                    + "management_app");
            if (!app_folder.exists()) {
                if (!app_folder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            File folder = new File(app_folder, File.separator + "management_app_temp");
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            // The time stamp has the form yyyyMMdd_HHmmss, and createTempFile adds a generated
            // number between the prefix and ".3gpp", so two recordings in the same second still
            // get different names.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            fileForSavingImage = File.createTempFile("AUDIO_" + timeStamp, ".3gpp", folder);
        }
        return fileForSavingImage;
    }

    /**
     * Returns to plain text mode: clears the preview views, hides the preview layout, unlocks both
     * attachment buttons and sets mIsLinkDetected to true.
     */
    private void resetLink() {
        mMediaType = "T";
        mLinkImageView.setImageDrawable(null);
        mLinkPreviewRelativeLayout.setVisibility(View.GONE);
        mLinkTitleTextView.setText("");
        mLinkUrlTextView.setText("");
        mLinkDescTextView.setText("");
        mAudioImageButton.setEnabled(true);
        mAttachmentButton.setEnabled(true);
        mIsLinkDetected = true;
    }
//endregion

}
