/*
 * Downloads a file from a URL into a folder on external storage, then asks the system to open it
 * with a matching viewer. The caller passes three strings to execute. The first is the URL. The
 * file name is built from index 2, then index 1, then the URL's extension. onPreExecute shows a
 * progress dialog, doInBackground writes the file and records any failure in downloadFailed, and
 * onPostExecute either shows a failure toast or launches the viewer.
 */
package com.lorlatec.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lorlatec.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class DownloadPdfTask extends AsyncTask<String, Void, String[]> {
    private Activity activity;
    private String directoryLocation = null;
    private boolean downloadFailed = false;
    /**
     * Static, so it is shared by every instance; it is set to true when any task starts and
     * otherwise changes only through setPdfLoading.
     */
    private static boolean isPdfLoading = true;

    public DownloadPdfTask(Activity activity) {
        this.activity = activity;
        // Folder name under the external storage root, read once from resources; downloadFile and
        // showIntent both build the same path from it.
        directoryLocation = activity.getResources().getString(R.string.root_folder_name);
    }

    @Override
    protected void onPreExecute() {
        isPdfLoading = true;
        Utils.showProgressDialog(activity, false, "Loading...");
        super.onPreExecute();
    }

    @Override
    protected String[] doInBackground(String... strings) {
        downloadFile(strings);
        return strings;
    }

    @Override
    protected void onPostExecute(String[] strings) {
        Utils.dismissProgressDialog();
        if (downloadFailed) {
            Toast.makeText(activity, activity.getString(R.string.download_failed), Toast.LENGTH_LONG).show();
        } else {
            showIntent(strings);
        }
        super.onPostExecute(strings);
    }

    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase(Locale.ENGLISH);
        }
    }

    private void showIntent(String[] strings) {
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        try {
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // The leading dot is dropped for the MIME lookup, and the path must match the one
            // downloadFile wrote; any exception here, including no activity for the type, ends in
            // the toast.
            String mimeType = myMime.getMimeTypeFromExtension(fileExt(strings[0].toString()).substring(1));
            newIntent.setDataAndType(Uri.fromFile(new File(new File(Environment.getExternalStorageDirectory(),
                    directoryLocation), strings[2]+strings[1]+ fileExt(strings[0]))), mimeType);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(newIntent);
        } catch (Exception e) {
            Toast.makeText(activity, "No handler for this type of file.", Toast.LENGTH_LONG).show();
        }
    }

    private void downloadFile(String[] strings) {
        File dirFile = new File(Environment.getExternalStorageDirectory(), directoryLocation);
        FileOutputStream fos = null;
        InputStream is = null;
        try {

            if (!dirFile.exists()) {
                dirFile.mkdir();
            }
            // An existing file with this name is deleted first, so the download replaces it.
            File imageFile = new File(dirFile, strings[2]+strings[1]+fileExt(strings[0]));
            if (imageFile.exists())
                imageFile.delete();

            imageFile.createNewFile();
            fos = new FileOutputStream(imageFile);
            URL imageurl = new URL(strings[0]);
            URLConnection ucon = imageurl.openConnection();
            is = (InputStream) ucon.getContent();
            byte[] buffer = new byte[8192];
            int read;

            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            while ((read = is.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }
            fos.close();
        } catch (IOException e) {
            e.getMessage();
            downloadFailed = true;
        } catch (Exception e) {
            e.getMessage();
            downloadFailed = true;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void setPdfLoading(boolean pdfLoading) {
        isPdfLoading = pdfLoading;
    }

    public static boolean isPdfLoading() {
        return isPdfLoading;
    }
}
