package com.tf.spreadsheet.doc;

/** The format record of a chart type, kept as read. */
public class FormatRecord {
}
