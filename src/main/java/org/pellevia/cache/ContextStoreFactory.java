/*
 * Creates SQLiteStore instances that all use one Android Context; the constructor rejects a null
 * context.
 */
package org.pellevia.cache;

import android.content.Context;

public class ContextStoreFactory implements StoreFactory {
	Context context;

	public ContextStoreFactory(Context context) {
		if (context == null)
			throw new NullPointerException();
		this.context = context;
	}

	@Override
	public Store createStore(String name) {
		return new SQLiteStore(context, name);
	}

}
