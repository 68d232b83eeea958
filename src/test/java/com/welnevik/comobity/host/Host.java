package com.welnevik.comobity.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowService;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.TrafficServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Android plays for the app, here under Robolectric: it launches the
 * manifest's LAUNCHER activity with the real application, keeps the main looper running in short
 * real-time steps, opens each activity the app starts and lets go of each one it finishes, and runs
 * each service the app starts as Android runs an IntentService. The device has what a phone has: an
 * enabled GPS with a last known fix, the sticky battery broadcast and an active network.
 */
public class Host {

    /**
     * Where the device stands: inside the street grid of the server stand-in.
     */
    public static final double LATITUDE = 40.4250;
    public static final double LONGITUDE = -3.7000;
    private static final long STEP_MS = 10;

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Intent> otherApps = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * The id of the latest service start.
     */
    private int startId;

    /**
     * Starts the server stand-in and points the app at it. The app reads the setting when its graph
     * is built, in Application.onCreate, so this runs before: from a @BeforeClass.
     */
    public static TrafficServer startServer() throws IOException {
        TrafficServer server = TrafficServer.start(0);
        String address = "http://localhost:" + server.port();
        System.setProperty("comobity.server", address + "/srv");
        System.setProperty("comobity.geocoder", address);
        return server;
    }

    public Host() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager location = shadowOf(locationManager);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        location.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * Launches the app as the phone's launcher does.
     */
    public Activity launch() {
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        pump(STEP_MS);
        return current();
    }

    /**
     * The activity in front, or null when none is open.
     */
    public Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    public ActivityController<? extends Activity> currentController() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The running service of that class, or null.
     */
    public <T extends Service> T service(Class<T> serviceClass) {
        for (ServiceController<? extends Service> controller : services) {
            if (serviceClass.isInstance(controller.get())) {
                return serviceClass.cast(controller.get());
            }
        }
        return null;
    }

    /**
     * Runs the phone for that long: the main looper in short steps of real time, with the
     * activities and services that the app starts, finishes and stops.
     */
    public void pump(long millis) {
        for (long elapsed = 0; elapsed < millis; elapsed += STEP_MS) {
            step();
        }
    }

    /**
     * Runs the phone until the condition holds; fails after the timeout.
     */
    public void pumpUntil(BooleanSupplier condition, long timeoutMillis) {
        for (long elapsed = 0; !condition.getAsBoolean(); elapsed += STEP_MS) {
            if (elapsed > timeoutMillis) {
                throw new AssertionError("Not reached in " + timeoutMillis + " ms");
            }
            step();
        }
    }

    /**
     * Lets go of every activity and service, as when the app's process ends.
     */
    public void close() {
        while (!activities.isEmpty()) {
            destroy(activities.remove(activities.size() - 1));
        }
        for (ServiceController<? extends Service> controller : services) {
            controller.destroy();
        }
        services.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowApplication application = shadowOf(app);
        for (Intent intent; (intent = application.getNextStartedActivity()) != null; ) {
            open(intent);
        }
        for (Intent intent; (intent = application.getNextStartedService()) != null; ) {
            startService(intent);
        }
        for (Intent intent; (intent = application.getNextStoppedService()) != null; ) {
            stopService(intent.getComponent().getClassName());
        }
        ActivityController<? extends Activity> front = currentController();
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get().isFinishing()) {
                destroy(activities.remove(i));
            }
        }
        if (front != currentController() && currentController() != null) {
            currentController().restart().resume();
        }
        for (int i = services.size() - 1; i >= 0; i--) {
            // As Android does, a service stops itself only with the id of its latest start.
            ShadowService service = shadowOf(services.get(i).get());
            if (service.isStoppedBySelf() && service.getStopSelfId() == startId) {
                services.remove(i).destroy();
            }
        }
    }

    private void open(Intent intent) {
        Class<? extends Activity> screen = appClass(intent, Activity.class);
        if (screen == null) {
            otherApps.add(intent);
            return;
        }
        ActivityController<? extends Activity> previous = currentController();
        if (previous != null) {
            previous.pause();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> controller : activities) {
                controller.get().finish();
            }
        }
        activities.add(Robolectric.buildActivity(screen, intent).setup());
        if (previous != null && !previous.get().isFinishing()) {
            previous.stop();
        }
    }

    private void destroy(ActivityController<? extends Activity> controller) {
        Lifecycle.State state = ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            controller.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            controller.stop();
        }
        controller.destroy();
    }

    private void startService(Intent intent) {
        Class<? extends Service> serviceClass = appClass(intent, Service.class);
        for (ServiceController<? extends Service> controller : services) {
            if (controller.get().getClass() == serviceClass) {
                controller.withIntent(intent).startCommand(0, ++startId);
                return;
            }
        }
        services.add(Robolectric.buildService(serviceClass, intent).create().startCommand(0, ++startId));
    }

    private void stopService(String className) {
        for (int i = services.size() - 1; i >= 0; i--) {
            if (services.get(i).get().getClass().getName().equals(className)) {
                services.remove(i).destroy();
            }
        }
    }

    private <T> Class<? extends T> appClass(Intent intent, Class<T> kind) {
        if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
