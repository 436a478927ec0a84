/*
 * Describes a stored item. In the SQLite session, owner and key pick the table, label and data
 * pick the row, and version and time travel with it. AbstractItem keeps the object that copy
 * returns, not the one passed in.
 */
package org.pellevia.cache;

public interface Metadata {
	int getVersion();

	void setOwner(String owner);

	void setAll(int version, String owner, String label, String key,
			byte[] data, long time) throws StorageException;

	void setData(byte[] value) throws StorageException;

	void setLabel(String label) throws StorageException;

	void setKey(String value);

	void setVersion(int version);

	byte[] getData() throws StorageException;

	void stampNow();

	Metadata copy() throws StorageException;

	String getLabel();

	long getTime();

	String getKey();

	String getOwner();

}
