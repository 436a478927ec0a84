/*
 * Stores one record as a byte buffer sized from its ByteArraySchema. Every typed set and the get
 * call pass the buffer and a field index to the schema, which encodes or decodes the value in
 * place. The record itself keeps only the buffer and the layout.
 */
package org.pellevia.data.record;

public class ByteRecord extends AbstractRecord {
	ByteArraySchema layout;
	byte[] buffer;
	
	public ByteRecord(ByteArraySchema layout) {
		super();
		this.layout = layout;
		// The buffer starts as totalSize zero bytes, as every new Java array does.
		this.buffer = new byte[layout.totalSize];
	}
	
	@Override
	public Object get(int index) throws DataException {
		return this.layout.getValue(this.buffer, index);
	}
	
	@Override
	public Schema getSchema() {
		return this.layout;
	}
	
	@Override
	public void set(int index, byte r) throws DataException {
		this.layout.setByte(this.buffer, index, r);
	}
	
	@Override
	public void set(int index, double r) throws DataException {
		this.layout.setDouble(this.buffer, index, r);
	}
	
	@Override
	public void set(int index, float r) throws DataException {
		this.layout.setFloat(this.buffer, index, r);
	}
	
	@Override
	public void set(int index, int r) throws DataException {
		this.layout.setInt(this.buffer, index, r);
	}
	
	@Override
	public void set(int index, long r) throws DataException {
		this.layout.setLong(this.buffer, index, r);
	}
	
	@Override
	public void set(int index, String r) throws DataException {
		// Unlike the other setters, this one keeps whatever array the schema returns, so the
		// buffer may be a different array after a string is set.
		this.buffer = this.layout.setString(this.buffer, index, r);
	}
	
	@Override
	public void set(int index, SimpleDate r) throws DataException {
		this.layout.setDate(this.buffer, index, r);
	}
	
	@Override
	public void set(int index, DateTime r) throws DataException {
		this.layout.setDateTime(this.buffer, index, r);
	}
	
	@Override
	public void set(int index, TimeValue r) throws DataException {
		this.layout.setTime(this.buffer, index, r);
	}
	
	@Override
	public void set(int index, short r) throws DataException {
		this.layout.setShort(this.buffer, index, r);
	}
	
	/**
	 * The raw object must be a byte[], otherwise the cast throws ClassCastException. The array is
	 * kept as given, so later writes to it change this record.
	 */
	@Override
	public void setRaw(Object raw) {
		this.buffer = (byte[])raw;
	}
	
	/**
	 * Returns the live buffer, so a caller that writes into it changes the record.
	 */
	@Override
	public byte[] getRaw() {
		return this.buffer;
	}
	
	/**
	 * Joins each field's decoded value with the schema separator: an INT 12 and the string ab give
	 * 12,ab with the default comma. A null or empty buffer gives an empty key, and a decode
	 * failure becomes an unchecked RuntimeException.
	 */
	@Override
	public String getKey() {
		if (this.buffer == null || this.buffer.length <= 0) {
			return "";
		}
		
		StringBuilder key = new StringBuilder();
		
		for (int i = 0, len = this.layout.fields.length; i < len; i++) {
			if (i != 0) {
				key.append(this.layout.separator);
			}
			try {
				key.append(this.layout.getValue(this.buffer, i));
			} catch (DataException e) {
				throw new RuntimeException();
			}
		}
		
		return key.toString();
	}
	
}
