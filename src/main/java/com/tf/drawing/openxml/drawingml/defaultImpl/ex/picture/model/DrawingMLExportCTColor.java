package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;

/**
 * The selection of a color. This element specifies a solid color fill.
 * The shade and tint values could be used to specify a color.
 *
 */
public class DrawingMLExportCTColor extends DrawingMLCTColor {
	
	
	private MSOColor color = null;
	private IShape shape = null;
	
	protected DrawingMLExportContext context = null;
	
	
	public DrawingMLExportCTColor(DrawingMLExportContext context) {
		this.context = context;
	}
	
	
	/**
	 * @return the EGColorChoice Element.
	 */
	@Override
	public final DrawingMLEGColorChoice getColorChoice() {
		
		// The colour choice comes from the context's factory, and a new one is built on every
		// call.
		DrawingMLExportEGColorChoice colorChoice = 
			context.factory.createEGColorChoice(context);
		
		colorChoice.setColor(color);
		colorChoice.setShape(shape);
		
		return colorChoice;
	}
	
	
	public final void setShape(IShape shape) {
		this.shape = shape;
	}
	
	
	public final void setColor(MSOColor color) {
		this.color = color;
	}
}
