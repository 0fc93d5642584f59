/*
 * Offers gallery, photo, video and cancel choices, and returns the chosen media to the calling
 * activity as Path objects under the FILEPATH extra. Each click first passes through a permission
 * check. When permissions are missing they are requested, and onRequestPermissionsResult resumes
 * the same action once everything it needs is granted. Photo and video capture write into a file
 * created beforehand under external storage; that file is kept in a field and in saved state so
 * onActivityResult can report its path. Gallery picks come back from the photo picker library and
 * are filtered so that images and videos are never returned together.
 */
package com.lorlatec.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.lorlatec.views.TextViewWithFont;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.crosswall.photo.pick.PickConfig;
import me.crosswall.photo.pick.model.Photo;

public class AttachmentOptionActivity extends Activity {

    /**
     * Key of the result extra; it holds either a single Path or an ArrayList of Path, depending on
     * which goToPreviousActivity overload produced the result.
     */
    public static final String FILEPATH = "filePath";
    /**
     * Intent extra read in initMediaType; when true the gallery allows up to 50 items and the
     * result may be a list.
     */
    public static final String MULTIPLE_SELECTION = "multipleSelection";
    /**
     * Request codes must stay distinct because onActivityResult and onRequestPermissionsResult
     * choose their branch purely by these values.
     */
    private static final int CAMERA_REQUEST_CODE = 3;
    private static final String IMAGEFILE = "imagefile";
    private static final int VIDEO_REQUEST_CODE = 4;
    private static final String VIDEOFILE = "videofile";
    private static final String PDFFILE = "";
    private static final int STORAGE_PERMISSION_REQUEST = 6;
    private static final int CAMERA_PERMISSION_REQUEST = 5;
    private static final int VIDEO_PERMISSION_REQUEST = 7;
    public static final String MIME_TYPE_PDF = "application/pdf";

    private TextView mGalleryTextView;
    private TextView mTakePhotoTextView;
    private TextView mTakeVideoTextView;
    private TextView mCancelTextView;
    private TextViewWithFont mDocsTextView;
    private RelativeLayout mRootRelativelayout;

    /**
     * MIME-like type of the message from the "messagetype" extra; it stays null when the activity
     * is started without extras.
     */
    private String mMediaType;
    /**
     * Capture target files, set just before the camera app is launched and read back in
     * onActivityResult; they survive recreation through onSaveInstanceState.
     */
    private File mImageFile;
    private File mVideoFile;
    private boolean mMultipleSelection = false;
    private SharedPreferences mSharedPreference;
    private SharedPreferences.Editor mSharedPreferenceEditor;
    /**
     * True once the matching permission has been requested at least once, persisted in
     * preferences. Android's shouldShowRequestPermissionRationale returns false both before the
     * first request and after a permanent denial, so this flag tells the two cases apart.
     */
    private boolean mIsNeverShowAgainClickedOnStorage;
    private boolean mIsNeverShowAgainClickedOnCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_option);
        initViews();
        initSharedPreference();
        initMediaType();
        setOnClickListners();
    }

    private void initViews() {
        mCancelTextView = (TextView) findViewById(R.id.dialog_attachment_Cancel_TextView);
        mGalleryTextView = (TextView) findViewById(R.id.dialog_attachment_GoToGallery_TextView);

        mTakeVideoTextView = (TextView) findViewById(R.id.dialog_attachment_TakeVideo_TextView);
        mTakePhotoTextView = (TextView) findViewById(R.id.dialog_attachment_TakePicture_TextView);
        mRootRelativelayout = (RelativeLayout) findViewById(R.id.act_attachment_Root_RelativeLayout);
    }

    private void initSharedPreference() {
        // Loads the request-history flags from the private "management_app" preferences so a
        // permanent denial is still recognised after the app restarts.
        mSharedPreference = getSharedPreferences("management_app", Context.MODE_PRIVATE);
        mSharedPreferenceEditor = mSharedPreference.edit();
        mIsNeverShowAgainClickedOnCamera = mSharedPreference.getBoolean("cameraPermission", false);
        mIsNeverShowAgainClickedOnStorage = mSharedPreference.getBoolean("storagePermission", false);
    }

    private void initMediaType() {
        Bundle dataBundle = getIntent().getExtras();
        if (dataBundle != null) {
            // Missing keys read as null and false, so a bundle without these extras leaves
            // mMediaType null and single selection on.
            mMediaType = dataBundle.getString("messagetype");
            mMultipleSelection = dataBundle.getBoolean(MULTIPLE_SELECTION);
        } else {
            // Without extras the take video option is hidden
            mTakeVideoTextView.setVisibility(View.GONE);
        }
    }

    private void setOnClickListners() {
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports RESULT_CANCELED with no data, so the caller receives no FILEPATH
                // extra.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mTakePhotoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If permissions are missing this returns false after starting a request;
                // takePicture then runs from onRequestPermissionsResult instead.
                if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
                    takePicture();
                }
            }
        });
        mGalleryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStoragePermissionGranted(STORAGE_PERMISSION_REQUEST)) {
                    gotoGallery();
                }
            }
        });
        mTakeVideoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video request code is used so that onRequestPermissionsResult resumes
                // takeVideo and not takePicture.
                if (isCameraPermissionGranted(VIDEO_PERMISSION_REQUEST)) {
                    // A message type containing "image" accepts only images, so an alert is shown
                    // instead of recording. For example, "image/jpeg" blocks video while
                    // "video/mp4" allows it.
                    if (!mMediaType.contains("image")) {
                        takeVideo();
                    } else {
                        Utils.showAlertDialog(AttachmentOptionActivity.this, "", "Cannot attach video");
                    }
                }
            }
        });
    }

    private void accessFile() {

    }

    /**
     * Returns true only when writing to storage is already allowed. Otherwise it either asks for
     * the permission, with the answer arriving in onRequestPermissionsResult under
     * storagePermissionRequest, or, after a permanent denial, shows the settings snackbar. Below
     * API 23 permissions are granted at install, so it always returns true there.
     */
    public boolean isStoragePermissionGranted(int storagePermissionRequest) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(this.getClass().getName(), "Permission is granted");
                return true;
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage) {
                showSnackBar(getString(R.string.storage));
                return false;
            } else {
                Log.v(this.getClass().getName(), "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequest);
                // The flag is persisted right when the request is made, so the next denial with no
                // rationale is read as permanent.
                mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                mIsNeverShowAgainClickedOnStorage = true;
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(this.getClass().getName(), "Permission is granted");
            return true;
        }
    }

    /**
     * Video and photo capture both need storage write, camera and storage read. Each permission
     * that is missing is either added to one combined request or, if permanently denied, reported
     * with a snackbar. The method returns false whenever anything is missing, even if no request
     * is sent.
     */
    public boolean isCameraPermissionGranted(int permissionRequest) {
        if (!(Build.VERSION.SDK_INT >= 23)) {
            Log.v(this.getClass().getName(), "Permission is granted");
            return true;
        } else {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(this.getClass().getName(), "Permission is granted");
                return true;
            } else {
                Log.v(this.getClass().getName(), "Permission is revoked");
                // Collects only the permissions that can still be requested. For example, with
                // storage granted and camera denied for the first time, the list is [CAMERA] and
                // the camera flag becomes true.
                ArrayList<String> permissionArrayList = new ArrayList<>();
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionArrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mSharedPreferenceEditor.putBoolean("storagePermission", true).commit();
                        mIsNeverShowAgainClickedOnStorage = true;
                    }
                }
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) && mIsNeverShowAgainClickedOnCamera) {
                        showSnackBar(getString(R.string.camera));
                    } else {
                        permissionArrayList.add(Manifest.permission.CAMERA);
                        mSharedPreferenceEditor.putBoolean("cameraPermission", true).commit();
                        mIsNeverShowAgainClickedOnCamera = true;
                    }
                }
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When write storage was just added, read storage is added to the same request
                    // rather than showing the storage snackbar here. The read branch updates only
                    // the in-memory flag, not the preferences.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) && mIsNeverShowAgainClickedOnStorage
                            && !permissionArrayList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showSnackBar(getString(R.string.storage));
                    } else {
                        permissionArrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        mIsNeverShowAgainClickedOnStorage = true;
                    }
                }
                // Nothing is requested when every missing permission was permanently denied,
                // leaving only the snackbars.
                if (permissionArrayList.size() != 0) {
                    ActivityCompat.requestPermissions(this, permissionArrayList.toArray(new String[permissionArrayList.size()]), permissionRequest);
                }
                return false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are split by mode. Multiple selection returns a list of Photo items, or a
        // plain Uri in data.getData(); single selection returns one Photo.
        if (requestCode == PickConfig.PICK_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null && mMultipleSelection) {

                // These extra keys are the ones the picker library uses for its multiple and
                // single results.
                ArrayList<Photo> pick = data.getParcelableArrayListExtra("extra_parcelable_array_list");
                ArrayList<Path> pathArrayList = new ArrayList<>();
                int videoTypeCount = 0;
                if (pick != null && pick.size() > 0) {

                    // Videos are only counted and images are collected, so the fileType check
                    // inside the else branch always yields FILE_TYPE_IMAGE.
                    for (int i = 0; i < pick.size(); i++) {
                        String item = pick.get(i).getPath();
                        try {
                            if (pick.get(i).isVideo()) {
                                videoTypeCount++;
                            } else {
                                Path path = new Path();
                                path.setmOriginalUrl(item);
                                path.setFileType(pick.get(i).isVideo() ? Path.FILE_TYPE_VIDEO : Path.FILE_TYPE_IMAGE);
                                pathArrayList.add(path);
                            }
                        } catch (NullPointerException e) {
                            Log.d(getClass().getName(), e.getMessage());
                        }
                    }
                    // Worked cases: 3 picks with 1 video return a list of the 2 images plus a
                    // toast that video cannot be mixed with images; 2 picks that are both videos
                    // return only the first video as a single Path plus the multiple-video toast;
                    // 0 videos return the whole image list.
                    if (videoTypeCount != 0) {
                        if (videoTypeCount == pick.size()) {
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
                } else if (data.getData() != null) {
                    Uri uri = data.getData();
                    Path path = obtainPathFromUri(uri);
                    if (path != null && path.getmOriginalUrl() != null){
                        if (!path.getmOriginalUrl().startsWith("https://")) {
                            goToPreviousActivity(path);
                            finish();
                        }else{
                            Toast.makeText(this,R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this,R.string.cannot_attach_media, Toast.LENGTH_SHORT).show();
                    }
                    // finish runs on every outcome here, so a refused Uri also closes the activity
                    // with whatever result was set before.
                    finish();
                }
            } else if (!mMultipleSelection) {
                Photo item = null;
                if (data != null) {
                    item = data.getParcelableExtra("extra_parcelable_single_item");
                }
                // A single pick with no item keeps the activity open with no result set.
                if (item != null) {
                    Path path = new Path();
                    path.setFileType(item.isVideo() ? Path.FILE_TYPE_VIDEO : Path.FILE_TYPE_IMAGE);
                    path.setmOriginalUrl(item.getPath());
                    goToPreviousActivity(path);
                    finish();
                }
            }

        } else if (requestCode == CAMERA_REQUEST_CODE) {    //Camera request
            if (resultCode == RESULT_OK) {
                if (mImageFile != null) {
                    Path path = new Path();
                    path.setFileType(Path.FILE_TYPE_IMAGE);
                    path.setmOriginalUrl(mImageFile.getAbsolutePath());
                    goToPreviousActivity(path);
                }
                finish();
            }
        } else if (requestCode == VIDEO_REQUEST_CODE) { //video request
            if (resultCode == RESULT_OK) {
                if (mVideoFile != null) {
                    Path path = new Path();
                    path.setFileType(Path.FILE_TYPE_VIDEO);
                    path.setmOriginalUrl(mVideoFile.getAbsolutePath());
                    goToPreviousActivity(path);
                }
                finish();
            }
        }

    }


    /*
    Sets the chosen path as the result of this activity
     */
    private void goToPreviousActivity(Path pathObject) {
        Intent intent = new Intent();
        intent.putExtra(FILEPATH, pathObject);
        setResult(RESULT_OK, intent);
    }

    private void goToPreviousActivity(ArrayList<Path> pathObject) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(FILEPATH, pathObject);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Camera and video requests may have covered only a subset of the three permissions, so
        // the state of all three is re-read with checkSelfPermission instead of trusting
        // grantResults.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            //if permission is granted get to gallery
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoGallery();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST) {
            //if permission is granted get to camera to take picture
            if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                takePicture();
            }
        } else if (requestCode == VIDEO_PERMISSION_REQUEST) {
            if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                takeVideo();
            }
        }
    }

    private void gotoGallery() {
        // Worked values: single selection is always image only; multiple selection is image only
        // when the type starts with "image", so "image/png" gives true and a null or "video/mp4"
        // type gives false.
        boolean isImageOnly = false;
        if (mMediaType != null && mMediaType.startsWith("image"))
            isImageOnly = true;
        // Builds the picker configuration; its result returns to onActivityResult under
        // PickConfig.PICK_REQUEST_CODE.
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
     * Does nothing if the target file could not be made, including when
     * createFileForSavingCapturedVideo finds permissions missing and returns null.
     */
    private void takeVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File file = null;
        try {
            file = createFileForSavingCapturedVideo();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            // Stored before launching so onActivityResult knows where the recording was written.
            mVideoFile = file;
            // FileProvider.getUriForFile accepts only an authority that is declared as a
            // FileProvider; the content Uri lets the camera app write into this app's file.
            Uri uri = FileProvider.getUriForFile(this, "com.lorlatec.utils.GenericFileProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, VIDEO_REQUEST_CODE);
        }
    }

    /*
    Opens the camera app to take a picture into a new file
     */
    private void takePicture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        try {
            file = createFileForSavingCapturedImage();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (file != null) {
            // Kept in a field and in saved state because onActivityResult gets the picture only
            // through this file, not through the result intent.
            mImageFile = file;
            Uri uri = FileProvider.getUriForFile(this, "com.lorlatec.utils.GenericFileProvider", file);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
        }
    }

    /*
    This method generates the file where the image has to be saved after capturing it
     */
    private File createFileForSavingCapturedImage() throws IOException {
        File tempImageFile = null;

        // Repeats the permission check, which may start a new request; without permission it
        // returns null and no camera is launched.
        if (isCameraPermissionGranted(CAMERA_PERMISSION_REQUEST)) {
            File appDirectory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            if (!appDirectory.exists() && !appDirectory.mkdirs()) {
                Log.e(this.getClass().getName(), "File Creation Failed");
            }
            // Both levels are created if absent. A failure is only logged, so createTempFile below
            // then throws IOException, which takePicture catches.
            File imageFolder = new File(appDirectory, File.separator + "management_app_temp");
            if (!imageFolder.exists() && !imageFolder.mkdirs()) {
                Log.e(this.getClass().getName(), "File Creation Failed");
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageFileName = "JPEG_" + timeStamp;
            // createTempFile inserts random characters between the "JPEG_" + yyyyMMdd_HHmmss
            // prefix and ".jpg", so two photos in the same second still get separate files.
            tempImageFile = File.createTempFile(imageFileName, ".jpg", imageFolder);
        }
        return tempImageFile;
    }

    private File createFileForSavingCapturedVideo() throws IOException {
        File tempImageFile = null;
        if (isCameraPermissionGranted(VIDEO_PERMISSION_REQUEST)) {
            File appDirectory = new File(Environment.getExternalStorageDirectory(), File.separator + "management_app");
            if (!appDirectory.exists() && !appDirectory.mkdirs()) {
                Log.e(this.getClass().getName(), "File Creation Failed");
            }
            File videoFolder = new File(appDirectory, File.separator + "management_app_temp");
            if (!videoFolder.exists() && !videoFolder.mkdirs()) {
                Log.e(this.getClass().getName(), "File Creation Failed");
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            // The name comes from the timestamp and ".mp4" alone, and the file itself is not
            // created here; the camera app writes it through EXTRA_OUTPUT.
            String videoFileName = "VIDEO_" + timeStamp + ".mp4";
            tempImageFile = new File(videoFolder, videoFileName);
        }
        return tempImageFile;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the alert that Utils may be showing, such as the "Cannot attach video" message,
        // when the activity goes away.
        Utils.dismissAlertDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
                // A missing key gives null, and new File(null) throws NullPointerException. That
                // exception is caught, so the field keeps its current value.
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

    /**
     * Always returns a non-null Path typed as an image. Its URL stays null when the query returns
     * no cursor or no rows, which the caller treats as unattachable media.
     */
    public Path obtainPathFromUri(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        Path pathOfImage = new Path();
        pathOfImage.setFileType(Path.FILE_TYPE_IMAGE);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Only the first row is read; its MediaStore DATA column holds the file system
                    // path of the picked item.
                    int columIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String path = cursor.getString(columIndex);

                    pathOfImage.setmOriginalUrl(path);
                }
            } finally {
                cursor.close();
            }
        }
        return pathOfImage;
    }

    /**
     * The message is the permission name followed by the "is denied" string. The Enable action
     * opens this app's system settings page, the only place a permanently denied permission can
     * still be granted.
     */
    private void showSnackBar(String permissionName) {
        Snackbar snackbar = Snackbar.make(mRootRelativelayout, (permissionName + getString(R.string.is_denied)), Snackbar.LENGTH_SHORT);
        snackbar.setAction(R.string.Enable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                myAppSettings.setData(uri);
                startActivityForResult(myAppSettings, 1111);
            }
        });
        // The Resources.getColor overload that takes a theme exists only from API 23, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getResources().getColor(R.color.primary_blue, getTheme())).show();
        }
        snackbar.show();
    }
}
