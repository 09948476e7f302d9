/*
 * Exposes an inner shadow format's colour, blur, distance and direction through the DrawingML
 * inner shadow getters. innerShadowFormat and shape are set by code in this package before the
 * getters are used, since each getter reads innerShadowFormat directly. Every call builds a new
 * value object, so results are never shared between callers.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

/**
 * The inner shadow of an inner shadow format.
 */
public class DrawingMLExportCTInnerShadowEffect extends DrawingMLCTInnerShadowEffect {
	InnerShadowFormat innerShadowFormat = null;
	IShape shape = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTInnerShadowEffect(DrawingMLExportContext context) {
		this.context = context;
	}

	@Override
	public final DrawingMLEGColorChoice getColorChoice() {
		// Made through the context's factory so that a replaced factory's colour choice is used;
		// the shape goes along with the colour.
		DrawingMLExportEGColorChoice choice = context.factory.createEGColorChoice(context);
		choice.setColor(innerShadowFormat.getInnerShadowColor());
		choice.setShape(shape);
		return choice;
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getBlurRad() {
		// Blur and distance reuse the glow class's wrapper and pass the stored values through
		// unconverted.
		return DrawingMLExportCTGlowEffect.coordinate(innerShadowFormat.getInnerShadowBlur());
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getDist() {
		return DrawingMLExportCTGlowEffect.coordinate(innerShadowFormat.getInnerShadowDistance());
	}

	@Override
	public final DrawingMLSTPositiveFixedAngle getDir() {
		DrawingMLSTPositiveFixedAngle dir = new DrawingMLSTPositiveFixedAngle();
		// The direction is passed through unconverted, in whatever units the format stores.
		dir.setValue(innerShadowFormat.getInnerShadowDirection());
		return dir;
	}
}
