/*
 * SQLiteOpenHelper for a store's database at schema version 1. The creation and upgrade callbacks
 * only hand the database to the store, because sessions create the tables for each owner and key.
 */
package org.pellevia.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SQLiteStoreHelper extends SQLiteOpenHelper {

	SQLiteStore store;

	public SQLiteStoreHelper(SQLiteStore store) {
		super(store.context, store.name, null, 1);
		this.store = store;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		store.setDatabase(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		store.upgrade(db, oldVersion, newVersion);
	}
}
