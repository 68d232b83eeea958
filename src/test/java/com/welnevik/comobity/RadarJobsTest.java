/*
 * Runs the radar screen and the wrong-way screen end to end under Robolectric against the local
 * TrafficServer. openRadar stores a device id, launches the app and picks the vehicle on the
 * chooser to reach HomeActivity. report places other users at given metres from the device by
 * sending the same query string the app builds. The tests then poll, through host.pumpUntil, what
 * the fragment in the home frame shows. setLocalTime shifts the default time zone to make it day
 * or night, and restoreZone puts the captured zone back after each test. Errors are caused by
 * clearing the last fix or the active network, or by stopping the server, and each is restored
 * afterwards.
 */
package com.welnevik.comobity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarix.comobity.comunication.domain.NotificationSender;
import com.quasarix.comobity.comunication.net.nethelper.QueryParam;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.host.Host;
import com.welnevik.comobity.host.HostTest;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.welnevik.comobity.ui.view.activity.HomeActivity;
import com.welnevik.comobity.ui.view.fragment.KamikazeFragment;
import com.welnevik.comobity.ui.view.fragment.RadarFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import stub.TrafficServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The radar screen and the wrong-way screen, from the splash through the transport
 * chooser, fed by the server stand-in with other users simulated beside the device; the radar's
 * idle circles end with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RadarJobsTest extends HostTest {

    /**
     * Id stored as this device's own; the reports use other ids, so the device never sees itself.
     */
    private static final String DEVICE = "radar-device";
    /**
     * Mean Earth radius in metres, used by report to turn metre offsets into degrees on a sphere.
     */
    private static final double EARTH_RADIUS = 6371000;
    /**
     * Captured when the test instance is built, before any test calls setLocalTime.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void radarShowsSpeaksAndClearsIncidencesErrorsAndDusk() throws Exception {
        // Half past 13 local time counts as day, which is why the white background is expected
        // below.
        setLocalTime(13);
        // The same Sensor instances are needed later by turnCompass, which sends events only to
        // listeners of a given sensor.
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER), magnetic = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // 100 m east and 100 m north puts the incident about 141.4 m away on a bearing of 45
        // degrees, inside the 200 m band named in the first text.
        report(server, "radar-incident", 100, 100, 0, 1, 0, 0);
        HomeActivity home = openRadar(host);
        assertEquals(R.drawable.ic_coche_parado_negro, image(radar(home, R.id.radar_mode_icon)));
        host.pumpUntil(() -> text(home).equals("Vehicle with an incident within 200 m"), 10000);
        assertEquals(R.drawable.ic_triangulo_4, image(radar(home, R.id.radar_main_incidence_icon)));
        assertEquals(View.INVISIBLE, radar(home, R.id.radar_main_group_number).getVisibility());
        assertEquals(color(R.color.comobity_white_background), background(radar(home, R.id.radar_container)));
        assertEquals(R.drawable.white_circle, image(home.findViewById(R.id.radar_incidence_background_circle)));
        String speech = "Caution, vehicle with an incident less than 200 metres away";
        host.pumpUntil(() -> spoken().contains(speech), 5000);
        // The warning must have been spoken exactly once, however long the polling above took.
        assertEquals(1, Collections.frequency(spoken(), speech));

        // The distance text is formatted with 141, the rounded straight-line distance of the
        // diagonal report.
        host.pumpUntil(() -> text(home).equals(home.getString(R.string.radar_distance_text, 141)), 10000);
        assertEquals(R.drawable.ic_ciculo_naranja_4, circles(home));
        assertEquals(View.VISIBLE, radar(home, R.id.radar_mode_angle_icon).getVisibility());
        // The expected rotation is the incident's 45 degree bearing minus the heading, taken mod
        // 360: 45 - 60 = -15 gives 345, and 45 - (-100) = 145 below. Up to 1 degree of error is
        // allowed.
        turnCompass(accelerometer, magnetic, 60);
        host.pumpUntil(() -> Math.abs(radar(home, R.id.radar_mode_angle_icon).getRotation() - (45 + 300)) < 1, 5000);
        turnCompass(accelerometer, magnetic, -100);
        host.pumpUntil(() -> Math.abs(radar(home, R.id.radar_mode_angle_icon).getRotation() - (45 + 100)) < 1, 5000);
        // Moves the main looper clock 20 minutes ahead, after which the same warning must have
        // been spoken a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals(2, Collections.frequency(spoken(), speech));

        // Moving the incident 5 km north takes it off the radar, so the text clears and the
        // circles go back to the idle green image.
        report(server, "radar-incident", 0, 5000, 0, 1, 0, 0);
        host.pumpUntil(() -> text(home).isEmpty() && circles(home) == R.drawable.ic_ciculo_transicion_verde_1, 10000);
        assertEquals(View.INVISIBLE, radar(home, R.id.radar_main_incidence_icon).getVisibility());
        assertEquals(View.INVISIBLE, radar(home, R.id.radar_mode_angle_icon).getVisibility());

        // Half past 20 is treated as dusk: the lights text, the black background and the spoken
        // lights advice are all expected.
        setLocalTime(20);
        host.pumpUntil(() -> text(home).equals(home.getString(R.string.radar_turn_on_lights)), 10000);
        assertEquals(R.drawable.ic_luces_cruce, image(radar(home, R.id.radar_main_incidence_icon)));
        host.pumpUntil(() -> background(radar(home, R.id.radar_container)) == color(R.color.comobity_black_background), 5000);
        assertEquals(R.drawable.black_circle, image(home.findViewById(R.id.radar_incidence_background_circle)));
        host.pumpUntil(() -> spoken().contains(home.getString(R.string.audio_turn_on_cross_lights)), 5000);

        LocationManager locationManager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        // With no last known passive fix the radar shows the GPS error. The saved fix is put back
        // before the next error so that only one error applies at a time.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, null);
        showsError(home, R.string.radar_gps_lost_error_text, R.drawable.ic_sin_cobertura_gps, R.string.audio_gps_lost_error);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        ConnectivityManager connectivityManager = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // A null active network makes the radar show the connectivity error. The saved network
        // info is restored afterwards.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        showsError(home, R.string.radar_none_connectivity_error_text, R.drawable.ic_sin_conexion_datos, R.string.audio_none_connection_error);
        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        // With the server stopped, the connection error is expected. restartServer runs in finally
        // so that later tests still find a server.
        server.stop();
        try {
            showsError(home, R.string.radar_connection_error_text, R.drawable.ic_sin_conexion_servidor, R.string.audio_connection_error);
        } finally {
            restartServer();
        }
    }

    @Test
    public void wrongWayScreenFollowsTheMainIncidenceAndDayTime() throws Exception {
        setLocalTime(13);
        LocationManager locationManager = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        // The device moves north at 15, so the reports below, 300 and 350 m ahead and heading 180
        // at the same speed, come straight at it.
        fix.setSpeed(15);
        fix.setBearing(0);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        report(server, "oncoming-1", 0, 300, 0, 0, 180, 15);
        report(server, "oncoming-2", 0, 350, 0, 0, 180, 15);
        try {
            HomeActivity home = openRadar(host);
            // The wrong-way screen replaces the radar fragment in the same frame.
            host.pumpUntil(() -> screen(home) instanceof KamikazeFragment, 10000);
            assertEquals(R.drawable.ic_kamikace, image(radar(home, R.id.kamikaze_icon)));
            host.pumpUntil(() -> background(radar(home, R.id.kamikaze_container)) == color(R.color.comobity_white_background), 5000);
            // Half past 23 must turn the wrong-way background black.
            setLocalTime(23);
            host.pumpUntil(() -> background(radar(home, R.id.kamikaze_container)) == color(R.color.comobity_black_background), 10000);

            // Stopping oncoming-1 with state 1 turns it into an incident, and the radar returns
            // with the 500 m text. Setting it moving again brings the wrong-way screen back.
            report(server, "oncoming-1", 0, 300, 0, 1, 180, 0);
            host.pumpUntil(() -> screen(home) instanceof RadarFragment && text(home).equals("Vehicle with an incident within 500 m"), 10000);
            report(server, "oncoming-1", 0, 300, 0, 0, 180, 15);
            host.pumpUntil(() -> screen(home) instanceof KamikazeFragment, 10000);
            // Losing the fix hands the frame back to the radar, which shows the GPS error.
            shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, null);
            host.pumpUntil(() -> screen(home) instanceof RadarFragment
                    && text(home).equals(home.getString(R.string.radar_gps_lost_error_text)), 10000);
        } finally {
            // Moves both users 5 km away on the shared server so they are no longer near the
            // device in later tests, whether or not the test failed.
            report(server, "oncoming-1", 0, 5000, 0, 0, 180, 0);
            report(server, "oncoming-2", 0, 5000, 0, 0, 180, 0);
        }
    }

    @Test
    public void closedRadarStopsItsIdleCircles() throws Exception {
        HomeActivity home = openRadar(host);
        ImageSwitcher circles = radar(home, R.id.radar_mode_circles);
        // Waiting for the second idle image proves the circles had begun switching before the
        // screen is closed.
        host.pumpUntil(() -> circles(home) == R.drawable.ic_ciculo_transicion_verde_2, 10000);
        home.onBackPressed();
        host.pumpUntil(home::isDestroyed, 10000);
        // Records the image the switcher holds after destruction. Three more seconds of looper
        // time must leave it unchanged.
        Drawable shown = ((ImageView) circles.getNextView()).getDrawable();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(shown, ((ImageView) circles.getNextView()).getDrawable());
    }

    /**
     * Launches the app with its user id stored, picks the vehicle on the chooser and taps go.
     */
    private static HomeActivity openRadar(Host host) throws Exception {
        // With an id already stored, the launch skips the tutorial and goes to the chooser, as
        // StartJobsTest's relaunch shows.
        InjectorHelper.getInjector().inject(Repository.class).saveUUID(DEVICE);
        host.launch();
        host.pumpUntil(() -> host.current() != null && host.current().findViewById(R.id.vehicle_chooser_motor) != null, 10000);
        View motor = host.current().findViewById(R.id.vehicle_chooser_motor);
        // Tapping the image starts the choice animation, which ends by showing the go icon that is
        // waited for next.
        motor.findViewById(R.id.vehicle_chooser_vehicle_image).performClick();
        host.pumpUntil(() -> motor.findViewById(R.id.vehicle_chooser_go_icon).getVisibility() == View.VISIBLE, 10000);
        motor.findViewById(R.id.vehicle_chooser_go_icon).performClick();
        host.pumpUntil(() -> host.current() instanceof HomeActivity, 10000);
        return (HomeActivity) host.current();
    }

    /**
     * Each error must show its own text and icon, the multicolour circles, and must already have
     * been spoken.
     */
    private void showsError(HomeActivity home, int text, int icon, int speech) {
        host.pumpUntil(() -> text(home).equals(home.getString(text)), 10000);
        assertEquals(icon, image(radar(home, R.id.radar_main_incidence_icon)));
        assertEquals(R.drawable.ic_ciculo_multicolor, circles(home));
        assertTrue(spoken().contains(home.getString(speech)));
    }

    /**
     * Another user's report to the notification endpoint, as the app builds its own, from the
     * given metres east and north of the device.
     */
    static void report(TrafficServer server, String id, double east, double north, int mode, int state, double heading, double speed) throws IOException {
        // North metres become degrees of latitude: 100 m gives 100 / 6371000 ≈ 1.57e-5 rad, or
        // about 0.0009 degrees.
        double latitude = Host.LATITUDE + Math.toDegrees(north / EARTH_RADIUS);
        // East metres are divided by the radius of the circle of latitude, R·cos(latitude),
        // because degrees of longitude shrink away from the equator.
        double longitude = Host.LONGITUDE + Math.toDegrees(east / (EARTH_RADIUS * Math.cos(Math.toRadians(Host.LATITUDE))));
        List<String> params = new ArrayList<>();
        // Apart from id, position, heading, speed, mode, state and the current time, every
        // argument is fixed.
        for (QueryParam param : new NotificationSender(id, longitude, latitude, 5, 0, heading, speed, 0, 0, 0, 80, mode, state, 5, 0,
                System.currentTimeMillis()).getUrlParams()) {
            params.add(param.getParam());
        }
        // Each QueryParam already renders as a name=value pair; joining them with & gives the GET
        // query to /srv on the server's port.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/srv?" + String.join("&", params)).openConnection();
        // Asserting 200 makes a rejected report fail the test here, rather than as a later
        // timeout.
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    /**
     * Sets this machine's zone, which the server stand-in reads the day time in, so that it is
     * half past the given hour now.
     */
    static void setLocalTime(int hour) {
        // Minutes since midnight in UTC, 0 to 1439.
        int minutes = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60;
        // The offset in minutes that turns the current UTC time into hour:30, folded into
        // -720..719. For example, at UTC 10:00 (600) with hour 20, 1230 - 600 = 630, so the zone
        // is UTC+10:30. At UTC 23:00 (1380) with hour 13, the result is -570, so the zone is
        // UTC-9:30.
        int offset = Math.floorMod(hour * 60 + 30 - minutes + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
    }

    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf((SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    /**
     * Lying flat with its top towards the given azimuth (degrees east of north).
     */
    private void turnCompass(Sensor accelerometer, Sensor magnetic, double azimuth) {
        ShadowSensorManager sensors = shadowOf((SensorManager) host.app.getSystemService(Context.SENSOR_SERVICE));
        // The accelerometer reports gravity along +z, as if lying face up. At azimuth 0 the
        // field's horizontal part lies along +y, the top. Turning the device by the azimuth
        // rotates the field the other way in device axes: 60 degrees gives (-34.6, 20, -20).
        double radians = Math.toRadians(azimuth);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.75f}).build(), accelerometer);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic,
                new float[]{(float) (-40 * Math.sin(radians)), (float) (40 * Math.cos(radians)), -20}).build(), magnetic);
    }

    private static Fragment screen(HomeActivity home) {
        // The frame holds either RadarFragment or KamikazeFragment, so the result switches between
        // them as the wrong-way state changes.
        return home.getSupportFragmentManager().findFragmentById(R.id.activity_home_frame_layout);
    }

    private static <T extends View> T radar(HomeActivity home, int id) {
        // Returns null until a fragment and its view exist, so callers run before the screen is
        // built get null.
        return screen(home) == null || screen(home).getView() == null ? null : screen(home).getView().<T>findViewById(id);
    }

    private static String text(HomeActivity home) {
        TextView text = radar(home, R.id.radar_main_incidence_text);
        // An absent text view reads as "", so equality checks keep polling instead of throwing.
        return text == null ? "" : text.getText().toString();
    }

    /**
     * The image last given to the circles: ImageSwitcher puts it on getNextView(), which stays the
     * same child under Robolectric's ViewAnimator shadow.
     */
    private static int circles(HomeActivity home) {
        return image(((ImageSwitcher) radar(home, R.id.radar_mode_circles)).getNextView());
    }

    private static int image(View view) {
        ImageView image = (ImageView) view;
        // Gives the resource id the drawable was inflated from, compared with R.drawable ids, or 0
        // when there is no drawable.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static int background(View view) {
        // The cast throws if the background is anything but a plain colour.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private int color(int id) {
        return host.app.getResources().getColor(id);
    }

    private static List<String> spoken() {
        // Reads the spoken list of the last TextToSpeech created, so repeated phrases appear once
        // per utterance.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }
}
