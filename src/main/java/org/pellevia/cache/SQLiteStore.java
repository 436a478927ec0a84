/*
 * Persistent store over an Android SQLite database named after the store and opened through
 * SQLiteStoreHelper; table names use "_" between owner and key. openSession registers each new
 * session so that commitAll reaches it.
 */
package org.pellevia.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteStore extends Store {
	Context context;
	SQLiteDatabase database;
	String name;
	private SQLiteStoreHelper helper;

	public SQLiteStore(Context context, String name) {
		persistent = true;
		separator = "_";
		opened = false;
		this.context = context;
		this.name = name;
		helper = new SQLiteStoreHelper(this);
	}

	@Override
	public Session openSession() {
		SQLiteSession result = new SQLiteSession(this, helper);
		register(result);
		return result;
	}

	/**
	 * The helper passes the database here from onCreate; upgrade keeps the newer database the same
	 * way and changes no tables.
	 */
	void setDatabase(SQLiteDatabase db) {
		database = db;
	}

	void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		this.database = db;
	}
}
