/*
 * Adapts one geometry guide value to the guide model used for export. The name and value getters
 * read straight from the guide passed to setGuide, so setGuide must run before either getter.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.GeomGuideValue;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomGuide;

public class DrawingMLExportCTGeomGuide extends DrawingMLCTGeomGuide {

	protected DrawingMLExportContext context = null;
	private GeomGuideValue guide = null;

	public DrawingMLExportCTGeomGuide(DrawingMLExportContext context)
	{
		this.context = context;
	}
	
	@Override
	public final String getName() {	
		// This throws a NullPointerException if setGuide has not been called.
		return guide.name;
	}

	public final void setGuide(GeomGuideValue guide) {
		this.guide = guide;
	}

	@Override
	public final String getValue() {
		// The formula object is rendered through its own toString, so that method decides the
		// exported text.
		return guide.formula.toString();
	}

}
