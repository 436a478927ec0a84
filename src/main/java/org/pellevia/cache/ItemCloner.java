package org.pellevia.cache;

public class ItemCloner implements ItemCreator {
	Item item;

	public ItemCloner(Item item) {
		this.item = item;
	}

	@Override
	public Item create(String tp, String version, String owner, byte[] key,
			long timestamp, byte[] value) throws StorageException {
		Item result = item.copy();
		// Keeps the template's version and takes every other field from the record, then decodes
		// the stored bytes.
		result.getMetadata().setAll(result.getMetadata().getVersion(), tp, version,
				owner, key, timestamp);
		result.readFrom(value);
		return result;
	}
}
