/*
 * Picks the export wrapper for one path command by checking the runtime type of the source
 * choice's object. Move, line, cubic, quadratic and arc commands each get an export wrapper bound
 * to the source command. setPath2dChoice must be called before getObject.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DArcTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DClose;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DLineTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DMoveTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

public class DrawingMLExportCTPath2DChoice extends DrawingMLCTPath2DChoice {

	protected DrawingMLExportContext context = null;
	private DrawingMLCTPath2DChoice path2dChoice = null;

	public DrawingMLExportCTPath2DChoice(DrawingMLExportContext context)
	{
		this.context = context;
	}

	@Override
	public final Object getObject()
	{
		DrawingMLObject ret = null;
		Object obj = path2dChoice.getObject();
		
		// Each branch gives the wrapper the same context and the source command, so its getters
		// can read from that command.
		if (obj instanceof DrawingMLCTPath2DMoveTo) {
			DrawingMLExportCTPath2DMoveTo move = new DrawingMLExportCTPath2DMoveTo(context);
			move.setPath2DMoveTo((DrawingMLCTPath2DMoveTo) obj);
			ret = move;
		} else if (obj instanceof DrawingMLCTPath2DLineTo) {
			
			DrawingMLExportCTPath2DLineTo line = new DrawingMLExportCTPath2DLineTo(context);
			line.setPath2dLineTo((DrawingMLCTPath2DLineTo) obj);
			ret = line;
		} else if (obj instanceof DrawingMLCTPath2DCubicBezierTo) {
			DrawingMLExportCTPath2DCubicBezierTo cubic = new DrawingMLExportCTPath2DCubicBezierTo(context);
			cubic.setPath2dCubicBezierTo((DrawingMLCTPath2DCubicBezierTo) obj);
			ret = cubic;
		} else if (obj instanceof DrawingMLCTPath2DQuadBezierTo) {
			DrawingMLExportCTPath2DQuadBezierTo quad = new DrawingMLExportCTPath2DQuadBezierTo(context);
			quad.setPath2dQuadBezierTo((DrawingMLCTPath2DQuadBezierTo) obj);
			ret = quad;
		} else if (obj instanceof DrawingMLCTPath2DArcTo) {
			DrawingMLExportCTPath2DArcTo arc = new DrawingMLExportCTPath2DArcTo(context);
			arc.setPath2dArcTo((DrawingMLCTPath2DArcTo) obj);
			ret = arc;
		} else if (obj instanceof DrawingMLCTPath2DClose) {
			// A close command is returned as a new plain DrawingMLCTPath2DClose, not as the source
			// object or an export wrapper.
			DrawingMLCTPath2DClose close = new DrawingMLCTPath2DClose();
			ret = close;
		}
		
		// An object of any type not checked above, or a null object, leads to a null return.
		return ret;
	}
	
	public final void setPath2dChoice(DrawingMLCTPath2DChoice path2dChoice)
	{
		this.path2dChoice = path2dChoice;
	}
	
}
