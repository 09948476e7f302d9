/*
 * Implementers report only where the run ends, as a short.
 */
package com.tf.spreadsheet.doc;

/** A run of rows or columns. */
public interface Span {
	short getEnd();
}
