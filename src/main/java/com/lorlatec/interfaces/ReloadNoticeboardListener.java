package com.lorlatec.interfaces;

public interface ReloadNoticeboardListener {
    /**Callback interface used to reload the noticeboard.**/
    void onReloadNB();
}
