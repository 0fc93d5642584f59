/*
 * Drives each transport screen under Robolectric and checks both what the screen draws and what
 * the backend store holds afterwards. Every test first runs openSchool, which signs in and returns
 * the socket URL from the kept home menu. close then tears down whichever activity
 * TransportScreens.start built last. Waits go through TestBackend.idleUntil, so the asserts run
 * only after asynchronous loads or socket updates have landed. The alert test shares the static
 * shown adapter with confirm and reloaded, and uses it to tell when the list has been rebuilt
 * after a save.
 */
package com.lorlatec.transport;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.TransportAlertSettings;
import com.lorlatec.activities.TransportCameraView;
import com.lorlatec.activities.TransportLiveViewActivity;
import com.lorlatec.activities.TransportTripDataActivitity;
import com.lorlatec.fragments.TimePickerFragment;
import com.lorlatec.viewholder.AlertMappedListRawHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.lorlatec.transport.TransportScreens.map;
import static com.lorlatec.transport.TransportScreens.marker;
import static com.lorlatec.transport.TransportScreens.shot;
import static com.lorlatec.transport.TransportScreens.start;
import static com.lorlatec.transport.TransportScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The transport jobs, each from the drawer's intent (or the live map's buttons) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransportJobsTest {
    /**
     * Socket URL read from the home menu in openSchool; only the live map screen receives it as an
     * extra.
     */
    private String socketUrl;

    @Before
    public void openSchool() throws Exception {
        socketUrl = TransportScreens.openSchool();
    }

    @After
    public void close() {
        // last holds the controller from the most recent start call, so this tears down only the
        // last screen a test opened.
        TransportScreens.last.pause().stop().destroy();
    }

    private TransportLiveViewActivity liveMap() throws Exception {
        TransportLiveViewActivity a = start(TransportLiveViewActivity.class, "school_id", "1",
                "school_name", "Green Valley Public School", "socket_url", socketUrl);
        // Three markers are expected: the two buses and the school, which mMarkers keys by ids
        // such as "1" and "S".
        TestBackend.idleUntil(() -> a.mMarkers.size() == 3);
        return a;
    }

    @Test
    public void liveMapShowsBusesAndSchoolAndMovesThemOnSocketUpdates() throws Exception {
        TransportLiveViewActivity a = liveMap();
        assertNotNull(marker(a, "TN01 AB 1234"));
        assertNotNull(marker(a, "TN01 CD 5678"));
        assertNotNull(marker(a, "Green Valley Public School"));
        // Captured before any socket update, so the next wait can detect that bus 1 has moved.
        LatLng before = a.mMarkers.get("1").getPosition();

        // Waits for a socket push to move bus 1; the asserts that follow check that the store
        // moved with it.
        TestBackend.idleUntil(() -> a.mMarkers.get("1").getPosition().latitude != before.latitude);
        LatLng now = a.mMarkers.get("1").getPosition();
        assertTrue(now.latitude != before.latitude);
        JsonObject bus = stored("vehicles", "vehicle_id", "1");
        assertTrue(bus.get("pos").getAsInt() != 2);
        // The marker's new coordinates must appear as a [lat,lng] pair in route R_1's stored
        // points, which ties the drawn position to the route data.
        assertTrue(stored("tp_routes", "route_id", "R_1").getAsJsonArray("points").toString()
                .contains("[" + now.latitude + "," + now.longitude + "]"));
        assertNotNull(marker(a, "TN01 AB 1234"));
        shot(a, "live-map");
    }

    @Test
    public void findAVehicleMovesTheCameraToIt() throws Exception {
        TransportLiveViewActivity a = liveMap();
        a.findViewById(R.id.addvirbtn).performClick();
        // The wait needs both a dialog and its vechListView, so it does not stop on a dialog that
        // lacks the list.
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vechListView) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.vechListView);
        // One entry per marker: the two buses and the school.
        assertEquals(3, list.getAdapter().getCount());
        shot(a, "find-vehicle");

        // Position 1 is the second entry; the camera should centre on it, which pushes the first
        // bus outside the map's bounds.
        list.performItemClick(null, 1, 0);
        assertFalse(picker.isShowing());
        assertTrue(((TextView) a.findViewById(R.id.veh_upt)).getText().toString().startsWith("TN01 CD 5678"));
        assertTrue(onScreen(a, "TN01 CD 5678"));
        assertFalse(onScreen(a, "TN01 AB 1234"));
        shot(a, "found-vehicle");
    }

    /**
     * True when the marker view overlaps the map view's rectangle on both axes; a missing marker
     * counts as off screen.
     */
    private static boolean onScreen(TransportLiveViewActivity a, String title) {
        View m = marker(a, title);
        return m != null && m.getRight() > 0 && m.getLeft() < map(a).getWidth() && m.getBottom() > 0
                && m.getTop() < map(a).getHeight();
    }

    @Test
    public void cameraGridOpensTheLiveCamera() throws Exception {
        TransportCameraView a = start(TransportCameraView.class, "school_id", "1", "school_name", "Green Valley Public School");
        GridView grid = a.findViewById(R.id.simpleGridView);
        // Waits for two laid-out child cells, not just the adapter, so getChildAt(0) below is safe
        // to call.
        TestBackend.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("TN01 AB 1234", ((TextView) grid.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        shot(a, "cameras");

        // Tapping the first cell's image must start an ACTION_VIEW intent whose data ends in
        // vehicle 1's live page.
        grid.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith("/media/transport/live_1.html"));
    }

    @Test
    public void tripHistoryShowsNoneTodayAndThePickupAndDropOfAnotherDate() throws Exception {
        TransportTripDataActivitity a = start(TransportTripDataActivitity.class, "school_id", "1",
                "school_name", "Green Valley Public School", "sch_lat", "13.0850", "sch_lng", "80.2101");
        // Same dd-MM-yyyy form the screen uses in its no-trips message; Locale.US keeps the digits
        // ASCII.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        TestBackend.idleUntil(() -> a.selected_vech_route.getText().length() > 0);
        assertEquals("No trips on " + today, a.selected_vech_route.getText().toString());
        // With no trips, the map holds a single child view.
        assertEquals(1, map(a).getChildCount());

        // The month argument is zero-based, as DatePickerDialog.updateDate takes it.
        TransportScreens.pickDate(a, 2026, 11, 15);
        TestBackend.idleUntil(() -> marker(a, "Padi Junction") != null);
        assertEquals("Route 1 - Mogappair", a.selected_vech_route.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.trip_tab).getVisibility());
        View start = marker(a, "Start Location"), end = marker(a, "End Location");
        // On the pickup trip the start marker sits higher on screen than the end marker.
        assertTrue(start.getTop() < end.getTop());
        shot(a, "trip-pickup");

        a.findViewById(R.id.second_tab).performClick();
        // marker returns a new view once the drop trip is drawn, so comparing identity with the
        // pickup's start view detects the redraw.
        TestBackend.idleUntil(() -> marker(a, "Start Location") != start);
        // On the drop trip the order flips: the start marker now sits below the end marker.
        assertTrue(marker(a, "Start Location").getTop() > marker(a, "End Location").getTop());
        shot(a, "trip-drop");
    }

    @Test
    public void alertSwitchedOffAndOnAndItsTimeChanged() throws Exception {
        TransportAlertSettings a = start(TransportAlertSettings.class, "school_id", "1", "school_name", "Green Valley Public School");
        // row returns null until the RecyclerView has bound position 0.
        TestBackend.idleUntil(() -> row(a) != null);
        assertEquals(3, a.alertList.getAdapter().getItemCount());
        assertTrue(row(a).alertswitch.isChecked());

        row(a).alertswitch.performClick();
        // confirm records the current adapter before pressing the dialog's positive button, so
        // reloaded can spot the rebuilt list.
        confirm(a);
        reloaded(a);
        assertFalse(row(a).alertswitch.isChecked());
        // Switching one alert off also leaves the all-alerts switch unchecked.
        assertFalse(a.all_alert_switch.isChecked());
        // The stored alert_type follows the switch: "N" when off, "Y" when on.
        assertEquals("N", stored("tp_alerts", "alert_id", "A1").get("alert_type").getAsString());

        row(a).alertswitch.performClick();
        confirm(a);
        reloaded(a);
        assertTrue(row(a).alertswitch.isChecked());
        assertEquals("Y", stored("tp_alerts", "alert_id", "A1").get("alert_type").getAsString());

        // Recorded here directly because the time change has no confirmation dialog to pass
        // through confirm.
        shown = a.alertList.getAdapter();
        row(a).time_ll.performClick();
        TestBackend.idleUntil(() -> a.getFragmentManager().findFragmentByTag("timePicker") != null);
        ((TimePickerFragment) a.getFragmentManager().findFragmentByTag("timePicker")).onTimeSet(null, 8, 5);
        reloaded(a);
        // The same time is shown in 12-hour form but stored as 24-hour time with seconds.
        assertEquals("08:05 AM", row(a).alertstarttime.getText().toString());
        assertEquals("08:05:00", stored("tp_alerts", "alert_id", "A1").get("st_time").getAsString());
        shot(a, "alerts");
    }

    /**
     * Forces a measure and layout at the list's current size first, because
     * findViewHolderForAdapterPosition only finds holders for children that have been laid out.
     */
    private static AlertMappedListRawHolder row(TransportAlertSettings a) {
        RecyclerView list = a.alertList;
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return (AlertMappedListRawHolder) list.findViewHolderForAdapterPosition(0);
    }

    /**
     * Adapter seen before a save; it is static so the static helpers can share it, and it keeps
     * its value between tests run in the same class.
     */
    private static RecyclerView.Adapter<?> shown;

    private static void confirm(TransportAlertSettings a) {
        shown = a.alertList.getAdapter();
        // Presses the positive button of the most recent AlertDialog, which is the confirmation
        // opened by the switch click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits for the list the app reloads after a save. */
    private static void reloaded(TransportAlertSettings a) throws Exception {
        // Needs a different adapter instance and a bound first row, so the asserts never read the
        // list from before the save.
        TestBackend.idleUntil(() -> a.alertList.getAdapter() != shown && row(a) != null);
    }
}
