package com.lorlatec.videoPlayerManager;

/**
 * Build-time switches for the video player package.
 */
public class Config {

    /**
     *  Controls whether logs should be printed in the console
     *  or not.
     */
    public static final boolean SHOW_LOGS = false;
}
