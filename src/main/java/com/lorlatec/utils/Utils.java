package com.lorlatec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorlatec.model.BaseRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Shared helpers of the screens: the one progress dialog and alert dialog on screen, toasts,
 * network state, sizes, dates, files and bitmaps.
 */
public class Utils {

    /** The folder under external storage where media are saved (see DownLoadManager). */
    private static final String SAVE_FOLDER = "management_app";
    /** Dates sent to the server and read from it. */
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String DAY_MONTH_YEAR = "dd-MM-yyyy";
    private static final String DISPLAY_DATE = "dd MMM yyyy";
    /** Largest side, in pixels, of a bitmap decoded from a file. */
    private static final int MAX_IMAGE_SIDE = 1280;

    private static ProgressDialog progressDialog;
    private static AlertDialog alertDialog;

    //region Dialogs and toasts

    public static void showProgressDialog(Context context, boolean cancelable, String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window of its activity is already gone.
            }
        }
        progressDialog = null;
    }

    /** Dismisses the progress dialog unless the activity is finishing, whose window goes with it. */
    public static void dismissProgressDialog(Activity activity) {
        if (activity == null || !activity.isFinishing()) {
            dismissProgressDialog();
        }
    }

    public static void showAlertDialog(Context context, String title, String message) {
        dismissAlertDialog();
        alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /** The alert dialog last shown by showAlertDialog, or null. */
    public static AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public static void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = null;
    }

    /** An alert with a single OK button that only closes it. */
    public static void showOkDialogToDismiss(String title, String message, Activity activity) {
        showAlertDialog(activity, title, message);
    }

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    //endregion

    //region Views and screen

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context) {
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }

    public static void setBackgroundImage(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setLLBackgroundImage(LinearLayout layout, Drawable drawable) {
        setBackgroundImage(layout, drawable);
    }

    public static int dpToPixels(int dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Opens the next screen with no transition animation. */
    public static void activityNoneTranslate(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }

    //endregion

    //region Numbers and dates

    /** An amount with thousands separators and at most two decimals: 12500.5 gives "12,500.5". */
    public static String makePretty(double value) {
        return new DecimalFormat("#,##0.##").format(value);
    }

    /** Short month names by Calendar.MONTH index: 0 is "Jan", 11 is "Dec". */
    public static HashMap<Integer, String> getMonthMap() {
        HashMap<Integer, String> months = new HashMap<Integer, String>();
        String[] names = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        for (int i = 0; i < names.length; i++) {
            months.put(i, names[i]);
        }
        return months;
    }

    /** The day of a time as the server writes dates: yyyy-MM-dd. */
    public static String getDateStringFromLongDate(long time) {
        return new SimpleDateFormat(SERVER_DATE, Locale.US).format(new Date(time));
    }

    /** The day of a time as dd-MM-yyyy. */
    public static String getDateStringFromLongDateInDDMMYYYYFOormat(long time) {
        return new SimpleDateFormat(DAY_MONTH_YEAR, Locale.US).format(new Date(time));
    }

    /** A yyyy-MM-dd date (a time may follow) as dd-MM-yyyy; the text itself when it isn't one. */
    public static String getDateStringFromLongDateInFormat(String date) {
        return formateDateFromstring(SERVER_DATE, DAY_MONTH_YEAR, date);
    }

    /** A dd-MM-yyyy date for display, e.g. "05 Mar 2016". */
    public static String formatDateString(String date) {
        return formateDateFromstring(DAY_MONTH_YEAR, DISPLAY_DATE, date);
    }

    /** A yyyy-MM-dd date from the server for display, e.g. "05 Mar 2016". */
    public static String getDateStringFromStringFormat(String date) {
        return formateDateFromstring(SERVER_DATE, DISPLAY_DATE, date);
    }

    /** Rewrites a date from one pattern to another; the text itself when it doesn't parse. */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String date) {
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat parser = new SimpleDateFormat(inputFormat, Locale.US);
            parser.setLenient(false);
            Date parsed = parser.parse(date);
            return new SimpleDateFormat(outputFormat, Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The time of a date from the server: yyyy-MM-dd HH:mm:ss, yyyy-MM-dd or dd-MM-yyyy. 0 when it
     * is none of these, so such dates sort as the oldest.
     */
    public static Long getLongDateFromDateString(String date) {
        if (date != null) {
            for (String pattern : new String[]{SERVER_DATE + " HH:mm:ss", SERVER_DATE, DAY_MONTH_YEAR}) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                try {
                    return format.parse(date.trim()).getTime();
                } catch (ParseException e) {
                    // try the next pattern
                }
            }
        }
        return 0L;
    }

    /** Midnight at the start of the day that holds time. */
    public static long getStartOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the day that holds time. */
    public static long getEndOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStartOfDay(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * Message categories (msg_catg) to the codes whose icons the message lists show.
     */
    public static HashMap<String, Integer> getMessageTypeToCodeMap() {
        HashMap<String, Integer> codes = new HashMap<String, Integer>();
        String[] categories = {"Absent", "Late", "Birthday", "All School", "All Student", "All Staff",
                "Specific Class", "Specific Student", "Specific Staff", "Specific Group", "Transport",
                "Home Work", "Exam", "Fee", "Others"};
        for (int i = 0; i < categories.length; i++) {
            codes.put(categories[i], i + 1);
        }
        return codes;
    }

    //endregion

    //region Device and requests

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The device's own reference, the same for every install of the app on it. */
    public static String getDeviceRefId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static BaseRequest createBaseRequest(String apiName, String instKey, String accessToken, String appKey) {
        BaseRequest request = new BaseRequest();
        request.setApiName(apiName);
        request.setInstKey(instKey);
        request.setAccToken(accessToken);
        request.setAppKey(appKey);
        return request;
    }

    /** Deletes the app's cache folder's content (temporary copies of media). */
    public static void clearAppCache(Context context) {
        deleteContent(context.getCacheDir());
    }

    private static void deleteContent(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteContent(f);
                }
                f.delete();
            }
        }
    }

    //endregion

    //region Files

    /** The copy of a media URL saved on the device (by its file name), or null. */
    public static File isSavedInDrive(String url) {
        if (url == null) {
            return null;
        }
        File file = new File(new File(Environment.getExternalStorageDirectory(), SAVE_FOLDER),
                url.substring(url.lastIndexOf('/') + 1));
        return file.exists() ? file : null;
    }

    /** The extension of a file name or path, without the dot; null when it has none. */
    public static String getExtensionFromString(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? null : path.substring(dot + 1);
    }

    /** The MIME type of a file by its extension (image/..., video/..., audio/...); null if unknown. */
    public static String getFileType(String path) {
        String extension = getExtensionFromString(path);
        if (extension == null) {
            return null;
        }
        switch (extension.toLowerCase(Locale.US)) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "bmp":
                return "image/bmp";
            case "webp":
                return "image/webp";
            case "mp4":
            case "m4v":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mkv":
                return "video/x-matroska";
            case "webm":
                return "video/webm";
            case "m4a":
                return "audio/m4a";
            case "aac":
                return "audio/aac";
            case "mp3":
                return "audio/mpeg";
            case "amr":
                return "audio/amr";
            case "wav":
                return "audio/wav";
            default:
                return null;
        }
    }

    /** A file that exists, has content, and is an image, a video or an audio file. */
    public static boolean isValidFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0 && getFileType(path) != null;
    }

    /** The file path behind a content or file Uri, as pickers hand them back. */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Uri contentUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                if (documentId.startsWith("raw:")) {
                    documentId = documentId.substring("raw:".length());
                }
                if (documentId.startsWith("/")) {
                    return documentId;
                }
                contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(split[split.length - 1]));
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            }
        }
        if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(contentUri,
                    new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        throw new URISyntaxException(uri.toString(), "no file path for this uri");
    }

    //endregion

    //region Bitmaps

    /** A round crop of the bitmap, scaled to a square of the given side. */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, int side) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, side, side, true);
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, new Rect(0, 0, side, side), new Rect(0, 0, side, side), paint);
        return output;
    }

    /** The image file at path, decoded at most width by height (keeping its shape); null if none. */
    public static Bitmap scaleBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options, width, height);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null || bitmap.getWidth() <= width && bitmap.getHeight() <= height ? bitmap : scaleBitmapFromBitmap(bitmap, width, height);
    }

    /** The largest power of two that keeps the measured image at least width by height. */
    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /** The bitmap scaled to fit within width by height, keeping its shape; itself if 0 is given. */
    public static Bitmap scaleBitmapFromBitmap(Bitmap bitmap, int width, int height) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** A large image file decoded down to at most MAX_IMAGE_SIDE on its longer side; null if none. */
    public static Bitmap scaleLargeImage(String path) {
        return scaleBitmap(path, MAX_IMAGE_SIDE, MAX_IMAGE_SIDE);
    }

    /** The image at url decoded down by halves to about MAX_IMAGE_SIDE, reading it twice. */
    public static Bitmap scaleLargeImage(URL url) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(url, options);
        options.inSampleSize = sampleSize(options, MAX_IMAGE_SIDE, MAX_IMAGE_SIDE);
        options.inJustDecodeBounds = false;
        return decodeStream(url, options);
    }

    private static Bitmap decodeStream(URL url, BitmapFactory.Options options) throws IOException {
        InputStream in = url.openStream();
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** An image file decoded for upload: at most MAX_IMAGE_SIDE on its longer side. */
    public static Bitmap scaleCompressBitmap(String path) {
        return scaleLargeImage(path);
    }

    //endregion
}
