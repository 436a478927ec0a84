/*
 * Opens a store by name and version; DataSources uses it while its mode is 0.
 */
package org.pellevia.cache;

public interface StoreProvider {
	Store openStore(String name, int version);
}
