/*
 * Callbacks the multipart proxy uses to report an error string or a BaseResponse result.
 */
package com.lorlatec.model.addvirtualdoc;

import com.lorlatec.model.BaseResponse;

public interface VirtualResponseListener {

    void VirtualResponseFailure(String responseStr);
    void VirtualResponseSuccess(BaseResponse baseResponse);
}
