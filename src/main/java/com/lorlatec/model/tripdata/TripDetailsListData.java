/*
 * Collects one trip's id, name, time, mode and type as strings, together with its status message,
 * its start and end points, its stops and its recorded track.
 */
package com.lorlatec.model.tripdata;

import java.util.ArrayList;

/**
 * One trip: mode "P" (pickup) or "D" (drop), its stops and the track driven.
 */
public class TripDetailsListData {
    private String trip_id;
    private String trip_name;
    private String trip_time;
    /**
     * Read as a plain String; nothing here checks that it is P or D.
     */
    private String trip_mode;
    private String trip_type;
    private TripDetailsInfoData info_win;
    private TripStartData trip_start;
    private TripEndData trip_end;
    private ArrayList<TripStopData> trip_stop;
    /**
     * Nested: each TrackListParentData holds its own list of points, so the track can come as
     * several separate runs instead of one.
     */
    private ArrayList<TrackListParentData> track_data;

    public String getTrip_id() {
        return trip_id;
    }

    public String getTrip_name() {
        return trip_name;
    }

    public String getTrip_time() {
        return trip_time;
    }

    public String getTrip_mode() {
        return trip_mode;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public TripDetailsInfoData getInfo_win() {
        return info_win;
    }

    public TripStartData getTrip_start() {
        return trip_start;
    }

    public TripEndData getTrip_end() {
        return trip_end;
    }

    public ArrayList<TripStopData> getTrip_stop() {
        return trip_stop;
    }

    public ArrayList<TrackListParentData> getTrack_data() {
        return track_data;
    }
}
