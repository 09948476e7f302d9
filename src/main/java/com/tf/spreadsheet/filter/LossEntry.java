package com.tf.spreadsheet.filter;

/**
 * A feature of the book that a writer could not keep in the file's format. The writers report
 * none yet (their loss lists are null).
 */
public class LossEntry {
}
