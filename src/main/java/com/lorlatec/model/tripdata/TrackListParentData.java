package com.lorlatec.model.tripdata;

import java.util.ArrayList;

/**
 * One continuous segment of the track, drawn as one polyline.
 */
public class TrackListParentData {
    private ArrayList<TrackListData> arr;

    public ArrayList<TrackListData> getArr() {
        return arr;
    }
}
