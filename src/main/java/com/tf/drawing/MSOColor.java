/*
 * Splits an Office colour reference into a type byte and a 24-bit value, and turns it into an AWT
 * colour. Direct RGB values are unpacked here, while palette and scheme indexes are looked up
 * through a DrawingContainer. resolve walks up from a shape to find that container.
 */
package com.tf.drawing;

import java.awt.Color;

/**
 * An Office colour reference: value holds blue, green and red from the high byte down (0x00BBGGRR)
 * or an index, and type (the reference's top byte) says which: 0 RGB, 1 palette index, 8 colour
 * scheme index (see {@link ColorSchemeKey}), 16 system colour index.
 */
public class MSOColor
{
	public static final MSOColor DEFAULT_FILL = new MSOColor(0xFFFFFF);
	public static final MSOColor DEFAULT_STROKE = new MSOColor(0);

	public int type;
	public int value;

	/**
	 * @param colorRef the flags in the top byte and the colour or index below it
	 */
	public MSOColor(int colorRef)
	{
		// The unsigned shift keeps the type non-negative: 0x08000003 gives type 8 and value 3.
		type = colorRef >>> 24;
		value = colorRef & 0xFFFFFF;
	}

	public MSOColor(Color color)
	{
		// Packs red into the low byte and blue into the high one, so orange (255, 128, 0) becomes
		// 0x0080FF; type stays 0, an RGB colour.
		value = color.getRed() | color.getGreen() << 8 | color.getBlue() << 16;
	}

	/**
	 * The colour with the given alpha. Palette and scheme indexes are resolved by the container,
	 * system colours are taken as black.
	 */
	public final Color toColor(DrawingContainer container, int alpha)
	{
		if (type == 1 || type == 8)
		{
			Color c = container.getColor(value);
			return c == null ? null : new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
		}
		if (type == 16)
			return new Color(0, 0, 0, alpha);
		// Reverses the packing, so 0x0080FF gives red 255, green 128, blue 0.
		return new Color(value & 0xFF, value >> 8 & 0xFF, value >> 16 & 0xFF, alpha);
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof MSOColor && ((MSOColor) obj).type == type && ((MSOColor) obj).value == value;
	}

	@Override
	public int hashCode()
	{
		return type << 24 | value;
	}

	/**
	 * The opaque colour as the drawing that holds the shape resolves it; an index that no drawing
	 * resolves gives black.
	 */
	public final Color resolve(IShape shape)
	{
		Object c = shape == null ? null : shape.getContainer();
		// Climbs through nested shapes, such as groups, until it reaches a drawing or something
		// that is not a shape.
		while (c instanceof IShape && !(c instanceof DrawingContainer))
			c = ((IShape) c).getContainer();
		DrawingContainer drawing = c instanceof DrawingContainer ? (DrawingContainer) c : null;
		// Index types need a drawing, so with none they end as black; RGB and system types resolve
		// without one.
		Color color = drawing != null || (type != 1 && type != 8) ? toColor(drawing, 255) : null;
		return color == null ? Color.BLACK : color;
	}
}
