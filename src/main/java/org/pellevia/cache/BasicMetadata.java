/*
 * Keeps label and data in plain fields. setData stores the array reference it is given, so a copy
 * made through copyFrom shares the same data array as its source.
 */
package org.pellevia.cache;

public class BasicMetadata extends AbstractMetadata {
	String label;
	byte[] data;

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public byte[] getData() {
		return data;
	}

	@Override
	public Metadata copy() throws StorageException {
		BasicMetadata result = new BasicMetadata();
		result.copyFrom(this);
		return result;
	}
}
