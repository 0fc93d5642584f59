/*
 * Callback carrying a URL, a NoticeboardAdapter.ViewHolder, a DownLoadManager and a boolean flag
 * to its single implementer method.
 */
package com.lorlatec.interfaces;

import com.lorlatec.adapter.NoticeboardAdapter;
import com.lorlatec.helpers.DownLoadManager;

public interface FileCreationRequestListener {
    /**Callback interface used to download file*/
    void onFileCreationRequestHandled(String url, NoticeboardAdapter.ViewHolder holder, DownLoadManager downLoadManager, boolean funDown);

}
