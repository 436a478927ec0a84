/*
 * Lays out a schema's fields in one byte buffer. The constructor gives each field a size, a
 * starting offset and the count of variable fields before it, and sums the sizes into the record's
 * totalSize. Sizes come from typeSize, except that fixed-length strings take their declared
 * length. measure later walks a real buffer, where a variable string can use more than its
 * one-byte slot.
 */
package org.pellevia.data.record;

public abstract class AbstractSchema implements Schema {
	protected String separator;
	FieldDef[] fields;
	int totalSize;
	int variableCount;

	/**
	 * Writes the layout into the given FieldDef objects, so an array shared by two schemas keeps
	 * the last layout computed. Example: INT, STRING, SHORT get offsets 0, 4, 5, sizes 4, 1, 2 and
	 * varIndex 0, 0, 1, giving totalSize 7 and variableCount 1, if only the STRING field reports
	 * not fixed.
	 */
	protected AbstractSchema(String separator, FieldDef[] fields) {
		super();

		this.separator = separator;
		this.fields = fields;

		int noFixedCount = 0;
		int totalSize = 0;
		for (FieldDef f : this.fields) {
			f.varIndex = noFixedCount;
			f.offset = totalSize;
			f.size = fieldSize(f);
			if (!f.isFixed()) {
				noFixedCount++;
			}
			totalSize += f.size;
		}

		this.totalSize = totalSize;
		this.variableCount = noFixedCount;
	}

	/**
	 * The comma becomes the separator that ByteRecord.getKey puts between field values.
	 */
	protected AbstractSchema(FieldDef[] fields) {
		this(",", fields);
	}

	public static int fieldSize(FieldDef f) {
		switch (f.type) {
		case STRING_FIX:
			return f.length;
		default:
			return typeSize(f.type);
		}
	}

	public static boolean isFixedType(FieldType t) {
		switch (t) {
		case STRING:
			return false;
		default:
			return true;
		}
	}

	/**
	 * STRING and STRING_FIX both count 1 here; fieldSize replaces the STRING_FIX value with the
	 * declared length. Any type not listed throws RuntimeException.
	 */
	public static int typeSize(FieldType t) {
		switch (t) {
		case BYTE:
			return 1;
		case SHORT:
			return 2;
		case INT:
			return 4;
		case LONG:
			return 8;
		case FLOAT:
			return 4;
		case DOUBLE:
			return 8;
		case STRING:
			return 1;
		case STRING_FIX:
			return 1;
		case DATE:
			return SimpleDate.byteSize();
		case TIME:
			return TimeValue.byteLength();
		case DATETIME:
			return DateTime.byteSize();
		default:
			throw new RuntimeException();
		}
	}

	/**
	 * Sums the sizes of the first fieldCount fields; for STRING it uses the zero-terminated
	 * length, capped at f.length, read at the running offset, plus the terminator itself.
	 */
	protected int measure(byte[] buffer, int fieldCount) {
		// Any exception, such as indexing past the end of the buffer, makes the result -1 instead
		// of a size.
		try {
			int total = 0;
			int i = 0;
			for (FieldDef f : this.fields) {
				if (i >= fieldCount) {
					break;
				}

				switch (f.type) {
				// A STRING takes its bytes up to the first zero plus that zero, so "ab" followed
				// by 0 at the running offset adds 3. With no zero within f.length bytes it adds
				// f.length + 1.
				case STRING:
					int len1 = ByteUtil.zeroTerminatedLength(buffer, total,
							f.length);
					total += len1 + 1;
					break;
				default:
					total += f.size;
				}
				i++;
			}
			return total;
		} catch (Exception e) {
		}
		return -1;
	}

	@Override
	public FieldDef[] getFields() {
		return fields;
	}
}
