/*
 * Decides which visual effects a shape's effect list exports. Each effect getter returns null
 * unless its format was set and reports itself enabled; otherwise it builds a fresh effect object
 * carrying that format and the shape. Blur and fill overlay always return null. The single outer
 * shadow format is split by ShadowTypeHelper's shadow type: types 0 and -1 go to getOuterShdw, and
 * any other type goes to getPrstShdw. The two tests are exact opposites, so at most one of them
 * produces an object for a given format. Set the formats and the shape before calling the getters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.GlowFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ShadowTypeHelper;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlurEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillOverlayEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect;

public class DrawingMLExportCTEffectList extends DrawingMLCTEffectList {
	
	
	/**
	 * This one format feeds both getOuterShdw and getPrstShdw; no separate preset shadow format is
	 * kept.
	 */
	private OuterShadowFormat shadowFormat = null;
	private InnerShadowFormat innerShadowFormat = null;
	private GlowFormat glowFormat = null;
	private SoftEdgesFormat softEdgesFormat = null;
	private ReflectionFormat reflectionFormat = null;
	
	/**
	 * The shape is handed as is to every effect object built here and is still null if setShape
	 * was never called.
	 */
	private IShape shape = null;
	
	protected DrawingMLExportContext context = null;
	
	
	public DrawingMLExportCTEffectList(DrawingMLExportContext context) {
		this.context = context;
	}
	
	
	/**
	 * @return the blur
	 */
	@Override
	public final DrawingMLCTBlurEffect getBlur() {
		
		// Blur is never exported, whatever formats have been set.
		return null;
	}
	
	
	public final void setGlowFormat(GlowFormat glowFormat) {
		this.glowFormat = glowFormat;
	}
	
	
	public final void setShape(IShape shape) {
		this.shape = shape;
	}
	
	
	public final void setInnerShadowFormat(InnerShadowFormat innerShadowFormat) {
		this.innerShadowFormat = innerShadowFormat;
	}
	
	
	public final void setShadowFormat(OuterShadowFormat shadowFormat) {
		this.shadowFormat = shadowFormat;
	}
	
	
	public final void setReflectionFormat(ReflectionFormat reflectionFormat) {
		this.reflectionFormat = reflectionFormat;
	}
	
	
	public final void setSoftEdgesFormat(SoftEdgesFormat softEdgesFormat) {
		this.softEdgesFormat = softEdgesFormat;
	}
	
	
	/**
	 * @return the fillOverlay
	 */
	@Override
	public final DrawingMLCTFillOverlayEffect getFillOverlay() {
		
		return null;
	}
	
	
	/**
	 * @return the glow
	 */
	@Override
	public final DrawingMLCTGlowEffect getGlow() {
		
		DrawingMLExportCTGlowEffect glow = null;
		
		// A glow format that exists but is not enabled still yields null, so setting a format
		// alone is not enough to produce a glow.
		if(glowFormat != null && glowFormat.isGlowEnabled()) {
			
			glow = new DrawingMLExportCTGlowEffect(context);
			glow.glowFormat = glowFormat;
			glow.shape = shape;
		}
		
		return glow;
	}
	
	
	/**
	 * @return the innerShdw
	 */
	@Override
	public final DrawingMLCTInnerShadowEffect getInnerShdw() {
		
		DrawingMLExportCTInnerShadowEffect innerShdw = null;
		
		if(innerShadowFormat != null && innerShadowFormat.isInnerShadowEnabled()) {
			
			innerShdw = new DrawingMLExportCTInnerShadowEffect(context);
			innerShdw.innerShadowFormat = innerShadowFormat;
			innerShdw.shape = shape;
		}
		
		return innerShdw;
	}
	
	
	/**
	 * @return the outerShdw
	 */
	@Override
	public final DrawingMLCTOuterShadowEffect getOuterShdw() {
		
		DrawingMLExportCTOuterShadowEffect shadow = null;
		
		if(shadowFormat != null && shadowFormat.isShadowEnabled()) {
			
			// shadow types 0 and -1 are written as an outer shadow, all others as a preset shadow
			int shadowType = ShadowTypeHelper.getShadowType(shadowFormat);
			// A format of type 2, for example, fails this test and returns null here, while
			// getPrstShdw builds a preset shadow for it.
			if(shadowType == 0
					|| shadowType == -1) {
				
				shadow = new DrawingMLExportCTOuterShadowEffect(context);
				
				shadow.shadowFormat = shadowFormat;
				shadow.shape = shape;
			}
		}
		
		return shadow;
	}
	
	
	/**
	 * @return the prstShdw
	 */
	@Override
	public final DrawingMLCTPresetShadowEffect getPrstShdw() {
		
		DrawingMLExportCTPresetShadowEffect prstShdw = null;
		
		if(shadowFormat != null && shadowFormat.isShadowEnabled()) {
			
			int shadowType = ShadowTypeHelper.getShadowType(shadowFormat);
			// This test is the exact inverse of the one in getOuterShdw. Changing one without the
			// other would let a shadow be produced twice or not at all.
			if(shadowType != 0
					&& shadowType != -1) {
				
				prstShdw = new DrawingMLExportCTPresetShadowEffect(context);
				// Unlike the other effects, the preset shadow receives its format and shape
				// through setters rather than direct field assignment.
				prstShdw.setShadowFormat(shadowFormat);
				prstShdw.setShape(shape);
			}
		}
		
		return prstShdw;
	}
	
	
	/**
	 * @return the reflection
	 */
	@Override
	public final DrawingMLCTReflectionEffect getReflection() {
		
		DrawingMLExportCTReflectionEffect reflection = null;
		
		if(reflectionFormat != null && reflectionFormat.isReflectionEnabled()) {
			
			reflection = new DrawingMLExportCTReflectionEffect(context);
			
			reflection.reflectionFormat = reflectionFormat;
			reflection.shape = shape;
		}
		
		return reflection;
	}
	
	
	/**
	 * @return the softEdge
	 */
	@Override
	public final DrawingMLCTSoftEdgesEffect getSoftEdge() {
		
		DrawingMLExportCTSoftEdgesEffect softEdge = null;
		
		// Soft edges follow the same rule: a format that exists but is not enabled exports
		// nothing.
		if(softEdgesFormat != null && softEdgesFormat.isSoftEdgesEnabled()) {
			
			softEdge = new DrawingMLExportCTSoftEdgesEffect(context);
			softEdge.softEdgesFormat = softEdgesFormat;
			softEdge.shape = shape;
		}
		
		return softEdge;
	}
}
