package org.pellevia.cache;

import org.pellevia.data.record.Schema;

/**
 * What a stored item's metadata is built from: version, owner and key (which name the table) and
 * the primary (key) and secondary (value) schemas.
 */
public class TableSpec {
	private final int version;
	private final String owner;
	private final String key;
	private final Schema primarySchema;
	private final Schema secondarySchema;

	public TableSpec(int version, String owner, String key, Schema primarySchema, Schema secondarySchema) {
		this.version = version;
		this.owner = owner;
		this.key = key;
		this.primarySchema = primarySchema;
		this.secondarySchema = secondarySchema;
	}

	public int getVersion() {
		return version;
	}

	public String getOwner() {
		return owner;
	}

	public String getKey() {
		return key;
	}

	public Schema getPrimarySchema() {
		return primarySchema;
	}

	public Schema getSecondarySchema() {
		return secondarySchema;
	}
}
