/*
 * Picks the color form for an exported color: getObject always builds an sRGB color element
 * through the context factory and hands it the stored color and shape, whatever the color is. A
 * new element is built on every call.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;

public class DrawingMLExportEGColorChoice extends DrawingMLEGColorChoice {
    protected MSOColor color = null;
    protected IShape shape = null;
    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGColorChoice(DrawingMLExportContext context) {
        this.context = context;
    }

    public final void setShape(IShape shape) {
        this.shape = shape;
    }
    public final void setColor(MSOColor color) {
        this.color = color;
    }

    @Override
    public Object getObject() {
        // No other color form is chosen here, even when the color or shape is null.
        DrawingMLExportCTSRgbColor obj = context.factory.createCTSRgbColor(context);
        obj.setColor(color);
        obj.setShape(shape);
        return obj;
    }
}
