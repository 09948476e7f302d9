/*
 * Exports a shape's 2D transform: offset and size come from the shape's rectangular bounds, flips
 * from the shape's flip flags, and rotation from its rotation adjusted for flipping. setShape must
 * be called before any getter, since each one reads the shape field directly.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTransform2D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;

import java.awt.Rectangle;

public class DrawingMLExportCTTransform2D extends DrawingMLCTTransform2D {
    protected AutoShape shape = null;
    protected DrawingMLExportContext context = null;


    public DrawingMLExportCTTransform2D(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Returns null for bounds that are not RectangularBounds, which makes getExt and getOff return
     * null as well.
     */
    protected Rectangle getBound(AutoShape shape)
    {
        if(shape.getBounds() instanceof RectangularBounds)
        {
            return ((RectangularBounds)shape.getBounds()).getRectangle();
        }
        else
        {
            return null;
        }
    }
    
    @Override
    public DrawingMLCTPositiveSize2D getExt() {
        DrawingMLExportCTPositiveSize2D obj = null;
        if(getBound(shape) != null)
        {
            obj = new DrawingMLExportCTPositiveSize2D(context);
            obj.setSize(getBound(shape).getSize());
        }
        return obj;
    }

    @Override
    public Boolean getFlipH() {
        return shape.isFlipH();
    }

    @Override
    public Boolean getFlipV() {
        return shape.isFlipV();
    }

    @Override
    public DrawingMLCTPoint2D getOff() {
        DrawingMLExportCTPoint2D obj = null;
        
        if(getBound(shape) != null)
        {
            obj = context.factory.createCTPoint2D(context);
            // The location becomes the offset; off and ext are both taken from the same bounds
            // rectangle.
            obj.setPoint(getBound(shape).getLocation());
        }
        return obj;
    }

    @Override
    public DrawingMLSTAngle getRot() {
        
        double rot = shape.getRotation();
        
        // a shape flipped on exactly one axis turns the other way
        if (shape.isFlipH() ^ shape.isFlipV()) {
            // For example, a rotation of 30 with only flipH set is written as -30; with both flips
            // or neither, it stays 30.
            rot = -1 * rot;
        }       
        
        DrawingMLSTAngle obj = new DrawingMLSTAngle();
        obj.setDegree(rot);
        return obj;
    }

    /**
     * @param shape the shape to set
     */
    public void setShape(AutoShape shape) {
        this.shape = shape;
    }
}
