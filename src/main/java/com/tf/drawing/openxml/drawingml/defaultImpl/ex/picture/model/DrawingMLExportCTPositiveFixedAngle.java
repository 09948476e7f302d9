/*
 * Holds an angle set through setDegree and returns it as a new DrawingMLSTPositiveFixedAngle on
 * each getAngle call.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

/**
 * Implementation for {@link DrawingMLCTPositiveFixedAngle}.
 * 
 *
 */
public class DrawingMLExportCTPositiveFixedAngle extends DrawingMLCTPositiveFixedAngle {
    
    /**
     * A primitive double, so it reads as 0 when setDegree is never called.
     */
    private double degree;
    
    protected DrawingMLExportContext context = null;


    /**
     * Consutructor.
     * 
     * @param context
     */
    public DrawingMLExportCTPositiveFixedAngle(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Returns DrawingMLSTPositiveFixedAngle 
     */
    @Override
    public final DrawingMLSTPositiveFixedAngle getAngle() {
        DrawingMLSTPositiveFixedAngle positiveFixedAngle = new DrawingMLSTPositiveFixedAngle();
        // Passed through as is, with no scaling, unlike the percentage wrappers that multiply by
        // 100000; a degree of 45.0 is set as 45.0.
        positiveFixedAngle.setValue(degree);
        
        return positiveFixedAngle;
    }

    /**
     * Sets degree.
     * 
     * @param degree
     */
    public final void setDegree(double degree) {
        this.degree = degree;
    }
}
