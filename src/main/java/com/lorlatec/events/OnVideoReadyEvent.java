/*
 * Event type with no fields; its class alone marks the moment a video is ready.
 */
package com.lorlatec.events;

public class OnVideoReadyEvent {
    public OnVideoReadyEvent() {
    }
}
