/*
 * Declared by every method of Sensor itself except getLocation; wraps its cause.
 */
package com.welnevik.comobity.core.extra.sensor;

import com.zennetec.android.components.exception.CException;

public class SensorException extends CException {
    public SensorException(Throwable cause) {
        super(cause);
    }
}
