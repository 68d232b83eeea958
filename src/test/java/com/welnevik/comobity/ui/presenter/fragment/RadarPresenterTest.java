/*
 * Drives the radar screen of HomeActivity through the host, sending incidence lists as the app's
 * broadcast and reading the views. Each test starts in mode 0 with RadarFragment in front. One
 * test feeds compass readings to the sensor engine and checks the angle icon's rotation. The other
 * checks that a state 9 incidence brings up KamikazeFragment in mode 0 but leaves the radar and
 * its text alone in mode 2.
 */
package com.welnevik.comobity.ui.presenter.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quasarix.comobity.extra.SensorEngine;
import com.welnevik.comobity.R;
import com.welnevik.comobity.core.extra.sensor.Sensor;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.VialUpdate;
import com.welnevik.comobity.host.HostTest;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.welnevik.comobity.ui.view.activity.HomeActivity;
import com.welnevik.comobity.ui.view.fragment.KamikazeFragment;
import com.welnevik.comobity.ui.view.fragment.RadarFragment;
import com.welnevik.comobity.ui.view.utils.BroadcastHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RadarPresenterTest extends HostTest {

    private Repository repository;
    private FragmentActivity home;

    @Before
    public void openRadar() throws Exception {
        repository = InjectorHelper.getInjector().inject(Repository.class);
        // The mode is saved before the activity opens, so the screen starts in mode 0; the 30 s
        // limit leaves room for the app's startup.
        repository.saveMode(0);
        host.app.startActivity(new Intent(host.app, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // host.current() is checked first because screen() casts it.
        host.pumpUntil(() -> host.current() != null && screen() instanceof RadarFragment, 30000);
        home = (FragmentActivity) host.current();
    }

    private Fragment screen() {
        return ((FragmentActivity) host.current()).getSupportFragmentManager().findFragmentById(R.id.activity_home_frame_layout);
    }

    private void receive(VialIncidence... incidences) {
        // Sends the incidences together in one broadcast built by BroadcastHelper, as the app
        // delivers them.
        host.app.sendBroadcast(BroadcastHelper.getBroadcastIntent(Arrays.asList(incidences)));
    }

    private static VialIncidence incidence(String id, int state, VialUpdate... updates) {
        // The text carries the id, so the main text shows which incidence is in front, e.g. text
        // a.
        return new VialIncidence(id, state, 0, "text " + id, "speech " + id, 0, Arrays.asList(updates));
    }

    /**
     * The compass as the orientation sensor reports it: the azimuth in radians.
     */
    private void compass(double azimuthDegrees) {
        ((SensorEngine) InjectorHelper.getInjector().inject(Sensor.class))
                .onOrientationHasChanged(new float[]{(float) Math.toRadians(azimuthDegrees), 0, 0});
        // Gives the app 50 ms to act on the reading before the rotation is read.
        host.pump(50);
    }

    @Test
    public void theAngleIconIgnoresSmallTurnsAndWrapsAtNorth() {
        View angle = home.findViewById(R.id.radar_mode_angle_icon);
        compass(90);
        // With the compass at 90 and both updates' second value at 30, the icon rests at 300,
        // which is 30 − 90 + 360.
        receive(incidence("a", 1, new VialUpdate(500, 30, false), new VialUpdate(400, 30, false)));
        host.pumpUntil(() -> angle.getVisibility() == View.VISIBLE, 10000);
        assertEquals(300, angle.getRotation(), 0.01);

        // Turns of 5 degrees or less are ignored; north turns the icon a full circle on.
        compass(95);
        // A 5 degree turn leaves the rotation where it was.
        assertEquals(300, angle.getRotation(), 0.01);
        compass(0);
        assertEquals(30, angle.getRotation(), 0.01);
    }

    @Test
    public void aWrongWayIncidenceFirstOpensItsScreenExceptOnFoot() throws Exception {
        TextView text = home.findViewById(R.id.radar_main_incidence_text);
        // The mode changes while the screen is already open, so it applies to the incidences
        // received from here on.
        repository.saveMode(2);
        receive(incidence("a", 1));
        host.pumpUntil(() -> "text a".contentEquals(text.getText()), 10000);
        // In mode 2 the state 9 incidence neither opens its screen nor replaces the text; a fixed
        // 500 ms is pumped because there is nothing visible to wait for.
        receive(incidence("k", 9));
        host.pump(500);
        assertTrue(screen() instanceof RadarFragment);
        assertEquals("text a", text.getText().toString());

        repository.saveMode(0);
        // In mode 0 a list holding b and k first shows b's text; only a later list with k again
        // brings up the kamikaze screen.
        receive(incidence("b", 1), incidence("k", 9));
        host.pumpUntil(() -> "text b".contentEquals(text.getText()), 10000);
        receive(incidence("k", 9));
        host.pumpUntil(() -> screen() instanceof KamikazeFragment, 10000);
    }
}
