/*
 * Exposes a non-preset outer shadow's colour, blur, distance and direction through the DrawingML
 * outer shadow getters. This matches the case where ShadowTypeHelper.getShadowType returns -1.
 * Code in this package sets shadowFormat and shape before the getters run, since each getter reads
 * shadowFormat directly. Every call builds a new value.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

/**
 * The shadow of an outer shadow format that is no preset.
 */
public class DrawingMLExportCTOuterShadowEffect extends DrawingMLCTOuterShadowEffect {
	OuterShadowFormat shadowFormat = null;
	IShape shape = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTOuterShadowEffect(DrawingMLExportContext context) {
		this.context = context;
	}

	@Override
	public final DrawingMLEGColorChoice getColorChoice() {
		// Made through the context's factory, as in the glow and inner shadow classes, so a
		// replaced factory's colour choice is used here too.
		DrawingMLExportEGColorChoice choice = context.factory.createEGColorChoice(context);
		choice.setColor(shadowFormat.getShadowColor());
		choice.setShape(shape);
		return choice;
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getBlurRad() {
		// Blur and distance go through the glow class's wrapper unconverted.
		return DrawingMLExportCTGlowEffect.coordinate(shadowFormat.getShadowBlur());
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getDist() {
		return DrawingMLExportCTGlowEffect.coordinate(shadowFormat.getShadowDistance());
	}

	@Override
	public final DrawingMLSTPositiveFixedAngle getDir() {
		DrawingMLSTPositiveFixedAngle dir = new DrawingMLSTPositiveFixedAngle();
		// The direction is passed through unconverted.
		dir.setValue(shadowFormat.getShadowDirection());
		return dir;
	}
}
