package com.tf.spreadsheet.doc;

/** A part of a formula or series that refers to cells, kept to notice when its target moves. */
public class Run {
}
