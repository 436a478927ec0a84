package org.pellevia.cache;

/**
 * Builds an item from a stored record's identifying fields and bytes.
 */
public interface ItemCreator {
	Item create(String tp, String version, String owner, byte[] key,
			long timestamp, byte[] value) throws StorageException;
}
