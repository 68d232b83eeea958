/*
 * Contract for device sensing: starting and stopping providers, reading connectivity, signal
 * strength, battery, location and acceleration, and registering orientation and GPS-status
 * listeners. getStatus returns a StatusBundle whose fields hold the same kinds of values the
 * separate getters return. It declares both SensorException and LocationRecoveringException, so
 * callers must handle both.
 */
package com.welnevik.comobity.core.extra.sensor;

import com.welnevik.comobity.domain.StatusBundle;

public interface Sensor {
    void initMainProviders() throws SensorException;
    void initOtherProviders() throws SensorException;
    void stopSensorProviders() throws SensorException;

    int getConnectivityStatus() throws SensorException;
    int getSignalStrength() throws SensorException;

    float getBatteryLevel() throws SensorException;

    /**
     * Declares only LocationRecoveringException, not SensorException, so a caller of this method
     * alone catches a different type.
     */
    StatusBundle.LocationBundle getLocation() throws LocationRecoveringException;
    StatusBundle.AccelerationBundle getAcceleration() throws SensorException;
    StatusBundle getStatus() throws SensorException, LocationRecoveringException;

    void addOrientationChangeListener(OrientationChangeListener listener) throws SensorException;
    void removeOrientationChangeListener(OrientationChangeListener listener) throws SensorException;

    void addGpsStatusListener(GpsStatusListener listener) throws SensorException;
    void removeGpsStatusListener(GpsStatusListener listener) throws SensorException;
    
    /**
     * Callback given an orientation as a float named degrees.
     */
    interface OrientationChangeListener {
        void onOrientationChange(float degrees);
    }

    interface GpsStatusListener {
        void onGpsStatusChanged(boolean active);
    }
}
