/*
 * Same shape as FileCreationRequestListener, but typed to SpecificNoticeboardAdapter.ViewHolder,
 * so one implementer cannot serve both adapters' rows.
 */
package com.lorlatec.interfaces;

import com.lorlatec.adapter.SpecificNoticeboardAdapter;
import com.lorlatec.helpers.DownLoadManager;

public interface SpecificFileCreationRequestListener {
    /**Callback interface used to download file.**/
    void onFileCreationRequestHandled(String url, SpecificNoticeboardAdapter.ViewHolder holder, DownLoadManager downLoadManager, boolean funDown);

}
