/*
 * Drives the whole app through HostTest's host and server to check the receivers for system
 * broadcasts while the radar screen is showing. A fixed device id is stored before
 * NotificationService starts, so every poll and event can be matched to this run. Screen off and
 * screen on must post events 6 and 7, losing connectivity must post event 2 and show the
 * no-connection popup, and restoring connectivity closes it. A ringing call is then set, the GPS
 * fix is removed so the app broadcasts a GPS-lost error, and the test checks that the error is not
 * spoken until the call goes idle.
 */
package com.welnevik.comobity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.host.Host;
import com.welnevik.comobity.host.HostTest;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.welnevik.comobity.ui.service.NotificationService;
import com.welnevik.comobity.ui.view.activity.HomeActivity;
import com.welnevik.comobity.ui.view.utils.BroadcastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The system broadcasts that reach the receivers ComobityApp registers, with the app on
 * its radar screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest extends HostTest {

    /**
     * Device id written to the repository, so events from this test can be told apart by their
     * "id" field.
     */
    private static final String DEVICE = "broadcast-device";

    @Test
    public void receiversSendScreenAndConnectivityEventsShowPopupAndMuteSpeechDuringCalls() throws Exception {
        // Stored before the service starts, so the first poll already carries this id; the wait
        // after the start proves it does.
        InjectorHelper.getInjector().inject(Repository.class).saveUUID(DEVICE);
        host.app.startService(NotificationService.getStartIntent(host.app));
        host.pumpUntil(() -> server.requests().stream().anyMatch(request -> request.startsWith("GET /srv?id=" + DEVICE)), 10000);
        host.launch();
        host.pumpUntil(() -> host.current() instanceof HomeActivity, 10000);

        host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Each screen event must reach the server, carrying the host's latitude, before the next
        // broadcast is sent.
        host.pumpUntil(() -> sent(6), 5000);
        host.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        host.pumpUntil(() -> sent(7), 5000);

        ConnectivityManager connectivityManager = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be restored after the loss is simulated.
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Both are awaited: the lost-connectivity event reaching the server and the popup being
        // created.
        host.pumpUntil(() -> sent(2) && ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.app.getString(R.string.home_popup_no_connection_title), shadowOf(popup).getTitle().toString());
        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.pumpUntil(() -> !popup.isShowing(), 5000);

        host.app.sendBroadcast(call(TelephonyManager.EXTRA_STATE_RINGING));
        // Lets the ringing state reach the receiver before the fix is removed, so the GPS error
        // starts during the call.
        host.pump(200);
        LocationManager locationManager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        // The previous fix is kept so it can be put back at the end.
        Location fix = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        // A null last-known fix is what makes the app broadcast its GPS-lost error.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, null);
        host.pumpUntil(() -> shadowOf(host.app).getBroadcastIntents().stream()
                .anyMatch(intent -> BroadcastHelper.BROADCAST_ON_GPS_LOST_ERROR.equals(intent.getAction())), 10000);
        host.pump(200);
        String speech = host.app.getString(R.string.audio_gps_lost_error);
        // During the call the error speech must be held back.
        assertFalse(spoken().contains(speech));
        host.app.sendBroadcast(call(TelephonyManager.EXTRA_STATE_IDLE));
        host.pumpUntil(() -> {
            // Each check jumps 61 seconds, just past the one-minute error repeat, so a held error
            // can become due once the call is idle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            return spoken().contains(speech);
        }, 5000);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
    }

    private static Intent call(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }

    private static List<String> spoken() {
        // Returns everything the latest instance has said, not only new speech; callers only test
        // whether it contains a text.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    /**
     * An event counts only if its id, code and latitude all match; the latitude is compared as the
     * text String.valueOf gives, so another number format would not match.
     */
    private static boolean sent(int eventCode) {
        for (Map<String, String> event : server.events()) {
            if (DEVICE.equals(event.get("id")) && String.valueOf(eventCode).equals(event.get("code"))
                    && String.valueOf(Host.LATITUDE).equals(event.get("lat"))) {
                return true;
            }
        }
        return false;
    }
}
