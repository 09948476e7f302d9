/*
 * Forwards to TFLog.error under the CALC category, keeping the throwable with the message.
 */
package com.tf.thinkdroid.calc.util;

import com.tf.base.TFLog;

/**
 * Logs the errors of reading and writing spreadsheets.
 */
public final class CalcErrorLog {
	private CalcErrorLog() {
	}

	public static void log(String message, Throwable error) {
		TFLog.error(TFLog.Category.CALC, message, error);
	}
}
