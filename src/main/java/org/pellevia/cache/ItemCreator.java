/*
 * Callback that turns the fields of a found row into an Item during a session load.
 */
package org.pellevia.cache;

public interface ItemCreator {
	Item create(String owner, String label, String key, byte[] data,
			long timestamp, byte[] value) throws StorageException;
}
