/*
 * Renders a shape's picture with grayscale, brightness and contrast applied and returns it as PNG
 * data. It climbs containers to find the sheet and takes the picture from the workbook's picture
 * store. It then decodes the picture, draws it through a colour-matrix filter and compresses the
 * result.
 */
package com.tf.drawing.filter.ex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.tf.common.imageutil.ImageEffects;
import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.IShape;
import com.tf.drawing.util.ImageEffectsFactory;
import com.tf.spreadsheet.doc.SheetData;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;

/**
 * A shape's picture with its effects applied, as PNG data, for formats that can't keep the
 * effects themselves.
 */
public final class EffectImageEncoder {
	/** The picture with its effects, or null when it can't be found or decoded. */
	public static RoBinary encode(IShape shape) {
		Object sheet = shape.getContainer();
		while (sheet instanceof IShape)
			sheet = ((IShape) sheet).getContainer();
		// The blip format's index takes precedence; a missing or non-positive one falls back to
		// the fill's blip.
		int index = shape.getBlipFormat() == null ? 0 : shape.getBlipFormat().getBlipIndex();
		if (index <= 0 && shape.getFillFormat() != null)
			index = shape.getFillFormat().getFillBlipIndex();
		if (!(sheet instanceof SheetData) || ((SheetData) sheet).getWorkbook().pictureStore == null)
			return null;
		TFPicture picture = ((SheetData) sheet).getWorkbook().pictureStore.getPicture(index);
		byte[] data = picture == null ? null : picture.getBinary().toByteArray(true);
		Bitmap source = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		if (source == null)
			return null;
		ImageEffects effects = ImageEffectsFactory.fromShape(shape);
		ColorMatrix m = new ColorMatrix();
		if (effects.grayscale)
			m.setSaturation(0);
		// Stretches values around mid-grey: contrast 0.5 and brightness 0 give scale 1.5 and shift
		// -64, so 128 stays 128 and 200 becomes 236.
		float scale = 1 + effects.contrast, shift = 255 * effects.brightness + 128 * (1 - scale);
		m.postConcat(new ColorMatrix(new float[] { scale, 0, 0, 0, shift, 0, scale, 0, 0, shift, 0, 0, scale, 0, shift,
				0, 0, 0, 1, 0 }));
		Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(m));
		// Drawing through the paint's filter applies the matrix to every pixel.
		new Canvas(out).drawBitmap(source, 0, 0, paint);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect here.
		out.compress(Bitmap.CompressFormat.PNG, 100, png);
		return RoBinary.fromBytes(png.toByteArray());
	}

	private EffectImageEncoder() {
	}
}
