/*
 * Maps a stored join style number to the name of a DrawingML line join.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties;

/**
 * The join of a line format: 0 bevel, 1 miter, 2 round.
 */
public class DrawingMLExportEGLineJoinProperties extends DrawingMLEGLineJoinProperties {
	private int joinStyle;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportEGLineJoinProperties(DrawingMLExportContext context) {
		this.context = context;
	}

	public final void setJoinStyle(int joinStyle) {
		this.joinStyle = joinStyle;
	}

	/** the name of the join element */
	@Override
	public final Object getObject() {
		// Only 0 and 1 are tested, so every other value, such as 2, 3 or -1, falls through to
		// round.
		return joinStyle == 0 ? "bevel" : joinStyle == 1 ? "miter" : "round";
	}
}
