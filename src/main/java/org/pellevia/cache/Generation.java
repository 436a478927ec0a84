/*
 * A group of stores that a Generations manager numbers and chains in order. Subclasses create the
 * stores, report through advance whether migration should stop at this generation, and act on the
 * preceding generation in link. setInited sets the inited flag of every store, and the manager
 * calls it around link.
 */
package org.pellevia.cache;

public abstract class Generation {
	/**
	 * Number of this generation counting from 1, assigned by Generations.setGenerations.
	 */
	int index;
	protected Store[] stores;
	Generations manager;

	public Generation(String separator) throws StorageException {
		// createStores runs inside this constructor, before any field initializers of the subclass
		// have run.
		this.stores = createStores();
	}

	public Store storeAt(int index) {
		return stores[index];
	}

	protected abstract void link(Generation nextGeneration)
			throws StorageException;

	protected void setInited(boolean inited) {
		for (Store store : stores) {
			store.inited = inited;
		}
	}

	protected abstract Store[] createStores() throws StorageException;

	protected abstract boolean advance() throws StorageException;

	protected void onStep() {

	}

	void commitStores() {
		for (Store store : stores) {
			store.commitAll();
		}
	}
}
