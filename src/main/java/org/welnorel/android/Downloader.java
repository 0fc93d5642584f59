package org.welnorel.android;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Background Async Task to download file
 */
public class Downloader extends AsyncTask<String, String, Boolean> {

    private FfmpegController.FfmpegInstallCallBack mCallback;
    private String downUrl;
    private String outputPath;

    public Downloader(FfmpegController.FfmpegInstallCallBack callBack) {
        mCallback = callBack;
    }

    /**
     * Before starting background thread
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Downloading file in background thread
     */
    @Override
    protected Boolean doInBackground(String... f_url) {
        int count;
        InputStream input = null;
        OutputStream output = null;
        try {
            downUrl = f_url[0];
            outputPath = f_url[1];

            URL url = new URL(downUrl);
            URLConnection conection = url.openConnection();
            conection.connect();
            // getting file length
            String lengthOfFile = conection.getHeaderField("content-length");

            Log.e(Downloader.class.getSimpleName(), "File Length " + lengthOfFile);

            // input stream to read file - with 8k buffer
            input = new BufferedInputStream(url.openStream(), 8192);

            // Output stream to write file
            output = new FileOutputStream(outputPath);

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                if (lengthOfFile != null) {
                    publishProgress("" + Math.abs((total * 100) / Integer.parseInt(lengthOfFile)));
                }

                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

            File pathFile = new File(outputPath);

            ZipUtils.unpackZip(pathFile.getParent() + "/", "ffmpeg.zip");
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
            return false;
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }
        return true;
    }

    private static void closeQuietly(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Forwards the progress percentage to the callback
     */
    @Override
    protected void onProgressUpdate(String... progress) {
        // setting progress percentage
        if (mCallback != null) {
            mCallback.onProgressUpdate(Integer.parseInt(progress[0]));
        }
    }

    /**
     * After completing background task
     **/
    @Override
    protected void onPostExecute(Boolean isSuccess) {
    }
}
