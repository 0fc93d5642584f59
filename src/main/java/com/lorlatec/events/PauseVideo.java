/*
 * Empty event type that carries no data, so its class alone identifies it.
 */
package com.lorlatec.events;

public class PauseVideo {

    public PauseVideo(){}
}
