/*
 * Checks the timing of MessageSync with a recording MessageLauncher that writes each call to shown
 * as a short string. after() runs the main looper for a span and returns what came out during it.
 * One test covers the one-second spacing of distance updates and how a new list repeats, replaces
 * or clears the last one. The other covers the lights message, which among the cases tried shows
 * only for mode 0 with day time 0, and the hold-back it puts on the rest.
 */
package com.welnevik.comobity.ui.presenter.fragment.message;

import android.os.Looper;

import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.VialUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageSyncTest {

    /**
     * What reaches the screen and the speech, in order.
     */
    private final List<String> shown = new ArrayList<>();
    /**
     * Records each call in order; a null incidence in clearMessages is recorded as clear null.
     */
    private final MessageLauncher launcher = new MessageLauncher() {
        @Override
        public void showLights() {
            shown.add("lights");
        }

        @Override
        public void clearMessages(VialIncidence incidence) {
            shown.add("clear " + (incidence == null ? null : incidence.id));
        }

        @Override
        public void showAdvise(VialIncidence incidence) {
            shown.add("advise " + incidence.id);
        }

        @Override
        public void showAdviseWithDistance(VialIncidence incidence, VialUpdate update, int counterFromZero) {
            // E.g. a 500 #0 is the first update shown for a, at distance 500.
            shown.add(incidence.id + " " + update.distance + " #" + counterFromZero);
        }
    };

    private static VialIncidence incidence(String id, VialUpdate... updates) {
        return new VialIncidence(id, 1, 0, "text", "speech", 0, Arrays.asList(updates));
    }

    /**
     * Clears first so the list holds only the calls made during that span, and returns a copy
     * because shown keeps changing.
     */
    private List<String> after(long millis) {
        shown.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return new ArrayList<>(shown);
    }

    @Test
    public void updatesComeASecondApartAndEachListReplacesTheLast() {
        MessageSync sync = new MessageSync(launcher, new StateBundle());

        sync.updateIncidences(Arrays.asList(
                incidence("a", new VialUpdate(500, 0, false), new VialUpdate(400, 0, true), new VialUpdate(300, 0, false)),
                incidence("b", new VialUpdate(50, 0, false))));
        // Only the first incidence is advised at once; b, later in the list, shows nothing.
        assertEquals(Collections.singletonList("advise a"), shown);
        assertEquals(Collections.emptyList(), after(999));
        // The first update lands at exactly 1000 ms: nothing by 999, then a 500 #0 one millisecond
        // later.
        assertEquals(Collections.singletonList("a 500 #0"), after(1));
        // The next second brings advise a again rather than the 400 update.
        assertEquals(Collections.singletonList("advise a"), after(1000));

        // The same incidence again is not announced again, and its pending update is dropped.
        shown.clear();
        sync.updateIncidences(Collections.singletonList(incidence("a", new VialUpdate(200, 0, false))));
        // Neither call shows anything at once: a is not announced again, and neither is the
        // incidence with an empty id.
        sync.updateIncidences(Collections.singletonList(incidence("", new VialUpdate(10, 0, false))));
        assertEquals(Collections.emptyList(), shown);
        // In 3 s only a's 200 update appears, so the 300 update left from the first list is gone
        // and nothing comes from the empty-id incidence.
        assertEquals(Collections.singletonList("a 200 #0"), after(3000));

        // An empty list clears the incidence and drops its pending updates.
        shown.clear();
        sync.updateIncidences(Collections.singletonList(incidence("c", new VialUpdate(100, 0, false))));
        sync.updateIncidences(Collections.<VialIncidence>emptyList());
        // The empty list clears c at once, passing c itself.
        assertEquals(Arrays.asList("advise c", "clear c"), shown);
        // c's pending 100 update never appears.
        assertEquals(Collections.emptyList(), after(2000));
    }

    @Test
    public void theLightsMessageShowsOnceAtDuskAndHoldsTheRestBackForFourSeconds() throws InterruptedException {
        StateBundle state = new StateBundle();
        // Mode 0 with day time 0 is the case where the lights message shows.
        state.sessionMode = 0;
        state.lastDayTime = 0;
        MessageSync sync = new MessageSync(launcher, state);

        sync.lightsMessage();
        sync.updateIncidences(Collections.singletonList(incidence("a", new VialUpdate(500, 0, false),
                new VialUpdate(400, 0, false), new VialUpdate(300, 0, false), new VialUpdate(200, 0, false),
                new VialUpdate(100, 0, false))));
        // The second call adds nothing, so the message shows once for this sync.
        sync.lightsMessage();
        assertEquals(Collections.singletonList("lights"), shown);
        // During the hold-back the looper runs 4 s without a single update.
        assertEquals(Collections.emptyList(), after(4000));
        // The hold-back runs on the wall clock, not on the looper's.
        Thread.sleep(4100);
        // After the hold-back only the last update appears, numbered #4, so the four earlier
        // updates are never shown.
        assertEquals(Collections.singletonList("a 100 #4"), after(1000));

        // None of the other mode and day time pairs tried shows the lights message.
        for (int[] modeAndDayTime : new int[][]{{0, 1}, {0, 2}, {2, 0}}) {
            StateBundle other = new StateBundle();
            other.sessionMode = modeAndDayTime[0];
            other.lastDayTime = modeAndDayTime[1];
            shown.clear();
            new MessageSync(launcher, other).lightsMessage();
            assertEquals(Collections.emptyList(), shown);
        }
    }
}
