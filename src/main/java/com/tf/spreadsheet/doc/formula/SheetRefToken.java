package com.tf.spreadsheet.doc.formula;

/** A reference token that names the sheets it refers to. */
public interface SheetRefToken extends RefKindToken {
}
