/*
 * Chooses between custom and preset geometry for an exported shape. getObject returns a new custom
 * geometry only when the shape type is one of the listed codes and the shape has a path; every
 * other shape, including a listed type without a path, gets a preset geometry from the context
 * factory. setShape must be called first.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGGeometry;

public class DrawingMLExportEGGeometry extends DrawingMLEGGeometry {
    protected AutoShape shape = null;
    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGGeometry(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * @param shape
     *            the shape to set
     */
    public void setShape(AutoShape shape) {
        this.shape = shape;
    }

    @Override
    public Object getObject() {
        Object obj = null;

        // only these shape types with a path are written as custom geometry
        if ((shape.getShapeType() == 0 || shape.getShapeType() == 100 || shape.getShapeType() == 74 || shape.getShapeType() == 8 || shape.getShapeType() == 999 || shape.getShapeType() == 19) && shape.getPath() != null) {
            DrawingMLExportCTCustomGeometry2D geom = new DrawingMLExportCTCustomGeometry2D(context);
            geom.setShape(shape);
            obj = geom;
        } else {
            // The preset geometry comes from the factory, whereas the custom geometry is
            // constructed directly.
            DrawingMLExportCTPresetGeometry2D geom = context.factory.createCTPresetGeometry2D(context);
            geom.setShape(shape);
            obj = geom;
        }

        return obj;
    }
}
