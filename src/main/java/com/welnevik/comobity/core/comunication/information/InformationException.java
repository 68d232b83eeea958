/*
 * Declared by both Information methods; its constructor passes the causing Throwable to
 * CException.
 */
package com.welnevik.comobity.core.comunication.information;

import com.zennetec.android.components.exception.CException;

public class InformationException extends CException {
    public InformationException(Throwable cause) {
        super(cause);
    }
}
