/*
 * Registers for accelerometer events and keeps the most recent x, y and z readings, handing them
 * out as an acceleration bundle on request. initListeners must run first: it fails with
 * InitException when the device has no accelerometer, and until it succeeds
 * getLastAccelerationBundle returns zeros stamped with the current time. stopListeners unregisters
 * this object from the sensor service.
 */
package com.ixvoza.target.extra;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.welnevik.comobity.domain.StatusBundle;
import com.welnevik.comobity.extra.AccelerationStatus;
import com.welnevik.comobity.extra.InitException;

/**
 * Acceleration Sensors class in charge to supply the device telemetry values of the accelerometer in
 * a regular basis only if the sensors are available.
 */
public class AccelerationStatusManager implements AccelerationStatus, SensorEventListener {

    private final String tag = AccelerationStatusManager.class.getSimpleName();
    /**
     * Time in milliseconds of the last accepted reading; it starts at 0, so the first event always
     * sets it.
     */
    private long lastUpdate;
    private SensorManager sensorManager;
    private float x;
    private float y;
    private float z;
    private int accuracy;
    private boolean isAccelerometer;


    public AccelerationStatusManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void initListeners() throws InitException {
        Log.d(tag, "Init Acceleration listeners");
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometerSensor != null) {
            isAccelerometer = true;
            // Events then arrive through onSensorChanged at a rate suited to UI updates.
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            throw new InitException("No accelerometer");
        }
    }

    @Override
    public void stopListeners() {
        Log.d(tag, "Stopping Acceleration listeners");
        sensorManager.unregisterListener(this);
    }

    @Override
    public StatusBundle.AccelerationBundle getLastAccelerationBundle() {
        StatusBundle.AccelerationBundle accelerationBundle;
        if (!isAccelerometer) {
            accelerationBundle = new StatusBundle.AccelerationBundle(0, 0, 0, System.currentTimeMillis());
        } else {
            accelerationBundle = new StatusBundle.AccelerationBundle(x, y, z, lastUpdate);
        }
        return accelerationBundle;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        x = event.values[0];
        y = event.values[1];
        z = event.values[2];

        long curTime = System.currentTimeMillis();

        // Values are overwritten on every event but the timestamp moves only when more than 100 ms
        // have passed; for events at 1000, 1050 and 1120 ms it reads 1000, 1000, then 1120.
        if ((curTime - lastUpdate) > 100) {

            lastUpdate = curTime;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        this.accuracy = accuracy;
    }
}
