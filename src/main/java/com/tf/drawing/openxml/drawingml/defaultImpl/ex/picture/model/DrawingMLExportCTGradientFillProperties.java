/*
 * Builds the gradient fill properties for export from a GradientProperty, a FillFormat and a
 * shape. The caller must set the public gradientProperty field before calling any getter. getGsLst
 * reads explicit stops from gradientProperty when it has them; otherwise it builds two stops from
 * the fill format. The shade, tile-rect, flip and rotate-with-shape getters pass gradientProperty
 * values through, wrapping them where the export model needs it.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;

import java.util.ArrayList;
import java.util.List;

public class DrawingMLExportCTGradientFillProperties extends DrawingMLCTGradientFillProperties {
	
	protected DrawingMLExportContext context = null;
	/**
	 * Read only in the fallback branch of getGsLst, so it may stay unset when gradientProperty
	 * supplies color elements.
	 */
	private FillFormat fillFormat = null;
	private IShape shape = null;
	
	/**
	 * Must be assigned before any getter runs, because every override dereferences it.
	 */
	public GradientProperty gradientProperty;

	public DrawingMLExportCTGradientFillProperties(DrawingMLExportContext context)
	{
		this.context = context;
	}


	/**
	 * The shape is passed to the stop list in both branches, so every stop it later creates
	 * carries the same shape.
	 */
	@Override
	public final DrawingMLCTGradientStopList getGsLst()
	{
		DrawingMLExportCTGradientStopList gradientStopList = new DrawingMLExportCTGradientStopList(context);
		if (gradientProperty.getColorElements() != null) {
			gradientStopList.colorElements = gradientProperty.getColorElements();
			gradientStopList.setShape(shape);
		}
		else {
			// no explicit stops: build a two-stop gradient from the fill and back colors
			GradientColorElement[] gradientColorElements = new GradientColorElement[2];
			
			// A color that is already a DrawingMLMSOColor is taken through copy(); any other color
			// is wrapped in a new DrawingMLMSOColor. The alpha is then added to the result.
			DrawingMLMSOColor startColor = (fillFormat.getFillColor() instanceof DrawingMLMSOColor) ? (((DrawingMLMSOColor) fillFormat.getFillColor()).copy()) : (new DrawingMLMSOColor(fillFormat.getFillColor()));
			// An alpha operation is added only when the opacity differs from 1.0. For example,
			// opacity 0.5 adds an alpha of 0.5f, while a fully opaque fill adds none.
			if (fillFormat.getFillOpacity() != 1.0) {
				startColor.addOperation(ColorOperations.createAlpha((float) fillFormat.getFillOpacity()));
			}
			// The start stop sits at position 0.0 and the end stop at 1.0, spanning the whole
			// gradient.
			gradientColorElements[0] = new GradientColorElement(startColor, 0.0);
			
			DrawingMLMSOColor endColor = (fillFormat.getFillBackColor() instanceof DrawingMLMSOColor) ? (((DrawingMLMSOColor) fillFormat.getFillBackColor()).copy()) : (new DrawingMLMSOColor(fillFormat.getFillBackColor()));
			if (fillFormat.getFillBackOpacity() != 1.0) {
				endColor.addOperation(ColorOperations.createAlpha((float) fillFormat.getFillBackOpacity()));
			}
			gradientColorElements[1] = new GradientColorElement(endColor, 1.0);
			
			List gradientColorElementList = new ArrayList();
			gradientColorElementList.add(gradientColorElements[0]);
			gradientColorElementList.add(gradientColorElements[1]);
			gradientStopList.colorElements = gradientColorElementList;
			gradientStopList.setShape(shape);
		}
		return gradientStopList;
	}

	

	public final void setFillFormat(FillFormat fillFormat)
	{
		this.fillFormat = fillFormat;
	}

	public final void setShape(IShape shape)
	{
		this.shape = shape;
	}

	@Override
	public final DrawingMLEGShadeProperties getShadeProperties() {
		DrawingMLExportEGShadeProperties shadeProperties = new DrawingMLExportEGShadeProperties(context);
		shadeProperties.gradientProperty = gradientProperty;
		return shadeProperties;
	}

	@Override
	public final DrawingMLCTRelativeRect getTileRect() {
		DrawingMLCTRelativeRect tileRect = null;
		// Returns null when the gradient has no tile rect. The local variable named context is the
		// rect wrapper, and this.context is the shared export context passed to it.
		if (gradientProperty.getTileRect() != null) {
			DrawingMLExportCTRelativeRect context = new DrawingMLExportCTRelativeRect(this.context);
			context.setRatioBounds(gradientProperty.getTileRect());
			tileRect = context;
		}
		return tileRect;
	}

	@Override
	public final int getFlip() {
		int flip = gradientProperty.getFlip();
		return flip;
	}

	@Override
	public final Boolean getRotWithShape() {
		Boolean rotWithShape = gradientProperty.getRotWithShape();
		return rotWithShape;
	}

	

}
