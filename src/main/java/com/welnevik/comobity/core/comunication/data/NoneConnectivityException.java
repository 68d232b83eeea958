/*
 * Signals missing connectivity; like CentralDataException it offers a cause-only public
 * constructor and a protected one taking testFactor and description.
 */
package com.welnevik.comobity.core.comunication.data;

import com.zennetec.android.components.exception.CException;

public class NoneConnectivityException extends CException {
    public NoneConnectivityException(Throwable cause) {
        super(cause);
    }

    protected NoneConnectivityException(Throwable cause, int testFactor, String description) {
        super(cause, testFactor, description);
    }
}
