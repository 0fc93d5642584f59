/*
 * Combines a BaseRequest config (aconfig) and a CommentModifyData payload (adata) into the single
 * object that CommentModifyServiceProxy.doModify hands to RestHelper.
 */
package com.lorlatec.model.comment;

import com.lorlatec.model.BaseRequest;

public class CommentModifyRequest {
    private BaseRequest aconfig;
    private CommentModifyData adata;

    public BaseRequest getAconfig() {
        return aconfig;
    }

    public void setAconfig(BaseRequest aconfig) {
        this.aconfig = aconfig;
    }

    public CommentModifyData getAdata() {
        return adata;
    }

    public void setAdata(CommentModifyData adata) {
        this.adata = adata;
    }
}
