package com.tf.spreadsheet.doc;

/** The number format of a chart type. */
public class FormatEntry {
}
