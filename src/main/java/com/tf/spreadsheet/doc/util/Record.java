package com.tf.spreadsheet.doc.util;

/** A record of a workbook kept as it was read. */
public abstract class Record implements Cloneable {
}
