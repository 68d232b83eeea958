/*
 * Declared by all Repository methods except the three service-flag ones; wraps a cause.
 */
package com.welnevik.comobity.core.repository;

import com.zennetec.android.components.exception.CException;

public class RepositoryException extends CException {
    public RepositoryException(Throwable cause) {
        super(cause);
    }
}
