/*
 * Maps a stored numeric dash style to a DrawingML preset dash name through a fixed switch.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;

/** 
 * Implementation for {@link DrawingMLCTPresetLineDashProperties}.
 *
 */
public class DrawingMLExportCTPresetLineDashProperties extends DrawingMLCTPresetLineDashProperties {
	/**
	 * Boxed; getDashName unboxes it, so setDashStyle must be called before that.
	 */
	private Integer dashStyle = null;
	
	protected DrawingMLExportContext context = null;


	/**
	 * Consutructor.
	 *
	 * @param context
	 */
	public DrawingMLExportCTPresetLineDashProperties(DrawingMLExportContext context) {
		this.context = context;
	}

	/**
	 * Returns DrawingMLSTPresetLineDashVal
	 */  
	@Override
	public final String getDashName() {
		String value = null;
        
	    // Codes 0 to 10 each map to one name, for example 6 gives dash and 2 gives sysDot; any
	    // other code leaves value null.
	    switch(dashStyle.intValue()) {
	    case 0: value = "solid"; break;
	    case 5: value = "dot"; break;
	    case 6: value = "dash"; break;
	    case 7: value = "lgDash"; break;
	    case 8: value = "dashDot"; break;
	    case 9: value = "lgDashDot"; break;
	    case 10: value = "lgDashDotDot"; break;
	    case 2: value = "sysDot"; break;
	    case 1: value = "sysDash"; break;
	    case 3: value = "sysDashDot"; break;
	    case 4: value = "sysDashDotDot"; break;
	    default: break;
	    }

		return value;
	}

	/**
	 * Sets dashStyle
	 * 
	 * @param dashStyle
	 */
	public final void setDashStyle(Integer dashStyle) {
		this.dashStyle = dashStyle;
		
	}
}
