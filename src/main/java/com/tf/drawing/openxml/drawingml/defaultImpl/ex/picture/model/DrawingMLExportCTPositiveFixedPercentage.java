/*
 * Converts a fractional percentage set through setPercentage into a
 * DrawingMLSTPositiveFixedPercentage. It builds an inner DrawingMLSTPercentage whose integer value
 * carries the scaled number and returns a new pair on each call.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

/**
 * Implementation for {@link DrawingMLCTPositiveFixedPercentage}.
 *
 */
public class DrawingMLExportCTPositiveFixedPercentage extends DrawingMLCTPositiveFixedPercentage {
    
    /**
     * Scaled by 100000 in getPercentage; it defaults to 0 when never set.
     */
    private double percentage;
    
    protected DrawingMLExportContext context = null;


    /**
     * Consutructor.
     * 
     * @param context
     */
    public DrawingMLExportCTPositiveFixedPercentage(DrawingMLExportContext context) {
        this.context = context;
    }

    /**
     * Returns DrawingMLSTPositiveFixedPercentage 
     */
    @Override
    public final DrawingMLSTPositiveFixedPercentage getPercentage() {
        DrawingMLSTPositiveFixedPercentage positiveFixedPercentage = new DrawingMLSTPositiveFixedPercentage();
        
        DrawingMLSTPercentage exnsSTPositiveFixedPercentage = new DrawingMLSTPercentage();
        // Scaling by 100000 truncates toward zero: 0.5 gives 50000 and 0.123456 gives 12345.
        // Inputs above about 21474.8 exceed the int range, and the cast saturates them at
        // Integer.MAX_VALUE.
        exnsSTPositiveFixedPercentage.value = (int)(percentage * 100000);
        
        positiveFixedPercentage.value = exnsSTPositiveFixedPercentage;
        
        return positiveFixedPercentage;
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
