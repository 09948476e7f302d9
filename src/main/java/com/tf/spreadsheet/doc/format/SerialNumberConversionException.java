/*
 * Unchecked, since it extends IllegalArgumentException, and carries only a message.
 */
package com.tf.spreadsheet.doc.format;

/** A serial number that is no date or time. */
public class SerialNumberConversionException extends IllegalArgumentException {
	public SerialNumberConversionException(String message) {
		super(message);
	}
}
