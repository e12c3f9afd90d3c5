/*
 * Routes every level through one method that formats the message, appends a stack trace for
 * exceptions, and writes to the Android log under a shared tag; a volatile flag silences it when
 * set.
 */
package com.c.a.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {
	private static volatile boolean disabled = false;

	public static void logDebug(String message, Object... args) {
		log(Log.DEBUG, null, message, args);
	}

	public static void logInfo(String message, Object... args) {
		log(Log.INFO, null, message, args);
	}

	public static void logWarn(String message, Object... args) {
		log(Log.WARN, null, message, args);
	}

	public static void logException(Throwable ex) {
		log(Log.ERROR, ex, null);
	}

	public static void logError(String message, Object... args) {
		log(Log.ERROR, null, message, args);
	}

	private static void log(int priority, Throwable ex, String message, Object... args) {
		if (disabled) {
			return;
		}
		// Formatting runs only when arguments are passed, so a message holding % without arguments
		// is printed unchanged.
		if (args.length > 0) {
			message = String.format(message, args);
		}

		String log;
		if (ex == null) {
			log = message;
		} else {
			// With no message, the exception's own message heads the entry.
			String logMessage = message == null ? ex.getMessage() : message;
			String logStrackTrace = Log.getStackTraceString(ex);
			log = String.format("%1$s\n%2$s", logMessage, logStrackTrace);
		}
		Log.println(priority, ImageLoader.TAG, log);
	}
}
