/*
 * Checked exception thrown by the status and speaker contracts, built from a message or from a
 * cause.
 */
package com.welnevik.comobity.extra;

public class ExtraException extends Exception {

    public ExtraException(String s) {
        super(s);
    }

    public ExtraException(Throwable throwable) {
        super(throwable);
    }
}
