/*
 * Builds the id and style attributes from the shape on every toVml call. Position and size are
 * written only for rectangular bounds, and rotation, flip and visibility only when they differ
 * from the default.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;

import java.awt.Rectangle;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The id and style of a VML shape: its place and size in points from bounds in EMUs, its
 * rotation, flips and visibility.
 */
public class VmlCoreAttributes {
	private final IShape shape;

	public VmlCoreAttributes(IShape shape) {
		this.shape = shape;
	}

	/** the attributes, each led by a space */
	public String toVml() {
		StringBuffer style = new StringBuffer("position:absolute");
		if (shape.getBounds() instanceof RectangularBounds) {
			Rectangle r = ((RectangularBounds) shape.getBounds()).getRectangle();
			style.append(";margin-left:").append(pt(r.x)).append(";margin-top:").append(pt(r.y));
			style.append(";width:").append(pt(r.width)).append(";height:").append(pt(r.height));
		}
		// stripTrailingZeros and toPlainString write 45.0 as 45 and keep 22.5 as it is.
		if (shape.getRotation() != 0)
			style.append(";rotation:").append(BigDecimal.valueOf(shape.getRotation()).stripTrailingZeros().toPlainString());
		if (shape.isFlipH() || shape.isFlipV())
			style.append(";flip:").append(shape.isFlipH() ? (shape.isFlipV() ? "x y" : "x") : "y");
		if (shape.isHidden())
			style.append(";visibility:hidden");
		return " id=\"_x0000_s" + shape.getShapeID() + "\" style=\"" + style + "\"";
	}

	private static String pt(int emu) {
		// 12700 EMUs make a point, so 19050 gives 1.5pt and 38100 gives 3pt; at most two decimals
		// are kept, with halves rounded up.
		return BigDecimal.valueOf(emu / 12700.0).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "pt";
	}
}
