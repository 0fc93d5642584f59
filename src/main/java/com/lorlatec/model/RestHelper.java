package com.lorlatec.model;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.lorlatec.R;
import com.lorlatec.app.NeverSkipAppController;
import com.lorlatec.constants.ViewConstants;
import com.lorlatec.interfaces.ServiceResponseListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

import com.lorlatec.webservices.AbstractWebServiceClient;
import java.net.URLEncoder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * AsyncTask that sends one form-encoded HTTP request whose single "data" field holds the Gson JSON
 * of the supplied object, and reads the reply body on a background thread. On the main thread it
 * checks res_stat: "N" or "S" parses the body into responseClass and calls successResponse, and
 * other statuses are read as ErrorResponse. Failures caught in doInBackground are saved in
 * mErrorMessage and reported in onPostExecute, which AsyncTask runs after doInBackground returns.
 * When the listener is null, results are dropped.
 */
public class RestHelper extends AsyncTask<URL, Void, String> {

    /**
     * Static, so one field serves all instances; the generic catch block tests it to choose an
     * error message.
     */
    private static HttpURLConnection conn = null;
    private String serviceUri;
    private String requestType;
    private Class responseClass;
    private ServiceResponseListener mListener;
    /**
     * Set by the catch blocks on the worker thread and read in onPostExecute; empty means no
     * specific cause was recorded.
     */
    private String mErrorMessage = "";
    /**
     * Starts empty, which selects the fixed base address; when non-empty, serviceUri is used as
     * the full address with this appended.
     */
    String postParams = "";
    /**
     * Serialized by Gson into the "data" form field of the body.
     */
    Object data;

    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public RestHelper(String serviceUri, String requestType,
                      Class responseClass, ServiceResponseListener listener, Object data) {
        this.serviceUri = serviceUri;
        this.requestType = requestType;
        this.responseClass = responseClass;
        this.mListener = listener;
        this.data = data;
    }

    /**
     * Reads to end of stream, appending a newline after each line.
     * Null input gives an empty string, and non-null input is always closed.
     */
    public static String convertStreamToString(InputStream iStream) throws IOException {
        String string;
        if (iStream != null) {
            StringBuilder stringb = new StringBuilder();
            BufferedReader reader = null;
            try {
                // Decodes as UTF-8 whatever the server declares.
                reader = new BufferedReader(new InputStreamReader(iStream, "UTF-8"));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    stringb.append(line).append('\n');
                }
            } catch (IOException e) {
                e.printStackTrace(System.err);
                throw e;
            } finally {
                iStream.close();
            }
            string = stringb.toString();
        } else {
            string = "";
        }
        return string;
    }

    @Override
    protected String doInBackground(URL... params) {
        URL url;
        String response = null;
        HttpURLConnection connection = null;

        try {
            // With no postParams, serviceUri is appended to the base address and the result goes
            // through AbstractWebServiceClient.url before use.
            if (postParams.equals("")) {
                String BASE_URL = "https://schoolapp.example/api/mapp8.php";
                url = new URL(AbstractWebServiceClient.url(BASE_URL + serviceUri));
            } else {
                url = new URL(serviceUri + postParams);
            }
            Log.i("url", url.toString());
            conn = (HttpURLConnection) url.openConnection();
            // Local copy used by the finally block to disconnect.
            connection = conn;

            if (requestType.equals("POST")) {
                conn.setDoOutput(true);
            }

            conn.setRequestMethod(requestType);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept",
                    "application/x-www-form-urlencoded");
            conn.setConnectTimeout(ViewConstants.CONNECTION_TIME_OUT);
            conn.setReadTimeout(ViewConstants.TIME_OUT);
            conn.setUseCaches(false);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            Gson gson = gsonBuilder.create();
            String jsonRequest = gson.toJson(data);
            // Example: data serializing to {"a":"b"} is sent as data=%7B%22a%22%3A%22b%22%7D.
            String postData = URLEncoder
                    .encode("data", "UTF-8")
                    + "="
                    + URLEncoder.encode(jsonRequest, "UTF-8");
            OutputStream out = conn.getOutputStream();
            // The URL-encoded body is pure ASCII, so the platform default charset of getBytes
            // yields the same bytes.
            out.write(postData.getBytes());
            out.flush();
            out.close();

            conn.connect();
            InputStream in = conn.getInputStream();
            if (in != null) {
                response = convertStreamToString(in);
                Log.i("response ", response);
                // A blank body falls through to return null, and onPostExecute then reports
                // unknown_error, since mErrorMessage is still empty.
                if (response.trim().length() > 0) {
                    return response;
                }
            }

        } catch (SocketTimeoutException e) {
            // A timeout maps to the low_network_speed message.
            mErrorMessage = NeverSkipAppController
                    .getInstance().getApplicationContext()
                    .getString(R.string.low_network_speed);
        } catch (SocketException e) {
            // Other socket failures map to connection_timed_out.
            mErrorMessage = NeverSkipAppController
                    .getInstance().getApplicationContext()
                    .getString(R.string.connection_timed_out);
        } catch (Exception e) {
            // While conn is null, the exception's own message is kept; otherwise a generic
            // network_error string replaces it.
            if (conn == null) {
                mErrorMessage = e.getMessage();
            } else {
                mErrorMessage = NeverSkipAppController
                        .getInstance().getApplicationContext()
                        .getString(R.string.network_error);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Null tells onPostExecute that the request failed.
        return null;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        if (response != null) {
            BaseResponse baseResponse;
            try {
                // Parsed first only for res_stat; malformed JSON becomes null rather than an
                // exception on the main thread.
                baseResponse = new Gson().fromJson(response, BaseResponse.class);
            } catch (JsonParseException e) {
                baseResponse = null;
            }
            // Unparseable replies, or replies without res_stat, are reported as unknown_error.
            if (baseResponse == null || baseResponse.getResStat() == null) {
                if (mListener != null) {
                    mListener.failureResponse(NeverSkipAppController
                            .getInstance().getApplicationContext()
                            .getResources().getString(R.string.unknown_error));
                }
                return;
            }
            // Only "N" and "S" count as success; the same body is parsed a second time into the
            // caller's responseClass.
            if (baseResponse.getResStat().equals("N") ||
                    baseResponse.getResStat().equals("S")) {
                if (mListener != null) {
                    mListener.successResponse(new Gson().fromJson(response, responseClass));
                }
            } else {
                // Any other status is read as an error reply, and err_action decides the outcome:
                // "A" passes err_desc to the listener.
                ErrorResponse errorResponse = new Gson().fromJson(response, ErrorResponse.class);
                if (errorResponse.getResData().getErrAction().equals("A")) {
                    if (mListener != null) {
                        mListener.failureResponse(errorResponse.getResData().getErrDesc());
                    }
                } else if (errorResponse.getResData().getErrAction().equals("R")) {

                } else {
                    // Other err_action values only log and never reach the listener.
                    Log.e(this.getClass().getName(), "Null error");
                }
            }
        } else {
            if (mListener != null) {
                // Falls back to unknown_error when no catch block recorded a message, e.g. for a
                // blank body.
                if (mErrorMessage == null || mErrorMessage.length() == 0) {
                    mErrorMessage = NeverSkipAppController
                            .getInstance().getApplicationContext()
                            .getResources().getString(R.string.unknown_error);
                }
                mListener.failureResponse(mErrorMessage);
            }
        }
    }
}
