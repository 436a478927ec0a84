/*
 * Operations on one store: begin and commit bracket the work, createTable and contains handle the
 * tables for each owner and key, find and store read and write raw rows, and load and save map
 * items onto rows through their metadata.
 */
package org.pellevia.cache;

public interface Session {
	Record find(String owner,String label,String key,byte[] data,Consistency consistency);

	Item load(Item item, Consistency consistency) throws StorageException;

	void init(String separator) throws StorageException;

	void begin() throws StorageException;

	void save(Item item, Consistency consistency) throws StorageException;

	boolean contains(String owner, String key) throws StorageException;
	
	void createTable(String owner, String key) throws StorageException;
	
	void store(String owner, String label, String key, byte[] data, byte[] value, long timestamp, Consistency consistency);

	void commit() throws StorageException;
}
