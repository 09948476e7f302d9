/*
 * Converts a fractional percentage set through setPercentage into a DrawingMLSTPositivePercentage
 * by wrapping a scaled integer DrawingMLSTPercentage; new objects are built on each getPercentage
 * call.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositivePercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositivePercentage;

/**
 * Implementation for {@link DrawingMLCTPositivePercentage}.
 * 
 *
 */
public class DrawingMLExportCTPositivePercentage extends DrawingMLCTPositivePercentage {
    
    /**
     * Scaled by 100000 in getPercentage; as a primitive it is 0 until setPercentage runs.
     */
    private double percentage;
    
    protected DrawingMLExportContext context = null;


    /**
     * Consutructor.
     * 
     * @param context
     */
    public DrawingMLExportCTPositivePercentage(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Returns DrawingMLSTPositivePercentage 
     */
    @Override
    public final DrawingMLSTPositivePercentage getPercentage() {
        DrawingMLSTPositivePercentage positivePercentage = new DrawingMLSTPositivePercentage();
        
        DrawingMLSTPercentage exnsSTPositivePercentage = new DrawingMLSTPercentage();
        // Multiplying by 100000 and casting truncates the fraction: 1.25 gives 125000 and 0.000019
        // gives 1. Results beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE.
        exnsSTPositivePercentage.value = (int)(percentage * 100000);
        
        positivePercentage.value = exnsSTPositivePercentage;
        
        return positivePercentage;
    }

    /**
     * Sets percentage
     * 
     * @param percentage
     */
    public final void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}
