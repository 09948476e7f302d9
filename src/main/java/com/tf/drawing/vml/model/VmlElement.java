/*
 * Subclasses supply the markup and the outline. The base keeps the shape and builds its core
 * attributes once, from the shape given to the constructor.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;

import java.awt.geom.Area;

/**
 * A shape written as a VML element, with the core attributes every VML shape has.
 */
public abstract class VmlElement {
	protected IShape shape;

	/** whether the shape may overlap others and sit in a table cell; written only when false */
	public boolean _allowoverlap = true;
	public boolean _allowincell = true;

	private final VmlCoreAttributes _coreAttrs;

	public VmlElement(IShape shape) {
		this.shape = shape;
		// The core attributes hold the constructor's shape, so reassigning the protected shape
		// field later does not change them.
		_coreAttrs = new VmlCoreAttributes(shape);
	}

	public VmlCoreAttributes getCoreAttrs() {
		return _coreAttrs;
	}

	public abstract String exportXML();

	public abstract Area getArea();

	protected String getString() {
		return "shape=" + shape.getShapeID() + ",core=" + _coreAttrs.toVml();
	}
}
