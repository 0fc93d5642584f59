package com.lorlatec.model.adminfee;

/**
 * The outcome of a PIN request handed to CreatePinActivityHelper.ResponseListener.
 */
public class PinStatus {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
