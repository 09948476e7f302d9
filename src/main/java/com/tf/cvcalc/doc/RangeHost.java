package com.tf.cvcalc.doc;

/** A range of a sheet with its own settings. */
public interface RangeHost extends FilterHost {
}
