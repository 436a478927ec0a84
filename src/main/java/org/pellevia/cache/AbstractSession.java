package org.pellevia.cache;

/**
 * Shared session logic. Table operations go ahead only while the store is inited.
 */
public abstract class AbstractSession implements Session {
	protected Store store;

	AbstractSession(Store store) {
		this.store = store;
	}

	/**
	 * Returns null when no record exists. Otherwise the creator builds the item from the stored
	 * timestamp and bytes.
	 */
	public Item loadWith(String tp, String version, String owner, byte[] key,
			Consistency consistency, ItemCreator creator)
			throws StorageException {
		Record record = find(tp, version, owner, key, consistency);
		return record == null ? null : creator.create(tp, version, owner, key,
				record.timestamp, record.getValue());
	}

	@Override
	public void begin() throws StorageException {
		store.register(this);
	}

	@Override
	public void init(String separator) throws StorageException {
		// Proceeds only while the store is inited.
		if (!store.inited)
			throw new StorageException("source is already inited.");
	}

	@Override
	public void save(Item item, Consistency consistency)
			throws StorageException {
		Metadata md = item.getMetadata();
		byte[] value = item.readAll();
		// A time of zero means unset, so the current clock is used instead.
		long t = md.getTime2() == 0 ? DataSources.currentTime() : md.getTime2();
		// Owner and key select the table. Label and the data bytes identify the row within it.
		store(md.getOwner(), md.getLabel(), md.getKey(), md.getData(), value, t,
				consistency);
	}

	@Override
	public boolean contains(String tp, String version) throws StorageException {
		if (!store.inited)
			throw new StorageException("source is already inited.");
		return false;
	}

	@Override
	public Item load(Item metadata, Consistency consistency)
			throws StorageException {
		Metadata md = metadata.getMetadata();
		return loadWith(md.getOwner(), md.getLabel(), md.getKey(),
				md.getData(), consistency, new ItemCloner(metadata));
	}

	@Override
	public void commit() {
		store.unregister(this);
	}

	@Override
	public void createTable(String tp, String version) throws StorageException {
		if (!store.inited)
			throw new StorageException("source is already inited.");
	}
	
	/**
	 * For example, "a" and "b" with separator "_" give "a_b".
	 */
	protected String tableName(String storeName, String typeName) {
		return storeName + store.separator + typeName;
	}
}
