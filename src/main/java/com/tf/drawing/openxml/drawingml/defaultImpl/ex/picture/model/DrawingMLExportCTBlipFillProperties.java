/*
 * Describes a picture fill for export by passing the blip format, fill format and shape from the
 * setters into child objects, built fresh on each getter call. getBlip wraps them in a
 * DrawingMLExportCTBlip, which resolves the image relationship id and the colour effects.
 * getFillModeProperties hands on the fill format, and getSrcRect emits a crop rectangle only for a
 * partial crop. Call the setters first, because each child receives the references held at the
 * moment it is built.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillModeProperties;

/**
 * Raster Image Fill. This element specifies that a BLIP should be used as the
 * fill for the parent shape.
 *
 */
public class DrawingMLExportCTBlipFillProperties extends DrawingMLCTBlipFillProperties {
	
	
	/**
	 * Starting with empty formats instead of null lets getSrcRect and getRotWithShape query
	 * blipFormat even when setBlipFormat was never called.
	 */
	private BlipFormat blipFormat = new BlipFormat();
	private FillFormat fillFormat = new FillFormat();
	private IShape shape = null;
	
	protected DrawingMLExportContext context = null;
	
	
	public DrawingMLExportCTBlipFillProperties(DrawingMLExportContext context) {
		this.context = context;
	}
	
	
	@Override
	public final DrawingMLCTBlip getBlip() {
		
		DrawingMLExportCTBlip ctBlip = new DrawingMLExportCTBlip(context);
		ctBlip.setBlipFormat(blipFormat);
		ctBlip.setFillFormat(fillFormat);
		ctBlip.setShape(shape);
		
		return ctBlip;
	}
	
	
	public final void setBlipFormat(BlipFormat blipFormat) {
		this.blipFormat = blipFormat;
	}
	
	
	public final void setFillFormat(FillFormat fillFormat) {
		this.fillFormat = fillFormat;
	}
	
	
	public final void setShape(IShape shape) {
		this.shape = shape;
	}
	
	
	@Override
	public final DrawingMLCTRelativeRect getSrcRect() {
		
		DrawingMLCTRelativeRect rect = null;
		
		if(blipFormat.isDefined(BlipFormat.CROP_BOUNDS)) {
			
			RatioBounds bounds = blipFormat.getCropBounds();
			// Bounds of left 0, top 0, right 1 and bottom 1 cover the whole image, so null is
			// returned and no source rectangle is written. Left 0.1 with the other three unchanged
			// yields a rectangle.
			if(!(bounds.left == 0.0
				 && bounds.top == 0.0
				 && bounds.right == 1.0
				 && bounds.bottom == 1.0)) {
				
				rect = new DrawingMLExportCTRelativeRect(context);
				
				((DrawingMLExportCTRelativeRect)rect).setRatioBounds(blipFormat.getCropBounds());
			}
		}
		
		return rect;
	}
	
	
	@Override
	public final DrawingMLEGFillModeProperties getFillModeProperties() {
		
		DrawingMLExportEGFillModeProperties egFillMode = 
			new DrawingMLExportEGFillModeProperties(context);
		egFillMode.setFillFormat(fillFormat);
		
		return egFillMode;
	}
	
	
	@Override
	public final Boolean getRotWithShape() {
		// Returning null rather than false when the flag is undefined lets the caller omit the
		// attribute instead of writing an explicit value.
		return blipFormat.isDefined(BlipFormat.ROTATE_WITH_SHAPE) ? 
			Boolean.valueOf(blipFormat.isRotateWithShape()) : null;
	}
}
