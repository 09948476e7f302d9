/*
 * Adds nothing to the base tiling except the export context that every export type in this package
 * carries.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;

/**
 * The tiling of a picture fill that keeps no tile settings: tiles from the top left corner.
 */
public class DrawingMLExportCTTileInfoProperties extends DrawingMLCTTileInfoProperties {
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTTileInfoProperties(DrawingMLExportContext context) {
		this.context = context;
	}
}
