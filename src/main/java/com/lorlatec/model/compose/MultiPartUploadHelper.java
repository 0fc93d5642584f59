/*
 * Uploads a JSON request and local files as one multipart/form-data POST on a background thread,
 * sent to the address built by AbstractWebServiceClient.url, then reports the outcome to a
 * ServiceResponseListener on the main thread. The constructor drops remote or null paths from the
 * caller's list. doInBackground then writes a "data" part holding the Gson form of the request,
 * followed by either the first file alone or every file as indexed parts, chosen by the upload
 * type. Image files are recompressed into the cache directory before sending, and a failed
 * existence or size check aborts the whole upload. Any failure leaves a message in mErrorMessage
 * for onPostExecute, which otherwise parses the server reply and routes it by its status and error
 * action.
 */
package com.lorlatec.model.compose;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.lorlatec.R;
import com.lorlatec.app.NeverSkipAppController;
import com.lorlatec.interfaces.ServiceResponseListener;
import com.lorlatec.model.BaseResponse;
import com.lorlatec.model.ErrorResponse;
import com.lorlatec.model.Path;
import com.lorlatec.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

import com.lorlatec.webservices.AbstractWebServiceClient;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Use AsyncTask to upload the request and files as multipart form data
 * 
 * */
public class MultiPartUploadHelper extends AsyncTask<URL, Void, String> {

    /**
     * Digits of the current time in milliseconds; it separates every part and appears in the
     * Content-Type header, so both must use this same value.
     */
    private String boundary;
    private ArrayList<Path> mPathArrayList;
    private String mErrorMessage;
    /**
     * Serialized once by Gson into the "data" part; it is serialized again only for logging.
     */
    private Object mRequest;
    private ServiceResponseListener mListener;
    private String mFileName;
    private Context mContext;
    /**
     * Static, so every instance of this task shares it; doInBackground also keeps a local
     * reference in connection so its finally block disconnects the one it opened.
     */
    private static HttpURLConnection mConnection;
    public final static String LINE_FEED = "\r\n";
    private String mContentType;
    /**
     * Files must be strictly larger than this many bytes: a 1000-byte image is rejected, a
     * 1001-byte image passes.
     */
    private static final long MIN_FILE_SIZE = 1000;
    /**
     * Video limit used only by addFile: a video needs more than 10000 bytes there, while
     * addFilesArrayList applies MIN_FILE_SIZE to every file.
     */
    private static final long MIN_VIDEO_SIXE = 10000;
    // To upload file with multiple data (non-zero) or single data (0)
    private int mUploadType;
    /**
     * Holds only the most recently opened stream; each stream is closed once its file is
     * copied.
     */
    private FileInputStream mInputStream;

    /**
     * The filter runs here, so the list passed in is already pruned once the task is constructed,
     * before execute is called.
     */
    public MultiPartUploadHelper(ServiceResponseListener listener, Object request, ArrayList<Path> pathList,
            int uploadType, String fileName) {
        mPathArrayList = pathList;
        mRequest = request;
        mListener = listener;
        boundary = System.currentTimeMillis() + "";
        removeUrlListFromPathList();
        this.mUploadType = uploadType;
        mFileName = fileName;
    }

    private void removeUrlListFromPathList() {
        ArrayList<Path> imagePathArrayList = new ArrayList<>();
        for (Path path : mPathArrayList) {
            if (path.getmOriginalUrl() != null && !path.getmOriginalUrl().contains("http://")
                    && !path.getmOriginalUrl().contains("https://")) {
                imagePathArrayList.add(path);
            }

        }
        // Clears and refills the same list object the caller passed in, so the caller's list
        // changes too.
        mPathArrayList.clear();
        mPathArrayList.addAll(imagePathArrayList);
    }

    // parse the input stream to string
    public static String convertStreamToString(InputStream inputStream) throws IOException {

        String response = "";
        // Convert the InputStream to String
        if (inputStream != null) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets "\n" appended, so "\r\n" endings become "\n" and the result
                    // ends with a newline; doInBackground trims it before its emptiness test.
                    stringBuilder.append(line).append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace(System.err);
                throw e;
            } finally {
                // The stream is closed even when reading fails, and the IOException is then
                // rethrown to doInBackground.
                inputStream.close();
            }
            response = stringBuilder.toString();
        }

        return response;
    }

    // post the request with the files
    @Override
    protected String doInBackground(URL... params) {
        // Stays null if the connection cannot be opened, so the finally block skips disconnect.
        HttpURLConnection connection = null;
        try {

            URL connectURL = new URL(AbstractWebServiceClient.url(
                    "https://upload.example/api/mapp8.php"));

            mConnection = (HttpURLConnection) connectURL.openConnection();
            connection = mConnection;
            mConnection.setDoOutput(true);
            mConnection.setDoInput(true);
            mConnection.setUseCaches(false);
            mConnection.setRequestProperty("Connection", "Keep-Alive");
            mConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            mConnection.setRequestMethod("POST");

            OutputStream outputStream = mConnection.getOutputStream();
            DataOutputStream dos = new DataOutputStream(outputStream);
            dos.writeBytes("--" + boundary + LINE_FEED);
            dos.writeBytes("Content-Disposition: form-data; name= \"data\"" + LINE_FEED);
            dos.writeBytes(LINE_FEED);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            String jsonString = gson.toJson(mRequest);
            dos.writeBytes(jsonString);
            dos.writeBytes(LINE_FEED);
            // The first line feed ends the JSON body; the second adds a blank line before the next
            // boundary.
            dos.writeBytes(LINE_FEED);

            // Upload type 0 sends only the first path under mFileName; any other value sends every
            // path under mFileName[index].
            if (mUploadType == 0) {
                addFile(dos);
            } else {
                addFilesArrayList(dos);
            }
            // The trailing "--" marks the final boundary; it is written even when no file part was
            // added.
            dos.writeBytes("--" + boundary + "--" + LINE_FEED);
            Log.e(getClass().getName(), dos.toString());
            dos.flush();
            dos.close();

            outputStream.close();
            if(mInputStream != null) {
                mInputStream.close();
            }
            Log.i("requestnsk ", gson.toJson(mRequest));
            // The body is already fully written; getInputStream below waits for the reply and
            // throws IOException on an HTTP error status.
            mConnection.connect();
            InputStream responseStream = mConnection.getInputStream();
            if (responseStream != null) {
                String response = convertStreamToString(responseStream);
                Log.i("responsensk ",response);
                // A blank reply falls through to return null with no message set, which
                // onPostExecute reports as unknown_error.
                if (response.trim().length() > 0) {
                    return response;
                }
            }

        } catch(SocketTimeoutException e) {
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.low_network_speed);
            return null;
        } catch(SocketException e) {
            mErrorMessage = NeverSkipAppController.getInstance().getString(R.string.connection_timed_out);
            return null;
        } catch (IOException e) {
            if(mConnection == null) {
                mErrorMessage = e.getMessage();
            } else {
                try {
                    // Produces text such as "500 : Internal Server Error" from the status line
                    // when the server answered with an error.
                    mErrorMessage = String.format("%d : %s", mConnection.getResponseCode(), mConnection.getResponseMessage());
                } catch (IOException responseException) {
                    mErrorMessage = responseException.getMessage();
                }
            }
            return null;
        } catch (FileSizeException e) {
            mErrorMessage = e.getmMessage();
            return null;
        }catch (OutOfMemoryError e) {
            mErrorMessage = e.getMessage();
            return null;
        } finally {
            // Runs on every path, including the early returns in the catch blocks.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Add single file to the dos
     * 
     * @param dos
     * @throws IOException
     */
    private void addFile(DataOutputStream dos) throws IOException, FileSizeException {
        // add file
        if (mPathArrayList.size() != 0 && !mPathArrayList.get(0).getmOriginalUrl().contains("http://")) {
            // Only the first remaining path is sent; any further paths are ignored in this mode.
            File mOriginalFile = new File(mPathArrayList.get(0).getmOriginalUrl());
            if (!mOriginalFile.exists()) {
                // Headers have not been written yet, but any throw here or below aborts the whole
                // request, since doInBackground returns null.
                throw new FileSizeException(
                        NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
            }

            // addFilepart
            dos.writeBytes("--" + boundary + LINE_FEED);
            dos.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "\"; filename=\""
                    + mOriginalFile.getName() + "\"" + LINE_FEED);
            // The type is guessed from the file name only; a null guess becomes "" so the contains
            // checks below cannot throw.
            String guessedType = URLConnection.guessContentTypeFromName(mOriginalFile.getName());
            if (guessedType == null) {
                guessedType = "";
            }
            if (guessedType.contains("image")) {
                // The image size limit applies to the original file, before compression.
                if (mOriginalFile.length() <= MIN_FILE_SIZE) {
                    throw new FileSizeException(NeverSkipAppController.getInstance().getString(
                            R.string.file_not_valid));
                }
                Log.e(getClass().getName(), String.valueOf(mOriginalFile.length()));
                // The compressed copy may be the same File when compression did not happen, so the
                // type is read from the returned file's path.
                mOriginalFile = compressFile(mOriginalFile);
                Log.e(getClass().getName(), String.valueOf(mOriginalFile.length()));
                mContentType = Utils.getFileType(mOriginalFile.getAbsolutePath());
            } else if (guessedType.contains("video")) {
                if (mOriginalFile.length() <= MIN_VIDEO_SIXE) {
                    throw new FileSizeException(NeverSkipAppController.getInstance().getString(
                            R.string.file_not_valid));
                }
                // Any name whose guessed type contains "video" is declared as video/mp4, whatever
                // its actual container.
                mContentType = "video/mp4";
            } else if (guessedType.contains("audio")) {
                mContentType = "audio/m4a";
            } else {
                mContentType = guessedType.length() > 0 ? guessedType : "application/octet-stream";
            }

            dos.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
            dos.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);

            dos.writeBytes(LINE_FEED);

            // Copies the file in 4096-byte chunks; read returns -1 at the end, and only the bytes
            // read in each pass are written.
            mInputStream = new FileInputStream(mOriginalFile);
            try {
                int i;
                byte[] b = new byte[4096];
                while ((i = mInputStream.read(b)) != -1) {
                    dos.write(b, 0, i);
                }
            } finally {
                mInputStream.close();
            }

            // Ends the file part before the next boundary line.
            dos.writeBytes(LINE_FEED);
        }
    }

    /**
     * Add all the files to the dos available in AddFileArrayList
     * 
     * @param dos
     * @throws IOException
     */
    private void addFilesArrayList(DataOutputStream dos) throws IOException, FileSizeException {
        // add file
        for (int i = 0; i < mPathArrayList.size(); i++) {
            // Every path is checked and, if it passes, written; the index i names the part, so
            // indexes match list positions after filtering.
            if (!mPathArrayList.get(i).getmOriginalUrl().contains("http://")) {
                File mOriginalFile = new File(mPathArrayList.get(i).getmOriginalUrl());

                // Existence and the 1000-byte minimum are both checked before any header is
                // written, for every file type.
                if(!mOriginalFile.exists() || mOriginalFile.length() <= MIN_FILE_SIZE) {
                    throw new FileSizeException(
                            NeverSkipAppController.getInstance().getString(R.string.file_not_valid));
                }

                // Each part is named mFileName with the index in brackets, for example a field
                // name "photos" yields "photos[0]", "photos[1]".
                dos.writeBytes("--" + boundary + LINE_FEED);
                // addFilepart
                dos.writeBytes("Content-Disposition: form-data; name=\"" + mFileName + "[" + i + "]\"; filename=\""
                        + mOriginalFile.getName() + "\"" + LINE_FEED);

                String guessedType = URLConnection.guessContentTypeFromName(mOriginalFile.getName());
                if (guessedType == null) {
                    guessedType = "";
                }
                // Keeps the original so that, after sending, only a separate compressed copy is
                // marked for deletion.
                File sourceFile = mOriginalFile;
                if (guessedType.contains("image")) {
                    Log.e(getClass().getName(), "File Size before compression:" + mOriginalFile.length());
                    mOriginalFile = compressFile(mOriginalFile);
                    Log.e(getClass().getName(), "File Size after compression:" + mOriginalFile.length());
                    mContentType = Utils.getFileType(mOriginalFile.getAbsolutePath());
                } else if (guessedType.contains("video")) {
                    mContentType = "video/mp4";
                } else if (guessedType.contains("audio")) {
                    mContentType = "audio/m4a";
                } else {
                    mContentType = guessedType.length() > 0 ? guessedType : "application/octet-stream";
                }

                dos.writeBytes("Content-Type: " + mContentType + " " + LINE_FEED);
                dos.writeBytes("Content-Transfer-Encoding: binary" + LINE_FEED);

                dos.writeBytes(LINE_FEED);
                mInputStream = new FileInputStream(mOriginalFile);
                try {
                    int s;
                    byte[] b = new byte[4096];
                    while ((s = mInputStream.read(b)) != -1) {
                        dos.write(b, 0, s);
                    }
                } finally {
                    mInputStream.close();
                }

                dos.writeBytes(LINE_FEED);
                // Identity comparison: compressFile returns the original object when it did not
                // compress, so the user's own file is never marked.
                if (mOriginalFile != sourceFile) {
                    mOriginalFile.deleteOnExit();
                }
            }
        }

    }

    /**
     * Writes into the cache directory under the same file name, replacing any earlier copy with
     * that name. JPEG is written at quality 75, and PNG ignores the quality value. If decoding
     * yields null, or the extension is not jpg, jpeg or png, the original file is returned instead.
     */
    private File compressFile(File mOriginalFile) throws IOException {
        // Decodes the image through Utils.scaleCompressBitmap, which may return null, in which
        // case nothing is written.
        Bitmap bitmap = Utils.scaleCompressBitmap(mOriginalFile.getAbsolutePath());
        File compressedFile = new File(NeverSkipAppController.getInstance().getCacheDir().getPath() + "/"
                + mOriginalFile.getName());
        // The cache file is created or emptied here even when compression later fails; it is then
        // left empty and the original is returned.
        FileOutputStream outputStream = new FileOutputStream(compressedFile);
        boolean compressed = false;

        if (bitmap != null) {
            String extension = Utils.getExtensionFromString(mOriginalFile.getAbsolutePath());
            if (extension != null) {
                if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
                } else if (extension.equalsIgnoreCase("png")) {
                    compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 75, outputStream);
                }
            }
        }

        outputStream.flush();
        outputStream.close();
        // The returned File is the one the caller uploads and later compares by identity.
        return compressed ? compressedFile : mOriginalFile;
    }

    private void reloadApp() {

        // handle for reload app

    }

    /**
     * Post the response
     */
    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread with the value doInBackground returned, so listener calls happen
        // on the UI thread.
        super.onPostExecute(result);
        // update the UI
        if (result != null) {
            BaseResponse response;
            try {
                // A malformed reply, or one without a status value, is reported as unknown_error.
                response = new Gson().fromJson(result, BaseResponse.class);
            } catch (JsonParseException e) {
                response = null;
            }
            if (response == null || response.getResStat() == null) {
                if (mListener != null) {
                    mListener.failureResponse(NeverSkipAppController
                            .getInstance().getApplicationContext()
                            .getResources().getString(R.string.unknown_error));
                }
                return;
            }
            // Status "N" or "S" is passed on as success; any other status is read as an error
            // response.
            if (response.getResStat().equals("N") || response.getResStat().equals("S")) {
                if (mListener != null) {
                    // The reply is parsed again, so the listener receives a new BaseResponse
                    // object rather than the one checked above.
                    mListener.successResponse(new Gson().fromJson(result, BaseResponse.class));
                }
            } else {
                // Error action "A" sends the error description to the listener, "R" calls
                // reloadApp, and any other value is only logged, so the listener hears nothing.
                ErrorResponse errorResponse = new Gson().fromJson(result, ErrorResponse.class);
                if (errorResponse.getResData().getErrAction().equals("A")) {
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                } else if (errorResponse.getResData().getErrAction().equals("R")) {
                    { reloadApp(); }
                } else {
                    // to handle null error
                    Log.e(getClass().getName(), "Null error");
                }
            }
        } else {
            // A null result always means a failure; an empty or missing message falls back to
            // unknown_error, and nothing is reported when there is no listener.
            if (mListener != null) {
                if(mErrorMessage == null || mErrorMessage.length() == 0) {
                    mErrorMessage = NeverSkipAppController.getInstance().getResources().getString(R.string.unknown_error);
                }
                mListener.failureResponse(mErrorMessage);
            }
        }
    }

    /**
     * The message is kept in mMessage instead of being passed to Exception, so callers read it
     * with getmMessage.
     */
    class FileSizeException extends Exception {

        String mMessage;

        public FileSizeException(String message) {
            this.mMessage = message;
        }

        public String getmMessage() {
            return mMessage;
        }

        public void setmMessage(String mMessage) {
            this.mMessage = mMessage;
        }
    }
}
