/*
 * Exports a solid color fill by holding a color and a shape and passing both to a color-choice
 * object from the context factory. Both getters build a fresh color choice on each call, so
 * setColor and setShape must come first; getColorObject returns whatever that new choice yields as
 * its object.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;

public class DrawingMLExportCTSolidColorFillProperties extends DrawingMLCTSolidColorFillProperties{
    
    private MSOColor color = null;
    private IShape shape = null;
    protected DrawingMLExportContext context = null;
    
    public DrawingMLExportCTSolidColorFillProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    public final void setShape(IShape shape) {
        this.shape = shape;
    }
    public final void setColor(MSOColor color) {
        this.color = color;
    }

    @Override
    public final DrawingMLEGColorChoice getColorChoice() {
        DrawingMLExportEGColorChoice obj = context.factory.createEGColorChoice(context);
        obj.setColor(color);
        obj.setShape(shape);
        return obj;
    }
    
    @Override
    public final Object getColorObject() {
        // Builds a second color choice rather than reusing one, so repeated calls give distinct
        // objects.
        return getColorChoice().getObject();
    }
}
