package com.lorlatec.events;

/**
 * Carries no data; receiving it is the whole signal.
 */
public class DestroyComposeActivityEvent {

    /*
    This event is to destroy ComposeActivity.
     */

    public DestroyComposeActivityEvent(){}
}
