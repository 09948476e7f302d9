package com.tf.cvcalc.doc;

import com.tf.spreadsheet.doc.CellFactory;

/** A row block of a CV sheet that makes CV rows. */
public interface CVCellFactory extends CellFactory {
}
