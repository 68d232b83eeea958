/*
 * Gathers device readings from six status sources behind the Sensor interface, and passes
 * orientation and GPS-state events on to registered listeners. Each getter forwards to one source
 * and rewraps its ExtraException as a SensorException. Location is the exception: its failures
 * become a LocationRecoveringException. The constructor registers the engine with the orientation
 * and location sources, so their events arrive through onOrientationHasChanged and
 * onGpsStatusChanged and reach the two listener lists. Location is started on its own, and
 * acceleration and orientation are started together.
 */
package com.quasarix.comobity.extra;

import com.welnevik.comobity.core.extra.sensor.LocationRecoveringException;
import com.welnevik.comobity.core.extra.sensor.Sensor;
import com.welnevik.comobity.core.extra.sensor.SensorException;
import com.welnevik.comobity.domain.StatusBundle;
import com.welnevik.comobity.extra.AccelerationStatus;
import com.welnevik.comobity.extra.BatteryStatus;
import com.welnevik.comobity.extra.ConnectivityStatus;
import com.welnevik.comobity.extra.ExtraException;
import com.welnevik.comobity.extra.InitException;
import com.welnevik.comobity.extra.LocationStatus;
import com.welnevik.comobity.extra.OrientationStatus;
import com.welnevik.comobity.extra.SignalStrengthStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 *     Engine to control all Sensors and extras obtained at our domain.
 * </p>
 * <p>
 *     Operations are:
 *     <ul>
 *         <li>Get all sensors status</li>
 *         <li>Get individual sensor status</li>
 *         <li>Init/stop/check sensors</li>
 *     </ul>
 * </p>
 */
public class SensorEngine implements Sensor, OrientationStatus.OrientationChangedCallback, LocationStatus.GpsStatusChangeListener {
    /**
     * The constructor sets the six sources once, and nothing here reassigns them. Signal strength,
     * battery and connectivity are only read on demand, while location and orientation also push
     * events back to this engine.
     */
    private BatteryStatus batteryStatus;
    private AccelerationStatus accelerationStatus;
    private ConnectivityStatus connectivityStatus;
    private LocationStatus locationStatus;
    private OrientationStatus orientationStatus;
    private SignalStrengthStatus signalStrengthStatus;

    /**
     * Both lists are built during field initialisation, which runs before the constructor body.
     * They therefore already exist when init registers this engine and a callback can arrive. Add
     * and remove are each atomic, and iteration takes the list lock itself.
     */
    private List<OrientationChangeListener> orientationListeners = Collections.synchronizedList(new ArrayList<OrientationChangeListener>());
    private List<GpsStatusListener> gpsStatusListeners = Collections.synchronizedList(new ArrayList<GpsStatusListener>());

    /**
     * Constructor
     */
    public SensorEngine(LocationStatus locationStatus,
                        AccelerationStatus accelerationStatus,
                        BatteryStatus batteryStatus,
                        ConnectivityStatus connectivityStatus,
                        OrientationStatus orientationStatus,
                        SignalStrengthStatus signalStrengthStatus){
        this.locationStatus = locationStatus;
        this.accelerationStatus = accelerationStatus;
        this.batteryStatus = batteryStatus;
        this.connectivityStatus = connectivityStatus;
        this.orientationStatus = orientationStatus;
        this.signalStrengthStatus = signalStrengthStatus;

        // Registration happens inside the constructor, so the sources may call back before the
        // caller holds the reference.
        init();
    }

    /**
     * Register Gps and Orientations listener to be able to know of its status.
     */
    private void init(){
        orientationStatus.registerCallback(this);
        locationStatus.registerGpsStatusListener(this);
    }

    @Override
    public void initMainProviders() throws SensorException {
        try {
            locationStatus.initProviders();
        } catch (ExtraException e) {
            throw new SensorException(e);
        }
    }

    @Override
    public void initOtherProviders() throws SensorException {
        try {
            // If acceleration fails to start, orientation is not started at all, and the
            // InitException surfaces wrapped in a SensorException.
            accelerationStatus.initListeners();
            orientationStatus.initListeners();
        } catch (InitException e) {
            throw new SensorException(e);
        }
    }

    @Override
    public void stopSensorProviders() throws SensorException {
        // The stops run in this order. An ExtraException from the location stop is thrown after
        // acceleration and orientation are stopped too.
        try {
            locationStatus.stopProviders();
        } catch (ExtraException e) {
            throw new SensorException(e);
        } finally {
            accelerationStatus.stopListeners();
            orientationStatus.stopListeners();
        }
    }

    @Override
    public StatusBundle getStatus() throws SensorException, LocationRecoveringException {
        // Arguments are evaluated left to right, so location is read first. If it throws, no other
        // source is queried and no bundle is built. A later SensorException likewise aborts the
        // whole bundle.
        return new StatusBundle(getLocation(), getAcceleration(), getBatteryLevel(), getConnectivityStatus(), getSignalStrength());
    }

    @Override
    public int getSignalStrength() throws SensorException {
        try {
            return signalStrengthStatus.getSignalStrengthInDB();
        } catch (ExtraException e) {
            throw new SensorException(e);
        }
    }

    @Override
    public StatusBundle.LocationBundle getLocation() throws LocationRecoveringException {
        try {
            // Location failures map to LocationRecoveringException rather than SensorException, so
            // callers of getStatus can tell a location gap apart from other sensor errors.
            return locationStatus.getLastLocationBundle();
        } catch (ExtraException e) {
            throw new LocationRecoveringException(e);
        }
    }

    @Override
    public StatusBundle.AccelerationBundle getAcceleration() throws SensorException {
        try {
            return accelerationStatus.getLastAccelerationBundle();
        } catch (ExtraException e) {
            throw new SensorException(e);
        }
    }

    @Override
    public float getBatteryLevel() throws SensorException {
        try {
            return batteryStatus.getLevel();
        } catch (ExtraException e) {
            throw new SensorException(e);
        }
    }

    @Override
    public int getConnectivityStatus() throws SensorException {
        try {
            return connectivityStatus.getConnectivityStatus();
        } catch (ExtraException e) {
            throw new SensorException(e);
        }
    }

    @Override
    public void addOrientationChangeListener(OrientationChangeListener orientationListener) {
        orientationListeners.add(orientationListener);
    }

    @Override
    public void removeOrientationChangeListener(OrientationChangeListener orientationListener) {
        orientationListeners.remove(orientationListener);
    }

    @Override
    public void addGpsStatusListener(GpsStatusListener gpsStatusListener) throws SensorException {
        try {
            // The listener is added before the GPS state is read. onGpsStatusChanged then notifies
            // every registered listener, not only the new one. If isGpsEnabled throws, the
            // listener stays registered and nobody is notified.
            this.gpsStatusListeners.add(gpsStatusListener);
            onGpsStatusChanged(locationStatus.isGpsEnabled());
        } catch (ExtraException e) {
            throw new SensorException(e);
        }
    }

    @Override
    public void removeGpsStatusListener(GpsStatusListener gpsStatusListener) {
        gpsStatusListeners.remove(gpsStatusListener);
    }

    @Override
    public void onOrientationHasChanged(float[] orientationValues) {
        // azimuth in radians to degrees
        float mapCompassDegrees = (float) ((orientationValues[0]*180)/Math.PI);
        // The degrees are not normalised to 0..360. For example, -π/2 becomes -90, and π/2 becomes
        // 90.
        // The synchronized lists are held while they are walked, as other threads add and remove.
        synchronized (orientationListeners) {
            // Listeners must not add or remove orientation listeners from inside
            // onOrientationChange. The lock is reentrant, so such a change goes through, and the
            // running iterator then throws ConcurrentModificationException.
            for (OrientationChangeListener orientationListener : orientationListeners){
                orientationListener.onOrientationChange(mapCompassDegrees);
            }
        }
    }

    @Override
    public void onGpsStatusChanged(boolean statusActivated) {
        // addGpsStatusListener also calls this, so notifications come both from the location
        // source and from registration, on whichever thread calls.
        synchronized (gpsStatusListeners) {
            for (GpsStatusListener gpsStatusListener : gpsStatusListeners){
                gpsStatusListener.onGpsStatusChanged(statusActivated);
            }
        }
    }
}
