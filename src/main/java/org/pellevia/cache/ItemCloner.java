/*
 * Builds loaded items by copying a template item. It keeps the copy's metadata version, replaces
 * the other metadata fields with the values found, and reads the stored value into the copy.
 */
package org.pellevia.cache;

public class ItemCloner implements ItemCreator {
	Item item;

	public ItemCloner(Item item) {
		this.item = item;
	}

	@Override
	public Item create(String owner, String label, String key, byte[] data,
			long timestamp, byte[] value) throws StorageException {
		Item result = item.copy();
		result.getMetadata().setAll(result.getMetadata().getVersion(), owner, label,
				key, data, timestamp);
		result.readFrom(value);
		return result;
	}
}
