/*
 * Adapts an OrientationSensor to the OrientationStatus contract: the manager passes itself as the
 * sensor's callback and relays each array of orientation values to the callback set through
 * registerCallback. initListeners registers the sensor at the UI rate and turns any status other
 * than SUCCESS into a logged InitException carrying that status name. stopListeners unregisters
 * the sensor.
 */
package com.ixvoza.target.extra;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.Log;

import com.welnevik.comobity.extra.InitException;
import com.welnevik.comobity.extra.OrientationStatus;
import com.ixvoza.target.extra.sensor.OrientationSensor;

/**
 * Orientation Sensor to supply the device telemetry values of the orientation in a regular basis.
 */
public class OrientationManager implements OrientationStatus, OrientationStatus.OrientationChangedCallback {

    private final String tag = OrientationManager.class.getSimpleName();
    private OrientationSensor orientationSensor;
    private OrientationChangedCallback callback;

    public OrientationManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        orientationSensor = new OrientationSensor(sensorManager, this);
    }

    @Override
    public void onOrientationHasChanged(float[] orientationValues) {
        // Updates that arrive before registerCallback, or while the callback is null, are
        // discarded rather than queued.
        if (callback != null) {
            callback.onOrientationHasChanged(orientationValues);
        }
    }

    @Override
    public void initListeners() throws InitException {
        Log.d(tag, "Init Orientation Listeners");
        OrientationSensor.Status status = orientationSensor.register(SensorManager.SENSOR_DELAY_UI);
        if (status != OrientationSensor.Status.SUCCESS) {
            String error = String.format("Status - %s", status.toString());
            Log.e(tag, error);
            throw new InitException(error);
        }
    }

    @Override
    public void stopListeners() {
        Log.d(tag, "Stopping Orientation Listeners");
        orientationSensor.unregister();
    }

    @Override
    public void registerCallback(OrientationChangedCallback callback) {
        // Replaces any earlier callback; passing null stops forwarding.
        this.callback = callback;
    }
}
