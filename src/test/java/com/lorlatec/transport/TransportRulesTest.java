/*
 * Checks rules the transport screens rely on. Marker icons follow route status, and socket updates
 * are held while a bus's info window is open and resume after a delay. A route's pickup and drop
 * trips are kept apart, and a vehicle's trips page one at a time with arrow buttons. There is no
 * @Before, so each test calls openSchool itself, and close tears down the activity last started
 * through TransportScreens.start.
 */
package com.lorlatec.transport;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.lorlatec.R;
import com.lorlatec.TestBackend;
import com.lorlatec.activities.TransportLiveViewActivity;
import com.lorlatec.activities.TransportTripDataActivitity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.lorlatec.transport.TransportScreens.map;
import static com.lorlatec.transport.TransportScreens.marker;
import static com.lorlatec.transport.TransportScreens.shot;
import static com.lorlatec.transport.TransportScreens.start;
import static com.lorlatec.transport.TransportScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the transport jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransportRulesTest {

    @After
    public void close() {
        TransportScreens.last.pause().stop().destroy();
    }

    @Test
    public void busColourFollowsRouteStatusAndUpdatesWaitWhileAnInfoWindowIsOpen() throws Exception {
        String socketUrl = TransportScreens.openSchool();
        TransportLiveViewActivity a = start(TransportLiveViewActivity.class, "school_id", "1",
                "school_name", "Green Valley Public School", "socket_url", socketUrl);
        TestBackend.idleUntil(() -> a.mMarkers.size() == 3);
        // Bus 1 is drawn with green_bus and bus 2 with the plain bus icon; the school marker is
        // keyed "S".
        assertEquals(R.mipmap.green_bus, a.mMarkers.get("1").getIconResource());
        assertEquals(R.mipmap.bus, a.mMarkers.get("2").getIconResource());
        assertEquals(R.mipmap.school_icon, a.mMarkers.get("S").getIconResource());

        // Tapping the marker opens its info window and sets isStopEmitter to "Y", after which
        // socket positions are not applied to that marker.
        marker(a, "TN01 AB 1234").performClick();
        TestBackend.idleUntil(() -> "Y".equals(a.isStopEmitter));
        assertTrue(((TextView) a.findViewById(R.id.veh_upt)).getText().toString().startsWith("TN01 AB 1234 ("));
        LatLng held = a.mMarkers.get("1").getPosition();
        // The stored pos keeps advancing while the marker is held, so waiting for it to change
        // proves that an update arrived and the screen ignored it.
        int pos = stored("vehicles", "vehicle_id", "1").get("pos").getAsInt();
        TestBackend.idleUntil(() -> {
            try {
                return stored("vehicles", "vehicle_id", "1").get("pos").getAsInt() != pos;
            } catch (Exception e) {
                // idleUntil's condition cannot throw checked exceptions, so the Exception from
                // stored is wrapped.
                throw new IllegalStateException(e);
            }
        });
        // A further 700 ms of wall-clock idling gives any late update time to land before the held
        // position is checked.
        long end = System.currentTimeMillis() + 700;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(held.latitude, a.mMarkers.get("1").getPosition().latitude, 0);
        assertEquals(R.mipmap.green_bus, a.mMarkers.get("1").getIconResource());
        shot(a, "info-window");

        // Advances the paused main looper 11 seconds; by then isStopEmitter must read "N", and the
        // next socket update must move the marker again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("N", a.isStopEmitter);
        TestBackend.idleUntil(() -> a.mMarkers.get("1").getPosition().latitude != held.latitude);
        assertNotEquals(held.latitude, a.mMarkers.get("1").getPosition().latitude, 0);
        // Moving the marker leaves each bus's icon unchanged.
        assertEquals(R.mipmap.green_bus, a.mMarkers.get("1").getIconResource());
        assertEquals(R.mipmap.bus, a.mMarkers.get("2").getIconResource());
    }

    @Test
    public void routesSplitPickupFromDropAndVehiclesPageThroughTheirTrips() throws Exception {
        TransportScreens.openSchool();
        TransportTripDataActivitity a = start(TransportTripDataActivitity.class, "school_id", "1",
                "school_name", "Green Valley Public School", "sch_lat", "13.0850", "sch_lng", "80.2101");
        TestBackend.idleUntil(() -> a.selected_vech_route.getText().length() > 0);
        TransportScreens.pickDate(a, 2026, 11, 16);
        // Waits for a stop of Route 2 to be drawn before reading the header.
        TestBackend.idleUntil(() -> marker(a, "Shenoy Nagar") != null);
        assertEquals("Route 2 - Kilpauk", a.selected_vech_route.getText().toString());

        // Route 2 ran only a pickup that day: the drop tab shows the school alone.
        a.findViewById(R.id.second_tab).performClick();
        assertNull(marker(a, "Shenoy Nagar"));
        assertNotNull(marker(a, "Green Valley Public School"));
        assertEquals(1, map(a).getChildCount());

        // A vehicle's trips of the 15th page one at a time with the arrows.
        TransportScreens.pickDate(a, 2026, 11, 15);
        TestBackend.idleUntil(() -> "Route 1 - Mogappair".equals(a.selected_vech_route.getText().toString()));
        // vehicle_headerRL opens a vechListView picker, here with four entries for that day.
        a.findViewById(R.id.vehicle_headerRL).performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.vechListView) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.vechListView);
        assertEquals(4, list.getAdapter().getCount());
        // Picking position 2 switches the header from a route name to a vehicle registration and
        // shows that vehicle's first trip.
        list.performItemClick(null, 2, 0);
        TextView trip = a.findViewById(R.id.veh_name);
        TestBackend.idleUntil(() -> trip.getText().length() > 0);
        assertEquals("TN01 AB 1234", a.selected_vech_route.getText().toString());
        assertEquals("Trip1 - 07:10", trip.getText().toString());
        // On the first trip the left arrow is hidden; one step right reaches the last trip, which
        // hides the right arrow, so that vehicle has two trips.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.trip_left_btn).getVisibility());
        a.findViewById(R.id.trip_right_btn).performClick();
        assertEquals("Trip2 - 15:40", trip.getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.trip_right_btn).getVisibility());
        shot(a, "vehicle-trips");
    }
}
