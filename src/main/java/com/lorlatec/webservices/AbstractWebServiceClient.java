package com.lorlatec.webservices;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The one asynchronous HTTP client the helpers post through; responses come back on the calling
 * thread's looper.
 */
public abstract class AbstractWebServiceClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(url(url), params, responseHandler);
    }

    /**
     * Where a request for url goes: with the system property backend.url set (e.g.
     * http://127.0.0.1:18080), to that server with url's path; else to url itself.
     */
    public static String url(String url) {
        String backend = System.getProperty("backend.url");
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return backend + (path < 0 ? "" : url.substring(path));
    }
}
