/*
 * A value with metadata that can be moved as a stream, read from or written to a whole byte array,
 * and copied.
 */
package org.pellevia.cache;

public interface Item extends Transferable {
	void readFrom(byte[] value) throws StorageException;

	Metadata getMetadata();

	byte[] readAll() throws StorageException;

	Item copy() throws StorageException;

}
