/*
 * Stores the picture index, crop bounds and colour adjustments as shape properties under keys
 * declared here, and exposes typed getters over them.
 */
package com.tf.drawing;

/**
 * The picture a shape shows, named by its one-based index in the document's picture store, and
 * how it is cropped and recoloured.
 */
public class BlipFormat extends Format
{
	/**
	 * Defaults to 0, below the first one-based index.
	 */
	public static final IShape.Key BLIP_INDEX = new IShape.Key("blipIndex", Integer.valueOf(0));
	/** the shown part of the picture, see {@link #getCropBounds()} */
	public static final IShape.Key CROP_BOUNDS = IShape.CROP_BOUNDS;
	public static final IShape.Key ROTATE_WITH_SHAPE = new IShape.Key("rotateWithShape", Boolean.TRUE, IShape.PICTURE);
	public static final IShape.Key GRAYSCALE = new IShape.Key("grayscale", Boolean.FALSE, IShape.PICTURE);
	/** the share of brightness above which a grayscale picture turns white */
	public static final IShape.Key BILEVEL_THRESHOLD = new IShape.Key("bilevelThreshold", Double.valueOf(0.5), IShape.PICTURE);
	/** two colours, an MSOColor[] */
	public static final IShape.Key DUOTONE_COLORS = new IShape.Key("duotoneColors", null, IShape.PICTURE);
	/** -32768 black to 32768 white, 0 unchanged */
	public static final IShape.Key BRIGHTNESS = new IShape.Key("brightness", Double.valueOf(0), IShape.PICTURE);
	/** 0 gray, 65536 unchanged, higher for more contrast */
	public static final IShape.Key CONTRAST = new IShape.Key("contrast", Double.valueOf(65536), IShape.PICTURE);
	/** the colour shown transparent; the default, all bits set, names none */
	public static final IShape.Key CHROMA_KEY = new IShape.Key("chromaKey", new MSOColor(-1), IShape.PICTURE);
	/** the shape type the picture is clipped to */
	public static final IShape.Key SHAPE_TYPE = new IShape.Key("blipShapeType", Integer.valueOf(1), IShape.PICTURE);

	public final int getBlipIndex()
	{
		return getInt(BLIP_INDEX);
	}

	public final void setBlipIndex(int index)
	{
		put(BLIP_INDEX, Integer.valueOf(index));
	}

	/**
	 * The edges of the shown part as shares of the picture. Bounds kept as a RectangularBounds
	 * count 21600 for the whole picture.
	 */
	public final RatioBounds getCropBounds()
	{
		// The key is IShape's own, so a crop stored through either key reads back here. A
		// RatioBounds, or null, passes through unchanged.
		Object b = get(CROP_BOUNDS);
		if (!(b instanceof RectangularBounds))
			return (RatioBounds) b;
		RectangularBounds r = (RectangularBounds) b;
		// Each edge is divided by 21600: an x of 2160 and a right of 19440 give 0.1 and 0.9,
		// keeping the middle eight tenths across.
		return new RatioBounds(r.getX() / 21600.0, r.getY() / 21600.0, r.getRight() / 21600.0, r.getBottom() / 21600.0);
	}

	public final boolean isRotateWithShape()
	{
		return getBooleanProperty(ROTATE_WITH_SHAPE);
	}

	public final boolean isGrayscale()
	{
		return getBooleanProperty(GRAYSCALE);
	}

	public final double getBilevelThreshold()
	{
		return getDouble(BILEVEL_THRESHOLD);
	}

	public final MSOColor[] getDuotoneColors()
	{
		// Cast without a check, so a value stored under this key must be an MSOColor array or
		// null.
		return (MSOColor[]) get(DUOTONE_COLORS);
	}

	public final double getBrightness()
	{
		return getDouble(BRIGHTNESS);
	}

	public final double getContrast()
	{
		return getDouble(CONTRAST);
	}

	public final MSOColor getChromaKey()
	{
		return (MSOColor) get(CHROMA_KEY);
	}

	public final int getShapeType()
	{
		return getInt(SHAPE_TYPE);
	}
}
