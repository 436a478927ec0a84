/*
 * One found row: its value and timestamp, plus a key that SQLiteSession.find fills with the scope
 * data bytes.
 */
package org.pellevia.cache;

public class Record {
	byte[] key;
	byte[] value;
	long timestamp;

	public Record(byte[] key,byte[] value,long timestamp) {
		this.key = key;
		this.value = value;
		this.timestamp = timestamp;
	}
	

	public byte[] getValue() {
		return value;
	}
}
