/*
 * Schema whose records store each field as a Java object in an ObjectRecord.
 */
package org.pellevia.data.record;

public class ObjectSchema extends AbstractSchema {

	public ObjectSchema(String separator, FieldDef[] fields) {
		super(separator, fields);
	}

	public ObjectSchema(FieldDef[] fields) {
		super(fields);
	}

	@Override
	public Record newRecord() {
		return new ObjectRecord(this);
	}

}
