/*
 * Checked exception for failures while starting listeners, built from a cause or from a message.
 */
package com.welnevik.comobity.extra;

public class InitException extends Exception {
    public InitException(Throwable throwable) {
        super(throwable);
    }

    public InitException(String message) {
        super(message);
    }
}
