/*
 * Maps a blip format's brightness and contrast to percentages, where 50 leaves the picture as it
 * is, and to the changes ImageEffects holds.
 */
package com.tf.drawing.util;

import com.tf.common.imageutil.ImageEffects;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.IShape;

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
		// -32768 gives 0, 0 gives 50 and 16384 gives 75.
		return (float) (50 + brightness * 50 / 32768);
	}

	/** contrast 0 to 65536 as 0 to 50, and above 65536 towards 100 */
	public static float getContrastPercent(double contrast)
	{
		// At 65536 both branches give 50, and 131072 gives 75; no finite contrast reaches 100.
		return (float) (contrast <= 65536 ? contrast * 50 / 65536 : 100 - 65536 * 50 / contrast);
	}

	/**
	 * The effects of a shape's picture: grayscale, and brightness and contrast as changes from
	 * unchanged (-1 to 1, 0 for none).
	 */
	public static ImageEffects fromShape(IShape shape)
	{
		ImageEffects effects = new ImageEffects();
		BlipFormat blip = shape.getBlipFormat();
		if (blip != null)
		{
			effects.grayscale = blip.isGrayscale();
			effects.brightness = (float) (blip.getBrightness() / 32768);
			// The percent scale is shifted so that contrast 65536 gives 0, 0 gives -1 and 131072
			// gives 0.5.
			effects.contrast = (getContrastPercent(blip.getContrast()) - 50) / 50;
		}
		return effects;
	}
}
