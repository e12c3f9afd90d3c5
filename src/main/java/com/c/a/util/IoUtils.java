/*
 * Copies streams in fixed-size chunks, consulting an optional listener before the first read and
 * after each write, and closes resources while ignoring any error.
 */
package com.c.a.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
	public interface CopyListener {
		/** Told the bytes copied so far; false asks the copy to stop. */
		boolean onBytesCopied(int current, int total);
	}

	public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener)
					throws IOException {
		return copyStreamWithBuffer(is, os, listener, 32 << 10);//32KB == 1024 * 32
	}

	public static boolean copyStreamWithBuffer(InputStream is, OutputStream os, CopyListener listener,
			int bufferSize) throws IOException {
		boolean copied = true;
		int current = 0;
		// The total is the available() count taken once at the start and is used only in the
		// percentage check.
		final int total = is.available();
		final byte[] bytes = new byte[bufferSize];
		int count;
		if (shouldStopLoading(listener, current, total)) {
			copied = false;
		} else {
			// Returns false as soon as the check stops the copy; bytes already written stay in the
			// output stream.
			while ((count = is.read(bytes, 0, bufferSize)) != -1) {
				os.write(bytes, 0, count);
				current += count;
				if (shouldStopLoading(listener, current, total)) {
					copied = false;
					break;
				}
			}
		}
		return copied;
	}

	// True when copying should stop: the listener returned false while less than 75% was copied, or
	// while the total is unknown (available() gave 0)
	private static boolean shouldStopLoading(CopyListener listener, int current, int total) {
		return listener != null && !listener.onBytesCopied(current, total) && (total <= 0 || current * 100 / total < 75);
	}

	public static void closeSilently(Closeable closeable) {
		try {
			// A null argument or a failing close is ignored, since every exception is caught.
			closeable.close();
		} catch (Exception e) {
			// Do nothing
		}
	}
}
