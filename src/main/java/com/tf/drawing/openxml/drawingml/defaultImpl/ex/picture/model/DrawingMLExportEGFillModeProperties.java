/*
 * Chooses how an exported picture fill is laid out, tiled or stretched. getObject reads the fill
 * format set by setFillFormat and prefers tile or stretch settings already stored in that format,
 * otherwise creating default ones; it throws NullPointerException if no fill format was set.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillModeProperties;

public class DrawingMLExportEGFillModeProperties extends DrawingMLEGFillModeProperties{

	private FillFormat fillFormat = null;
    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGFillModeProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    public final void setFillFormat(FillFormat fillFormat) {
    	this.fillFormat = fillFormat;
	}

    @Override
    public final Object getObject() {
        Object element = null;
        // fill type 2 is exported as tile, every other type as stretch
        if (fillFormat.getType() == 2) {
            
            if (fillFormat.isDefined(FillFormat.TILE_INFO)) {
                // A stored tile value must be a DrawingMLCTTileInfoProperties or the cast throws
                // ClassCastException.
                element = (DrawingMLCTTileInfoProperties) fillFormat.get(FillFormat.TILE_INFO);
            } else {
                // Without stored tile info a fresh export tile object is made; the stretch branch
                // instead falls back to the plain model class.
                element = new DrawingMLExportCTTileInfoProperties(context);
            }
            
        } else {
            if (fillFormat.isDefined(FillFormat.STRETCH_INFO)) {
                element = (DrawingMLCTStretchInfoProperties) fillFormat.get(FillFormat.STRETCH_INFO);
            } else {
                element = new DrawingMLCTStretchInfoProperties();
            }
        }
        return element;
    }
}
