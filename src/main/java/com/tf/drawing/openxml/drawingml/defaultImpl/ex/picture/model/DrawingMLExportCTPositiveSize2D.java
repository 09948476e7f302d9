/*
 * Exposes a java.awt.Dimension as a positive DrawingML size. setSize stores the Dimension, and
 * getWidth and getHeight copy its width and height into new DrawingMLSTPositiveCoordinate objects.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveSize2D;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;

import java.awt.Dimension;

/**
 * Implementation for {@link DrawingMLCTPositiveSize2D}.
 *
 */
public class DrawingMLExportCTPositiveSize2D extends DrawingMLCTPositiveSize2D {
    
    /**
     * Held by reference and read on each getter call; it is null until setSize, so it must be set
     * first.
     */
    private Dimension size = null;
    
    protected DrawingMLExportContext context = null;

    /**
     * Consutructor.
     * 
     * @param context
     */
    public DrawingMLExportCTPositiveSize2D(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Returns DrawingMLSTPositiveCoordinate
     */
    @Override
    public final DrawingMLSTPositiveCoordinate getWidth() {
        DrawingMLSTPositiveCoordinate w = new DrawingMLSTPositiveCoordinate();
        // Passed through unscaled: a Dimension of 300 by 200 gives width 300 and height 200.
        w.setValue(size.width);
        return w;
    }

    /**
     * Sets size.
     * 
     * @param size
     */
    public final void setSize(Dimension size) {
        this.size = size;
    }

    /**
     * Returns DrawingMLSTPositiveCoordinate
     */
    @Override
    public final DrawingMLSTPositiveCoordinate getHeight() {
        DrawingMLSTPositiveCoordinate h = new DrawingMLSTPositiveCoordinate();
        h.setValue(size.height);
        return h;
    }  
}
