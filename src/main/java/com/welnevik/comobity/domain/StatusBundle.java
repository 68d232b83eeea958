/*
 * Snapshot of device state as returned by Sensor.getStatus: a location, an acceleration sample,
 * battery level, connectivity status and signal strength. The last three fields have the same
 * types as Sensor's own getters. The nested LocationBundle and AccelerationBundle are the types
 * Sensor.getLocation and getAcceleration return, and each carries its own timestamp. The
 * constructor does no null checks, so either nested bundle can be null if a caller passes null.
 */
package com.welnevik.comobity.domain;

public class StatusBundle {
    public final LocationBundle locationBundle;
    public final AccelerationBundle accelerationBundle;
    public final float batteryLevel;
    public final int connectivityStatus;
    public final int signalStrength;

    public StatusBundle(LocationBundle locationBundle,
                        AccelerationBundle accelerationBundle,
                        float batteryLevel,
                        int connectivityStatus,
                        int signalStrength) {
        this.locationBundle = locationBundle;
        this.accelerationBundle = accelerationBundle;
        this.batteryLevel = batteryLevel;
        this.connectivityStatus = connectivityStatus;
        this.signalStrength = signalStrength;
    }

    public static class LocationBundle {
        public final double latitude;
        public final double longitude;
        public final double altitude;
        public final float accuracy;
        public final float speed;
        public final float bearing;
        public final long timestamp;

        /**
         * Sets every field to zero, so the result reads as latitude 0 and longitude 0 with zero
         * altitude, accuracy, speed, bearing and timestamp.
         */
        public LocationBundle() {
            this.latitude = 0.0;
            this.longitude = 0.0;
            this.altitude = 0.0;
            this.accuracy = 0.0f;
            this.speed = 0.0f;
            this.bearing = 0.0f;
            this.timestamp = 0;
        }

        /**
         * Takes latitude before longitude, unlike the Event constructor. Accuracy, speed and
         * bearing are floats and the timestamp is a long, matching the field order.
         */
        public LocationBundle(double latitude, double longitude, double altitude, float accuracy, float speed, float bearing, long timestamp) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.altitude = altitude;
            this.accuracy = accuracy;
            this.speed = speed;
            this.bearing = bearing;
            this.timestamp = timestamp;
        }
    }

    /**
     * Three-axis acceleration sample with its own timestamp; Sensor.getAcceleration returns it and
     * StatusBundle embeds it.
     */
    public static class AccelerationBundle {
        public final double accelerationInX;
        public final double accelerationInY;
        public final double accelerationInZ;
        public final long timestamp;

        public AccelerationBundle(double accelerationInX, double accelerationInY, double accelerationInZ, long timestamp) {
            this.accelerationInX = accelerationInX;
            this.accelerationInY = accelerationInY;
            this.accelerationInZ = accelerationInZ;
            this.timestamp = timestamp;
        }
    }
}
