/*
 * Reads and writes typed field values directly inside a flat byte-array record, finding each
 * field's start offset by calling the inherited measure with the array and the field index.
 * Fixed-width values (numbers, dates, times and STRING_FIX text) are overwritten in place, so the
 * array keeps its size. STRING values are variable-length and zero-terminated, so setString may
 * return a new, resized array, and callers must continue with that returned array. The get methods
 * and the fixed-width setters catch any exception, including a bad index or a too-short array, and
 * rethrow it as DataException. newRecord hands out a ByteRecord bound to this schema.
 */
package org.pellevia.data.record;

public class ByteArraySchema extends AbstractSchema {
	public ByteArraySchema(String separator, FieldDef[] fields) {
		super(separator, fields);
	}

	public ByteArraySchema(FieldDef[] fields) {
		super(fields);
	}

	// Builds a new array with the string written at the field position,
	// followed by a zero terminator and the remaining data.
	private byte[] insertString(byte[] data, int index, String text,
			FieldDef field) throws DataException {
		try {
			// getBytes uses the platform default charset, so the byte count checked against
			// field.length can differ from the character count checked in setString.
			byte[] bytes = text.getBytes();
			if (bytes.length > field.length) {
				throw new DataException("length error/");
			}
			int startPos = measure(data, index);
			// Bytes from startPos+len onward are kept as the tail, and the old value with its
			// terminator in between is dropped. A STRING last in the schema has no tail.
			int len = ByteUtil.zeroTerminatedLengthFrom(data, startPos) + 1;
			byte[] end = ByteUtil.subArray(data, startPos + len);
			if (end == null) {
				end = new byte[0];
			}
			// The size is prefix + new value + terminator + tail. For example, with startPos 4, an
			// old value spanning 3 bytes with its terminator and a 5-byte tail, writing "xyz"
			// gives 4 + 3 + 1 + 5 = 13 bytes, one more than the old 4 + 3 + 5 = 12.
			byte[] result = new byte[startPos + bytes.length + end.length + 1];
			ByteUtil.copy(result, 0, data, 0, startPos);
			ByteUtil.copy(result, startPos, bytes, 0, bytes.length);
			ByteUtil.fill(result, startPos + bytes.length, 1, (byte) 0);
			ByteUtil.copy(result, startPos + bytes.length + 1, end, 0,
					end.length);
			return result;
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	/**
	 * Writes a fixed-width value in place. The whole field.length slot is zeroed first, so a
	 * shorter value is left zero-padded and the array keeps its size. A value over the byte limit
	 * is refused before anything is written.
	 */
	private void overwriteString(byte[] data, int index, String text,
			FieldDef field) throws DataException {
		try {
			byte[] bytes = text.getBytes();
			if (bytes.length > field.length) {
				throw new DataException("length error/");
			}
			int startPos = measure(data, index);
			ByteUtil.fill(data, startPos, field.length, (byte) 0);
			ByteUtil.copy(data, startPos, bytes, 0);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	@Override
	public Record newRecord() {
		return new ByteRecord(this);
	}

	/**
	 * Like the other fixed-width setters, this ignores the field's declared type and just writes
	 * at the field's offset, so the caller must pick the setter that matches the field type.
	 */
	public void setByte(byte[] data, int index, byte value)
			throws DataException {
		try {
			int pos = measure(data, index);
			data[pos] = value;
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public void setDouble(byte[] data, int index, double value)
			throws DataException {
		try {
			int pos = measure(data, index);
			ByteUtil.copy(data, pos, ByteUtil.toBytes(value), 0);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public void setFloat(byte[] data, int index, float value)
			throws DataException {
		try {
			int pos = measure(data, index);
			ByteUtil.copy(data, pos, ByteUtil.toBytes(value), 0);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public void setInt(byte[] data, int index, int value) throws DataException {
		try {
			int pos = measure(data, index);
			ByteUtil.copy(data, pos, ByteUtil.toBytes(value), 0);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public void setLong(byte[] data, int index, long value) throws DataException {
		try {
			int pos = measure(data, index);
			ByteUtil.copy(data, pos, ByteUtil.toBytes(value), 0);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public void setDate(byte[] data, int index, SimpleDate value)
			throws DataException {
		try {
			int pos = measure(data, index);
			// A null value fails on toBytes and surfaces as DataException.
			ByteUtil.copy(data, pos, value.toBytes(), 0);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public void setDateTime(byte[] data, int index, DateTime value)
			throws DataException {
		try {
			int pos = measure(data, index);
			ByteUtil.copy(data, pos, value.toBytes(), 0);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public void setTime(byte[] data, int index, TimeValue value)
			throws DataException {
		try {
			int pos = measure(data, index);
			ByteUtil.copy(data, pos, value.toBytes(), 0);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public void setShort(byte[] data, int index, short value)
			throws DataException {
		try {
			int pos = measure(data, index);
			ByteUtil.copy(data, pos, ByteUtil.toBytes(value), 0);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	/**
	 * Returns the array to use afterwards: a new array for STRING fields and the same array for
	 * STRING_FIX. Its own checks run outside a try block, so their DataExceptions are thrown
	 * without being rewrapped.
	 */
	public byte[] setString(byte[] data, int index, String value)
			throws DataException {
		byte[] r = data;
		FieldDef field = fields[index];
		if (field.type != FieldType.STRING
				&& field.type != FieldType.STRING_FIX) {
			throw new DataException("illegal type");
		}
		// maxLength and minLength count characters, and a negative limit switches that check off;
		// the byte-size limit field.length is checked later in the helpers.
		if (field.maxLength >= 0 && value.length() > field.maxLength) {
			throw new DataException("logical max length error");
		}
		if (field.minLength >= 0 && value.length() < field.minLength) {
			throw new DataException("logical min length error");
		}
		if (field.type == FieldType.STRING) {
			r = insertString(data, index, value, field);
		} else {
			overwriteString(data, index, value, field);
		}
		return r;
	}

	/**
	 * Picks the getter from the field's declared type and returns its result boxed, so an INT
	 * field yields an Integer; an unlisted type raises RuntimeException, which the catch turns
	 * into DataException.
	 */
	public Object getValue(byte[] data, int index) throws DataException {
		try {
			Object value = null;
			FieldDef field = fields[index];
			switch (field.type) {
			case BYTE:
				value = getByte(data, index);
				break;
			case SHORT:
				value = getShort(data, index);
				break;
			case INT:
				value = getInt(data, index);
				break;
			case LONG:
				value = getLong(data, index);
				break;
			case FLOAT:
				value = getFloat(data, index);
				break;
			case DOUBLE:
				value = getDouble(data, index);
				break;
			case STRING:
			case STRING_FIX:
				value = getString(data, index);
				break;
			case DATE:
				value = getDate(data, index);
				break;
			case TIME:
				value = getTime(data, index);
				break;
			case DATETIME:
				value = getDateTime(data, index);
				break;
			default:
				throw new RuntimeException();
			}
			return value;
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	/**
	 * An offset past the end raises ArrayIndexOutOfBoundsException, which is rethrown as
	 * DataException.
	 */
	public byte getByte(byte[] data, int index) throws DataException {
		try {
			int pos = measure(data, index);
			return data[pos];
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public short getShort(byte[] data, int index) throws DataException {
		try {
			int pos = measure(data, index);
			return ByteUtil.readShort(data, pos);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public int getInt(byte[] data, int index) throws DataException {
		try {
			int pos = measure(data, index);
			return ByteUtil.readInt(data, pos);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public long getLong(byte[] data, int index) throws DataException {
		try {
			int pos = measure(data, index);
			return ByteUtil.readLong(data, pos);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public float getFloat(byte[] data, int index) throws DataException {
		try {
			int pos = measure(data, index);
			return ByteUtil.readFloat(data, pos);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public double getDouble(byte[] data, int index) throws DataException {
		try {
			int pos = measure(data, index);
			return ByteUtil.readDouble(data, pos);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public String getString(byte[] data, int index) throws DataException {
		try {
			int pos = measure(data, index);
			FieldDef field = fields[index];
			// Unlike the numeric getters, this one checks the field type, so reading text from a
			// numeric field fails instead of returning its bytes as text.
			if (field.type != FieldType.STRING_FIX
					&& field.type != FieldType.STRING) {
				throw new DataException();
			}
			// field.length is passed as the maximum number of bytes to read, matching the limit
			// the setters enforce.
			return ByteUtil.readString(data, pos, field.length);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public SimpleDate getDate(byte[] data, int index) throws DataException {
		try {
			int pos = measure(data, index);
			return new SimpleDate(data, pos);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public TimeValue getTime(byte[] data, int index) throws DataException {
		try {
			int pos = measure(data, index);
			return new TimeValue(data, pos);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	public DateTime getDateTime(byte[] data, int index) throws DataException {
		try {
			int pos = measure(data, index);
			return new DateTime(data, pos);
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

}
