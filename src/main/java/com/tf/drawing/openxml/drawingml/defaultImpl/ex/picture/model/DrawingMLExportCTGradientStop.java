/*
 * Adapts one gradient color element to a gradient stop for export. The color comes out through a
 * color choice made by the context's factory and tied to the shape. The position comes out through
 * getPos. setColorElement must be called before either getter.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

public class DrawingMLExportCTGradientStop extends DrawingMLCTGradientStop {

	protected DrawingMLExportContext context = null;
	private GradientColorElement gradColorElement = null;
	private IShape shape = null;

	public DrawingMLExportCTGradientStop(DrawingMLExportContext context)
	{
		this.context = context;
	}
	
	@Override
	public final DrawingMLEGColorChoice getColorChoice()
	{
		// Creating the choice through context.factory lets the context decide which color-choice
		// implementation is used. The shape set here lets that choice work with the shape.
		DrawingMLExportEGColorChoice colorChoice = context.factory.createEGColorChoice(context);
		colorChoice.setColor(gradColorElement.color);
		colorChoice.setShape(shape);
			
		return colorChoice;
	}

	
	public final void setColorElement(GradientColorElement gradColorElement)
	{
		this.gradColorElement = gradColorElement;
	}

	public final void setShape(IShape shape)
	{
		this.shape = shape;
	}

	@Override
	public final DrawingMLSTPositiveFixedPercentage getPos() {
		DrawingMLSTPositiveFixedPercentage fixedPercentage = new DrawingMLSTPositiveFixedPercentage();
		DrawingMLSTPercentage percantage= new DrawingMLSTPercentage();
		// The element's position, such as 0.0 or 1.0 for the two-stop fallback, goes through
		// unchanged as a float. Any scaling is left to setValue.
		percantage.setValue((float) gradColorElement.getPosition());
		fixedPercentage.value = percantage;
		return fixedPercentage;
		
	}

}
