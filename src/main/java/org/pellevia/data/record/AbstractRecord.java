/*
 * Supplies the record behaviour that does not depend on storage. A boxed value is routed to the
 * matching typed set overload, and the record is rendered as text from its schema's fields, using
 * the subclass's get and getKey.
 */
package org.pellevia.data.record;

public abstract class AbstractRecord implements Record {
	
	public AbstractRecord() {
		super();
	}
	
	/**
	 * Unboxes the wrapper types to the primitive overloads and casts String, SimpleDate, TimeValue
	 * and DateTime to theirs. Null, or any other type such as Boolean or Character, matches no
	 * branch, so the call silently stores nothing.
	 */
	@Override
	public void set(int index, Object value) throws DataException {
		if (value instanceof Byte) {
			this.set(index, ((Byte)value).byteValue());
		} else if (value instanceof Short) {
			this.set(index, ((Short)value).shortValue());
		} else if (value instanceof Integer) {
			this.set(index, ((Integer)value).intValue());
		} else if (value instanceof Long) {
			this.set(index, ((Long)value).longValue());
		} else if (value instanceof Float) {
			this.set(index, ((Float)value).floatValue());
		} else if (value instanceof Double) {
			this.set(index, ((Double)value).doubleValue());
		} else if (value instanceof String) {
			this.set(index, (String)value);
		} else if (value instanceof SimpleDate) {
			this.set(index, (SimpleDate)value);
		} else if (value instanceof TimeValue) {
			this.set(index, (TimeValue)value);
		} else if (value instanceof DateTime) {
			this.set(index, (DateTime)value);
		}
	}
	
	/**
	 * Produces text such as [key:K: a=1,b=x] for a two-field schema. The counter i moves in step
	 * with the fields array, so get(i) reads the field just named. If any get fails, the whole
	 * text is replaced by a fixed error message, and a record without a schema gets a fixed
	 * placeholder.
	 */
	@Override
	public String toString() {
		
		StringBuilder o = new StringBuilder();
		
		Schema schema = this.getSchema();
		
		if (schema != null) {
			o.append("[key:");
			o.append(this.getKey());
			o.append(": ");
			
			FieldDef[] fields = schema.getFields();
			int i = 0;
			boolean first = true;
			
			for (FieldDef f : fields) {
				if (first) {
					first = false;
				} else {
					o.append(",");
				}
				o.append(f.getName());
				o.append("=");
				try {
					o.append(this.get(i));
				} catch (DataException e) {
					e.printStackTrace();
					return "error is occured.";
				}
				++i;
			}
			o.append("]");
			return o.toString();
		} else {
			return "not define";
		}
		
	}
	
}
