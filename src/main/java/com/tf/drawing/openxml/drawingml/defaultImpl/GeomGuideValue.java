/*
 * Pairs a guide's name with its formula; both start out null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * A named guide of a geometry and the formula that gives it.
 */
public class GeomGuideValue {
	public String name = null;
	public DrawingMLFormula formula = null;
}
