package org.pellevia.data.record;

/**
 * One field of a schema. type, name and the length limits are given; offset, size and varIndex are
 * filled in by the schema that takes the field.
 */
public class FieldDef {
	public final FieldType type;
	public final String name;
	/** Byte limit of a STRING value and the width of a STRING_FIX slot. */
	public final int length;
	/** Character limits of a string value; negative means no limit. */
	public final int minLength;
	public final int maxLength;
	int offset;
	int size;
	int varIndex;

	public FieldDef(FieldType type, String name, int length, int minLength, int maxLength) {
		this.type = type;
		this.name = name;
		this.length = length;
		this.minLength = minLength;
		this.maxLength = maxLength;
	}

	public boolean isFixed() {
		return AbstractSchema.isFixedType(type);
	}

	public String getName() {
		return name;
	}
}
