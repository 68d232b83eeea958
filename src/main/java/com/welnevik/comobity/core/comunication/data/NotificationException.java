/*
 * Wraps notification failures and offers only a cause-only public constructor.
 */
package com.welnevik.comobity.core.comunication.data;

import com.zennetec.android.components.exception.CException;

public class NotificationException extends CException {
    public NotificationException(Throwable cause) {
        super(cause);
    }
}
