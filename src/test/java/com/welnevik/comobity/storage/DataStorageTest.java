/*
 * Exercises DataStorage in the application's files directory, which holds two saved events, an
 * empty file named like an event file and an unrelated file. Reading back must return both events
 * with their fields, leave no event file open and skip the empty one. Deleting by timestamp and
 * deleting all must leave the unrelated file in place.
 */
package com.welnevik.comobity.storage;

import android.app.Application;
import android.content.Context;

import com.welnevik.comobity.domain.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Unsent events are kept one file each: read back whole and closed again, an empty event file
 * skipped, other files left alone, deleted one by one or all together.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the app's own start reads and deletes the kept events
public class DataStorageTest {

    @Test
    public void eventsAreKeptReadBackAndDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DataStorage storage = new DataStorage(app);
        // The events are told apart by their last argument, which comes back as ts; the checks
        // below look them up as 1000 and 2000.
        storage.saveEvent(new Event("user", 6, "", -3.7, 40.425, 1000));
        storage.saveEvent(new Event("user", 7, "", -3.7, 40.425, 2000));
        // An empty event file for timestamp 3000; the maps below expect it to be skipped.
        new FileOutputStream(new File(app.getFilesDir(), "3000event.txt")).close();
        File other = new File(app.getFilesDir(), "other.txt");
        new FileOutputStream(other).close();

        // The test does not rely on the order of recoverEvents, since it finds the event by its
        // timestamp.
        Event first = storage.recoverEvents().stream().filter(event -> event.ts == 1000).findFirst().get();
        assertEquals("user 6 -3.7 40.425", first.id + " " + first.code + " " + first.lon + " " + first.lat);
        // Checked right after a read, so any stream that recoverEvents left open would still be
        // listed.
        assertEquals(0, openEventFiles());
        // A TreeMap keyed by timestamp gives a fixed order for the string comparison.
        assertEquals("{1000=6, 2000=7}", codes(storage).toString());
        storage.deleteEvent(1000);
        assertEquals("{2000=7}", codes(storage).toString());
        storage.deleteAllEvents();
        assertTrue(storage.recoverEvents().isEmpty());
        assertTrue(other.exists());
    }

    /**
     * How many of this process's open files are event files.
     */
    private static long openEventFiles() throws IOException {
        // Lists this process's descriptors through /proc, which exists only on Linux; each entry
        // is a symbolic link to the opened path.
        try (Stream<Path> descriptors = Files.list(Paths.get("/proc/self/fd"))) {
            return descriptors.filter(descriptor -> {
                try {
                    return Files.readSymbolicLink(descriptor).toString().endsWith("event.txt");
                } catch (IOException closedMeanwhile) {
                    return false;
                }
            }).count();
        }
    }

    private static Map<Long, Integer> codes(DataStorage storage) throws StorageException {
        Map<Long, Integer> codes = new TreeMap<>();
        for (Event event : storage.recoverEvents()) {
            codes.put(event.ts, event.code);
        }
        return codes;
    }
}
