/*
 * Reports a formula that failed to parse or store, with the cause and the character offsets of the
 * faulty span.
 */
package com.tf.spreadsheet.doc.formula;

/**
 * A formula that cannot be parsed or stored; start and end locate the fault in the text. Unchecked:
 * the xlsx name reader catches it around a parse that declares nothing.
 */
public class FormulaException extends RuntimeException {
	public final int start, end;

	public FormulaException(String message, int start, int end, Throwable cause) {
		super(message, cause);
		this.start = start;
		this.end = end;
	}
}
