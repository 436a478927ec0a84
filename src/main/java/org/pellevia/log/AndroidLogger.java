/*
 * Implements Logger by forwarding each call to android.util.Log, with error going to Log.e and
 * debug to Log.d, and passing the throwable through when one is given.
 */
package org.pellevia.log;

import android.util.Log;

public class AndroidLogger implements Logger {

	@Override
	public void error(String tag, String message) {
		Log.e(tag, message);
	}

	@Override
	public void error(String tag, String message, Throwable t) {
		Log.e(tag, message, t);
	}

	@Override
	public void debug(String tag, String message) {
		Log.d(tag, message);
	}

	@Override
	public void debug(String tag, String message, Throwable t) {
		Log.d(tag, message, t);
	}

}
