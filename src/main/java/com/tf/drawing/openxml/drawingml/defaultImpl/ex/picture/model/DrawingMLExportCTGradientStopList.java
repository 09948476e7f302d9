/*
 * Turns a list of gradient color elements into gradient stop objects for export. The
 * fill-properties builder assigns colorElements and the shape. iterateStops then wraps each
 * element in a new DrawingMLExportCTGradientStop in list order.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrawingMLExportCTGradientStopList extends DrawingMLCTGradientStopList {

	protected DrawingMLExportContext context = null;
	/**
	 * Must be non-null before iterateStops runs, and every entry must be a GradientColorElement.
	 */
	public List colorElements = null;
	private IShape shape = null;

	public DrawingMLExportCTGradientStopList(DrawingMLExportContext context)
	{
		this.context = context;
	}
	
	@Override
	public final Iterator iterateStops() {
		List stopList = new ArrayList();
		
		Iterator iter = colorElements.iterator(); 
		while(iter.hasNext())
		{
			GradientColorElement gradColorElement = (GradientColorElement) iter.next();
			
			DrawingMLExportCTGradientStop ctGradStop = new DrawingMLExportCTGradientStop(context);
			ctGradStop.setColorElement(gradColorElement);
			// Each stop takes the shape as it stands at iteration time, so setShape must come
			// before iterateStops.
			ctGradStop.setShape(shape);
			stopList.add(ctGradStop);
		}
		
		return stopList.iterator();
	}

	public final void setShape(IShape shape)
	{
		this.shape = shape;
	}
}
