/*
 * Maps numeric line-end settings to export keywords for a line end's head type, width and length.
 * setProperties must be called first, because each getter switches on a field of those settings.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.LineEndSettings;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;

public class DrawingMLExportCTLineEndProperties extends DrawingMLCTLineEndProperties {

	private LineEndSettings properties = null;
	
	protected DrawingMLExportContext context = null;

	public DrawingMLExportCTLineEndProperties(DrawingMLExportContext context)
	{
		this.context = context;
	}

	@Override
	public final String getHeadType() {
		String headType = null;

        // Codes 0 to 5 map to the six head keywords, so type 2 gives "stealth". Any other code
        // falls through and returns null.
        switch (this.properties.type) {
            case 0:
            	headType = "none";
                break;
            case 1:
            	headType = "triangle";
                break;
            case 2:
            	headType = "stealth";
                break;
            case 3:
            	headType = "diamond";
                break;
            case 4:
            	headType = "oval";
                break;
            case 5:
            	headType = "arrow";
                break;
        }

		return headType;
	}


	public final void setProperties(LineEndSettings properties)
	{
		this.properties = properties;
	}

	@Override
	public final String getHeadWidth() {
		String reval = null;
        // Codes 0, 1 and 2 give "sm", "med" and "lg". Any other width returns null.
        switch (this.properties.width) {
	        case 0:
	        	reval = "sm";
	            break;
	        case 1:
	        	reval = "med";
	            break;
	        case 2:
	        	reval = "lg";
	            break;
        }
		return reval;
	}

	@Override
	public final String getHeadLength() {
		String reval = null;
        // Uses the same 0 to 2 mapping as the width. An out-of-range length also returns null.
        switch (this.properties.length) {
	        case 0:
	        	reval = "sm";
	            break;
	        case 1:
	        	reval = "med";
	            break;
	        case 2:
	        	reval = "lg";
	            break;
        }
		return reval;
	}

}
