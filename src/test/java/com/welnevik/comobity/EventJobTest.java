/*
 * Checks that app events reach the server's event endpoint, and that an event which can't be
 * delivered is stored in a file ending in "event.txt" in the app's files directory. Each test
 * launches the app once so the splash stores the user id, then reads that id to find its own
 * events. Closing the app must post the background event with the host's coordinates. With the
 * server stopped and no network, the lost-connectivity event is written to a file, and it reaches
 * the server once the server is back and Wi-Fi connectivity is broadcast, after which the file is
 * removed.
 */
package com.welnevik.comobity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.host.Host;
import com.welnevik.comobity.host.HostTest;
import com.welnevik.comobity.instrument.InjectorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's events are posted to the event endpoint; one that can't be sent is kept in a
 * file and sent once connectivity comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class EventJobTest extends HostTest {

    /**
     * Event codes as posted in the "code" field: 4 when the app goes to the background, 2 when
     * connectivity is lost.
     */
    private static final int BACKGROUND = 4, LOST_CONNECTIVITY = 2;

    @Test
    public void leavingTheAppPostsItsEvent() throws Exception {
        // Must run before reading the id, because the splash stores it during launch.
        launchOnce();
        String id = InjectorHelper.getInjector().inject(Repository.class).getUUID();
        host.close();
        host.pumpUntil(() -> event(BACKGROUND, id) != null, 5000);
        // Coordinates are parsed from text and compared within 1e-9.
        assertEquals(Host.LATITUDE, Double.parseDouble(event(BACKGROUND, id).get("lat")), 1e-9);
        assertEquals(Host.LONGITUDE, Double.parseDouble(event(BACKGROUND, id).get("lon")), 1e-9);
    }

    @Test
    public void eventUnsentWhileOfflineIsKeptAndSentWhenConnectivityReturns() throws Exception {
        launchOnce();
        String id = InjectorHelper.getInjector().inject(Repository.class).getUUID();
        // With the server down and the network gone, the lost-connectivity event can't be
        // delivered, so exactly one file is expected.
        server.stop();
        connect(null);
        host.pumpUntil(() -> keptEvents().length == 1, 5000);

        restartServer();
        // A connected Wi-Fi network, so the app sees connectivity return and sends the stored
        // event.
        connect(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host.pumpUntil(() -> event(LOST_CONNECTIVITY, id) != null, 5000);
        assertEquals(Host.LATITUDE, Double.parseDouble(event(LOST_CONNECTIVITY, id).get("lat")), 1e-9);
        // Once the stored event has been sent, its file must be deleted.
        host.pumpUntil(() -> keptEvents().length == 0, 5000);
    }

    /**
     * The first launch, up to the tutorial, by which the splash has stored the user id.
     */
    private void launchOnce() {
        host.launch();
        // The tutorial pager being shown means the splash has finished and the id is stored.
        host.pumpUntil(() -> host.current().findViewById(R.id.advise_pager) != null, 10000);
    }

    /**
     * The phone's network changes, and Android tells the app with its broadcast.
     */
    private void connect(NetworkInfo network) {
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private String[] keptEvents() {
        return host.app.getFilesDir().list((directory, name) -> name.endsWith("event.txt"));
    }

    private Map<String, String> event(int code, String id) {
        // Returns the first event matching both code and id, or null while none has arrived.
        return server.events().stream().filter(event -> event.get("code").equals(String.valueOf(code))
                && event.get("id").equals(id)).findFirst().orElse(null);
    }
}
