package com.tf.spreadsheet.doc.format;

/** Rows or columns, whose default size CalcContext gives. */
public final class LineDimension {
}
