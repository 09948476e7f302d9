/*
 * Turns a fractional percentage into a fixed-percentage value for export. The caller calls
 * setPercentage first, then buildValue, which wraps the scaled integer in a fresh percentage
 * object on each call.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;

public class DrawingMLExportCTFixedPercentage extends DrawingMLCTFixedPercentage {

	protected DrawingMLExportContext context = null;
	/**
	 * The fraction set by the caller; it stays 0 until setPercentage is called, so buildValue
	 * would then yield 0.
	 */
	private double percentage;

	public DrawingMLExportCTFixedPercentage(DrawingMLExportContext context)
	{
		this.context = context;
	}
	
	@Override
	public final DrawingMLSTFixedPercentage buildValue() {
		
		DrawingMLSTFixedPercentage fixedPercentage = new DrawingMLSTFixedPercentage();
		DrawingMLSTPercentage percantage= new DrawingMLSTPercentage();
		// stored in thousandths of a percent
		percantage.value = (int) (percentage*100000);
		fixedPercentage.value = percantage;
		
		return fixedPercentage;
	}

	public final void setPercentage(double percentage)
	{
		this.percentage = percentage;
	}

}
