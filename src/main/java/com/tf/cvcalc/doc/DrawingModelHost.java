package com.tf.cvcalc.doc;

/** The drawing model of a sheet. */
public interface DrawingModelHost extends SlicerHost {
}
