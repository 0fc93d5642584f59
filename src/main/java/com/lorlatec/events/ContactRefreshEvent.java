package com.lorlatec.events;

/**
 * Carries no data; the event type alone triggers the refresh.
 */
public class ContactRefreshEvent {
    /*
    This event is to refresh all the contacts.
     */
    public ContactRefreshEvent(){}
}
