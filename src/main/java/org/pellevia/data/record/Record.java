/*
 * Contract for a record addressed by field index. It has a typed setter for each supported value
 * kind plus a boxed set, get returning the decoded value, access to the underlying raw form, and a
 * text key.
 */
package org.pellevia.data.record;

public interface Record {
	public Object get(int index) throws DataException;
	
	public Schema getSchema();
	
	public void set(int index, byte r) throws DataException;
	
	public void set(int index, double r) throws DataException;
	
	public void set(int index, float r) throws DataException;
	
	public void set(int index, int r) throws DataException;
	
	public void set(int index, long r) throws DataException;
	
	public void set(int index, Object r) throws DataException;
	
	public void set(int index, String r) throws DataException;
	
	public void set(int index, SimpleDate r) throws DataException;
	
	public void set(int index, DateTime r) throws DataException;
	
	public void set(int index, TimeValue r) throws DataException;
	
	public void set(int index, short r) throws DataException;
	
	/**
	 * setRaw takes an Object while getRaw returns byte[]; ByteRecord casts the raw value to a byte
	 * array.
	 */
	public void setRaw(Object raw) throws DataException;
	
	public byte[] getRaw() throws DataException;
	
	public String getKey();
}
