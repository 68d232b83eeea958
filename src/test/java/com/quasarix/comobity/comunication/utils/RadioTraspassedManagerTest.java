/*
 * Reads JSON notification answers with Gson into VialInfo, then passes its radios and incidences
 * through RadioTraspassedManager and checks which updates show their text. The radios set the
 * radii; each incidence pairs its targetDistance and targetDegrees entries by index into updates.
 */
package com.quasarix.comobity.comunication.utils;

import com.google.gson.Gson;
import com.quasarix.comobity.comunication.domain.VialInfo;
import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.VialUpdate;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class RadioTraspassedManagerTest {

    /**
     * The notification answer as the server sends it, read the way the app reads it.
     */
    private static List<VialIncidence> incidences(String radio, String incidences) {
        // The answer is assembled around the two fragments, so each test supplies only the radio
        // array and the incidence objects.
        VialInfo info = new Gson().fromJson("{\"radio\":" + radio + ",\"incidences\":[" + incidences + "]}", VialInfo.class);
        return new RadioTraspassedManager(info.radio).createVialIncidences(info.incidences);
    }

    private static boolean[] shown(VialIncidence incidence) {
        boolean[] shown = new boolean[incidence.updates.size()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = incidence.updates.get(i).showText;
        }
        return shown;
    }

    @Test
    public void aRadiusIsPassedOnlyGoingInAndOnlyOnce() {
        // Radios come unsorted; a radius counts as passed once the distance is below it.
        VialIncidence incidence = incidences("[100,1000,200,500]",
                "{\"id\":\"a\",\"targetDistance\":[1200,1000,999,1100,950,450,600,450,99,0],"
                        + "\"targetDegrees\":[1,2,3,4,5,6,7,8,9,10]}").get(0);

        // Sorted radii are 100, 200, 500 and 1000: 999 goes below 1000, 450 below 500, and 99
        // below both 200 and 100 yet shows once; 1000 is not below 1000, and 950 and the second
        // 450 go below radii already passed.
        assertArrayEquals(new boolean[]{false, false, true, false, false, true, false, false, true, false}, shown(incidence));
        VialUpdate update = incidence.updates.get(5);
        // The sixth update keeps the distance 450 and the degree 6 from the same index.
        assertEquals(450, update.distance);
        assertEquals(6, update.degrees);
    }

    @Test
    public void entriesWithoutIdOrPairedValuesGiveNoUpdates() {
        List<VialIncidence> incidences = incidences("[500]",
                "{\"id\":\"\",\"targetDistance\":[600,400],\"targetDegrees\":[0,0]},"
                        + "{\"targetDistance\":[600,400],\"targetDegrees\":[0,0]},"
                        + "{\"id\":\"b\",\"targetDistance\":[600,400,300],\"targetDegrees\":[3,4]},"
                        + "{\"id\":\"c\",\"targetDistance\":[600,400]}");

        // Both entries without an id are dropped; c stays but has no updates because it has no
        // degrees, and b pairs only its first two distances with its two degrees, 400 passing the
        // 500 radius.
        assertEquals(2, incidences.size());
        assertEquals("b", incidences.get(0).id);
        assertArrayEquals(new boolean[]{false, true}, shown(incidences.get(0)));
        assertEquals(0, incidences.get(1).updates.size());
    }
}
