/*
 * Writes two incidences into one Parcel as a typed list, rewinds it and reads them back through
 * CREATOR, then compares every field and update of the copies with what went in. The first
 * incidence carries two updates, so their order is checked too; the second is built with a null
 * update list.
 */
package com.welnevik.comobity.ui.view.model;

import android.os.Parcel;

import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.VialUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Incidences go to the radar inside broadcasts: each field and update must come back from the
 * Parcel as it went in, and a missing update list comes back empty.
 */
@RunWith(RobolectricTestRunner.class)
public class IncidencesParcelableTest {

    @Test
    public void incidencesComeBackFromAParcelAsTheyWent() {
        List<VialIncidence> sent = Arrays.asList(
                new VialIncidence("a", 9, 0, "Wrong way", "Caution, wrong way", 0,
                        Arrays.asList(new VialUpdate(180, 350, true), new VialUpdate(120, 10, false))),
                new VialIncidence("b", 2, 1, "3 cyclists", "Caution, 3 cyclists", 3, null));
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(IncidencesParcelable.createParcelables(sent));
        // Reading starts at the current position, which after writing is past the data; without
        // this rewind nothing would be read back.
        parcel.setDataPosition(0);
        List<IncidencesParcelable> received = parcel.createTypedArrayList(IncidencesParcelable.CREATOR);
        // Recycled only after createTypedArrayList has read every entry out of the parcel.
        parcel.recycle();

        VialIncidence first = received.get(0).getIncidence();
        // Comparing boxed lists checks all six fields in one assertion, and a failure shows the
        // whole row at once.
        assertEquals(Arrays.asList("a", 9, 0, "Wrong way", "Caution, wrong way", 0),
                Arrays.asList(first.id, first.state, first.mode, first.notifText, first.notifSpeech, first.groupSize));
        assertEquals(Arrays.asList(180, 350, true, 120, 10, false), Arrays.asList(first.updates.get(0).distance,
                first.updates.get(0).degrees, first.updates.get(0).showText, first.updates.get(1).distance,
                first.updates.get(1).degrees, first.updates.get(1).showText));
        VialIncidence second = received.get(1).getIncidence();
        assertEquals(Arrays.asList("b", 2, 1, "3 cyclists", "Caution, 3 cyclists", 3),
                Arrays.asList(second.id, second.state, second.mode, second.notifText, second.notifSpeech, second.groupSize));
        // The second incidence went in with null updates, so this checks that the list comes back
        // empty rather than null.
        assertTrue(second.updates.isEmpty());
    }
}
