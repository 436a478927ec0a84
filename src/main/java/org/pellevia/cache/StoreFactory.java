/*
 * Creates a store for a name; DataSources uses it when its mode is 1.
 */
package org.pellevia.cache;

public interface StoreFactory {
	Store createStore(String name);
}
