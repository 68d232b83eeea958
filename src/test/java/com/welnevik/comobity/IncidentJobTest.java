/*
 * Tests the incident flow started by the radar's incidence button, checking the texts of a resumed
 * IncidentActivateFragment as the main looper's clock is jumped forward. Still, the user sees a
 * temporal title and a share countdown from 10 to 1 over ten seconds, then the permanent title,
 * and polls then carry state=1; a moving fix later closes the incident and polls carry state=0.
 * Moving when the button is tapped, the user gets the in-movement screen and event 9 at the
 * device's coordinates. On relaunch the incident is restored with a toast, and a location outside
 * every known street makes the street lookups retry and finally show an error text. Requests are
 * counted only after a recorded request index, so earlier traffic is ignored.
 */
package com.welnevik.comobity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.welnevik.comobity.host.Host;
import com.welnevik.comobity.host.HostTest;
import com.welnevik.comobity.ui.view.activity.HomeActivity;
import com.welnevik.comobity.ui.view.fragment.IncidentActivateFragment;
import com.welnevik.comobity.ui.view.fragment.RadarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static com.welnevik.comobity.StartJobsTest.openRadar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Raising an incident from the radar's incidence button, when still and when moving, and
 * its restore on a relaunch.
 */
@RunWith(RobolectricTestRunner.class)
public class IncidentJobTest extends HostTest {

    /**
     * More than 150 m from every street of the server stand-in.
     */
    private static final double LATITUDE_OUTSIDE_STREETS = 40.4400;
    /**
     * Speed above zero, so a fix with it counts as moving.
     */
    private static final float MOVING_SPEED = 10;

    @Test
    public void stillUserRaisesIncidentUntilMoving() throws Exception {
        openRadar(host, R.id.vehicle_chooser_motor);
        // Index of the first request this check looks at, so polls before the tap don't count.
        int sent = server.requests().size();
        tapIncidenceButton();
        host.pumpUntil(() -> incidentScreen() != null && text(R.id.incident_title).isShown(), 5000);
        assertShows(R.id.incident_title, host.app.getString(R.string.radar_temporal_title));
        idle(1000);
        // One second in, the countdown shows 10; nine more seconds bring it to 1, and one more
        // second switches to the permanent title.
        assertShows(R.id.incident_share_text, host.app.getString(R.string.radar_temporal_share, 10));
        assertShows(R.id.incident_ubication_text, "Quarry Road");
        idle(9000);
        assertShows(R.id.incident_share_text, host.app.getString(R.string.radar_temporal_share, 1));
        idle(1000);
        assertShows(R.id.incident_title, host.app.getString(R.string.radar_permanent_title));
        assertShows(R.id.incident_share_text, host.app.getString(R.string.radar_temporal_share_final_text));
        host.pumpUntil(() -> sentWithState(sent, 1), 10000);
        // Five more seconds still on the incident screen: while the user stays still, the incident
        // stays open.
        idle(5000);
        assertTrue(incidentScreen() != null);

        // Same place but moving, which closes the incident and brings the radar back.
        placeDevice(Host.LATITUDE, MOVING_SPEED);
        idle(5000);
        host.pumpUntil(() -> frontFragment() instanceof RadarFragment, 5000);
        int closed = server.requests().size();
        host.pumpUntil(() -> sentWithState(closed, 0), 10000);
    }

    @Test
    public void movingUserGetsInMovementScreenAndEvent() throws Exception {
        openRadar(host, R.id.vehicle_chooser_motor);
        placeDevice(Host.LATITUDE, MOVING_SPEED);
        tapIncidenceButton();
        host.pumpUntil(() -> incidentScreen() != null && text(R.id.incident_title).isShown(), 5000);
        assertShows(R.id.incident_title, host.app.getString(R.string.radar_user_in_movement));
        assertShows(R.id.incident_share_text, host.app.getString(R.string.radar_user_in_movement_subtitle));
        // Event code 9 is posted with the device's coordinates.
        host.pumpUntil(() -> event(9) != null, 5000);
        assertEquals(Host.LATITUDE, Double.parseDouble(event(9).get("lat")), 1e-9);
        assertEquals(Host.LONGITUDE, Double.parseDouble(event(9).get("lon")), 1e-9);

        // A short pause before the second tap, which returns to the radar.
        host.pump(500);
        tapIncidenceButton();
        host.pumpUntil(() -> frontFragment() instanceof RadarFragment, 5000);
    }

    @Test
    public void relaunchRestoresIncidentAndReportsUnknownStreet() throws Exception {
        openRadar(host, R.id.vehicle_chooser_motor);
        tapIncidenceButton();
        host.pumpUntil(() -> incidentScreen() != null && text(R.id.incident_title).isShown(), 5000);
        // Eleven seconds pass the ten-second countdown, so the incident becomes permanent before
        // the app closes.
        idle(11000);
        assertShows(R.id.incident_title, host.app.getString(R.string.radar_permanent_title));

        host.close();
        // The fix is moved outside the streets before relaunch, so the restored incident's street
        // lookup fails.
        placeDevice(LATITUDE_OUTSIDE_STREETS, 0);
        int sent = server.requests().size();
        host.launch();
        host.pumpUntil(() -> incidentScreen() != null && text(R.id.incident_title).isShown(), 10000);
        assertEquals(host.app.getString(R.string.radar_active_incidence), ShadowToast.getTextOfLatestToast());
        assertShows(R.id.incident_title, host.app.getString(R.string.radar_permanent_title));
        assertShows(R.id.incident_share_text, host.app.getString(R.string.radar_temporal_share_final_text));
        // A pause while a failed lookup waits to retry cancels the retry; the resume starts again
        host.pumpUntil(() -> lookups(sent) == 1, 5000);
        // The pause comes while the retry is waiting; jumping four seconds passes the three-second
        // gap, yet no second lookup is made.
        host.pump(1500);
        host.currentController().pause();
        idle(4000);
        assertEquals(1, lookups(sent));
        host.currentController().resume();
        // Five lookups, three seconds apart, then the error text
        for (int second = 0; second < 15 && !text(R.id.incident_ubication_text).isShown(); second++) {
            host.pump(100);
            idle(1000);
        }
        assertShows(R.id.incident_ubication_text,
                "(" + host.app.getString(R.string.radar_error_recovering_direction) + ")");
        // One lookup before the pause plus five after the resume.
        assertEquals(1 + 5, lookups(sent));

        tapIncidenceButton();
        host.pumpUntil(() -> frontFragment() instanceof RadarFragment, 5000);
    }

    private void tapIncidenceButton() {
        host.current().findViewById(R.id.radar_incidence_button).performClick();
    }

    private void placeDevice(double latitude, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(Host.LONGITUDE);
        fix.setAccuracy(5);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
    }

    /**
     * Jumps the main looper's clock, then lets the replies of the work it started arrive.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The pump gives replies to work started by the jump time to be handled.
        host.pump(200);
    }

    private Fragment frontFragment() {
        // Null unless a HomeActivity is in front.
        return host.current() instanceof HomeActivity ? ((FragmentActivity) host.current())
                .getSupportFragmentManager().findFragmentById(R.id.activity_home_frame_layout) : null;
    }

    private IncidentActivateFragment incidentScreen() {
        Fragment fragment = frontFragment();
        // Only a resumed fragment counts, so one still being added or removed is ignored.
        return fragment instanceof IncidentActivateFragment && fragment.isResumed() ? (IncidentActivateFragment) fragment : null;
    }

    private TextView text(int id) {
        // Callers first wait for incidentScreen to be non-null.
        return incidentScreen().getView().findViewById(id);
    }

    private void assertShows(int id, String expected) {
        assertTrue(text(id).isShown());
        assertEquals(expected, text(id).getText().toString());
    }

    private boolean sentWithState(int from, int state) {
        List<String> requests = server.requests();
        return requests.subList(from, requests.size()).stream()
                .anyMatch(request -> request.startsWith("GET /srv?") && request.contains("&state=" + state + "&"));
    }

    private long lookups(int from) {
        // Counts reverse lookups sent since the given request index.
        return server.requests().subList(from, server.requests().size()).stream()
                .filter(request -> request.startsWith("GET /reverse?")).count();
    }

    private Map<String, String> event(int code) {
        // First event with this code from any device, or null while none has arrived.
        return server.events().stream().filter(event -> event.get("code").equals(String.valueOf(code)))
                .findFirst().orElse(null);
    }
}
