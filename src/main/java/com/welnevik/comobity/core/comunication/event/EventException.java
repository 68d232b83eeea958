/*
 * Declared by every EventTracker method; its constructor passes the causing Throwable to
 * CException.
 */
package com.welnevik.comobity.core.comunication.event;

import com.zennetec.android.components.exception.CException;

public class EventException extends CException {
    public EventException(Throwable cause) {
        super(cause);
    }
}
