package org.pellevia.data.record;

/**
 * Value types a schema field can hold. STRING is zero-terminated and variable; every other type is
 * fixed-width (see AbstractSchema.typeSize and fieldSize).
 */
public enum FieldType {
	BYTE, SHORT, INT, LONG, FLOAT, DOUBLE, STRING, STRING_FIX, DATE, TIME, DATETIME
}
