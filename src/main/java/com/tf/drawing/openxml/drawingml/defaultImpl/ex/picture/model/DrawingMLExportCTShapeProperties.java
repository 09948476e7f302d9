/*
 * Builds the shape-properties element of a picture for export by reading the shape held by the
 * base class and handing each sub-part to a dedicated export object. Transform, fill, line, effect
 * and 3D parts are created only when the shape defines the matching property, and otherwise come
 * back as null; geometry is always created. Each getter makes a new child on every call and passes
 * it the export context and the shape, so the shape must be set before any getter runs.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShapeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry;
import com.tf.drawing.util.EffectUtil;

public class DrawingMLExportCTShapeProperties extends DrawingMLCTShapeProperties{
    /**
     * Export context passed to every child; its factory creates the transform and geometry
     * objects.
     */
    protected DrawingMLExportContext context = null;


    public DrawingMLExportCTShapeProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    @Override
    public final DrawingMLCTTransform2D getTransform2D() {
        DrawingMLExportCTTransform2D obj = null;
        // Either a rotation or bounds is enough to need a transform; with neither, null is
        // returned.
        if(shape.isDefined(IShape.ROTATION)||shape.isDefined(IShape.BOUNDS))
        {
            obj  = context.factory.createCTTransform2D(context);
            obj.setShape(shape);
        }
        return obj;
    }

    @Override
    public final DrawingMLEGGeometry getGeometry() {
        // Unlike the other parts, geometry has no defined check, so a geometry object is returned
        // for every shape.
        DrawingMLExportEGGeometry obj = context.factory.createEGGeometry(context);
        obj.setShape(shape);
        return obj;
    }

    @Override
    public final DrawingMLEGFillProperties getFillProperties() {
        DrawingMLExportEGFillProperties obj = null;
        if(shape.isDefined(IShape.FILL_FORMAT))
        {
            obj = new DrawingMLExportEGFillProperties(context);
            obj.setFillFormat(shape.getFillFormat());
            obj.setShape(shape);
        }
        
        return obj;
    }

    @Override
    public final DrawingMLCTLineProperties getLineProperties() {
        DrawingMLExportCTLineProperties obj = null;
        if(shape.isDefined(IShape.LINE_FORMAT))
        {
            obj = new DrawingMLExportCTLineProperties(context);
            obj.setLineFormat(shape.getLineFormat());
            obj.setShape(shape);
        }
        return obj;
    }

    @Override
    public final DrawingMLEGEffectProperties getEffectProperties() {
        DrawingMLExportEGEffectProperties obj = null;
        // Effects and the 3D parts read the shape through getAutoShape() rather than the inherited
        // field.
        AutoShape _shape = getAutoShape();
    
        // Any one of the five effect formats being defined, or EffectUtil reporting other effects,
        // is enough; the effect object then checks which individual effects are enabled.
        if (_shape.isDefined(IShape.OUTER_SHADOW_FORMAT) || _shape.isDefined(IShape.INNER_SHADOW_FORMAT) || _shape.isDefined(IShape.GLOW_FORMAT) ||
            _shape.isDefined(IShape.SOFT_EDGES_FORMAT) || _shape.isDefined(IShape.REFLECTION_FORMAT) || EffectUtil.hasEffects(_shape))
        {
            obj = new DrawingMLExportEGEffectProperties(context);
            obj.setShape(_shape);
        }
        return obj;
    }

    /**
     * Returns the stored scene 3D element if present, otherwise one built from the scene 3D format.
     */
    @Override
    public final DrawingMLCTScene3D getScene3D() {
		DrawingMLCTScene3D obj = null;
		AutoShape _shape = getAutoShape();
        if(_shape.isDefined(IShape.SCENE_3D)){
        	// A stored scene element wins over the format; the stored value must be a
        	// DrawingMLCTScene3D or the cast throws ClassCastException.
        	obj = (DrawingMLCTScene3D) _shape.get(IShape.SCENE_3D);
        } else if(_shape.isDefined(IShape.SCENE_3D_FORMAT)) {
			DrawingMLExportCTScene3D export = new DrawingMLExportCTScene3D(context);
			export.setScene3DFormat(_shape.getScene3DFormat());
			obj = export;
        }
        
        return obj;
    }

    /**
     * Returns the stored shape 3D element if present, otherwise one built from the shape 3D format.
     */
    @Override
    public final DrawingMLCTShape3D getShape3D() {
		DrawingMLCTShape3D obj = null;
		AutoShape _shape = getAutoShape();
        if(_shape.isDefined(IShape.SHAPE_3D)){
        	// Same precedence as getScene3D; here the built export also receives the shape itself,
        	// not only its 3D format.
        	obj = (DrawingMLCTShape3D) _shape.get(IShape.SHAPE_3D);
        } else if(_shape.isDefined(IShape.SHAPE_3D_FORMAT)) {
			DrawingMLExportCTShape3D export = new DrawingMLExportCTShape3D(context);
			export.setShape(_shape);
			export.setShape3DFormat(_shape.getShape3DFormat());
			obj = export;
        }
        return obj;
    }
}
