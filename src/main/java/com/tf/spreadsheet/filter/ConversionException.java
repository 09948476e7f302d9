/*
 * An unchecked exception that carries a numeric reason code beside the usual message and cause.
 */
package com.tf.spreadsheet.filter;

/**
 * A file that a filter could not convert. The code tells why: 2 unreadable input, 3 write error,
 * 6 unsupported format, 7 other. Unchecked: the writers throw it from doFilter and
 * setFileFilterContext, which declare nothing.
 */
public class ConversionException extends RuntimeException {
	private final int code;

	public ConversionException(int code) {
		// Message and cause both stay null, so getCode alone tells the reason.
		this(code, null, null);
	}

	public ConversionException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
