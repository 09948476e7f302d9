/*
 * Exposes an outer shadow format as a DrawingML preset shadow, building the preset name, colour,
 * distance and direction from the format anew on every call. setShadowFormat must run before any
 * getter. setShape should run first too, because the shape is handed on to the colour choice that
 * resolves the shadow colour. The distance goes through the same coordinate helper the glow effect
 * uses, so both effects convert lengths alike.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShadowTypeHelper;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

/**
 * The preset shadow of an outer shadow format.
 */
public class DrawingMLExportCTPresetShadowEffect extends DrawingMLCTPresetShadowEffect {
	private OuterShadowFormat shadowFormat = null;
	private IShape shape = null;
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTPresetShadowEffect(DrawingMLExportContext context) {
		this.context = context;
	}

	public final void setShadowFormat(OuterShadowFormat shadowFormat) {
		this.shadowFormat = shadowFormat;
	}

	public final void setShape(IShape shape) {
		this.shape = shape;
	}

	@Override
	public final String getPrst() {
		// The preset name is the prefix followed by whatever type number ShadowTypeHelper derives
		// from the format.
		return "shdw" + ShadowTypeHelper.getShadowType(shadowFormat);
	}

	@Override
	public final DrawingMLEGColorChoice getColorChoice() {
		// The colour choice comes from the factory in the shared context, so its type is whatever
		// that context's factory supplies.
		DrawingMLExportEGColorChoice choice = context.factory.createEGColorChoice(context);
		choice.setColor(shadowFormat.getShadowColor());
		choice.setShape(shape);
		return choice;
	}

	@Override
	public final DrawingMLSTPositiveCoordinate getDist() {
		return DrawingMLExportCTGlowEffect.coordinate(shadowFormat.getShadowDistance());
	}

	@Override
	public final DrawingMLSTPositiveFixedAngle getDir() {
		DrawingMLSTPositiveFixedAngle dir = new DrawingMLSTPositiveFixedAngle();
		// The format's direction is passed through as it is, with no unit conversion in this
		// class.
		dir.setValue(shadowFormat.getShadowDirection());
		return dir;
	}
}
