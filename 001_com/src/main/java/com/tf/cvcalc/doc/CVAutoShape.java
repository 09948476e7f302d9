package com.tf.cvcalc.doc;

import com.tf.drawing.DefaultShape;

/** A shape drawn on a sheet or in a chart. */
public class CVAutoShape extends DefaultShape {
}
