package com.quasarix.comobity.comunication.utils.internal;

import com.quasarix.comobity.comunication.net.EventNetConnector;
import com.welnevik.comobity.core.comunication.event.EventTracker;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.domain.Event;
import com.welnevik.comobity.host.Host;
import com.welnevik.comobity.host.HostTest;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.welnevik.comobity.net.NetWrapper;
import com.welnevik.comobity.storage.DataStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;

import static org.junit.Assert.assertEquals;

/**
 * Events that can't be sent: several are kept, kept again when a resend fails too, and all sent
 * once the server answers; an event without a user id is neither sent nor kept.
 */
@RunWith(RobolectricTestRunner.class)
public class EventRepositoryTest extends HostTest {

    private static final String USER = "kept-user";

    @Test
    public void keptEventsAreKeptAgainUntilTheyAreSent() throws Exception {
        EventTracker tracker = InjectorHelper.getInjector().inject(EventTracker.class);
        Repository repository = InjectorHelper.getInjector().inject(Repository.class);
        DataStorage storage = new DataStorage(host.app);
        server.stop();
        try {
            // Each is kept in a file named by its time: one millisecond apart at least
            tracker.clickOnInfo(null, Host.LONGITUDE, Host.LATITUDE);
            host.pump(10);
            tracker.screenOff(USER, Host.LONGITUDE, Host.LATITUDE);
            host.pump(10);
            tracker.screenOn(USER, Host.LONGITUDE, Host.LATITUDE);
            host.pumpUntil(() -> kept(storage).size() == 2, 10000);
            assertEquals("[6, 7]", kept(storage).toString());

            // A resend takes them out of storage; it fails as well, so they are kept again
            ArrayBlockingQueue<Event> queue = new ArrayBlockingQueue<>(4);
            new EventProducer(queue, repository).run();
            assertEquals("[2, 0]", "[" + queue.size() + ", " + kept(storage).size() + "]");
            Thread consumer = new Thread(new EventConsumer(queue,
                    new EventNetConnector(InjectorHelper.getInjector().inject(NetWrapper.class)), repository));
            consumer.start();
            host.pumpUntil(() -> kept(storage).size() == 2, 10000);
            consumer.interrupt();
        } finally {
            restartServer();
        }
        tracker.recoverConnectivity();
        host.pumpUntil(() -> sent().size() == 2, 10000);
        assertEquals("[6, 7]", sent().toString());
        assertEquals(0, kept(storage).size());
    }

    /**
     * The codes of the events kept in storage.
     */
    private static TreeSet<Integer> kept(DataStorage storage) {
        TreeSet<Integer> codes = new TreeSet<>();
        try {
            for (Event event : storage.recoverEvents()) {
                codes.add(event.code);
            }
        } catch (Exception e) {
            // Read while the app writes or deletes one: none counted this time
        }
        return codes;
    }

    /**
     * The codes of the events the server received from the user.
     */
    private static TreeSet<String> sent() {
        TreeSet<String> codes = new TreeSet<>();
        for (Map<String, String> event : server.events()) {
            if (USER.equals(event.get("id"))) {
                codes.add(event.get("code"));
            }
        }
        return codes;
    }
}
