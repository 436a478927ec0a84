/*
 * Record that keeps one Java object per schema field, starting from a type-specific default so
 * every slot is filled. Each typed set boxes its argument and passes it to assignValue, which
 * accepts the field's exact wrapper type or a String to parse and rejects anything else. setRaw
 * fills all fields at once from a String array or from text split on the schema separator, and
 * getKey joins the values back with that separator.
 */
package org.pellevia.data.record;

import java.io.UnsupportedEncodingException;

public class ObjectRecord extends AbstractRecord {
	ObjectSchema schema;
	Object[] values;

	public ObjectRecord(ObjectSchema schema) {
		super();
		this.schema = schema;
		values = new Object[schema.fields.length];
		// Defaults are stored in the same order as schema.fields, so values[i] always belongs to
		// fields[i].
		int i = 0;
		for (FieldDef field : schema.fields) {
			Object defV = null;
			switch (field.type) {
			case BYTE:
				defV = (byte) 0;
				break;
			case SHORT:
				defV = (short) 0;
				break;
			case INT:
				defV = 0;
				break;
			case LONG:
				defV = 0L;
				break;
			case FLOAT:
				defV = 0.0F;
				break;
			case DOUBLE:
				defV = 0.0;
				break;
			case STRING:
			case STRING_FIX:
				defV = "";
				break;
			case DATE:
				defV = new SimpleDate(1900, 1, 1);
				break;
			case TIME:
				defV = new TimeValue(0, 0, 0);
				break;
			case DATETIME:
				defV = new DateTime(1900, 1, 1, 0, 0, 0);
				break;
			default:
				defV = "";
			}
			values[i] = defV;
			i++;
		}
	}

	/**
	 * Boxing does not widen: set(i, 5) on a LONG field passes an Integer, which is neither Long
	 * nor String, so it is rejected as an illegal type.
	 */
	private void assignValue(FieldDef field, int i, Object value)
			throws DataException {
		try {
			switch (field.type) {
			case BYTE:
				if(value instanceof Byte)values[i] = value;
				else if(value instanceof String)values[i] = Byte.parseByte((String) value);
				else throw new DataException("illegal type.");
				break;
			case SHORT:
				if(value instanceof Short)values[i] = value;
				else if(value instanceof String)values[i] = Short.parseShort((String) value);
				else throw new DataException("illegal type.");
				break;
			case INT:
				if(value instanceof Integer)values[i] = value;
				else if(value instanceof String)values[i] = Integer.parseInt((String) value);
				else throw new DataException("illegal type.");
				break;
			case LONG:
				if(value instanceof Long)values[i] = value;
				else if(value instanceof String)values[i] = Long.parseLong((String) value);
				else throw new DataException("illegal type.");
				break;
			case FLOAT:
				if(value instanceof Float)values[i] = value;
				else if(value instanceof String)values[i] = Float.parseFloat((String) value);
				else throw new DataException("illegal type.");
				break;
			case DOUBLE:
				if(value instanceof Double)values[i] = value;
				else if(value instanceof String)values[i] = Double.parseDouble((String) value);
				else throw new DataException("illegal type.");
				break;
			case STRING:
			case STRING_FIX:
				// A null string is stored as empty text; other field types reject null because it
				// matches neither instanceof test.
				if(value==null)values[i]="";
				else if(!(value instanceof String))throw new DataException("illegal type.");
				else if(((String)value).indexOf(schema.separator)>=0)throw new DataException("contain sepalator.");
				else values[i] =value;
				break;
			case DATE:
				if(value instanceof SimpleDate)values[i] = value;
				else if(value instanceof String)values[i] = new SimpleDate((String) value);
				else throw new DataException("illegal type.");
				break;
			case TIME:
				if(value instanceof TimeValue)values[i] = value;
				else if(value instanceof String)values[i] = new TimeValue((String) value);
				else throw new DataException("illegal type.");
				break;
			case DATETIME:
				if(value instanceof DateTime)values[i] = value;
				else if(value instanceof String)values[i] = new DateTime((String) value);
				else throw new DataException("illegal type.");
				break;
			default:
				throw new RuntimeException();
			}
		} catch (Exception ex) {
			throw new DataException(ex);
		}
	}

	/**
	 * Unlike assignValue, this does no separator check, and parse errors escape as unchecked
	 * exceptions; fields before a failing one stay overwritten. Fewer texts than fields throws
	 * ArrayIndexOutOfBoundsException, while extra texts are ignored. An empty text for a numeric
	 * field, such as "" for INT, throws NumberFormatException.
	 */
	private void parseStrings(String[] texts) {
		int i = 0;
		for (FieldDef field : schema.fields) {
			Object value = texts[i];
			switch (field.type) {
			case BYTE:
				value = Byte.parseByte(texts[i]);
				break;
			case SHORT:
				value = Short.parseShort(texts[i]);
				break;
			case INT:
				value = Integer.parseInt(texts[i]);
				break;
			case LONG:
				value = Long.parseLong(texts[i]);
				break;
			case FLOAT:
				value = Float.parseFloat(texts[i]);
				break;
			case DOUBLE:
				value = Double.parseDouble(texts[i]);
				break;
			case STRING:
			case STRING_FIX:
				value = texts[i];
				break;
			case DATE:
				value = new SimpleDate(texts[i]);
				break;
			case TIME:
				value = new TimeValue(texts[i]);
				break;
			case DATETIME:
				value = new DateTime(texts[i]);
				break;
			default:
				value = texts[i];
			}
			values[i] = value;
			i++;
		}
	}

	@Override
	public Object get(int index) {
		return values[index];
	}

	@Override
	public Schema getSchema() {
		return schema;
	}

	@Override
	public void set(int index, byte value) throws DataException {
		assignValue(schema.fields[index], index, value);
	}

	@Override
	public void set(int index, double value) throws DataException {
		assignValue(schema.fields[index], index, value);
	}

	@Override
	public void set(int index, float value) throws DataException {
		assignValue(schema.fields[index], index, value);
	}

	@Override
	public void set(int index, int value) throws DataException {
		assignValue(schema.fields[index], index, value);
	}

	@Override
	public void set(int index, long value) throws DataException {
		assignValue(schema.fields[index], index, value);
	}

	@Override
	public void set(int index, String value) throws DataException {
		assignValue(schema.fields[index], index, value);
	}

	@Override
	public void set(int index, SimpleDate value) throws DataException {
		assignValue(schema.fields[index], index, value);
	}

	@Override
	public void set(int index, DateTime value) throws DataException {
		assignValue(schema.fields[index], index, value);
	}

	@Override
	public void set(int index, TimeValue value) throws DataException {
		assignValue(schema.fields[index], index, value);
	}

	@Override
	public void set(int index, short value) throws DataException {
		assignValue(schema.fields[index], index, value);
	}

	@Override
	public void setRaw(Object raw) throws DataException {
		// A String[] is used as given; a String is split on the separator, which String.split
		// reads as a regular expression, while assignValue's check treats it as plain text.
		if(raw instanceof String[])parseStrings((String[])raw);
		// keep trailing empty fields so every field gets a value
		else if(raw instanceof String)parseStrings(((String)raw).split(schema.separator, -1));
		else throw new DataException();
	}

	@Override
	public byte[] getRaw() throws DataException {
		// Encodes the inherited toString form as UTF-8.
		String text = toString();
		try {
			return text.getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			throw new DataException(e);
		}
	}
	
	@Override
	public String getKey(){
		// For an INT 5 and a STRING "ab" with separator ",", the key is "5,ab"; a schema with no
		// fields gives an empty key.
		if(values!=null&&values.length>0){
			StringBuilder builder =new StringBuilder();
			boolean first =true;
			for(Object value:values){
				if(first)first=false;
				else builder.append(schema.separator);
				builder.append(value.toString());
			}
			return builder.toString();
		}
		return "";
	}
}
