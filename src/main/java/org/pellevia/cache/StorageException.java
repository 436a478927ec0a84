/*
 * Checked exception for cache failures; SQLiteSession and WrappedMetadata wrap lower-level SQL and
 * data exceptions in it.
 */
package org.pellevia.cache;

public class StorageException extends Exception {
	public StorageException() {
		super();
	}

	public StorageException(String message) {
		super(message);
	}

	public StorageException(String message, Throwable cause) {
		super(message, cause);
	}

	public StorageException(Throwable cause) {
		super(cause);
	}

}
