/*
 * Base for items that keep their own metadata object, made by calling copy() on the metadata
 * passed in, so the caller's object is not the one stored.
 */
package org.pellevia.cache;

public abstract class AbstractItem implements Item {
	public void setMetadata(Metadata metadata) throws StorageException {
		this.metadata = metadata.copy();
	}

	@Override
	public Metadata getMetadata() {
		return metadata;
	}

	protected Metadata metadata;

	/**
	 * Starts with an empty BasicMetadata, so getMetadata does not return null for items built this
	 * way.
	 */
	protected AbstractItem() {
		this.metadata = new BasicMetadata();
	}

	protected AbstractItem(Metadata metadata) throws StorageException {
		setMetadata(metadata);
	}
}
