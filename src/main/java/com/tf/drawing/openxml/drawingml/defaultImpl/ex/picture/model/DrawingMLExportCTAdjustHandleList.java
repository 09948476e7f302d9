/*
 * Holds the export context for an adjust handle list and adds no handles of its own.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjustHandleList;

/**
 * The adjust handles of an exported custom geometry, which has none.
 */
public class DrawingMLExportCTAdjustHandleList extends DrawingMLCTAdjustHandleList {
	/**
	 * Set by the constructor and available to subclasses.
	 */
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTAdjustHandleList(DrawingMLExportContext context) {
		this.context = context;
	}
}
