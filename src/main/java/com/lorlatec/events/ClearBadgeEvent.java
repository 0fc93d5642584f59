/*
 * Event that names which one of the five bottom-menu tabs should have its badge cleared.
 */
package com.lorlatec.events;

public class ClearBadgeEvent {
    public BOTTOM_MENU radioButton;

    public ClearBadgeEvent(BOTTOM_MENU radioButton){
        this.radioButton = radioButton;
    }
    public enum BOTTOM_MENU{
        NOTICEBOARD,
        CLASSROOM,
        CALENDAR,
        GALLERY,
        NOTIFICATIONS
    }

}
