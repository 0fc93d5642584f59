package com.lorlatec.interfaces;

import com.lorlatec.model.mcontact.ContactResponse;

public interface ContactResponseListener {
    /**Callback interface used to get success and failure response*/
    void contactresponseSuccess(ContactResponse contactResponse);
    /**
     * Receives a message text describing why the contact request failed.
     */
    void contactResponseFailure(String errorMsg);
}
