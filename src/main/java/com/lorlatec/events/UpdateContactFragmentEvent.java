package com.lorlatec.events;

public class UpdateContactFragmentEvent {
    /*
    This event is to refresh the contact fragment if there is any changes made to the list of contacts.
     */

    public boolean refreshFlag;
    /**
     * Subscribers read refreshFlag to decide whether to refresh the fragment.
     */
    public UpdateContactFragmentEvent(boolean refreshFlag){this.refreshFlag = refreshFlag;}

}
