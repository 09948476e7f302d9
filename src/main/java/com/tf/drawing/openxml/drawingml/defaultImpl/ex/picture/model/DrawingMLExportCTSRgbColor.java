/*
 * Exposes a drawing colour as a DrawingML sRGB colour: getVal resolves the colour against the
 * shape into six hex digits, and iterateTransforms lists its alpha operations. setColor and
 * setShape must both be called before getVal, since the colour is resolved with the stored shape.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.ColorOperationConstants;
import com.tf.drawing.color.operations.GroupColorOperation;
import com.tf.drawing.openxml.drawingml.DrawingMLColorTransformType;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A colour as the shape's drawing resolves it, with the alpha transforms of a DrawingML colour.
 */
public class DrawingMLExportCTSRgbColor extends DrawingMLCTSRgbColor {
	private MSOColor color = null;
	private IShape shape = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTSRgbColor(DrawingMLExportContext context) {
		this.context = context;
	}

	public final void setColor(MSOColor color) {
		this.color = color;
	}

	public final void setShape(IShape shape) {
		this.shape = shape;
	}

	@Override
	public String getVal() {
		Color c = color.resolve(shape);
		// The & binds before the |, so the alpha byte is masked off and bit 24 is set, giving
		// seven hex digits whose leading 1 is then dropped. For example, 0x000A0B becomes
		// "1000a0b" and then "000A0B", so leading zeros are kept.
		return Integer.toHexString(0x1000000 | c.getRGB() & 0xFFFFFF).substring(1).toUpperCase();
	}

	@Override
	public Iterator iterateTransforms() {
		List list = new ArrayList();
		// Only colours of the DrawingML kind carry operations. Any other colour yields an empty
		// iterator.
		List operations = color instanceof DrawingMLMSOColor ? ((DrawingMLMSOColor) color).getOperations() : new ArrayList();
		for (int i = 0; i < operations.size(); i++) {
			// Only group operations of the alpha type become transforms, kept in their original
			// order, and every other operation is skipped.
			if (operations.get(i) instanceof GroupColorOperation
					&& ((GroupColorOperation) operations.get(i)).getOperationType() == ColorOperationConstants.Alpha) {
				DrawingMLExportEGColorTransform transform = new DrawingMLExportEGColorTransform(context);
				transform.setType(DrawingMLColorTransformType.alpha);
				transform.setParameters(Double.valueOf(((GroupColorOperation) operations.get(i)).getTransformValue()));
				list.add(transform);
			}
		}
		return list.iterator();
	}
}
