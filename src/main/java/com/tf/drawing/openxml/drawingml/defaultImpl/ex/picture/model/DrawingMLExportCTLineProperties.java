/*
 * Turns a LineFormat into DrawingML line properties for export. Each getter reads the stored
 * lineFormat at call time and builds a fresh child export object that shares this context, so
 * changing the format between calls changes later results. The fill child gets both the line
 * format and the shape. Dash, join and arrow-end children get only the values read here. Width,
 * cap and compound type are worked out in this class from the format's codes.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.LineEndSettings;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineEndProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineJoinProperties;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth;

/**
 * setLineFormat must be called before any getter. Each getter builds a new object and returns null
 * when the matching property is undefined.
 */
public class DrawingMLExportCTLineProperties extends DrawingMLCTLineProperties {

	/**
	 * Passed unchanged to every child export object, so all children of one line share the same
	 * export state.
	 */
	protected DrawingMLExportContext context = null;
	/**
	 * Read only by getLineFillProperties; if setShape is never called, null is passed on to the
	 * fill child.
	 */
	private IShape shape = null;
	private LineFormat lineFormat;

	public DrawingMLExportCTLineProperties(DrawingMLExportContext context)
	{
		this.context = context;
	}

	@Override
	public final DrawingMLEGLineFillProperties getLineFillProperties() {
		
		// Built through the context's factory rather than with new, so the factory decides the
		// concrete class. Unlike the other getters this one never checks isDefined and always
		// returns an object.
		DrawingMLExportEGLineFillProperties lineFillProperties = context.factory.createEGLineFillProperties(context);
		lineFillProperties.setLineFormat(lineFormat);
		lineFillProperties.setShape(shape);
			
		return lineFillProperties;
	}

	
	public final void setShape(IShape shape) {
		this.shape = shape;
	}
	
	public final void setLineFormat(LineFormat lineFormat) {
		this.lineFormat = lineFormat;
	}

	@Override
	public final DrawingMLEGLineDashProperties getLineDashProperties() {
		
		DrawingMLEGLineDashProperties lineDashProperties = null;
		// Null when the line format does not define dashing.
		if (lineFormat.isDefined(LineFormat.LINE_DASHING)) {
			DrawingMLExportEGLineDashProperties lineDashPropExport = new DrawingMLExportEGLineDashProperties(context);
			// The dash code is boxed and passed on as is; any mapping to a preset name happens in
			// the dash properties object.
			lineDashPropExport.setDashStyle(Integer.valueOf(lineFormat.getLineDashing()));
			lineDashProperties = lineDashPropExport;
		}
		
		return lineDashProperties;
	}

	@Override
	public final DrawingMLEGLineJoinProperties getLineJoinProperties() {
		DrawingMLExportEGLineJoinProperties lineJoinProp = null;
		// Null when no join style is defined.
		if (lineFormat.isDefined(LineFormat.LINE_JOIN_STYLE)) {
			// Uses this.context, which is the same field the other getters read as context.
			lineJoinProp = new DrawingMLExportEGLineJoinProperties(this.context);
			lineJoinProp.setJoinStyle(lineFormat.getLineJoinStyle());
		}
		
		return lineJoinProp;
	}

	@Override
	public final DrawingMLCTLineEndProperties getHeadEnd() {
		// A new settings object per call, so the head and tail ends never share one
		// LineEndSettings instance.
		LineEndSettings headEndProperties = new LineEndSettings();
		
		// Each undefined part of the start arrow is marked -1, and a -1 maps to null in the line
		// end getters.
		headEndProperties.type = (lineFormat.isDefined(LineFormat.LINE_START_ARROWHEAD) ? lineFormat.getLineStartArrowhead() : -1); 
		headEndProperties.width = (lineFormat.isDefined(LineFormat.LINE_START_ARROW_WIDTH) ? lineFormat.getLineStartArrowWidth() : -1); 
		headEndProperties.length = (lineFormat.isDefined(LineFormat.LINE_START_ARROW_LENGTH) ? lineFormat.getLineStartArrowLength() : -1); 
		
		DrawingMLExportCTLineEndProperties lineEndProperties = null;
		// An end element is created only when at least one of type, width or length is defined.
		// Otherwise the result is null.
		if(!(headEndProperties.type == -1 && headEndProperties.width == -1 && headEndProperties.length == -1)) {
			lineEndProperties = new DrawingMLExportCTLineEndProperties(context);
			lineEndProperties.setProperties(headEndProperties);
		}
			
		return lineEndProperties;
	}

	@Override
	public final DrawingMLCTLineEndProperties getTailEnd() {

		LineEndSettings tailEndProperties = new LineEndSettings();
		
		// Mirrors getHeadEnd, but reads the end-arrow keys.
		tailEndProperties.type = (lineFormat.isDefined(LineFormat.LINE_END_ARROWHEAD) ? lineFormat.getLineEndArrowhead() : -1); 
		tailEndProperties.width = (lineFormat.isDefined(LineFormat.LINE_END_ARROW_WIDTH) ? lineFormat.getLineEndArrowWidth() : -1); 
		tailEndProperties.length = (lineFormat.isDefined(LineFormat.LINE_END_ARROW_LENGTH) ? lineFormat.getLineEndArrowLength() : -1); 
		
		DrawingMLExportCTLineEndProperties lineEndProperties = null;
		// Same all-three-undefined test as the head end, so a line with only an end arrowhead type
		// still gets a tail element with width and length left at -1.
		if(!(tailEndProperties.type == -1 && tailEndProperties.width == -1 && tailEndProperties.length == -1)) {
			lineEndProperties = new DrawingMLExportCTLineEndProperties(context);
			lineEndProperties.setProperties(tailEndProperties);
		}
			
		return lineEndProperties;
	}

	/**
	 * Always null.
	 */
	@Override
	public final DrawingMLCTOfficeArtExtensionList getExtLst() {
		return null;
	}

	/**
	 * Always null.
	 */
	@Override
	public final String getAlgn() {
		return null;
	}

	@Override
	public final DrawingMLSTLineWidth getWidth() {
		DrawingMLSTLineWidth width = null;
		if (lineFormat.isDefined(LineFormat.LINE_WIDTH)) {
			// Created only inside the defined branch, so an undefined width gives null rather than
			// a zero width.
			width = new DrawingMLSTLineWidth();
			double lineWidth = lineFormat.getLineWidth();
			DrawingMLSTCoordinate32 retVal = new DrawingMLSTCoordinate32();
			// points to EMU
			retVal.value = (int) (lineWidth * 12700.0);
			width.value = retVal;
		}
		return width;
	}

	@Override
	public final String getCap() {
		
		String lnCap = null;
		if (lineFormat.isDefined(LineFormat.LINE_END_CAP_STYLE)) {
			// Codes other than 0 to 2 leave the cap null, just as an undefined cap style does.
			switch((lineFormat.getLineEndCapStyle())) {
		        // Example: cap style code 1 returns "sq", and code 2 returns "flat".
		        case 0:
		        	lnCap = "rnd";
		        	break;
				case 1:
					lnCap = "sq";
					break;
				case 2:
					lnCap = "flat";
					break;
				default:
					break;
			}
		}
		return lnCap;
	}

	@Override
	public final String getCmpd() {
		
		String cmpd = null;
		if (lineFormat.isDefined(LineFormat.LINE_STYLE)) {
			// Codes outside 0 to 4 give null.
			switch ((lineFormat.getLineStyle())) {
			// The switch has no default branch, so an unmatched code falls through and leaves cmpd
			// null. Example: code 3 returns "thinThick".
			case 0 :
				cmpd = "sng";
				break;
			case 1 :
				cmpd = "dbl";
				break;
			case 2:
				cmpd = "thickThin";
				break;
			case 3 :
				cmpd = "thinThick";
				break;
			case 4 :
				cmpd = "tri";
				break;
			}
		}
		
		return cmpd;
	}

}
