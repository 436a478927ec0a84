/*
 * Owner, key, version and time stay in the inherited fields, and only label and data pass through
 * the two records. getKeys and getValues return those records themselves, so edits made through
 * them change this metadata.
 */
package org.pellevia.cache;

import org.pellevia.data.record.DataException;
import org.pellevia.data.record.Record;
import org.pellevia.data.record.Schema;

/**
 * Keeps the label in a key schema record and the data in a value schema record. DataException is
 * rethrown as StorageException.
 */
public class WrappedMetadata extends AbstractMetadata {
	Record keys;
	Record values;

	public WrappedMetadata(Schema keySchema, Schema valueSchema) {
		keys = keySchema.newRecord();
		values = valueSchema.newRecord();

	}

	/**
	 * Sets position i of the value record to the given object.
	 */
	public void writeAt(int i, Object data) throws StorageException {
		try {
			values.set(i, data);
		} catch (DataException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void setData(byte[] data) throws StorageException {
		try {
			values.setRaw(data);
		} catch (DataException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void setLabel(String label) throws StorageException {
		try {
			keys.setRaw(label);
		} catch (DataException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public String getLabel() {
		// Unlike getData, reading the label does not throw StorageException.
		return keys.getKey();
	}

	@Override
	public byte[] getData() throws StorageException {
		try {
			return values.getRaw();
		} catch (DataException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public Metadata copy() throws StorageException {
		// The copy gets records newly made from the same two schemas, and copyFrom then fills them
		// through setLabel and setData.
		WrappedMetadata result = new WrappedMetadata(keys.getSchema(), values.getSchema());
		result.copyFrom(this);
		return result;
	}

	public Record getKeys() {
		return keys;
	}

	public Record getValues() {
		return values;
	}

}
