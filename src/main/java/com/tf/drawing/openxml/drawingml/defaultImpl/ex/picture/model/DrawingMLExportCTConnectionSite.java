package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTConnectionSite;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;

/**
 * Shape-specific Connection Site Definitions. This element specifies a shape
 * connection site which is used to attach a connector shape. The connection
 * site defines which location on the shape is being attached to, while the
 * actual connection angle is derived by the end points of the connector. The
 * connector stays connected to the connection point even if the shape because
 * larger or smaller.
 *
 */
public class DrawingMLExportCTConnectionSite extends DrawingMLCTConnectionSite {
	
	
	/**
	 * Must be set before getPos or getAng is called. Both read from it directly.
	 */
	private DrawingMLCTConnectionSite connectionSite = null;
	
	protected DrawingMLExportContext context = null;
	
	
	public DrawingMLExportCTConnectionSite(DrawingMLExportContext context) {
		this.context = context;
	}
	
	
	/**
	 * @return the pos
	 */
	@Override
	public final DrawingMLCTAdjPoint2D getPos() {
		
		// The source position is wrapped as a pass-through point, so its coordinates are exported
		// unchanged.
		DrawingMLExportCTAdjPoint2D pos = new DrawingMLExportCTAdjPoint2D(context);
		pos.setAdjPoint2D(connectionSite.getPos());
		
		return pos;
	}
	
	
	public final void setConnectionSite(DrawingMLCTConnectionSite connectionSite) {
		this.connectionSite = connectionSite;
	}
	
	
	/**
	 * @return the ang
	 */
	@Override
	public final DrawingMLSTAdjAngle getAng() {
		return connectionSite.getAng();
	}
}
