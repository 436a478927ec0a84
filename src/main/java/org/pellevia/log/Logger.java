/*
 * Logging contract with error and debug levels, each taking a tag, a message and an optional
 * throwable.
 */
package org.pellevia.log;

public interface Logger {
	
	public void error(String tag, String message);

	public void error(String tag, String message, Throwable t);

	public void debug(String tag, String message);

	public void debug(String tag, String message, Throwable t);
	
}
