/*
 * Wraps a stored dash style in a new preset line-dash element each time getObject is called; the
 * style is passed on as is, including null when setDashStyle was never called.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;

public class DrawingMLExportEGLineDashProperties extends DrawingMLEGLineDashProperties{

	/**
	 * Stays null until setDashStyle is called.
	 */
	private Integer dashStyle = null;
    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGLineDashProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    
    public final void setDashStyle(Integer dashStyle) {
        this.dashStyle = dashStyle;
    }


    @Override
    public final Object getObject() {
        DrawingMLExportCTPresetLineDashProperties dash = new DrawingMLExportCTPresetLineDashProperties(context);
        dash.setDashStyle(dashStyle);
        return dash;
    }
}
