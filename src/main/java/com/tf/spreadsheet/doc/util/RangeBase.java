package com.tf.spreadsheet.doc.util;

/** The root of the cell range classes. */
public abstract class RangeBase {
}
