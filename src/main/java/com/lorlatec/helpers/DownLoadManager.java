/*
 * Wraps Android's DownloadManager behind a lazily created single instance. A caller first sets the
 * context and URL with one of the init methods, then calls startDownload, which enqueues a
 * download to a given file and returns its id. The download is listed in the downloads UI and
 * shows a notification.
 */
package com.lorlatec.helpers;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.net.MalformedURLException;

public class DownLoadManager {

    private DownloadManager mDownloadManager;
    private String mUrl;
    private Context mContext;
    private String mCompleteUrl;
    private static DownLoadManager mDownLoadManager;
    private String mbaseUrl;

    /**
     * This form stores baseUrl but downloads resourceUrl unchanged. resourceUrl also becomes the
     * download title.
     */
    public void init(Context context, String baseUrl, String resourceUrl) {
        mbaseUrl = baseUrl;
        mUrl = resourceUrl;
        mContext = context;
        mCompleteUrl = mUrl;
    }

    /**
     * This form does not touch mUrl, so the title keeps whatever an earlier init set.
     */
    public void init(Context context, String resourceUrl) {

        mCompleteUrl = resourceUrl;
        mContext = context;

    }

    /**
     * The instance is created on the first call, and later calls return the same object, so init
     * state carries over between callers.
     */
    public static DownLoadManager getInstance() {
        if (mDownLoadManager == null) {
            mDownLoadManager = new DownLoadManager();

        }
        return mDownLoadManager;
    }

    public Long startDownload(File destinationFile) throws MalformedURLException {

        // mContext must already be set by init when this runs.
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri url = Uri.parse(mCompleteUrl);

        DownloadManager.Request mRequest = new DownloadManager.Request(url);
        mRequest.setTitle(mUrl);
        mRequest.setVisibleInDownloadsUi(true);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        mRequest.setDestinationUri(Uri.fromFile(destinationFile));
        mRequest.allowScanningByMediaScanner();
        // The returned id is the one DownloadManager assigns, and it identifies this download in
        // later queries through getmDownloadManager.
        return mDownloadManager.enqueue(mRequest);
    }


    public DownloadManager getmDownloadManager() {
        return mDownloadManager;
    }
}
