package com.lorlatec.interfaces;

import com.lorlatec.model.noticeboard.NoticeboardResponse;

public interface NoticeBoardResponseListener {
    /**Callback interface used to get success and failure response*/
    void noticeboardResponseSuccess(NoticeboardResponse noticeboardResponse);
    /**
     * Gets a message text in place of a parsed noticeboard response.
     */
    void noticeboardResponseFailure(String errorMsg);

}
