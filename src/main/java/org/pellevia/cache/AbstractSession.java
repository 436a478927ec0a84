/*
 * Implements the store-independent parts of a session on top of the subclass's find and store
 * methods. load looks up the row through find using the item's metadata, then rebuilds a copy of
 * the item with ItemCloner. save turns the item into bytes and passes them to store with its
 * metadata fields. begin registers the session with its store and commit unregisters it.
 */
package org.pellevia.cache;

public abstract class AbstractSession implements Session {
	protected Store store;

	AbstractSession(Store store) {
		this.store = store;
	}

	public Item loadWith(String owner, String label, String key, byte[] data,
			Consistency consistency, ItemCreator creator)
			throws StorageException {
		Record record = find(owner, label, key, data, consistency);
		// Returns null when no row is found; otherwise the creator builds the item from the lookup
		// arguments plus the stored timestamp and value.
		return record == null ? null : creator.create(owner, label, key, data,
				record.timestamp, record.getValue());
	}

	@Override
	public void begin() throws StorageException {
		store.register(this);
	}

	@Override
	public void init(String separator) throws StorageException {
		if (!store.inited)
			throw new StorageException("source is already inited.");
	}

	@Override
	public void save(Item item, Consistency consistency)
			throws StorageException {
		Metadata md = item.getMetadata();
		byte[] value = item.readAll();
		// A time of zero counts as unset, so the item is saved with the current time; a nonzero
		// time is saved unchanged.
		long t = md.getTime() == 0 ? DataSources.currentTime() : md.getTime();
		store(md.getOwner(), md.getLabel(), md.getKey(), md.getData(), value, t,
				consistency);
	}

	@Override
	public boolean contains(String owner, String key) throws StorageException {
		if (!store.inited)
			throw new StorageException("source is already inited.");
		return false;
	}

	@Override
	public Item load(Item item, Consistency consistency)
			throws StorageException {
		Metadata md = item.getMetadata();
		return loadWith(md.getOwner(), md.getLabel(), md.getKey(),
				md.getData(), consistency, new ItemCloner(item));
	}

	@Override
	public void commit() {
		store.unregister(this);
	}

	@Override
	public void createTable(String owner, String key) throws StorageException {
		if (!store.inited)
			throw new StorageException("source is already inited.");
	}
	
	protected String tableName(String owner, String key) {
		// For example, owner "a", key "b" and separator "_" give the table name "a_b".
		return owner + store.separator + key;
	}
}
