/*
 * Supplies pattern-fill data for export from values pushed in by setters: the shape, an
 * image-based pattern index, and the foreground and background colours. getFgClr and getBgClr each
 * wrap the matching colour together with the shape in a new DrawingMLExportCTColor. getPrst turns
 * the stored index into a preset pattern name through the context's pattern mapper and
 * PatternNames.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.PatternNames;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPatternFillProperties;

/**
 * Implementation for {@link DrawingMLCTPatternFillProperties}.
 *
 */
public class DrawingMLExportCTPatternFillProperties extends DrawingMLCTPatternFillProperties {

    private IShape shape = null;
    /**
     * Boxed, so an unset index stays null; getPrst unboxes it, so setPatternIndex must be called
     * before getPrst.
     */
    private Integer patternIndex = null;
    private MSOColor fgPattClr = null;
    private MSOColor bgPattClr = null;
    
    protected DrawingMLExportContext context = null;


    /**
     * Consutructor.
     * 
     * @param context
     */
    public DrawingMLExportCTPatternFillProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    
    /**
     * Returns fgClr.
     */
    @Override
    public final DrawingMLCTColor getFgClr() {
        // The colour wrapper receives both the colour and the shape; a colour that was never set
        // reaches it as null.
        DrawingMLExportCTColor exnsColor = new DrawingMLExportCTColor(context);
        exnsColor.setColor(fgPattClr);
        exnsColor.setShape(shape);
        
        return exnsColor;
    }

    /**
     * Sets patternIndex.
     * 
     * @param patternIndex
     */
    public final void setPatternIndex(int patternIndex) {
        this.patternIndex = patternIndex;
    }

    /**
     * Sets shape.
     * 
     * @param shape
     */
    public final void setShape(IShape shape) {
        this.shape = shape;
    }

    /**
     * Sets fgPattClr
     * 
     * @param patClr
     */
    public final void setFgPattClr(MSOColor patClr) {
        this.fgPattClr = patClr;
    }

    /**
     * Returns bgClr.
     */
    @Override
    public final DrawingMLCTColor getBgClr() {
        // Same construction as getFgClr, using the background colour; a new wrapper is made per
        // call.
        DrawingMLExportCTColor exnsColor = new DrawingMLExportCTColor(context);
        exnsColor.setColor(bgPattClr);
        exnsColor.setShape(shape);
        
        return exnsColor;
    }
    
    /**
     * Sets bgPattClr.
     * 
     * @param patClr
     */
    public final void setBgPattClr(MSOColor patClr) {
        this.bgPattClr = patClr;
    }

    /**
     * Returns DrawingMLSTPresetPatternVal from the patternIndex.
     */
    @Override
    public final String getPrst() {
        // Two steps: the context maps the image index to a pattern index, which is narrowed to
        // byte before PatternNames looks up its preset name.
        return PatternNames.getPresetName((byte) context.patternMapper.getPatternIndexFromImageIndex(patternIndex.intValue()));
    }

}
