/*
 * Exposes a glow format's colour and radius through the DrawingML glow getters. Code in this
 * package sets glowFormat and shape before any getter runs, because every getter reads glowFormat
 * directly.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.GlowFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

/**
 * The glow of a glow format.
 */
public class DrawingMLExportCTGlowEffect extends DrawingMLCTGlowEffect {
	GlowFormat glowFormat = null;
	IShape shape = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTGlowEffect(DrawingMLExportContext context) {
		this.context = context;
	}

	@Override
	public final DrawingMLEGColorChoice getColorChoice() {
		// Each call makes a new colour choice through the context's factory, so a replaced factory
		// supplies its own kind. The shape goes along with the colour.
		DrawingMLExportEGColorChoice choice = context.factory.createEGColorChoice(context);
		choice.setColor(glowFormat.getGlowColor());
		choice.setShape(shape);
		return choice;
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getRad() {
		// The radius is passed through as it is, in EMUs.
		return coordinate(glowFormat.getGlowRadius());
	}

	/**
	 * Shared with the shadow effect classes: it wraps an EMU value in a new coordinate without
	 * checking its sign.
	 */
	static DrawingMLSTPositiveCoordinate coordinate(long emu) {
		DrawingMLSTPositiveCoordinate value = new DrawingMLSTPositiveCoordinate();
		value.setValue(emu);
		return value;
	}
}
