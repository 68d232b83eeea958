/*
 * Tests a SpeecherEngine built on a real SpeakerManager by recording what Robolectric's shadow
 * TextToSpeech speaks as the main looper's clock is jumped forward. The spoken helper advances the
 * clock and returns only the utterances added since its previous call, so each assertion sees one
 * slice of time. The tests cover the twenty-minute incidence repeat, the one-minute error repeat,
 * and muting during a phone call.
 */
package com.quasarix.comobity.extra;

import android.app.Application;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.ixvoza.target.extra.R;
import com.ixvoza.target.extra.SpeakerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeecherEngineTest {

    /**
     * 1200000 ms is twenty minutes, the interval after which the tests expect an incidence speech
     * to be said again.
     */
    private static final long INCIDENCE_REPEAT = 1200000L;
    /**
     * 60000 ms is one minute, the repeat interval the tests expect for error speeches.
     */
    private static final long ERROR_REPEAT = 60000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private SpeecherEngine engine;
    private TextToSpeech textToSpeech;
    /**
     * Cursor into the current instance's spoken list; entries before it were already returned by
     * spoken.
     */
    private int heard;

    @Before
    public void setUp() {
        // A new engine for each test, so no repeat scheduled by an earlier test can speak here.
        engine = new SpeecherEngine(new SpeakerManager(app));
    }

    /**
     * What the phone says from now until that much later.
     */
    private List<String> spoken(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The engine may create a different TextToSpeech; when the reference changes, the old
        // cursor no longer applies to the new list. On the first call the field is null, so the
        // cursor always starts at 0.
        if (textToSpeech != ShadowTextToSpeech.getLastTextToSpeechInstance()) {
            textToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
            heard = 0;
        }
        List<String> all = shadowOf(textToSpeech).getSpokenTextList();
        // The slice is copied because the shadow's list keeps growing; with 3 entries and heard at
        // 1, the last two are returned and heard becomes 3.
        List<String> spoken = new ArrayList<>(all.subList(heard, all.size()));
        heard = all.size();
        return spoken;
    }

    @Test
    public void onlyTheLatestIncidenceSpeechRepeats() throws Exception {
        engine.sayAndRepeat("a", "A");
        assertEquals(Collections.singletonList("A"), spoken(0));
        assertEquals(Collections.singletonList("A"), spoken(INCIDENCE_REPEAT));

        engine.sayAndRepeat("a", "A2");
        // Replacing the text for key "a" cancels A's timer: one millisecond short of the interval
        // only A2's first utterance is heard, and the last millisecond brings its first repeat.
        assertEquals(Collections.singletonList("A2"), spoken(INCIDENCE_REPEAT - 1));
        assertEquals(Collections.singletonList("A2"), spoken(1));
        engine.sayAndRepeat("b", "B");
        // A2's next repeat would fall inside this interval but is not heard, so a new key takes
        // over the repetition from the previous one.
        assertEquals(Arrays.asList("B", "B"), spoken(INCIDENCE_REPEAT));

        engine.clearIncidentSpeechRepetition("b");
        assertEquals(Collections.emptyList(), spoken(INCIDENCE_REPEAT));
        engine.sayAndRepeat("c", "C");
        engine.stopAllSpeeches();
        // Stopping before the looper runs leaves nothing, not even C's first utterance.
        assertEquals(Collections.emptyList(), spoken(INCIDENCE_REPEAT));
    }

    @Test
    public void eachErrorIsSpokenOnceWhenItStartsAndRepeatsUntilCancelled() throws Exception {
        String gpsLost = app.getString(R.string.audio_gps_lost_error);
        String noConnectivity = app.getString(R.string.audio_none_connection_error);
        String connection = app.getString(R.string.audio_connection_error);

        engine.gpsLostErrorSpeech();
        assertEquals(Collections.singletonList(gpsLost), spoken(0));
        // A second request for an error that is already active adds no immediate speech; the error
        // returns only on its minute repeat.
        engine.gpsLostErrorSpeech();
        assertEquals(Collections.emptyList(), spoken(0));
        assertEquals(Collections.singletonList(gpsLost), spoken(ERROR_REPEAT));
        engine.connectionErrorSpeech();
        // The newer error is spoken at once and repeated once in the minute, and the GPS error no
        // longer repeats.
        assertEquals(Arrays.asList(connection, connection), spoken(ERROR_REPEAT));
        engine.noneConnectionErrorSpeech();
        assertEquals(Collections.singletonList(noConnectivity), spoken(0));

        // Good reception cancels it; the same error afterwards is a new one.
        engine.cancelErrorSpeeches();
        assertEquals(Collections.emptyList(), spoken(ERROR_REPEAT));
        engine.noneConnectionErrorSpeech();
        assertEquals(Collections.singletonList(noConnectivity), spoken(0));
        engine.sayAndRepeat("a", "A");
        assertEquals(Collections.singletonList("A"), spoken(0));
        // Speaking something else in between lets the same error be spoken again at once.
        engine.noneConnectionErrorSpeech();
        assertEquals(Collections.singletonList(noConnectivity), spoken(0));
    }

    @Test
    public void aCallMutesSpeechAndTheLightsSpeechFollowsTheMode() throws Exception {
        engine.turnOnCrossLightsSpeech(0);
        engine.turnOnCrossLightsSpeech(1);
        engine.turnOnCrossLightsSpeech(2);
        // Three modes yield two utterances in this order, so one of the modes speaks nothing.
        assertEquals(Arrays.asList(app.getString(R.string.audio_turn_on_cross_lights),
                app.getString(R.string.audio_turn_on_position_lights)), spoken(0));

        engine.incomingOutgoingCall();
        engine.sayAndRepeat("a", "A");
        assertEquals(Collections.emptyList(), spoken(0));
        engine.finishIncomingOutgoingCall();
        // A is heard only once over the whole repeat interval after the call ends.
        assertEquals(Collections.singletonList("A"), spoken(INCIDENCE_REPEAT));
    }
}
