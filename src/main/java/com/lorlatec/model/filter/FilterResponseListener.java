package com.lorlatec.model.filter;

/**
 * Callback that listens for responses from the Server
 */
public interface FilterResponseListener {
    /**
     * Receives the object from successResponse cast to FilterResponse. A null passes through
     * unchanged.
     */
    void onFilterResponseSuccess(FilterResponse serviceResponse);

    void onFilterResponseFailure(String message);
}
