package com.tf.spreadsheet.doc;

/** A cell value computed from formula bytes. */
public interface Formula extends CellValue {
}
