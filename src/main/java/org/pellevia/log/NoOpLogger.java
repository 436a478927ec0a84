/*
 * Logger whose four methods have empty bodies, so calls through it produce no output and have no
 * effect.
 */
package org.pellevia.log;

public class NoOpLogger implements Logger {

	@Override
	public void error(String tag, String message) {
	}

	@Override
	public void error(String tag, String message, Throwable t) {
	}

	@Override
	public void debug(String tag, String message) {
	}

	@Override
	public void debug(String tag, String message, Throwable t) {
	}

}
