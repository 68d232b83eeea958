/*
 * Declared by every Speecher method; its constructor passes the causing Throwable to CException.
 */
package com.welnevik.comobity.core.extra.speaker;

import com.zennetec.android.components.exception.CException;

public class SpeecherException extends CException {
    public SpeecherException(Throwable cause) {
        super(cause);
    }
}
