package org.pellevia.data.record;

/**
 * Schema whose records keep one Java object per field.
 */
public class ObjectSchema extends AbstractSchema {

	public ObjectSchema(String name, FieldDef[] fields) {
		super(name, fields);
	}

	public ObjectSchema(FieldDef[] fields) {
		super(fields);
	}

	@Override
	public Record newRecord() {
		return new ObjectRecord(this);
	}

}
