/*
 * Declared by Sensor.getLocation and getStatus; its constructor passes the causing Throwable to
 * CException.
 */
package com.welnevik.comobity.core.extra.sensor;

import com.zennetec.android.components.exception.CException;

public class LocationRecoveringException extends CException {
    public LocationRecoveringException(Throwable cause) {
        super(cause);
    }
}
