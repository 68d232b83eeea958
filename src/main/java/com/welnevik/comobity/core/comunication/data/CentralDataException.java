/*
 * Wraps central-data failures; the public constructor takes only a cause, while the protected one
 * adds a testFactor and a description for subclasses.
 */
package com.welnevik.comobity.core.comunication.data;

import com.zennetec.android.components.exception.CException;

public class CentralDataException extends CException{

    public CentralDataException(Throwable cause) {
        super(cause);
    }

    protected CentralDataException(Throwable cause, int testFactor, String description) {
        super(cause, testFactor, description);
    }
}
