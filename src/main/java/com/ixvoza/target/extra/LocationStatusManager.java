package com.ixvoza.target.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.welnevik.comobity.domain.StatusBundle;
import com.welnevik.comobity.extra.ExtraException;
import com.welnevik.comobity.extra.LocationStatus;

/**
 * Watches whether the GPS provider is on or off and serves the last known position as a location
 * bundle. initProviders subscribes one listener, built in the constructor, to GPS updates on the
 * main looper, and stopProviders removes that same listener; a runtime failure in either becomes
 * an ExtraException. Location fixes themselves are only logged, while enabling or disabling the
 * provider is forwarded as a boolean to the single GpsStatusChangeListener set through
 * registerGpsStatusListener. getLastLocationBundle reads the passive provider, which holds the
 * latest fix from any provider.
 */
public class LocationStatusManager implements LocationStatus {

    private final String tag = LocationStatusManager.class.getSimpleName();
    /**
     * Minimum movement in metres between updates; with TIME_BETWEEN_UPDATES at 0, this distance
     * alone limits how often fixes arrive.
     */
    private final long DISTANCE_CHANGE_BETWEEN_UPDATES = 20;
    private final long TIME_BETWEEN_UPDATES = 0;
    private LocationManager locationManager;
    private GpsStatusChangeListener gpsStatusListener;
    private LocationListener locationListener;

    public LocationStatusManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Created once so that removeUpdates receives the very instance that
        // requestLocationUpdates registered; a new listener would not be removed.
        locationListener = getLocationListener();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void initProviders() throws ExtraException {
        try {
            Log.d(tag, "Init Providers");
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    TIME_BETWEEN_UPDATES,
                    DISTANCE_CHANGE_BETWEEN_UPDATES,
                    locationListener,
                    // The caller's thread may be busy in the tracking loop: GPS changes reach the
                    // listener on the main thread.
                    Looper.getMainLooper());
        } catch (RuntimeException e) {
            // This includes the SecurityException thrown when location permission is missing,
            // which the lint suppression does not check.
            Log.e(tag, "Fail Init Providers", e);
            throw new ExtraException(e);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void stopProviders() throws ExtraException {
        try {
            Log.d(tag, "Stopping Providers");
            locationManager.removeUpdates(locationListener);
        } catch (RuntimeException e) {
            Log.e(tag, "Fail Stopping Providers", e);
            throw new ExtraException(e);
        }
    }

    private LocationListener getLocationListener() {
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Log.d(tag, "location has changed");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d(tag, provider + " status - " + status);
            }

            @Override
            public void onProviderEnabled(String provider) {
                // The provider name is ignored and the GPS state is queried again, so the listener
                // hears the current flag.
                updateGpsStatus();
            }

            @Override
            public void onProviderDisabled(String provider) {
                updateGpsStatus();
            }
        };
    }

    private void updateGpsStatus() {
        // Provider changes arriving before registration or after unregisterGpsStatusListener are
        // dropped.
        if (gpsStatusListener != null) {
            gpsStatusListener.onGpsStatusChanged(
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            );
        }
    }

    @Override
    public void registerGpsStatusListener(GpsStatusChangeListener changeListener) {
        // Only one listener is held; registering again replaces the previous one.
        gpsStatusListener = changeListener;
    }

    @Override
    public void unregisterGpsStatusListener() {
        gpsStatusListener = null;
    }

    @Override
    public boolean isGpsEnabled() throws ExtraException {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    @SuppressLint("MissingPermission")
    public StatusBundle.LocationBundle getLastLocationBundle() throws ExtraException {
        Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (location == null) {
            // getLastKnownLocation returns null when no provider has produced a fix yet.
            throw new ExtraException("Location could not be recovered");
        }
        // The timestamp is the time of this call, not location.getTime(), so an old fix appears
        // current.
        return new StatusBundle.LocationBundle(
                location.getLatitude(),
                location.getLongitude(),
                location.getAltitude(),
                location.getAccuracy(),
                location.getSpeed(),
                location.getBearing(),
                System.currentTimeMillis());
    }
}
