/*
 * Shows one remote or locally saved image full screen, with pinch zoom, a toolbar that slides in
 * and out on taps, an upward fling that closes the screen and an optional download to external
 * storage. onCreate reads the intent extras and stored preferences, then either loads an already
 * saved file or fetches the base URL plus image path through Picasso into the shared target. That
 * target scales the bitmap, keeps it in mBitmap for saving and attaches the zoom and gesture
 * listeners. Saving and viewing a saved file both go through the storage permission check, and
 * mIsViewOnly records which of the two to resume when a permission result or a return from the
 * settings page arrives.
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
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.events.ToggleTextOverlayEvent;
import com.lorlatec.utils.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The three PhotoViewAttacher listener interfaces are registered on the attacher built in target's
 * onBitmapLoaded, so tap, matrix and fling callbacks only start once an image has loaded.
 */
public class FullScreenImageGalleryActivity extends AppCompatActivity implements PhotoViewAttacher.OnViewTapListener,
        PhotoViewAttacher.OnMatrixChangedListener, PhotoViewAttacher.OnSingleFlingListener {


    /**
     * Intent extra keys; the loaded address is the BASE_URL value followed directly by the URL
     * value with no separator added, e.g. "base/" plus "img/a.jpg" gives "base/img/a.jpg".
     */
    public static final String URL = "url";
    public static final String BASE_URL = "base_url";

    /**
     * getData reads the first two: hiding the download button stops setUpDownloadBtn from making
     * it visible, and disabling swipe-up close keeps the fling listener off the attacher.
     */
    public static final String HIDE_DOWNLOAD_BUTTON = "hide_download_button";
    public static final String DISABLE_SWIPEUP_CLOSE = "disable_swipe_up_close";
    public static final String SAVE_IN_DEVICE = "save_in_device";

    private String mImageUrl;
    private String mBaseUrl;
    private RelativeLayout mRootRelativeLayout, mToolBarRelativeLayout;
    private ImageView mImageView;
    private ProgressBar mProgressBar;
    private ImageButton mImageButton, mDownLoadImageButton;
    /**
     * Scaled bitmap from the most recent successful load; saveFile writes only when this is
     * non-null, so a download click before loading finishes writes nothing.
     */
    private Bitmap mBitmap;
    /**
     * mIsRootVisible tracks the toolbar for taps and zoom changes; mIsViewOnly is overwritten on
     * every permission check and tells later callbacks whether to display or to save.
     */
    private boolean mIsDownloadHidden, mDisableSwipeUpClose, mSaveInDevice, mIsRootVisible = true, mIsViewOnly;
    private File mFile;
    private static final int STORAGE_REQUEST = 1;
    /**
     * Used to persist that the storage permission has been requested at least once.
     */
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Once true, a denied permission without a rationale leads to the settings Snackbar instead of
     * another system request.
     */
    private boolean mIsNeverAskAgainClickedForStorage;
    /**
     * Set when the Snackbar action opens the app settings; onResume consumes and clears it once.
     */
    private boolean mIsReturnFromSettings;
    /**
     * Fling thresholds compared against vertical travel in pixels and vertical velocity in
     * onFling; both must be exceeded.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;


    /**
     * flags for changing visibility of toolbar
     */
    private boolean mIsTextOverlayVisible = true, initToggleOverlayFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_gallery);
        // Order matters: views are bound first because every later step touches them, preferences
        // are read before setUpDownloadBtn uses mSaveInDevice, and extras are read before
        // setUpViews builds the address.
        initViews();
        initSharedPreference();
        getData();
        setUpViews();
        setOnClickListener();
        setUpDownloadBtn();

    }

    private void initSharedPreference() {
        // "save_device" defaults to false; "storagePermission" defaults to false and is written
        // true by isStoragePermissionGranted after its first system request.
        SharedPreferences sharedPreferences = getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSharedPreferenceEditor = sharedPreferences.edit();
        mSaveInDevice = sharedPreferences.getBoolean("save_device", false);
        mIsNeverAskAgainClickedForStorage = sharedPreferences.getBoolean("storagePermission", false);
    }

    /**
     * this method is used for setting of visiblity of download button
     */
    private void setUpDownloadBtn() {
        // A non-null result means a saved copy already exists, so downloading again is not
        // offered; otherwise the button is shown only when both the preference and the extra allow
        // it, and it keeps its layout visibility when neither branch applies.
        File file = Utils.isSavedInDrive(mBaseUrl + mImageUrl);
        if (file != null) {
            mDownLoadImageButton.setVisibility(View.GONE);
        } else {
            if (!mSaveInDevice) {
                if (!mIsDownloadHidden) {
                    mDownLoadImageButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * sets click listeners of the close and download buttons
     */
    private void setOnClickListener() {
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDownLoadImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFile();
            }
        });
    }

    /**
     * A hide event forces the toolbar out and is ignored if it is already hidden; any other event
     * flips the state, and the matching slide animation follows.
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
        } else {
            slideOutTop();
        }
    }

    private void slideInTop() {
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        mToolBarRelativeLayout.startAnimation(slideUp);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only when the slide-in ends, so the toolbar is animated
                // before it is marked visible.
                mToolBarRelativeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void slideOutTop() {
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        mToolBarRelativeLayout.startAnimation(slideOut);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The toolbar stays laid out during the slide-out and becomes GONE only at its
                // end.
                mToolBarRelativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void saveFile() {
        // The file name is the last path segment before the final dot, and the extension keeps the
        // dot: "base/img/photo.jpg" becomes name "photo" and extension ".jpg", saved as
        // management_app/photo.jpg.
        String url = mBaseUrl + mImageUrl;
        // Passing false marks this as a save request, so a later grant resumes by calling saveFile
        // again.
        if (isStoragePermissionGranted(STORAGE_REQUEST, false)) {
            //File Directory
            File mDirectory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            boolean doSave = true;

            if (!mDirectory.exists()) {
                // When the directory can't be created, doSave turns false and nothing is written.
                doSave = mDirectory.mkdirs();
            }

            if (doSave && !url.equals("") && mBitmap != null) {
                int i = url.lastIndexOf(".");
                String name = url.substring(0, i);
                if (name.contains("/")) {
                    int j = name.lastIndexOf("/");
                    if (j >= 0) {
                        name = name.substring(j + 1);
                    }
                }
                String extension = url.substring(i);
                File file = new File(mDirectory.getAbsolutePath() + "/" + name + extension);
                // An existing file with the same name is left untouched, with no write and no
                // toast.
                if (!file.exists()) {
                    try {
                        if (file.createNewFile()) {
                            FileOutputStream fos = new FileOutputStream(file);
                            boolean encoded = false;
                            try {
                                // The format is chosen from the extension; anything other than
                                // jpg, jpeg or png leaves encoded false, so the empty file is
                                // deleted below.
                                String extension1 = Utils.getExtensionFromString(file.getAbsolutePath());
                                if (extension1 != null) {
                                    if (extension1.equalsIgnoreCase("jpg") || extension1.equalsIgnoreCase("jpeg")) {
                                        encoded = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    } else if (extension1.equalsIgnoreCase("png")) {
                                        encoded = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                    }
                                }
                                // Flushing happens inside the try, and the finally closes the
                                // stream even when compress throws.
                                fos.flush();
                            } finally {
                                fos.close();
                            }
                            if (!encoded) {
                                file.delete();
                                return;
                            }

                            // A media-scan broadcast lets gallery apps index the new file; older
                            // versions send a media-mounted broadcast with the file URI instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(file);
                                mediaScanIntent.setData(contentUri);
                                this.sendBroadcast(mediaScanIntent);
                            } else {
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
                            }
                            // After a successful save the button is hidden, matching what
                            // setUpDownloadBtn does once the file exists.
                            mDownLoadImageButton.setVisibility(View.GONE);
                            Toast.makeText(this, getResources().getString(R.string.download_successful), Toast.LENGTH_SHORT).show();
                        }

                    } catch (FileNotFoundException e) {
                        // A failed write removes the partly created file so that later checks for
                        // an existing file don't find it.
                        file.delete();
                        Log.d("file output stream", "failed ****");
                    } catch (IOException e) {
                        file.delete();
                        Log.d("IOEXCEPTION E", e.getMessage());
                    }
                }
            }
        } else {
            // Without permission the button is kept visible so the user can try again after
            // granting.
            mDownLoadImageButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();


    }

    /**
     * used for init the picasso from the drive if exists or download it from the Network
     */
    private void setUpViews() {
        // When either extra is missing nothing is loaded and the progress bar keeps its layout
        // state.
        if (mImageUrl != null && mBaseUrl != null) {
            File file = Utils.isSavedInDrive(mBaseUrl + mImageUrl);
            // A saved copy takes precedence over the network, but displayFile still requires the
            // storage permission before it loads it.
            if (file != null) {
                mFile = file;
                if (mFile.exists()) {
                    mProgressBar.setVisibility(View.GONE);
                    displayFile();
                }
            } else {
                // The view's tag and the target field both point to the same target, which
                // receives the network bitmap.
                mImageView.setTag(target);
                Picasso.with(FullScreenImageGalleryActivity.this).load(mBaseUrl + mImageUrl)
                        .placeholder(R.drawable.bg_image_place_holder)
                        .into((Target) mImageView.getTag());
            }
        }
    }


    private void getData() {
        mImageUrl = getIntent().getStringExtra(FullScreenImageGalleryActivity.URL);
        mBaseUrl = getIntent().getStringExtra(FullScreenImageGalleryActivity.BASE_URL);
        mIsDownloadHidden = getIntent().getBooleanExtra(HIDE_DOWNLOAD_BUTTON, false);
        mDisableSwipeUpClose = getIntent().getBooleanExtra(DISABLE_SWIPEUP_CLOSE, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared first so that ordinary later resumes skip this re-check.
        if (mIsReturnFromSettings) {
            mIsReturnFromSettings = false;
            mDownLoadImageButton.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // In view-only mode the screen has nothing else to show, so a still-missing
                // permission closes it; in save mode the button returns for another try.
                if (mIsViewOnly) {


                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        displayFile();
                        mIsViewOnly = false;

                    } else {
                        finish();
                    }
                } else {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        saveFile();
                    } else {
                        mDownLoadImageButton.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * initalize all the views of activity
     */
    private void initViews() {
        mImageView = (ImageView) findViewById(R.id.act_full_screen_image_gallery_PhotoView);
        mImageButton = (ImageButton) findViewById(R.id.act_full_screen_image_gallery_Close_ImageButton);
        mProgressBar = (ProgressBar) findViewById(R.id.act_full_screen_image_gallery_ProgressBar);
        mDownLoadImageButton = (ImageButton) findViewById(R.id.act_full_screen_image_gallery_Download_ImageButton);
        mToolBarRelativeLayout = (RelativeLayout) findViewById(R.id.act_full_screen_image_gallery_ToolBar_RelativeLayout);
        mRootRelativeLayout = (RelativeLayout) findViewById(R.id.act_full_screen_image_gallery_Root_RelativeLayout);
    }

    /**
     * displays the file which is saved on drive
     */
    private void displayFile() {
        if (mFile != null) {
            // Passing true marks a view request, so a grant or a return from settings calls
            // displayFile again.
            if (isStoragePermissionGranted(STORAGE_REQUEST, true)) {
                mImageView.setTag(target);
                Picasso.with(FullScreenImageGalleryActivity.this).load(mFile)
                        .placeholder(R.drawable.bg_image_place_holder)
                        .into((Target) mImageView.getTag());
            }
        }
    }

    /**
     * Shared by both the network load and the saved-file load.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The bitmap is scaled to the view's current size, and mBitmap keeps this scaled copy,
            // so saveFile writes the scaled image.
            Bitmap overlayImage = Utils.scaleBitmapFromBitmap(bitmap, mImageView.getWidth(), mImageView.getHeight());
            mBitmap = overlayImage;
            mProgressBar.setVisibility(View.GONE);
            mImageView.setImageBitmap(overlayImage);

            // A new attacher is built for each load; a minimum scale of 1.0 stops zooming out
            // below the initial size.
            PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(mImageView);
            photoViewAttacher.setMinimumScale(1.0f);
            photoViewAttacher.setOnViewTapListener(FullScreenImageGalleryActivity.this);
            photoViewAttacher.setOnMatrixChangeListener(FullScreenImageGalleryActivity.this);
            // The fling listener is attached only when swipe-up close is allowed, and cleared
            // otherwise.
            if (!mDisableSwipeUpClose) {
                photoViewAttacher.setOnSingleFlingListener(FullScreenImageGalleryActivity.this);
            } else {
                photoViewAttacher.setOnSingleFlingListener(null);
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // On failure only the spinner is hidden and no bitmap is set on the view.
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // The spinner is shown when a load starts and hidden by either result callback.
            mProgressBar.setVisibility(View.VISIBLE);

        }
    };

    /**
     * checks the storage write permission; when missing, requests it or
     * offers to open the app settings
     *
     * @param permissionRequest request code of the permission request
     * @param b                 true if the permission is needed only for viewing the saved file
     * @return true if the permission is granted
     */
    public boolean isStoragePermissionGranted(int permissionRequest, boolean b) {
        // Stored before any outcome because the permission result arrives asynchronously and must
        // know whether to display or save.
        mIsViewOnly = b;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                // Asks when the system would show a rationale or when no request has been made
                // yet; e.g. the first call requests, a call after a plain denial requests again,
                // and a call after a permanent denial (no rationale, flag true) shows the
                // Snackbar.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !mIsNeverAskAgainClickedForStorage) {

                    Log.v(getClass().getName(), "Permission is revoked");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequest);
                    mIsNeverAskAgainClickedForStorage = true;
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                } else {
                    showSnackBar(getString(R.string.storage));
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
        if (requestCode == STORAGE_REQUEST) {
            // An empty result array, as from an interrupted request, leads to no action.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (!mIsViewOnly) {
                    saveFile();
                } else {
                    displayFile();
                    mIsViewOnly = false;
                }
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A rationale after a denial means the user may be asked again, so a dialog is
                    // shown; without one the denial is permanent and the screen closes.
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPermissionDeialDialog();
                    } else {
                        finish();
                        mIsViewOnly = false;
                    }
                }
            }
        }
    }


    @Override
    public void onMatrixChanged(RectF rectF) {
        // The first call only arms the flag; later zoom or pan changes hide a visible toolbar but
        // never show it.
        if (initToggleOverlayFlag) {
            if (mIsRootVisible) {
                toggleVisibilityOfToolBar();
            }
        }
        initToggleOverlayFlag = true;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        toggleVisibilityOfToolBar();

    }

    /**
     * mIsRootVisible flips before the animation starts, so quick repeated taps alternate cleanly.
     */
    private void toggleVisibilityOfToolBar() {
        if (mIsRootVisible) {
            mIsRootVisible = false;
            slideOutTop();
        } else {
            mIsRootVisible = true;
            slideInTop();
        }
    }

    /**
     * The action opens this app's settings page and marks the return so onResume re-checks the
     * permission. When a view-only request's Snackbar is dismissed without its action, the screen closes.
     */
    private void showSnackBar(String permissionName) {
        // The action opens this app's settings page and marks the return so onResume re-checks the
        // permission; when a view-only request's Snackbar is dismissed without its action, the
        // screen closes.
        Snackbar snackbar = Snackbar.
                make(mRootRelativeLayout, permissionName + getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1111);
                mIsReturnFromSettings = true;
            }
        });
        // The theme-aware getColor overload needs API 23, so the action color is set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getResources().getColor(R.color.primary_blue, getTheme())).show();
        }
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);

                // Dismissal through the action is excluded because the screen must stay open for
                // the settings round trip.
                if (mIsViewOnly && event != DISMISS_EVENT_ACTION) {
                    mIsViewOnly = false;
                    finish();
                }
            }
        });
        snackbar.show();
    }

    private void showPermissionDeialDialog() {
        // The negative button requests the permission again; the positive button closes the
        // screen.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(R.string.Warning).setMessage(R.string.storage_permission_denied)
                .setNegativeButton(R.string.back_caps, new DialogInterface.OnClickListener() {
                    @TargetApi(23)
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The same request code sends the new result back to
                            // onRequestPermissionsResult.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
                        }
                    }
                }).setPositiveButton(R.string.ok_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                }).create();
        alertDialog.show();

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        try {
            // A negative diffY means an upward move: pressing at y=800 and releasing at y=600
            // gives -200, which with a velocity above 100 closes the screen; downward flings pass
            // the thresholds but do nothing.
            float diffY = motionEvent2.getY() - motionEvent.getY();
            if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(v2) > SWIPE_VELOCITY_THRESHOLD)
                if (diffY < 0) {
                    slideAndCloseImage();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns false so the fling is not reported as consumed.
        return false;
    }

    private void slideAndCloseImage() {
        Animation slideOutTop = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        slideOutTop.setDuration(ViewConstants.IMAGE_SLIDE_UP_TIME);
        mRootRelativeLayout.startAnimation(slideOutTop);
        // Fill-after keeps the root at its slid-out position until finish runs, instead of
        // snapping back when the animation ends.
        slideOutTop.setFillAfter(true);
        slideOutTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The activity closes only after the slide-up animation completes.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }
}
