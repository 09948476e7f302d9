/*
 * Exposes a shape's id, name and hidden flag through the non-visual drawing property getters. The
 * shape field must be set before use.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNonVisualDrawingProps;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTDrawingElementId;
import com.tf.drawing.util.ShapeTypeUtils;

/**
 * The id, name and visibility of a shape.
 */
public class DrawingMLExportCTNonVisualDrawingProps extends DrawingMLCTNonVisualDrawingProps {
	AutoShape shape = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTNonVisualDrawingProps(DrawingMLExportContext context) {
		this.context = context;
	}

	@Override
	public DrawingMLSTDrawingElementId getId() {
		DrawingMLSTDrawingElementId id = new DrawingMLSTDrawingElementId();
		id.value = shape.getShapeID();
		return id;
	}

	/** the shape's name, else one made of its kind and id */
	@Override
	public String getName() {
		String name = (String) shape.get(IShape.SHAPE_NAME);
		// A missing name becomes "Picture 12" for a picture shape type or "Shape 12" otherwise,
		// taking the shape id as 12. A blank name is kept as it is.
		return name != null ? name : (ShapeTypeUtils.isBlipShape(shape.getShapeType()) ? "Picture " : "Shape ") + shape.getShapeID();
	}

	@Override
	public Boolean getHidden() {
		// Returns TRUE or null, never FALSE.
		return shape.isHidden() ? Boolean.TRUE : null;
	}
}
