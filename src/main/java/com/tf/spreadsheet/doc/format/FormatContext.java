/*
 * Declares no methods, so any class may implement it as it is.
 */
package com.tf.spreadsheet.doc.format;

public interface FormatContext {
}
