package org.pellevia.cache;

import org.pellevia.data.record.Schema;
import org.pellevia.core.data.SchemaException;
import org.pellevia.core.data.SchemaObject;

/**
 * Keeps the label in a key schema object and the data in a value schema object. SchemaException is
 * rethrown as StorageException.
 */
public class WrappedMetadata extends AbstractMetadata {
	SchemaObject keys;
	SchemaObject values;

	public WrappedMetadata(Schema keySchema, Schema valueSchema) {
		keys = keySchema.newObject();
		values = valueSchema.newObject();

	}

	/**
	 * Sets a single value field by index.
	 */
	public void writeAt(int i, Object data) throws StorageException {
		try {
			values.set(i, data);
		} catch (SchemaException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void setData(byte[] data) throws StorageException {
		try {
			values.setBytes(data);
		} catch (SchemaException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public void setLabel(String label) throws StorageException {
		try {
			keys.setString(label);
		} catch (SchemaException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public String getLabel() {
		return keys.getString();
	}

	@Override
	public byte[] getData() throws StorageException {
		try {
			return values.getBytes();
		} catch (SchemaException e) {
			throw new StorageException(e);
		}
	}

	@Override
	public Metadata copy() throws StorageException {
		// The copy gets fresh objects from the same schemas, then every field is copied into them.
		WrappedMetadata result = new WrappedMetadata(keys.getSchema(), values.getSchema());
		result.copyFrom(this);
		return result;
	}

	public SchemaObject getKeys() {
		return keys;
	}

	public SchemaObject getValues() {
		return values;
	}

}
