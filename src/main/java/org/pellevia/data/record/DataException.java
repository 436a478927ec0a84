/*
 * Checked exception for record data failures; the constructors accept a message, a cause, both or
 * neither.
 */
package org.pellevia.data.record;

public class DataException extends Exception {
	public DataException() {
		super();
	}
	
	public DataException(String detailMessage) {
		super(detailMessage);
	}
	
	public DataException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
	
	public DataException(Throwable throwable) {
		super(throwable);
	}
}
