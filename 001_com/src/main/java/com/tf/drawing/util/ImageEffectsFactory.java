package com.tf.drawing.util;

/**
 * Picture effects of a blip format as percentages, 50 for an unchanged picture.
 */
public final class ImageEffectsFactory
{
	private ImageEffectsFactory()
	{
	}

	/** brightness -32768 to 32768 as 0 to 100 */
	public static float getBrightnessPercent(double brightness)
	{
		return (float) (50 + brightness * 50 / 32768);
	}

	/** contrast 0 to 65536 as 0 to 50, and above 65536 towards 100 */
	public static float getContrastPercent(double contrast)
	{
		return (float) (contrast <= 65536 ? contrast * 50 / 65536 : 100 - 65536 * 50 / contrast);
	}
}
