/*
 * Shows a noticeboard message's images in a full-screen pager, with an overlay for likes and
 * comments, optional saving of each viewed image to external storage, and the storage-permission
 * flow that both saving and showing a file depend on. onCreate reads the message from the intent,
 * binds the views and builds the URL list that the pager adapter pages through. Each page
 * selection loads that page's bitmap with Picasso and may pass it to saveFile. Like taps go
 * through LikeServiceProxy and come back through the listener callbacks, which update the shared
 * message and the counters. Permission results and returns from the settings screen resume
 * whichever save or show was left pending.
 */
package com.lorlatec.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.app.NeverSkipSchoolPreferences;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.adapter.NoticeboardImagePagerAdapter;
import com.lorlatec.events.ToggleTextOverlayEvent;
import com.lorlatec.fragments.LikeFragment;
import com.lorlatec.helpers.DataStorage;
import com.lorlatec.model.noticeboard.MediaContent;
import com.lorlatec.model.noticeboard.MessageList;
import com.lorlatec.model.postlike.LikeRequest;
import com.lorlatec.model.postlike.LikeRequestData;
import com.lorlatec.model.postlike.LikeResponse;
import com.lorlatec.model.postlike.LikeResponseListener;
import com.lorlatec.model.postlike.LikeServiceProxy;
import com.lorlatec.utils.NoticeboardImageViewPager;
import com.lorlatec.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements LikeResponseListener so LikeServiceProxy can report like results here, and
 * ShowImageFile so the adapter sends image-file display requests through this activity's
 * permission check.
 */
public class NoticeboardImageActivity extends FragmentActivity implements
        LikeResponseListener, NoticeboardImagePagerAdapter.ShowImageFile{
    /**
     * Intent extra holding the parcelable MessageList; init calls methods on it directly, so the
     * launching intent must supply it.
     */
    public static final String KEY_MESSAGE = "noticeboard_message";
    /**
     * Intent extra with the index of the page to open first; it defaults to 0 when absent.
     */
    public static final String KEY_IMAGE_POSITION = "image_position";

    private FrameLayout mRootFrameLayout;
    private ImageView mLikeImageView, mCommentImageView, mShareImageView, mCloseImageView;
    private LinearLayout mBottomOverLayRelativeLayout, mLikeLinearLayout, mCommentLinearLayout;
    private RelativeLayout mCloseRelativeLayout;
    private NoticeboardImageViewPager mImageViewPager;
    private TextView mLikeCountTextView, mCommentCountTextView, mLikeLabelTextView, mCommentLabelTextView;
    private MessageList mMessage;
    /**
     * Media URLs in the message's order; a pager position is used directly as an index into this
     * list.
     */
    private ArrayList<String> mImagesPathList = new ArrayList<>();
    private NoticeboardImagePagerAdapter mDetailedImageAdapter;
    private int mPosition;
    /**
     * Starts true in init and is flipped by onEvent, which uses it to decide between the slide-in
     * and slide-out animations.
     */
    private boolean mIsTextOverlayVisible;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Kept in a field because Picasso holds a Target only weakly; each page selection replaces it
     * with a new one.
     */
    private Target mImageTarget;
    /**
     * Copied from the "save_device" preference in init; when false, loaded bitmaps are never
     * written to storage.
     */
    private boolean mSaveInDevice;
    /**
     * mFileName and mSaveImageBitmap keep the arguments of the last saveFile call, so the save can
     * be retried once permission is granted here or after a return from settings.
     */
    private String mFileName;
    private Bitmap mSaveImageBitmap;
    /**
     * Request code passed to the permission request and matched in onRequestPermissionsResult.
     */
    private static final int STORAGE_REQUEST = 1;
    /**
     * mStoragePermissionRequest is true once a prompt or snackbar has been issued and is cleared
     * only on a grant, so repeated checks stay silent meanwhile; mReadPermission marks that the
     * pending request came from showImage rather than from a save.
     */
    private boolean mStoragePermissionRequest, mReadPermission;
    /**
     * Like status when the screen opened; onPause compares the current status with it to decide
     * whether to publish the message.
     */
    private String mLikeStatusInit = "N";
    /**
     * mIsReturnedFromSettings is set when the snackbar opens the settings screen, and onResume
     * consumes it; mIsNeverAskAgainClickedForStorage mirrors the "storagePermission" preference
     * and becomes true after the first system prompt.
     */
    private boolean mIsReturnedFromSettings, mIsNeverAskAgainClickedForStorage;
    /**
     * Image file and view waiting to be shown once permission arrives, recorded by showImage.
     */
    private File mImageFile;
    private ImageView mImageImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: init must set mMessage before setUpViews reads it, the views must be
        // bound before listeners attach, the editor must exist before any saveFile can trigger a
        // permission request, and the URL list must be filled before the adapter and the first
        // onPageSelected use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticeboard_image);
        init();
        initViews();
        initSharedPreferences();
        setUpViews();
        setOnClickListeners();
        getImagePath();
        setUpViewPager();
    }

    private void initSharedPreferences() {
        // Mode 0 is MODE_PRIVATE, so this opens the same "management_app" file that init reads.
        SharedPreferences sharedPreferences = getSharedPreferences("management_app", 0);
        mSharedPreferenceEditor = sharedPreferences.edit();
        mIsNeverAskAgainClickedForStorage = sharedPreferences.getBoolean("storagePermission", false);
    }

    private void init() {
        mMessage = getIntent().getParcelableExtra(KEY_MESSAGE);
        mPosition = getIntent().getIntExtra(KEY_IMAGE_POSITION, 0);
        mSharedPref = getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mIsTextOverlayVisible = true;
        mSaveInDevice = mSharedPref.getBoolean("save_device", false);
        mLikeStatusInit = mMessage.getLikeStat();
    }

    private void initViews() {
        mImageViewPager = (NoticeboardImageViewPager) findViewById(R.id.actNbImage_ViewPager);
        mLikeImageView = (ImageView) findViewById(R.id.msgLike_ImageView);
        mCommentImageView = (ImageView) findViewById(R.id.msgComment_ImageView);
        mShareImageView = (ImageView) findViewById(R.id.msgShare_ImageView);
        mLikeCountTextView = (TextView) findViewById(R.id.msgLikeCount_TextView);
        mCommentCountTextView = (TextView) findViewById(R.id.msgCommentCount_TextView);
        mLikeLabelTextView = (TextView) findViewById(R.id.msgLikeLabel_TextView);
        mCommentLabelTextView = (TextView) findViewById(R.id.msgCommentsLabel_TextView);
        mCloseImageView = (ImageView) findViewById(R.id.actNbImage_close_ImageView);
        mCommentLinearLayout = (LinearLayout) findViewById(R.id.act_nb_image_Comment_LinearLayout);
        mLikeLinearLayout = (LinearLayout) findViewById(R.id.act_nb_image_Like_LinearLayout);
        mCloseRelativeLayout = (RelativeLayout) findViewById(R.id.actNbImage_close_RelativeLayout);
        mBottomOverLayRelativeLayout = (LinearLayout) findViewById(R.id.actNbImage_bottomOverlay_LinearLayout);
        mRootFrameLayout = (FrameLayout) findViewById(R.id.actNbImage_fragment_FrameLayout);
    }

    private void setUpViews() {
        // setLikeAndComment sets this icon again from the same status, so this first assignment is
        // repeated moments later.
        if (mMessage.getLikeStat().equals("Y")) {
            mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like_active);
        }

        // Integer.parseInt throws NumberFormatException if the comment count string is not
        // numeric.
        int commentCount = Integer.parseInt(mMessage.getComCnt());

        if (commentCount > 0) {
            mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment_active);
        } else {
            mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment);
        }
        setLikeAndComment();
    }

    private void setLikeAndComment() {
        // Counts from 1 to 9 are zero-padded to two digits, while 0 and anything 10 or larger
        // print plainly, e.g. 7 becomes "07", 0 stays "0" and 12 stays "12".
        int likeCount = Integer.valueOf(mMessage.getLikeCnt());
        int commentCount = Integer.valueOf(mMessage.getComCnt());

        if (likeCount > 0 && likeCount < 10) {
            mLikeCountTextView.setText(String.format("%02d", likeCount));
        } else {
            mLikeCountTextView.setText(String.valueOf(likeCount));
        }

        // The icon is chosen from the status every time, so after a like toggle this call repaints
        // it to match the new state.
        if(mMessage.getLikeStat().equals("Y")) {
            mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like_active);
        } else {
            mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like);
        }

        // A null share status is treated the same as any value other than "Y", so the disabled
        // icon is shown.
        if(mMessage.getShareStatus() != null && mMessage.getShareStatus().equals("Y")) {
            mShareImageView.setImageResource(R.mipmap.ic_share_enabled);
        } else {
            mShareImageView.setImageResource(R.mipmap.ic_image_share_disabled);
        }

        if (commentCount > 0 && commentCount < 10) {
            mCommentCountTextView.setText(String.format("%02d", commentCount));
        } else {
            mCommentCountTextView.setText(String.valueOf(commentCount));
        }

        if (commentCount > 0) {
            mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment_active);
        } else {
            mCommentImageView.setImageResource(R.mipmap.ic_nb_image_comment);
        }

        // The label text changes only when the count string is exactly "1"; any other count leaves
        // whatever text the label already has.
        if (mMessage.getLikeCnt().equals("1")) {
            mLikeLabelTextView.setText(getResources().getString(R.string.like));
        }
        if (mMessage.getComCnt().equals("1")) {
            mCommentLabelTextView.setText(getResources().getString(R.string.comment));
        }
    }

    private void setOnClickListeners() {
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLikeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is disabled until likeResponseSuccess or likeResponseFailure re-enables
                // it, so a second tap cannot send another request while one is outstanding.
                if (Utils.isNetworkAvailable(NoticeboardImageActivity.this)) {
                    invokeLikeApi();
                    mLikeImageView.setEnabled(false);
                } else {
                    Toast.makeText(NoticeboardImageActivity.this, getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();

                }
            }
        });
        mLikeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new LikeFragment is built from the current message on each tap and placed in
                // the frame layout over the pager.
                Fragment mLikeFragments= LikeFragment.getInstance(mMessage);
                addFragment(mLikeFragments);
            }
        });
    }

    private void addFragment(Fragment fragment) {

        // Adding to the back stack means the back button removes the fragment before it closes the
        // activity.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.actNbImage_fragment_FrameLayout, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void getImagePath() {
        // Order is preserved, so pager position n shows the n-th media item; a null media list
        // would throw here.
        for (MediaContent media : mMessage.getMediaCont()) {
            mImagesPathList.add(media.getMUrl());
        }
    }

    private void setUpViewPager() {
        // The adapter receives the same list instance that onPageSelected indexes, so both agree
        // on positions.
        mDetailedImageAdapter = new NoticeboardImagePagerAdapter(NoticeboardImageActivity.this, mImagesPathList);
        mImageViewPager.setAdapter(mDetailedImageAdapter);
        // With this listener set, the adapter's requests to display a file pass through showImage
        // and its permission check.
        mDetailedImageAdapter.setShowImageFile(this);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            // Every selection starts a fresh Picasso load for that page, so paging back and forth
            // reloads images; saveFile skips files that already exist.
            saveImage(mImagesPathList.get(position));
        }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mImageViewPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not fire onPageSelected when the requested item is already current, as
        // with position 0, so the explicit call makes sure the opening page is always loaded and
        // offered for saving.
        mImageViewPager.setCurrentItem(mPosition);
        pageChangeListener.onPageSelected(mPosition);
        // An upward swipe on an image dismisses the screen with the slide-out animation.
        mDetailedImageAdapter.setSwipeListener(new NoticeboardImagePagerAdapter.ImageSwipeUpListener() {
            @Override
            public void onSwipeUp() {
                slideAndCloseImage();
            }
        });
    }

    private void slideAndCloseImage() {
        // The whole frame layout slides out over ViewConstants.IMAGE_SLIDE_UP_TIME, and
        // setFillAfter keeps it off screen until finish runs at the animation end.
        Animation slideTop = AnimationUtils.loadAnimation(NoticeboardImageActivity.this, R.anim.slide_out_top);
        slideTop.setDuration(ViewConstants.IMAGE_SLIDE_UP_TIME);
        findViewById(R.id.actNbImage_fragment_FrameLayout).startAnimation(slideTop);
        slideTop.setFillAfter(true);
        slideTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // Passing 0 for both animations suppresses the window transition, so the slide is
                // the only visible exit.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void saveImage(final String url) {
        // Saving happens only when all three hold: a bitmap arrived, Utils.isSavedInDrive returns
        // null for this URL, and the save_device preference is on; a failed load does nothing.
        mImageTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                if (bitmap != null) {
                    File filePath = Utils.isSavedInDrive(url);
                    if (filePath == null) {
                        if (mSaveInDevice) {
                            saveFile(bitmap, url);
                        }
                    }
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };

        // Loading is asynchronous, so onBitmapLoaded may run after the user has moved to another
        // page.
        Picasso.with(this)
                .load(url)
                .into(mImageTarget);
    }

    private void invokeLikeApi() {
        Utils.createBaseRequest("postNblike", mSharedPref.getString("inst_key", ""), mSharedPref.getString("accessToken", ""), "ATRA001");
        LikeRequest likeRequest = new LikeRequest();
        LikeRequestData requestData = new LikeRequestData();
        // The data-id is sent empty and the message id comes from the shown message; likeRequest
        // simply copies both from requestData.
        requestData.setMsg_id(mMessage.getMsgId());
        requestData.setMsg_data_id("");
        likeRequest.setApi_name("postNblike");
        likeRequest.setInst_key(NeverSkipSchoolPreferences.getInstallationKey());
        likeRequest.setApp_key("ATRA001");
        // The school id is read from the launching intent's "school_id" extra at the moment of the
        // tap.
        likeRequest.setSch_id(getIntent().getStringExtra("school_id"));
        likeRequest.setMsg_id(requestData.getMsg_id());
        likeRequest.setMsg_data_id(requestData.getMsg_data_id());
        // Passing this as the listener routes the outcome to likeResponseSuccess or
        // likeResponseFailure.
        LikeServiceProxy likeServiceProxy = new LikeServiceProxy(this, this);
        likeServiceProxy.doLike(likeRequest);
    }

    @Override
    public void likeResponseSuccess(LikeResponse likeResponse) {
        mLikeImageView.setImageResource(R.mipmap.ic_nb_image_like_active);
        int likeCount = Integer.valueOf(mMessage.getLikeCnt());
        if (mMessage.getLikeStat().equalsIgnoreCase("N")) {
            mMessage.setLikeStat("Y");
            mMessage.setLikeCnt(String.valueOf(likeCount + 1));
        } else {
            mMessage.setLikeStat("N");
            mMessage.setLikeCnt(String.valueOf(likeCount - 1));
        }
        setLikeAndComment();
        mLikeImageView.setEnabled(true);
    }

    @Override
    public void likeResponseFailure(String errorMessage) {
        // On failure the message is left unchanged, and the icon is re-enabled so the user can
        // retry.
        Utils.showAlertDialog(NoticeboardImageActivity.this, getResources().getString(R.string.error), errorMessage);
        mLikeImageView.setEnabled(true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The updated message is handed to DataStorage only when the like status differs from the
        // opening value, so liking and then unliking publishes nothing.
        if (!mLikeStatusInit.equals(mMessage.getLikeStat())) {
            DataStorage.getInstance().setShouldUpdateMessageFlag(true);
            DataStorage.getInstance().setUpdatedMessage(mMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs shown through Utils are closed here so none stays attached to a destroyed
        // window.
        Utils.dismissAlertDialog();

        if (Utils.isProgressDialogShowing()) {
            Utils.dismissProgressDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so overlay events arrive only
        // while the activity is started; greenrobot EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 delivers events to public methods named onEvent. A hide request makes the overlay
     * hidden when it is visible and is ignored when it is already hidden; any other event flips
     * the visibility. For example, two plain toggles starting from visible hide and then show the
     * overlay.
     */
    public void onEvent(ToggleTextOverlayEvent event) {

        if (event.hideOverlayFlag && mIsTextOverlayVisible) {
            mIsTextOverlayVisible = false;
        } else if (event.hideOverlayFlag) {
            return;
        } else {
            mIsTextOverlayVisible = !mIsTextOverlayVisible;
        }
        if (mIsTextOverlayVisible) {
            slideInTop();
            slideInBottom();
        } else {
            slideOutTop();
            slideOutBottom();
        }
    }

    private void slideInTop() {
        // The close bar is made visible only when its slide-in ends.
        Animation slideTopAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        mCloseRelativeLayout.startAnimation(slideTopAnimation);
        slideTopAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCloseRelativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void slideInBottom() {
        Animation slideBottomAnimation = AnimationUtils.loadAnimation(
                this, R.anim.slide_in_bottom);
        // The bottom overlay is made visible as soon as its slide-in starts.
        mBottomOverLayRelativeLayout.startAnimation(slideBottomAnimation);
        slideBottomAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBottomOverLayRelativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void slideOutTop() {
        // The close bar becomes invisible after the slide-out finishes, so it stays where it
        // stopped rather than snapping back.
        Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        mCloseRelativeLayout.startAnimation(slideUpAnimation);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCloseRelativeLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void slideOutBottom() {
        Animation slideDownAnimation = AnimationUtils.loadAnimation(
                this, R.anim.slide_out_bottom);
        // The bottom overlay's visibility is set to INVISIBLE as soon as its slide-out animation
        // starts.
        mBottomOverLayRelativeLayout.startAnimation(slideDownAnimation);
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBottomOverLayRelativeLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void saveFile(Bitmap bitmap, String url) {

        File filePath;
        File sdcardDirectory;
        // The bitmap and URL are stored before the permission check, so a later grant can call
        // saveFile again with the same values.
        mSaveImageBitmap = bitmap;
        mFileName = url;
        if (isStoragePermissionGranted(STORAGE_REQUEST)) {
            // Images go into a "management_app" folder at the root of external storage, which is
            // created when missing; if it cannot be created, nothing is saved.
            sdcardDirectory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            if (sdcardDirectory.exists() || sdcardDirectory.mkdirs()) {
                if (url != null) {
                    // The file name is the text between the last '/' and the last '.', and the
                    // extension starts at that '.', e.g. a URL ending in "/b/photo.jpg" gives
                    // "photo" and ".jpg", which becomes management_app/photo.jpg.
                    int urlLenth = url.lastIndexOf(".");
                    String filename = url.substring(0, urlLenth);
                    if (filename.contains("/")) {
                        int lastIndexOfSlash = filename.lastIndexOf("/");
                        if (lastIndexOfSlash >= 0) {
                            filename = filename.substring(lastIndexOfSlash + 1);
                        }
                    }
                    String extension = url.substring(urlLenth);
                    filePath = new File(sdcardDirectory.getAbsolutePath() + "/" + filename + extension);
                    // An existing file with the same name is never overwritten, so an image
                    // already saved is skipped.
                    if (!filePath.exists()) {
                        try {
                            if (filePath.createNewFile()) {
                                FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                                //Save the BitmapFile using appropriate format depending on extension
                                String fileExtension = Utils.getExtensionFromString(filePath.getAbsolutePath());
                                boolean written = false;
                                // Only jpg, jpeg and png are encoded, at quality 100, which the
                                // PNG format ignores; any other extension leaves written false,
                                // and the empty file is then deleted.
                                if (fileExtension != null) {
                                    if (fileExtension.equalsIgnoreCase("jpg")
                                            || fileExtension.equalsIgnoreCase("jpeg")) {
                                        written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    } else if (fileExtension.equalsIgnoreCase("png")) {
                                        written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                    }
                                }
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                if (!written) {
                                    filePath.delete();
                                    return;
                                }
                                //Scanning the file for the image to be displayed in picture
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(filePath);
                                    mediaScanIntent.setData(contentUri);
                                    sendBroadcast(mediaScanIntent);
                                } else {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(filePath)));
                                }
                            }
                        } catch (FileNotFoundException e) {
                            // A failed write deletes the partly created file so the exists check
                            // does not skip it on a later attempt.
                            filePath.delete();
                            Log.d("file output stream", "failed ****");
                        } catch (IOException e) {
                            filePath.delete();
                            Log.d("IOEXCEPTION E", e.getMessage());
                        }
                    }
                }
            }
        }
    }

    public boolean isStoragePermissionGranted(int mRequestCode) {
        // Below API 23 the permission is granted at install time, so this always returns true
        // there.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                // Only the first denied check after a grant does anything visible; later checks
                // return false silently until a grant clears the flag.
                if (!mStoragePermissionRequest) {
                    Log.v(getClass().getName(), "Permission is revoked");
                    // The system prompt is shown when a rationale is due or when the app has never
                    // asked before; otherwise the system would not show the prompt, so a snackbar
                    // offers the settings screen instead.
                    if (shouldShowRequestPermissionRationale
                                    (Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || !mIsNeverAskAgainClickedForStorage) {
                        ActivityCompat.requestPermissions(NoticeboardImageActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                mRequestCode);
                        //Updating the shared Preferece
                        mSharedPreferenceEditor.putBoolean("storagePermission", true)
                                .commit();
                        mIsNeverAskAgainClickedForStorage = true;
                    } else {
                        showSnackBar((getString(R.string.storage)));
                    }
                    mStoragePermissionRequest = true;
                }
                // Any denied state returns false, so callers must wait for
                // onRequestPermissionsResult or onResume to continue.
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case STORAGE_REQUEST:

                // On a grant, a pending save is retried; if the request came from showImage, the
                // stored file is shown first, then the flag is cleared and any stored save is
                // retried. An empty result array, as for a cancelled request, does nothing.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    if (!mReadPermission) {
                        saveFile(mSaveImageBitmap, mFileName);
                    } else {
                        if (mDetailedImageAdapter != null) {
                            mDetailedImageAdapter.showImage(mImageImageView, mImageFile);
                        }
                        mReadPermission = false;
                        if (mSaveImageBitmap != null && mFileName != null) {
                            saveFile(mSaveImageBitmap, mFileName);
                        }
                    }
                    // Clearing the flag lets the next denied check prompt again.
                    mStoragePermissionRequest = false;
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // On a denial, if a rationale is still due, a warning dialog offers another
                    // try; otherwise the activity closes only when the denied request came from
                    // showImage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showPermissionDeialDialog();
                        } else {
                            if (mReadPermission) {
                                mReadPermission = false;
                                finish();
                            }
                        }
                    }
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the snackbar has sent the user to the settings screen.
        if (mIsReturnedFromSettings) {
            // A stored save is retried when no show is pending and the permission is now granted;
            // otherwise a pending show is displayed if permission was granted, or the activity
            // closes.
            if (mSaveImageBitmap != null && mFileName != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!mReadPermission
                            && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)) {
                        saveFile(mSaveImageBitmap, mFileName);
                    }
                }
            } else {
                if (mReadPermission) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (mDetailedImageAdapter != null && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED)) {
                            mDetailedImageAdapter.showImage(mImageImageView, mImageFile);
                        } else {
                            finish();
                        }
                    }
                    mReadPermission = false;
                }
            }
            // The flag is cleared so later resumes, such as after screen locks, skip this block.
            mIsReturnedFromSettings = false;
        }
    }

    private void showSnackBar(String appName) {
        // The message is the given label followed by the is_denied string.
        String text = appName + getString(R.string.is_denied);
        Snackbar snackbar = Snackbar.make(mRootFrameLayout, text, Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The action opens this app's details page in system settings, where storage
                // permission can be turned on by hand.
                Intent appSettingsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                appSettingsIntent.setData(uri);
                startActivityForResult(appSettingsIntent, 1111);

                mIsReturnedFromSettings = true;
            }
        });
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getResources().getColor(R.color.action_bar_bkgnd, getTheme())).show();
        }
        snackbar.show();
    }

    private void showPermissionDeialDialog() {

        // The negative button asks for the permission again with STORAGE_REQUEST, so its answer
        // returns to onRequestPermissionsResult; the positive button closes the activity.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.Warning).setMessage(R.string.storage_permission_denied)
                .setNegativeButton(R.string.back_caps, new DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            requestPermissions(new String[]
                                            {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    STORAGE_REQUEST);
                        }
                    }
                }).setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create();
        alertDialog.show();

    }

    @Override
    public void showImage(ImageView imageView, File imageFile) {
        mReadPermission = true;
        mImageImageView = imageView;
        mImageFile = imageFile;
        if (isStoragePermissionGranted(STORAGE_REQUEST)) {
            if (mDetailedImageAdapter != null) {
                mDetailedImageAdapter.showImage(imageView, imageFile);
            }
        }
    }

}
