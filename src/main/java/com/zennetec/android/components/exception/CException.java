package com.zennetec.android.components.exception;

/**
 * Checked {@link java.lang.Exception} that the core exceptions extend.
 */
public class CException extends Exception {

    /**
     * Wraps an underlying failure as the cause; the message is the cause's text.
     */
    public CException(Throwable cause) {
        super(cause);
    }

    /**
     * The description becomes the message and the cause is kept as given. Nothing in the app reads
     * testFactor back, so it is not stored.
     */
    public CException(Throwable cause, int testFactor, String description) {
        super(description, cause);
    }
}
