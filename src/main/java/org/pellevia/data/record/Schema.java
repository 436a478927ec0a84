/*
 * Describes a record layout as ordered field definitions and creates empty records for it.
 */
package org.pellevia.data.record;

public interface Schema {
	Record newRecord();
	
	FieldDef[] getFields();
}
