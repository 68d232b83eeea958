/*
 * Drives the app through HostTest's host and server, from the chooser to the radar screen, opened
 * with StartJobsTest's openRadar. The tests cover the GPS-off and no-connection popups and their
 * buttons, going back to the chooser, which stops NotificationService, and the info screen's
 * counts, version and link. Offline, the info screen shows zeros and an error toast the first time
 * and the last fetched counts afterwards. Going to the background with the service running posts
 * an ongoing notification that reopens HomeActivity. An info request answered only after the
 * activity has stopped must not fill the screen. Apps started outside this one are read from
 * host.otherApps, and posted events from server.events().
 */
package com.welnevik.comobity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnevik.comobity.host.Host;
import com.welnevik.comobity.host.HostTest;
import com.welnevik.comobity.ui.service.NotificationService;
import com.welnevik.comobity.ui.view.activity.ChooserActivity;
import com.welnevik.comobity.ui.view.activity.HomeActivity;
import com.welnevik.comobity.ui.view.activity.InfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static com.welnevik.comobity.StartJobsTest.TIMEOUT_MS;
import static com.welnevik.comobity.StartJobsTest.openRadar;
import static com.welnevik.comobity.StartJobsTest.repository;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher through the chooser to the radar: its controls and popups, the
 * info screen and the notification while the app is in the background; and a presenter's dropped
 * result.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends HostTest {

    /**
     * Codes of the foreground and background events in the server's event list.
     */
    private static final int FOREGROUND_EVENT = 5;
    private static final int BACKGROUND_EVENT = 4;

    @Test
    public void backStopsServiceAndGpsOffAndConnectivityLossShowTheirPopups() throws Exception {
        Activity radar = openRadar(host, R.id.vehicle_chooser_motor);
        ShadowLocationManager location = shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE));
        // Turning the GPS provider off while the radar is showing must bring up the GPS-inactive
        // popup.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AlertDialog gpsPopup = popup(R.string.home_popup_gps_inactive_title);
        // The positive button opens the system settings, which shows up as the first intent in
        // otherApps.
        gpsPopup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pumpUntil(() -> !host.otherApps.isEmpty(), TIMEOUT_MS);
        assertEquals(Settings.ACTION_SETTINGS, host.otherApps.get(0).getAction());
        assertFalse(gpsPopup.isShowing());
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AlertDialog connectionPopup = popup(R.string.home_popup_no_connection_title);
        // The negative button only dismisses the popup: otherApps still holds just the settings
        // intent.
        connectionPopup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.pump(100);
        assertFalse(connectionPopup.isShowing());
        assertEquals(1, host.otherApps.size());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // Back from the radar returns to the chooser, finishes the radar and stops the service;
        // the service instance is then awaited until it is gone.
        radar.onBackPressed();
        host.pumpUntil(() -> host.current() instanceof ChooserActivity, TIMEOUT_MS);
        assertTrue(radar.isFinishing());
        assertFalse(repository().isServiceRunning());
        host.pumpUntil(() -> host.service(NotificationService.class) == null, TIMEOUT_MS);
    }

    @Test
    public void infoShowsServerCountsVersionAndLinkAndBackCloses() throws Exception {
        // Reported before the radar opens, about 0.001 degrees north, so the server has at least
        // one nearby user.
        reportNeighbour("neighbour-in-incident", 2, 1);
        Activity radar = openRadar(host, R.id.vehicle_chooser_pedestrian);
        String id = repository().getUUID();
        // Waits for this user's first poll so the info request comes after at least one report.
        host.pumpUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /srv?id=" + id + "&")), TIMEOUT_MS);
        radar.findViewById(R.id.radar_info_button).performClick();
        // The info screen counts as loaded once the users count is no longer empty.
        host.pumpUntil(() -> host.current() instanceof InfoActivity && !text(R.id.info_users_quantity).isEmpty(), TIMEOUT_MS);

        // The same info query is sent directly, so the expected counts are whatever the server
        // answers now.
        JsonObject counts = new JsonParser().parse(get("/srv/info?id=" + id + "&lat=" + Host.LATITUDE + "&lon=" + Host.LONGITUDE))
                .getAsJsonObject();
        assertEquals(counts.get("totalUsers").getAsString(), text(R.id.info_users_quantity));
        assertEquals(counts.get("nearbyUsers").getAsString(), text(R.id.info_near_users_quantity));
        assertTrue(counts.get("nearbyUsers").getAsInt() >= 1);
        // Counts this user's polls sent before the first info request; for two polls the screen
        // must show "2".
        int pollsBeforeInfo = 0;
        for (String request : server.requests()) {
            if (request.startsWith("GET /srv/info?id=" + id)) {
                break;
            }
            pollsBeforeInfo += request.startsWith("GET /srv?id=" + id + "&") ? 1 : 0;
        }
        assertEquals(String.valueOf(pollsBeforeInfo), text(R.id.info_notifications_quantity));
        // The version string is formatted with 1.3.1.
        assertEquals(host.app.getString(R.string.info_version, "1.3.1"), text(R.id.radar_version));
        assertTrue(host.current().findViewById(R.id.radar_version).isShown());

        host.current().findViewById(R.id.info_welnevik).performClick();
        host.pumpUntil(() -> !host.otherApps.isEmpty(), TIMEOUT_MS);
        Intent chooser = host.otherApps.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The link is sent as a chooser that wraps a view intent for the configured URL.
        Intent browse = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(host.app.getString(R.string.welnevik_url), browse.getDataString());

        Activity info = host.current();
        info.onBackPressed();
        host.pumpUntil(() -> host.current() == radar, TIMEOUT_MS);
        assertTrue(info.isFinishing());
    }

    @Test
    public void infoShowsCachedCopyOfflineAndZerosWithToastOnError() throws Exception {
        Activity radar = openRadar(host, R.id.vehicle_chooser_bike);
        // The first info request fails, so the counts read zero and an error toast is shown.
        server.stop();
        try {
            openInfo(radar);
            assertEquals("0", text(R.id.info_users_quantity));
            assertEquals("0", text(R.id.info_notifications_quantity));
            assertEquals(host.app.getString(R.string.info_error_recovering_info), ShadowToast.getTextOfLatestToast());
            host.current().onBackPressed();

            // After one successful fetch the users count is non-zero, and that value is kept for
            // later.
            restartServer();
            openInfo(radar);
            String users = text(R.id.info_users_quantity);
            assertFalse("0".equals(users));
            host.current().onBackPressed();

            server.stop();
            // Resetting the toasts means the final null check only sees toasts from this last
            // opening.
            ShadowToast.reset();
            openInfo(radar);
            // Offline again, the counts from the last good fetch are shown without an error toast.
            assertEquals(users, text(R.id.info_users_quantity));
            assertNull(ShadowToast.getLatestToast());
        } finally {
            // The server is restarted even if an assertion fails, so it is running after this
            // test.
            restartServer();
        }
    }

    @Test
    public void leavingWithServiceRunningPostsNotificationThatReopensTheApp() throws Exception {
        Activity radar = openRadar(host, R.id.vehicle_chooser_motor);
        String id = repository().getUUID();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Baseline number of foreground events; reopening must add exactly one.
        long foreground = events(id, FOREGROUND_EVENT);
        assertEquals(0, notifications.size());

        // Stopping the radar while the service runs must post one ongoing notification and one
        // background event.
        host.currentController().pause().stop();
        host.pumpUntil(() -> notifications.size() == 1, TIMEOUT_MS);
        Notification notification = notifications.getAllNotifications().get(0);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(host.app.getString(R.string.notification_title), shadowOf(notification).getContentTitle());
        host.pumpUntil(() -> events(id, BACKGROUND_EVENT) == 1, TIMEOUT_MS);

        // The notification's pending intent targets HomeActivity; sending it opens a new instance,
        // removes the notification and posts a foreground event.
        assertEquals(HomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        notification.contentIntent.send();
        host.pumpUntil(() -> host.current() instanceof HomeActivity && host.current() != radar, TIMEOUT_MS);
        host.pumpUntil(() -> notifications.size() == 0, TIMEOUT_MS);
        host.pumpUntil(() -> events(id, FOREGROUND_EVENT) == foreground + 1, TIMEOUT_MS);

        host.currentController().pause().stop();
        host.pumpUntil(() -> notifications.size() == 1, TIMEOUT_MS);
        // Closing the app after a second stop must remove the notification again.
        host.close();
        assertEquals(0, notifications.size());
    }

    @Test
    public void stoppedInfoDropsItsPendingCountsAndDeliversWhenStartedAgain() throws Exception {
        Activity radar = openRadar(host, R.id.vehicle_chooser_pedestrian);
        String info = "GET /srv/info?id=" + repository().getUUID();
        // The stand-in answers one request at a time under its own lock: held, it is a slow server.
        synchronized (server) {
            radar.findViewById(R.id.radar_info_button).performClick();
            host.pumpUntil(() -> host.current() instanceof InfoActivity, TIMEOUT_MS);
            host.pump(200);
            // The activity is stopped while its info request is still held unanswered.
            host.currentController().pause().stop();
        }
        host.pumpUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith(info)), TIMEOUT_MS);
        // Gives the late reply time to arrive; the users count must stay empty because the stopped
        // screen drops it.
        host.pump(1000);
        assertEquals("", text(R.id.info_users_quantity));

        host.currentController().restart().resume();
        host.pumpUntil(() -> !text(R.id.info_users_quantity).isEmpty(), TIMEOUT_MS);
        // Restarting sends a second info request, so the counts come from a new fetch, not from
        // the dropped reply.
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith(info)).count());
    }

    /**
     * From the launcher through the tutorial and the chooser's choice to the radar.
     */
    private void openInfo(Activity radar) {
        // Waits for the radar to be in front again, for example after back from a previous info
        // screen, then opens info and waits until the counts are filled.
        host.pumpUntil(() -> host.current() == radar, TIMEOUT_MS);
        radar.findViewById(R.id.radar_info_button).performClick();
        host.pumpUntil(() -> host.current() instanceof InfoActivity && !text(R.id.info_users_quantity).isEmpty(), TIMEOUT_MS);
    }

    private AlertDialog popup(int title) {
        // Waits until the latest dialog is showing, then checks it is the popup with the given
        // title.
        host.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), TIMEOUT_MS);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(host.app.getString(title), shadowOf(popup).getTitle().toString());
        return popup;
    }

    private String text(int id) {
        return ((TextView) host.current().findViewById(id)).getText().toString();
    }

    private static long events(String id, int code) {
        List<Map<String, String>> events = server.events();
        // Number of events with this id and code posted so far.
        return events.stream().filter(e -> id.equals(e.get("id")) && String.valueOf(code).equals(e.get("code"))).count();
    }

    /**
     * Another user's report, some 110 m north, as its phone sends it.
     */
    private static void reportNeighbour(String id, int mode, int state) throws IOException {
        get("/srv?id=" + id + "&lon=" + Host.LONGITUDE + "&lat=" + (Host.LATITUDE + 0.001)
                + "&accuracy=5&alt=0&heading=0&speed=0&acx=0&acy=0&acz=0&battery=80&mode=" + mode + "&state=" + state
                + "&connType=5&connPower=0&ts=" + System.currentTimeMillis());
    }

    private static String get(String pathAndQuery) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.port() + pathAndQuery).openConnection();
        // The "\A" delimiter makes the whole body one token; an empty body makes next throw
        // NoSuchElementException.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
