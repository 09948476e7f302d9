/*
 * Wraps a source path for export. Width, height, fill and stroke are passed through, and each path
 * command is rewrapped as an export choice. setPath2d must be called before any getter, since
 * every override reads the source path.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DrawingMLExportCTPath2D extends DrawingMLCTPath2D {

	protected DrawingMLExportContext context = null;
	private DrawingMLCTPath2D path2d = null;

	public DrawingMLExportCTPath2D(DrawingMLExportContext context)
	{
		this.context = context;
	}

	@Override
	public final Iterator getChoiceIterator()
	{
		// A new list is filled on every call, so each iteration yields fresh choice wrappers in
		// the source path's order.
		List retVal = new ArrayList();
		
		Iterator iter = path2d.getChoiceIterator();
		
		while(iter.hasNext()) {
			DrawingMLExportCTPath2DChoice choice = new DrawingMLExportCTPath2DChoice(context);
			// Each item the source iterator returns must be a DrawingMLCTPath2DChoice, otherwise
			// this cast throws ClassCastException.
			choice.setPath2dChoice((DrawingMLCTPath2DChoice) iter.next());
			
			retVal.add(choice);
		}
		
		return retVal.iterator();
	}	
	
	
	public final void setPath2d(DrawingMLCTPath2D path2d)
	{
		this.path2d = path2d;
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getH() {
		
		// Width, height, fill and stroke come back exactly as the source path holds them,
		// including null.
		return path2d.getH();
	}

	@Override
	public final String getFill() {
		
		return path2d.getFill();
	}

	@Override
	public final Boolean getStroke() {
		
		return path2d.getStroke();
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getW() {
		
		return path2d.getW();
	}

}
