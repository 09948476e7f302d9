package com.tf.calc.doc.pivot;

/** A pivot table of a sheet; its model belongs to the pivot package. */
public class PivotTable {
}
