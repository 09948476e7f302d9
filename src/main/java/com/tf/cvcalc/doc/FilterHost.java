package com.tf.cvcalc.doc;

/** A part of a sheet that SheetData hands out: see CVSheet for the parts of a CV sheet. */
public interface FilterHost {
}
