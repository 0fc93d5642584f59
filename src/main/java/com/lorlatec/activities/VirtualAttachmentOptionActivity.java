/*
 * Presents attachment choices (cancel, camera, gallery, any document) and returns the picked media
 * to the calling activity as Path objects under the FILEPATH extra. Each choice first passes a
 * runtime permission check. If a permission is missing, it is requested, and the action resumes in
 * onRequestPermissionsResult, routed by request code. Results from the camera, the picker and the
 * document chooser arrive in onActivityResult, which builds the Path, sets the result and
 * finishes. Flags kept in SharedPreferences record that a permission was already requested, so a
 * later denial with no rationale shows a snackbar that links to app settings.
 */
package com.lorlatec.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlatec.R;
import com.lorlatec.model.Path;
import com.lorlatec.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.crosswall.photo.pick.PickConfig;
import me.crosswall.photo.pick.model.Photo;

/**
 * Based on request code appropriate permission taken and appropriate file will be sent as response.
 */
public class VirtualAttachmentOptionActivity extends Activity {
    public static final String MIME_TYPE_PDF = "application/pdf";
    /**
     * Extra key for the result: a single Path or an ArrayList of Path, depending on the branch
     * that produced it.
     */
    public static final String FILEPATH = "filePath";
    /**
     * Extra key read from the caller's bundle; it switches the gallery between multi-pick and
     * single-pick and selects the result branch.
     */
    public static final String MULTIPLE_SELECTION = "multipleSelection";
    /**
     * Instance-state keys that hold the capture file paths while the activity is recreated, for
     * example while the camera app is in front.
     */
    private static final String IMAGEFILE = "imagefile";
    private static final String VIDEOFILE = "videofile";
    private static final String PDFFILE = "";
    /**
     * Activity-result codes (camera, video, file chooser) and permission-request codes are matched
     * in separate callbacks. The activity-result ones must also differ from
     * PickConfig.PICK_REQUEST_CODE, because onActivityResult tests that code first.
     */
    private static final int CAMERA_REQUEST_CODE = 3;
    private static final int VIDEO_REQUEST_CODE = 4;
    private static final int CAMERA_PERMISSION_REQUEST = 5;
    private static final int STORAGE_PERMISSION_REQUEST = 6;
    private static final int VIDEO_PERMISSION_REQUEST = 7;
    private static final int DOCUMENT_PERMISSION_REQUEST = 8;
    private static final int FILE_SELECT_CODE = 0;
    /**
     * Preferences file holding the cameraPermission and storagePermission flags; the editor
     * commits each flag as soon as a request is sent.
     */
    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * Reference of views
     */
    private TextView mCancelTextView, mGalleryTextView, mDocsTextView, mTakePhotoTextView;
    private RelativeLayout mRootRelativelayout;
    /**
     * Below variable will hold the media type, that user can send
     */
    private String mMediaType;
    /**
     * Below boolean will tell, whether "Never Ask Again" clicked for camera or not
     */
    private boolean mIsNeverShowAgainClickedOnCamera;
    /**
     * Below boolean will tell, whether "Never Ask Again" clicked for storage or not
     */
    private boolean mIsNeverShowAgainClickedOnStorage;

    /**
     * Below boolean will tell, whether user can select multiple images or single image
     */
    private boolean mMultipleSelection = false;


    /**
     * Temporary file of captured image
     */

    private File mImageFile;
    /**
     * Stores the reference of the video file
     */

    private File mVideoFile;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches it.
        setContentView(R.layout.activity_virtual_attachment_option);
        initViews();
        initSharedPreference();
        // Runs after initViews, since it may hide mDocsTextView.
        initMediaType();
        setOnClickListners();
    }


    /**
     * Initialize reference to all the ui components used in layout file
     */
    private void initViews() {
        mCancelTextView = (TextView) findViewById(R.id.dialog_attachment_Cancel_TextView);
        mGalleryTextView = (TextView) findViewById(R.id.dialog_attachment_GoToGallery_TextView);
        mDocsTextView = (TextView) findViewById(R.id.dialog_attachment_TakeVideo_TextView);
        mTakePhotoTextView = (TextView) findViewById(R.id.dialog_attachment_TakePicture_TextView);
        mRootRelativelayout = (RelativeLayout) findViewById(R.id.act_attachment_Root_RelativeLayout);
    }

    /**
     * Below method will initialize the SharedPreference and the stored permission flags
     */
    private void initSharedPreference() {
        // Both flags default to false. They become true as soon as a permission request is sent,
        // so true means the permission was requested at least once, whatever the user answered.
        mSharedPreference = getSharedPreferences("management_app", MODE_PRIVATE);
        mSharedPreferenceEditor = mSharedPreference.edit();
        mIsNeverShowAgainClickedOnCamera = mSharedPreference
                .getBoolean("cameraPermission", false);
        mIsNeverShowAgainClickedOnStorage = mSharedPreference
                .getBoolean("storagePermission", false);
    }

    /**
     * Below method will initialize the media type, that whether user can send video or image or both.
     * It will also initialize mMultipleSelection value
     * If intent data is null, than visibility of document view will be gone
     */
    private void initMediaType() {
        Bundle dataBundle = getIntent().getExtras();
        if (dataBundle != null) {
            // May stay null when the key is absent; gotoGallery treats null as not image-only.
            mMediaType = dataBundle.getString("messagetype");
            mMultipleSelection = dataBundle.getBoolean(MULTIPLE_SELECTION);
        } else {
            // With no extras at all, the document option is hidden and the media type and
            // multi-selection keep their defaults.
            mDocsTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Below method will set onClickListener to Camera, Gallery, Document and Cancel Button
     */
    private void setOnClickListners() {
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Cancelling returns RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mTakePhotoTextView.setOnClickListener(new View.OnClickListener() {//this is take camera button
            @Override
            public void onClick(final View v) {
                // When permissions are missing, the request is sent and takePicture runs later
                // from onRequestPermissionsResult, if all are granted.
                if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
                    takePicture();
                }
            }
        });

        mGalleryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Gallery and documents both need only WRITE_EXTERNAL_STORAGE. Distinct request
                // codes let onRequestPermissionsResult resume the right action.
                if (isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST)) {
                    gotoGallery();
                }
            }
        });

        mDocsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted(DOCUMENT_PERMISSION_REQUEST)) {
                   showFileChooser();
                }


            }
        });
    }


    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            // Reached only when no app on the device can handle the chooser intent.
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }


    }

    private void accessFile() {

    }
    /**
     * Below method will check the storage permission and request it, if it is not granted yet
     *
     * @return boolean : return true, if storage permission is already granted
     */
    public boolean isStoragePermissionGranted(int requestCode) {
        // Runtime permissions exist from API 23 on. On older versions this returns true without
        // any prompt.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                // A request is sent either when the system would show a rationale (an earlier
                // plain denial) or when no request was ever made. Trace: first tap, flag false,
                // request sent, flag set true. If the user then ticks "don't ask again", the
                // rationale is false and the flag true, so only the snackbar appears.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !mIsNeverShowAgainClickedOnStorage) {
                    Log.v(getClass().getName(), "Permission is revoked");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                    mIsNeverShowAgainClickedOnStorage = true;
                } else {
                    showSnackBar(getString(R.string.storage));
                }
                // Returns false even after sending a request; the caller's action resumes
                // asynchronously in onRequestPermissionsResult.
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }

    /**
     * Below method will check the camera and storage permissions and request the missing ones
     *
     * @return boolean : return true, if camera and storage permissions are already granted
     */
    public boolean isCameraPermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            // Camera capture needs WRITE and READ storage as well as CAMERA; returns true only
            // when all three are granted.
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)) {
                Log.v(getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(getClass().getName(), "Permission is revoked");
                // Gathers every missing permission that may still be requested, so one system
                // dialog asks for all of them.
                ArrayList<String> permissionArrayList = new ArrayList<>();
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !mIsNeverShowAgainClickedOnStorage) {
                        permissionArrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverShowAgainClickedOnStorage = true;
                    } else {
                        showSnackBar(getString(R.string.storage));
                    }
                }
                if (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) || !mIsNeverShowAgainClickedOnCamera) {
                        permissionArrayList.add(Manifest.permission.CAMERA);
                        mSharedPreferenceEditor.putBoolean("cameraPermission", true).commit();
                        mIsNeverShowAgainClickedOnCamera = true;
                    } else {
                        showSnackBar(getString(R.string.camera));
                    }
                }
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // READ is also added when WRITE was added in this pass, so the two storage
                    // permissions are asked together even though the WRITE branch just set the
                    // flag to true. This branch updates only the in-memory flag, not the
                    // preference.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) || !mIsNeverShowAgainClickedOnStorage
                            || permissionArrayList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionArrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        mIsNeverShowAgainClickedOnStorage = true;
                    } else {
                        showSnackBar(getString(R.string.storage));
                    }
                }
                // If every missing permission fell into a snackbar branch, no request is sent and
                // the method just returns false.
                if (permissionArrayList.size() != 0)
                    ActivityCompat.requestPermissions(this, permissionArrayList.toArray(new String[permissionArrayList.size()]), requestCode);
                return false;
            }

        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(getClass().getName(), "Permission is granted");
            return true;
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == PickConfig.PICK_REQUEST_CODE && resultCode == RESULT_OK) {
            // Multi-select result: the picker returns Photo items under its list extra. A plain
            // data Uri is handled further down when that list is empty or absent.
            if (null != data && mMultipleSelection) {
                ArrayList<Photo> pick = data.getParcelableArrayListExtra("extra_parcelable_array_list");
                ArrayList<Path> pathArrayList = new ArrayList<>();
                int videoCount = 0;
                if (pick != null && pick.size() > 0) {
                    for (int i = 0; i < pick.size(); i++) {
                        String item = pick.get(i).getPath();
                        try {
                            // Videos are only counted here, and only images go into pathArrayList.
                            // Example: two images and one video give videoCount 1 and two entries.
                            if (pick.get(i).isVideo()) {
                                videoCount++;
                            } else {
                                    Path path = new Path();
                                    path.setmOriginalUrl(item);
                                    path.setFileType(pick.get(i).isVideo() ? Path.FILE_TYPE_VIDEO : Path.FILE_TYPE_IMAGE);
                                    pathArrayList.add(path);
                            }

                        } catch (NullPointerException e) {
                            // An item whose access throws NullPointerException is logged and
                            // skipped; the loop carries on with the rest.
                            Log.d(getClass().getName(), e.getMessage());
                        }
                    }
                    if (videoCount != 0) {
                        // All items are videos: only the first is returned, and a toast follows
                        // when more than one was picked. Mixed pick: only the images are returned,
                        // with a toast about the dropped videos.
                        if (videoCount == pick.size()) {
                            Path path = new Path();
                            path.setmOriginalUrl(pick.get(0).getPath());
                            path.setFileType(pick.get(0).isVideo() ? Path.FILE_TYPE_VIDEO : Path.FILE_TYPE_IMAGE);
                            goToPreviousActivity(path);
                            if (pick.size() > 1) {
                                Toast.makeText(this, R.string.cannot_attach_multiple_video, Toast.LENGTH_LONG).show();
                            }
                            finish();
                        } else {
                            goToPreviousActivity(pathArrayList);
                            finish();
                            Toast.makeText(this, R.string.cannot_attach_video_with_image, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        goToPreviousActivity(pathArrayList);
                        finish();
                    }

                } else if (null != data.getData()) {
                    Uri uri = data.getData();
                    // Resolves the Uri through the MediaStore DATA column. The Path is always
                    // typed as an image and may carry a null URL.
                    Path path = obtainPathFromUri(uri);
                    if (path != null && path.getmOriginalUrl() != null) {
                        // Remote paths are rejected. Local ones are kept as they are, spaces
                        // included, so they still name the picked file.
                        if (!path.getmOriginalUrl().startsWith("https://")) {
                            goToPreviousActivity(path);
                            finish();
                        } else {
                            Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }

            } else if (!mMultipleSelection) {
                // Single-pick result arrives as one Photo parcelable. When it is missing, no
                // result is set and the activity is not finished here.
                Photo item = null;
                if (data != null) {
                    item = (Photo) data.getParcelableExtra("extra_parcelable_single_item");
                }
                if (item != null) {
                    Path path = new Path();
                    path.setFileType(item.isVideo() ? Path.FILE_TYPE_VIDEO : Path.FILE_TYPE_IMAGE);
                    path.setmOriginalUrl(item.getPath());
                    goToPreviousActivity(path);
                    finish();
                }
            }


        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // mImageFile was set by takePicture before the camera started, or restored after
            // recreation. The camera wrote into that file through the EXTRA_OUTPUT Uri, so its
            // path is returned and the returned intent is not read.
            if (mImageFile != null) {
                Path path = new Path();
                path.setFileType(Path.FILE_TYPE_IMAGE);
                path.setmOriginalUrl(mImageFile.getAbsolutePath());
                goToPreviousActivity(path);
            }
            finish();
        } else if (requestCode == VIDEO_REQUEST_CODE && resultCode == RESULT_OK) {
            if (mVideoFile != null) {
                Path path = new Path();
                path.setFileType(Path.FILE_TYPE_VIDEO);
                path.setmOriginalUrl(mVideoFile.getAbsolutePath());
                goToPreviousActivity(path);
            }
            finish();
        }
        else if (requestCode == FILE_SELECT_CODE && resultCode == RESULT_OK) {
            // Utils.getPath converts the content Uri to a file path. On URISyntaxException the
            // error is printed and pathstr keeps its initial value, and a Path is still returned.
            Uri uri = data.getData();
            String pathstr = "";
            try {
                pathstr = Utils.getPath( this, uri);
                Log.d("test", "File Path: "+ pathstr);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

                        Path path = new Path();
                        // Every file chosen here is tagged FILE_TYPE_PDF, whatever its actual
                        // type.
                        path.setFileType(Path.FILE_TYPE_PDF);
                        path.setmOriginalUrl(pathstr);
                        goToPreviousActivity(path);
                        finish();

        }
    }

    /**
     * Below method wil pass the received path as the intent extra to previous activity
     *
     * @param pathObject : The object of Path.java contining complete details of required image file
     */
    private void goToPreviousActivity(final Path pathObject) {
        // Sets the result only; each caller must call finish() itself for the result to be
        // delivered.
        Intent intent = new Intent();
        intent.putExtra(FILEPATH, pathObject);
        setResult(RESULT_OK, intent);
    }

    private void goToPreviousActivity(ArrayList<Path> pathObject) {
        Intent intent = new Intent();
        // Uses the same FILEPATH key as the single-Path overload, so the receiver reads either a
        // Parcelable or a list depending on which one was used.
        intent.putParcelableArrayListExtra(FILEPATH, pathObject);
        setResult(RESULT_OK, intent);

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // Only the first result is checked for the storage requests. The camera request
            // proceeds only when every requested permission was granted.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                gotoGallery();
            }
        } else if (requestCode == DOCUMENT_PERMISSION_REQUEST) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showFileChooser();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (areAllGranted(grantResults)) {
                takePicture();
            }
        }
    }

    /**
     * Returns false for an empty array, which is what a cancelled or interrupted request delivers.
     * Example: {GRANTED, DENIED} returns false at the second entry; {GRANTED, GRANTED} returns
     * true.
     */
    private boolean areAllGranted(final int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    /**
     * Below method will choose appropriate picture, based on the media type user can send
     */
    private void gotoGallery() {
        // Single selection is always image-only; multi-selection allows video unless the media
        // type starts with "image". Example: multi with "video/mp4" lets the user pick both images
        // and videos.
        boolean isImageOnly = false;
        if (mMediaType != null) {
            isImageOnly = mMediaType.startsWith("image");
        }
        // Multi-pick allows up to 50 items, single-pick 1; the picker's results are read in the
        // PickConfig.PICK_REQUEST_CODE branch of onActivityResult.
        new PickConfig.Builder(this)
                .pickMode(mMultipleSelection ? PickConfig.MODE_MULTIP_PICK : PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .maxPickSize(mMultipleSelection ? 50 : 1)
                .isImageOnly(!mMultipleSelection || isImageOnly)
                .showGif(true)
                .checkImage(false)
                .useCursorLoader(false)
                .toolbarColor(R.color.primary_blue)
                .build();
    }

    /**
     * Below method will capture image and create file to store captured image
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = null;
        try {
            // The permission check runs again inside; on denial or IOException the file is null
            // and the camera is not launched.
            imageFile = createFileForSavingCapturedImage();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (imageFile != null) {
            // Stored before launching so that onActivityResult and onSaveInstanceState can reach
            // the target file after the camera returns.
            mImageFile = imageFile;
            // The authority string must match a FileProvider declared in the app manifest,
            // otherwise getUriForFile throws IllegalArgumentException.
            Uri photoUri = FileProvider.getUriForFile(this, "com.lorlatec.utils.GenericFileProvider",
                    imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Grants the camera app access to the content Uri it has to write the photo into.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Below method will create image file to store the captured image.
     * Returns null if the camera permissions are not granted.
     */
    private File createFileForSavingCapturedImage() throws IOException {
        File file;
        if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
            // A failed mkdirs is only logged; createTempFile then throws IOException into the
            // IOException handler in takePicture.
            File appFolder = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            if (!appFolder.exists()) {
                if (!appFolder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            File folder = new File(appFolder, File.separator + "management_app_temp");
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "JPEG_" + timeStamp;
            // createTempFile adds a unique suffix between the prefix and ".jpg" and creates the
            // empty file, so two captures in the same second do not collide.
            file = File.createTempFile(imageFileName, ".jpg", folder);
        } else {
            file = null;
        }
        return file;
    }

    /**
     * Below method will create video file to store the captured video.
     * Returns null if the camera permissions are not granted.
     */
    private File createFileForSavingCapturedVideo() throws IOException {
        File file;
        // Same checks as for images, but under VIDEO_PERMISSION_REQUEST, which
        // onRequestPermissionsResult does not act on.
        if (isCameraPermissionGranted(VIDEO_PERMISSION_REQUEST)) {
            File appFolder = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            if (!appFolder.exists()) {
                if (!appFolder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            File folder = new File(appFolder, File.separator + "management_app_temp");
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    Log.e(getClass().getName(), "File Creation Failed");
                }
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String videoName = "VIDEO_" + timeStamp + ".mp4";
            // Only a path is built here; unlike the image variant, no file is created on disk.
            file = new File(folder, videoName);
        } else {
            file = null;
        }
        return file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.dismissAlertDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null capture files are saved, so a missing key on restore means none was set.
        if (mImageFile != null) {
            outState.putString(IMAGEFILE, mImageFile.getAbsolutePath());
        }
        if (mVideoFile != null) {
            outState.putString(VIDEOFILE, mVideoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                // getString returns null for an absent key, and new File(null) throws
                // NullPointerException. The catch keeps the field unchanged, for example when only
                // the image path was saved.
                mImageFile = new File(savedInstanceState.getString(IMAGEFILE));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mVideoFile = new File(savedInstanceState.getString(VIDEOFILE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Path obtainPathFromUri(Uri uri) {

        // Video.Media.DATA is the same "_data" column name as for images, so one query serves both
        // kinds of media.
        String[] filePathColumn = {MediaStore.Video.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        // create reference, won't ever be null,
        // coz we are not actually creating file, we are only getting it
        Path pathOfImage = new Path();
        pathOfImage.setFileType(Path.FILE_TYPE_IMAGE);
        if (cursor != null) {
            // When the cursor is null or empty, the returned Path has no URL, which the caller
            // reports as media that cannot be attached.
            if (cursor.moveToFirst()) {
                final int columIndex = cursor.getColumnIndex(filePathColumn[0]);
                final String path = cursor.getString(columIndex);
                pathOfImage.setmOriginalUrl(path);
            }
            cursor.close();
        }
        return pathOfImage;
    }

    /**
     * Show Snackbar.
     */
    private void showSnackBar(String permissionName) {
        // The text is the permission label followed by the is_denied string, shown on the root
        // layout.
        Snackbar snackbar = Snackbar.make(mRootRelativelayout, permissionName +  getString(R.string.is_denied), Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's details page in system settings; no branch of onActivityResult
                // handles request code 1111, so returning from settings triggers nothing here.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1111);
            }
        });
        //getColor with a theme needs API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getResources().getColor(R.color.primary_blue, getTheme())).show();
        }
        snackbar.show();
    }
}
