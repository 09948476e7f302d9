package com.tf.spreadsheet.doc;

/** A row block that makes the rows it holds. */
public interface CellFactory extends CellBlock {
}
