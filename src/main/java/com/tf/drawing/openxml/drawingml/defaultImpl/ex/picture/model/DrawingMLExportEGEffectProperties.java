/*
 * Builds the effect list for a shape's export, copying in each effect format the shape has
 * enabled. getObject always returns a new effect list; outer shadow, inner shadow, glow, soft
 * edges and reflection are each added only when their enabled flag is true, and the list is then
 * given the shape.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;

public class DrawingMLExportEGEffectProperties extends DrawingMLEGEffectProperties{
    private AutoShape shape = null;
    protected DrawingMLExportContext context = null;
    
    

    public DrawingMLExportEGEffectProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    public final void setShape(AutoShape shape) {
        this.shape = shape;
    }

    @Override
    public final Object getObject() {
        DrawingMLExportCTEffectList obj = new DrawingMLExportCTEffectList(context);
        // With no shape set, an effect list with no formats and a null shape is returned.
        if (shape != null) {
            // Each format getter is called without a null check, so the shape must return a format
            // object for every effect kind.
            if (shape.getOuterShadowFormat().isShadowEnabled()) {
                obj.setShadowFormat(shape.getOuterShadowFormat());
            }
            
            if (shape.getInnerShadowFormat().isInnerShadowEnabled()) {
                obj.setInnerShadowFormat(shape.getInnerShadowFormat());
            }
            
            if (shape.getGlowFormat().isGlowEnabled()) {
                obj.setGlowFormat(shape.getGlowFormat());
            }
            
            if (shape.getSoftEdgesFormat().isSoftEdgesEnabled()) {
                obj.setSoftEdgesFormat(shape.getSoftEdgesFormat());
            }
            
            if (shape.getReflectionFormat().isReflectionEnabled()) {
                obj.setReflectionFormat(shape.getReflectionFormat());
            }
        }
        
        obj.setShape(shape);
        return obj;
    }
}
