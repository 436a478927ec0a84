/*
 * Session backed by one SQLite table for each owner and key. Each row holds the label in sk, the
 * metadata data in sc, the value in sv and the timestamp in st, with (sk, sc) as the primary key.
 * begin opens a write transaction, flush commits it and opens another, and commit flushes, ends
 * the last transaction and unregisters the session. find reads through the helper's readable
 * database, while store and contains use the database opened in begin, so begin must run first.
 */
package org.pellevia.cache;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.pellevia.data.record.ByteUtil;

public class SQLiteSession extends AbstractSession {
	/**
	 * Keeps setTransactionSuccessful from being called twice on one transaction; it is reset
	 * whenever a transaction ends.
	 */
	private boolean succeeded = false;
	SQLiteDatabase database;
	protected SQLiteStore sqliteStore;
	protected SQLiteStoreHelper helper;

	SQLiteSession(Store store, SQLiteStoreHelper helper) {
		super(store);
		this.sqliteStore = (SQLiteStore) store;
		this.helper = helper;
	}

	private void markSucceeded() {
		if (!succeeded) {
			database.setTransactionSuccessful();
			succeeded = true;
		}
	}

	@Override
	public Record find(String owner, String label, String key, byte[] data,
			Consistency consistency) {
		SQLiteDatabase db = helper.getReadableDatabase(); // 読み取り専用データベース取得
		String tableName = tableName(owner, key);

		String scope = ByteUtil.toHex(data);
		// The scope bytes go into the SQL as a hex blob literal, while the label is bound as a
		// parameter.
		String sql = "sk = ? AND sc = X'" + scope + "'";
		String[] cols = { "sk", "sc", "sv", "st" };
		Cursor cursor = db.query(tableName, cols, sql, new String[] { label },
				null, null, null);
		try {
			cursor.moveToFirst();

			// Because sk and sc form the primary key, at most one row matches.
			if (cursor.getCount() > 0) {
				byte[] v = cursor.getBlob(2);
				long t = cursor.getLong(3);
				// The record's key is the scope bytes passed in; its value and time come from
				// columns sv and st.
				return new Record(data, v, t);
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	@Override
	public void begin() throws StorageException {
		super.begin();
		// Cleared before the new transaction starts so that the first write marks it successful.
		succeeded = false;
		database = helper.getWritableDatabase();
		if (database == null)
			throw new StorageException(
					"helper.getWritableDatabase() is failer.");
		database.beginTransaction();
	}

	@Override
	public void init(String separator) throws StorageException {
		super.init(separator);
	}

	@Override
	public void store(String owner, String label, String key, byte[] data,
			byte[] value, long timestamp, Consistency consistency) {
		String tbn = tableName(owner, key);
		// The existing row decides between update and insert.
		Record rec = find(owner, label, key, data, consistency);
		String scope = ByteUtil.toHex(data);
		if (rec != null) {
			// An existing row is overwritten only by a strictly newer timestamp; a stored time of
			// 100 and an incoming 100 leave the row unchanged and the transaction unmarked.
			if (timestamp > rec.timestamp) {
				String sql = "UPDATE " + tbn
						+ " SET sv=?, st=? WHERE sk = ? AND sc = X'" + scope
						+ "';";
				SQLiteStatement prog = database.compileStatement(sql);
				prog.bindBlob(1, value);
				prog.bindLong(2, timestamp);
				prog.bindString(3, label);
				prog.executeInsert();
				prog.close();
				markSucceeded();
			}
		} else {
			// The values follow the table's column order: sk, sc, sv, st.
			String sql = "INSERT INTO " + tbn + " VALUES (?, X'" + scope
					+ "', ?, ?);";
			SQLiteStatement prog = database.compileStatement(sql);
			prog.bindString(1, label);
			prog.bindBlob(2, value);
			prog.bindLong(3, timestamp);
			prog.executeInsert();
			prog.close();
			markSucceeded();
		}

	}

	/**
	 * True when the table can be queried; a missing table fails the query and gives false.
	 */
	@Override
	public boolean contains(String owner, String key) {
		String tbn = tableName(owner, key);
		try {
			Cursor c = database.query(tbn, new String[] { "sk", "sc", "sv", "st" },
					null, null, null, null, null, "1");
			c.close();
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	@Override
	public void commit() {
		// Ends no transaction if begin never ran. flush commits the work and opens a fresh
		// transaction, so endTransaction here closes that empty one.
		if (database != null) {
			flush();
			succeeded = false;
			database.endTransaction();
		}
		// The store lets go of the finished session.
		super.commit();
	}

	protected void execute(String sql) throws StorageException {
		try {
			database.execSQL(sql);
		} catch (SQLException e) {
			// SQL failures reach callers as StorageException.
			throw new StorageException(e);
		}
	}

	@Override
	public void createTable(String owner, String key) throws StorageException {
		// Requires the store's inited flag. The CREATE TABLE below has no IF NOT EXISTS, so an
		// existing table makes execute throw StorageException.
		super.createTable(owner, key);

		String sql = "CREATE TABLE " + tableName(owner, key) + "( sk TEXT, "
				+ "sc BLOB, sv BLOB, st integer, PRIMARY KEY (sk,sc));";
		execute(sql);
	}
	
	public void flush(){
		// Does nothing outside a transaction; inside one, it marks the work successful, ends the
		// transaction to commit it and begins a new one so the session can keep writing.
		if (database != null && database.inTransaction()) {
			markSucceeded();
			database.endTransaction();
			succeeded = false;
			database.beginTransaction();
		}
	}
}
