/*
 * Exercises the CentralData from the app's injector against the test server and a Robolectric
 * host: status sends and their day time, the speed threshold for movement, the exception and event
 * each failure gives, and listener calls on connectivity changes. Blocking work runs on its own
 * thread through call while the test thread pumps the host until it finishes, because network
 * answers arrive through the main looper. Location, battery and network state are set through
 * Robolectric shadows and a sticky broadcast before the calls that read them.
 */
package com.quasarix.comobity.comunication;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.core.comunication.data.NoneConnectivityException;
import com.welnevik.comobity.core.comunication.data.NotificationException;
import com.welnevik.comobity.core.extra.sensor.LocationRecoveringException;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.domain.Event;
import com.welnevik.comobity.domain.VialData;
import com.welnevik.comobity.host.Host;
import com.welnevik.comobity.host.HostTest;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.welnevik.comobity.storage.DataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service's central data against the server stand-in: the day time passed on only when it
 * changes, the movement threshold, each error raised and reported as its event, and connectivity
 * loss and recovery told to listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class CentralDataEngineTest extends HostTest {

    private CentralData centralData;
    private Repository repository;

    @Before
    public void setUp() {
        // Both come from the same injector, so a UUID saved in this repository is the id
        // CentralData puts in its requests.
        centralData = InjectorHelper.getInjector().inject(CentralData.class);
        repository = InjectorHelper.getInjector().inject(Repository.class);
    }

    @Test
    public void statusIsSentAndDayTimePassedOnOnlyWhenItChanges() throws Exception {
        // The saved id lets the request check below pick this test's request out of everything the
        // server received.
        repository.saveUUID("central-day");
        // Level 575 of scale 1000 is 57.5 percent, and the request must carry battery=58, so the
        // percentage reaches the query rounded to a whole number.
        host.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 575).putExtra(BatteryManager.EXTRA_SCALE, 1000));
        // Before any status has been sent the day time is -1.
        assertEquals(-1, (int) centralData.getCurrentDayTime());

        // The first send returns a day time and CentralData keeps it; a second send returns no day
        // time because it hasn't changed, while the kept value stays the same.
        VialData first = call(centralData::sendStatusNotification);
        assertNotNull(first.dayTime);
        assertEquals(first.dayTime, centralData.getCurrentDayTime());
        assertNull(call(centralData::sendStatusNotification).dayTime);
        assertEquals(first.dayTime, centralData.getCurrentDayTime());
        assertTrue(server.requests().stream().anyMatch(sent -> sent.contains("?id=central-day&lon=-3.7&lat=40.425&")
                && sent.contains("&battery=58&")));
    }

    @Test
    public void userMovesOnlyAboveTheSpeedThreshold() throws Exception {
        // Speed is in metres per second: 2.8 counts as still and 2.9 as moving, so the threshold
        // lies between them, and no fix at all also counts as still.
        setFix(2.8f);
        assertFalse(centralData.isUserInMovement());
        setFix(2.9f);
        assertTrue(centralData.isUserInMovement());
        setFix(null);
        assertFalse(centralData.isUserInMovement());
    }

    @Test
    public void eachErrorIsRaisedAndReportedAsItsEvent() throws Exception {
        repository.saveUUID("central-errors");
        // Without a fix the send raises LocationRecoveringException, and its event reaches the
        // server with 0.0 coordinates, as the first expected entry shows.
        setFix(null);
        assertTrue(error(centralData::sendStatusNotification) instanceof LocationRecoveringException);
        setFix(0f);
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored; with none active the next send raises
        // NoneConnectivityException, whose event carries the fix's coordinates.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(error(centralData::sendStatusNotification) instanceof NoneConnectivityException);
        // Events reach the server asynchronously, so the test pumps until both have arrived before
        // checking codes 1 and 2 in order.
        host.pumpUntil(() -> events("central-errors").size() == 2, 10000);
        assertEquals(Arrays.asList("1 0.0 0.0", "2 40.425 -3.7"), events("central-errors"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With a network but no server the send raises NotificationException, and its event, code
        // 3, can't be delivered, so it must end up in DataStorage.
        server.stop();
        try {
            assertTrue(error(centralData::sendStatusNotification) instanceof NotificationException);
            // The server is away, so the event is kept for later
            DataStorage storage = new DataStorage(host.app);
            host.pumpUntil(() -> kept(storage).stream().anyMatch(event -> event.code == 3), 10000);
        } finally {
            // Restarting in finally means a failed assertion still leaves the server running for
            // the tests after it.
            restartServer();
        }
    }

    @Test
    public void connectivityLossIsToldEachTimeAndRecoveryOnce() throws Exception {
        // Listeners must hear false on every change while there is no network, but true only on
        // the first change after it returns.
        List<Boolean> told = new ArrayList<>();
        centralData.addConnectionChangedListener(told::add);
        ConnectivityManager connectivity = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        centralData.connectivityHasChanged();
        centralData.connectivityHasChanged();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        centralData.connectivityHasChanged();
        centralData.connectivityHasChanged();
        assertEquals(Arrays.asList(false, false, true), told);
    }

    /**
     * Sets the passive provider's last known location: null removes the fix, otherwise the fix
     * sits at the host's coordinates with the given speed.
     */
    private void setFix(Float speed) {
        Location fix = null;
        if (speed != null) {
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Host.LATITUDE);
            fix.setLongitude(Host.LONGITUDE);
            fix.setSpeed(speed);
        }
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
    }

    /**
     * The server's events from that user, as "code lat lon".
     */
    private static List<String> events(String id) {
        List<String> events = new ArrayList<>();
        for (Map<String, String> event : server.events()) {
            if (id.equals(event.get("id"))) {
                events.add(event.get("code") + " " + event.get("lat") + " " + event.get("lon"));
            }
        }
        return events;
    }

    private static List<Event> kept(DataStorage storage) {
        try {
            return storage.recoverEvents();
        } catch (Exception e) {
            // Read while the app writes or deletes one: none counted this time
            return new ArrayList<>();
        }
    }

    /**
     * Runs the work off the main thread, as the service does, while the main looper delivers the
     * network's answers.
     */
    private <T> T call(Callable<T> work) throws Exception {
        // FutureTask keeps the work's result or exception, so the test thread can read it after
        // pumping.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        // The worker may block on a network answer that only arrives while the main looper is
        // pumped, so the test thread pumps here for up to 30 seconds.
        host.pumpUntil(task::isDone, 30000);
        try {
            return task.get();
        } catch (ExecutionException e) {
            // Rethrows the work's own exception rather than the ExecutionException wrapping it, so
            // tests can check its real type.
            throw (Exception) e.getCause();
        }
    }

    /**
     * Returns the exception a call threw, or null when it succeeded; a null then fails the
     * instanceof checks of the callers.
     */
    private Throwable error(Callable<?> work) {
        try {
            call(work);
            return null;
        } catch (Exception e) {
            return e;
        }
    }
}
