/*
 * Builds the two colour choices of a duotone effect for export. DrawingMLExportCTBlip's
 * getChoiceIterator fills it with the blip's two duotone colours and the shape.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDuotoneEffect;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingMLExportCTDuotoneEffect extends DrawingMLCTDuotoneEffect {
	
	
	private MSOColor foreColor = null;
	private MSOColor secondColor = null;
	private IShape shape = null;
	
	protected DrawingMLExportContext context = null;
	
	
	public DrawingMLExportCTDuotoneEffect(DrawingMLExportContext context) {
		this.context = context;
	}
	
	
	/**
	 * @return the Iterator of the color choices
	 */
	@Override
	public final Iterator iterateColorChoices() {
		
		ArrayList list = new ArrayList();
		
		// The second colour is added before the fore colour, so iteration yields it first. The
		// blip passes its duotone colour 0 as foreColor and colour 1 as secondColor, so the output
		// order is colour 1, then colour 0. Each choice comes from context.factory and carries the
		// shape.
		DrawingMLExportEGColorChoice secondChoice = 
			context.factory.createEGColorChoice(context);
		secondChoice.setColor(secondColor);
		secondChoice.setShape(shape);
		list.add(secondChoice);
		
		DrawingMLExportEGColorChoice foreChoice = 
			context.factory.createEGColorChoice(context);
		foreChoice.setColor(foreColor);
		foreChoice.setShape(shape);
		list.add(foreChoice);
		
		return list.iterator();
	}
	
	
	public final void setShape(IShape shape) {
		this.shape = shape;
	}
	
	
	public final void setColors(MSOColor foreColor, MSOColor secondColor) {
		this.foreColor = foreColor;
		this.secondColor = secondColor;
	}
}
