/*
 * Exposes a reflection format as a DrawingML reflection effect, reading blur, distance, start and
 * end opacity and size from the format on every call. The format and shape fields are
 * package-visible, and code in this package assigns them directly. reflectionFormat must be set
 * before any getter runs. Blur and distance share the glow effect's coordinate helper, and each
 * percentage getter wraps its value in new objects.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

/**
 * The reflection of a reflection format.
 */
public class DrawingMLExportCTReflectionEffect extends DrawingMLCTReflectionEffect {
	ReflectionFormat reflectionFormat = null;
	IShape shape = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTReflectionEffect(DrawingMLExportContext context) {
		this.context = context;
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getBlurRad() {
		return DrawingMLExportCTGlowEffect.coordinate(reflectionFormat.getReflectionBlur());
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getDist() {
		return DrawingMLExportCTGlowEffect.coordinate(reflectionFormat.getReflectionDistance());
	}

	@Override
	public final DrawingMLSTPositiveFixedPercentage getStA() {
		DrawingMLSTPositiveFixedPercentage value = new DrawingMLSTPositiveFixedPercentage();
		value.value = new DrawingMLSTPercentage();
		// The opacity is narrowed to float and stored as it is. The three percentage getters
		// differ only in which format value they read.
		value.value.setValue((float) reflectionFormat.getReflectionStartOpacity());
		return value;
	}

	@Override
	public final DrawingMLSTPositiveFixedPercentage getEndA() {
		DrawingMLSTPositiveFixedPercentage value = new DrawingMLSTPositiveFixedPercentage();
		value.value = new DrawingMLSTPercentage();
		value.value.setValue((float) reflectionFormat.getReflectionEndOpacity());
		return value;
	}

	@Override
	public final DrawingMLSTPositiveFixedPercentage getEndPos() {
		DrawingMLSTPositiveFixedPercentage value = new DrawingMLSTPositiveFixedPercentage();
		value.value = new DrawingMLSTPercentage();
		// The end position of the fade is taken from the reflection size.
		value.value.setValue((float) reflectionFormat.getReflectionSize());
		return value;
	}
}
