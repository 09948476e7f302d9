package com.tf.spreadsheet.doc.format;

/** The named cell styles of a CV workbook. */
public class FormatCache extends SheetStyleTable {
}
