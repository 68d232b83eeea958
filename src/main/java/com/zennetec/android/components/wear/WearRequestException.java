/*
 * Checked exception for wear requests; one constructor wraps an underlying cause, the other
 * carries a message.
 */
package com.zennetec.android.components.wear;

/**
 * {@link java.lang.Exception} to manage wear exceptions
 */
public class WearRequestException extends Exception {
    public WearRequestException(Throwable throwable) {
        super(throwable);
    }

    public WearRequestException(String string) {
        super(string);
    }
}
