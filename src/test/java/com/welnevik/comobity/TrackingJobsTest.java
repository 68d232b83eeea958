/*
 * Tests NotificationService, started directly with the chooser's start intent, against the local
 * TrafficServer. startTracking stores the device id and starts the service. The tests then read
 * the GET requests and events the server recorded, and the broadcasts Robolectric kept for the
 * application. Sensors, signal strength, location and connectivity are set through Robolectric
 * shadows before or while the service runs. LocationManagerWithoutGps, applied by @Config to one
 * test, makes location updates impossible to request.
 */
package com.welnevik.comobity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.host.Host;
import com.welnevik.comobity.host.HostTest;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.welnevik.comobity.ui.service.NotificationService;
import com.welnevik.comobity.ui.view.activity.ChooserActivity;
import com.welnevik.comobity.ui.view.model.IncidencesParcelable;
import com.welnevik.comobity.ui.view.utils.BroadcastHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tracking service, started as the chooser starts it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingJobsTest extends HostTest {

    /**
     * The requests whose id is this value are the service's own statuses; statuses and sent filter
     * on it.
     */
    private static final String DEVICE = "tracking-device";
    /**
     * Captured before the day-time test changes it; restoreZone sets it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void serviceSendsStatusEveryPeriodAndBroadcastsIncidencesAndDayTime() throws Exception {
        RadarJobsTest.setLocalTime(13);
        ShadowSensorManager sensors = shadowOf((SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // An incident 150 m north, which the incidences broadcast must report at distance 150.
        RadarJobsTest.report(server, "tracking-incident", 0, 150, 1, 1, 0, 0);
        // A GSM cell at rssi -85, which must come back as connPower=-85 in the status.
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-85).build())).build());
        startTracking();
        host.pumpUntil(() -> statuses().size() == 1, 10000);
        LocationManager locationManager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        // After the first status, the service must be listening for GPS updates and have two
        // sensor listeners, one per added sensor.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals(2, sensors.getListeners().size());
        // This accelerometer reading must appear as acx, acy and acz in the next status.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.5f, 0.25f, 9.75f}).build(), accelerometer);
        host.pumpUntil(() -> statuses().size() == 2, 10000);
        String status = statuses().get(1);
        // The id, longitude and latitude must come first and in this order, with the device at
        // Host's fixed position.
        assertTrue(status, status.matches(".*[?&]id=" + DEVICE + "&lon=" + Host.LONGITUDE + "&lat=" + Host.LATITUDE + "&.*"));
        assertTrue(status, status.contains("&acx=0.5&acy=0.25&acz=9.75&battery=80&mode=0&state=0&"));
        assertTrue(status, status.contains("&connPower=-85&"));
        // The ts values of consecutive statuses must be at least 2900 ms apart.
        assertTrue(timestamp(statuses().get(1)) - timestamp(statuses().get(0)) >= 2900);

        host.pumpUntil(() -> broadcasts(BroadcastHelper.BROADCAST_ON_DAY_TIME_CHANGED).size() == 1, 5000);
        // The day-time broadcast at 13:30 local must carry 0, with -1 as the value when the extra
        // is missing.
        assertEquals(0, broadcasts(BroadcastHelper.BROADCAST_ON_DAY_TIME_CHANGED).get(0).getIntExtra(BroadcastHelper.BUNDLE_EXTRA_DAY_TIME, -1));
        // The second incidences broadcast is the one read, and it must list the reported incidence
        // first.
        host.pumpUntil(() -> broadcasts(BroadcastHelper.BROADCAST_ON_INCIDENCES_RECEIVED).size() == 2, 5000);
        List<Intent> incidences = broadcasts(BroadcastHelper.BROADCAST_ON_INCIDENCES_RECEIVED);
        List<Parcelable> received = incidences.get(1).getParcelableArrayListExtra(BroadcastHelper.BUNDLE_EXTRA_INCIDENCES);
        VialIncidence incidence = ((IncidencesParcelable) received.get(0)).getIncidence();
        assertEquals("tracking-incident", incidence.id);
        assertEquals(1, incidence.state);
        assertEquals(150, incidence.updates.get(0).distance);
        // Moves the incident 5 km away on the shared server for later tests.
        RadarJobsTest.report(server, "tracking-incident", 0, 5000, 1, 1, 0, 0);
    }

    @Test
    public void serviceBroadcastsEachErrorAndSendsItsEvent() throws Exception {
        startTracking();
        LocationManager locationManager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        // Clearing the fix must both broadcast the GPS error and send event code 1 to the server.
        // Code 2 follows for lost connectivity. Each cause is undone before the next.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, null);
        host.pumpUntil(() -> !broadcasts(BroadcastHelper.BROADCAST_ON_GPS_LOST_ERROR).isEmpty() && sent(1), 10000);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        ConnectivityManager connectivityManager = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        host.pumpUntil(() -> !broadcasts(BroadcastHelper.BROADCAST_ON_NONE_CONNECTIVITY_ERROR).isEmpty() && sent(2), 10000);
        shadowOf(connectivityManager).setActiveNetworkInfo(network);

        // Stopping the server must raise the communication error broadcast. The server is
        // restarted in finally even when that wait fails.
        server.stop();
        try {
            host.pumpUntil(() -> !broadcasts(BroadcastHelper.BROADCAST_ON_COMMUNICATION_ERROR).isEmpty(), 10000);
        } finally {
            restartServer();
        }
    }

    @Test
    @Config(shadows = LocationManagerWithoutGps.class)
    public void serviceOpensChooserWithGpsPopupWhenLocationCantStart() throws Exception {
        startTracking();
        // When GPS updates cannot be requested, the service brings up the chooser with an alert
        // dialog, whose title is the GPS-unavailable string.
        host.pumpUntil(() -> host.current() instanceof ChooserActivity && ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(host.app.getString(R.string.service_popup_gps_not_available_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * A phone whose GPS provider refuses updates, as Android does for a provider it lacks.
     */
    @Implements(LocationManager.class)
    public static class LocationManagerWithoutGps extends ShadowLocationManager {
        @Implementation
        @Override
        protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
            // Throws the same exception type Android throws for an unknown provider.
            throw new IllegalArgumentException("provider doesn't exist: " + provider);
        }

        @Implementation
        @Override
        protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener, Looper looper) {
            // The looper overload delegates so that both forms throw.
            requestLocationUpdates(provider, minTime, minDistance, listener);
        }
    }

    /**
     * Starts the service as the chooser does, for the user id the splash stored.
     */
    private void startTracking() throws Exception {
        InjectorHelper.getInjector().inject(Repository.class).saveUUID(DEVICE);
        // Started on the application context, then 10 ms is pumped so the start is processed
        // before the test continues.
        host.app.startService(NotificationService.getStartIntent(host.app));
        host.pump(10);
    }

    private static List<String> statuses() {
        List<String> statuses = new ArrayList<>();
        for (String request : server.requests()) {
            // Keeps, in server order, only requests for this device's id. The trailing & excludes
            // ids that merely begin with it, as well as reports sent under other ids.
            if (request.startsWith("GET /srv?id=" + DEVICE + "&")) {
                statuses.add(request);
            }
        }
        return statuses;
    }

    private static long timestamp(String status) {
        // The greedy pattern drops everything up to the last &ts=, so ts must be the final
        // parameter; parseLong throws on anything after it.
        return Long.parseLong(status.replaceAll(".*&ts=", ""));
    }

    private static boolean sent(int eventCode) {
        for (Map<String, String> event : server.events()) {
            // Event ids and codes are stored as strings, so the code is compared through
            // String.valueOf.
            if (DEVICE.equals(event.get("id")) && String.valueOf(eventCode).equals(event.get("code"))) {
                return true;
            }
        }
        return false;
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> broadcasts = new ArrayList<>();
        // Keeps every recorded broadcast with this action, in the order it was sent.
        for (Intent intent : shadowOf(host.app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                broadcasts.add(intent);
            }
        }
        return broadcasts;
    }
}
