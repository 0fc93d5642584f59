package org.welnorel.android;

/**
 * A media file and the encoding settings wanted for it: frame size, bit rates in kbit/s, frame
 * rate and audio channels. Settings left at 0 or null keep the input's own.
 */
public class Clip {
    public String path;
    public int width;
    public int height;
    public int videoBitrate;
    public String videoFps;
    public int audioChannels;
    public int audioBitrate;

    public Clip(String path) {
        this.path = path;
    }
}
