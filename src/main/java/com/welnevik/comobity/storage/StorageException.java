/*
 * Checked exception that carries the underlying cause of a storage failure.
 */
package com.welnevik.comobity.storage;

/**
 * Storage exception
 */
public class StorageException extends Exception {
	public StorageException(Throwable throwable) {
		super(throwable);
	}
}
