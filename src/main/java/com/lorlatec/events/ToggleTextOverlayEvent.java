package com.lorlatec.events;

// Toggles the visibility of the text overlay
public class ToggleTextOverlayEvent {

     public boolean hideOverlayFlag = false;

     public ToggleTextOverlayEvent(boolean hideOverlayFlag){
         this.hideOverlayFlag = hideOverlayFlag;
     }

    /**
     * Leaves hideOverlayFlag at its default of false.
     */
    public ToggleTextOverlayEvent() {
    }
}
