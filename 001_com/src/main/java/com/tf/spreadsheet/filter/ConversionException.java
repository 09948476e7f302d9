package com.tf.spreadsheet.filter;

import java.io.IOException;

/**
 * A file that a filter could not convert. The code tells why: 2 unreadable input, 3 write error,
 * 6 unsupported format, 7 other.
 */
public class ConversionException extends IOException {
	private final int code;

	public ConversionException(int code) {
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
