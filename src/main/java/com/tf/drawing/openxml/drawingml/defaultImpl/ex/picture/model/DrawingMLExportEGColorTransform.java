/*
 * Turns one color transform, given as a type plus a parameter, into a named element for export.
 * getNamedObject takes the element name from DrawingMLColorTransformType.getName and picks the
 * element class by type: percentage-style values for the channel, saturation and luminance
 * operations, angles for hue and hue offset, and parameterless elements for complement, inverse,
 * grayscale, gamma and inverse gamma. setType and setParameters must be called before
 * getNamedObject; a null type, or a type that no case handles, yields null.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.openxml.drawingml.DrawingMLColorTransformType;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTComplementTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGammaTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGrayscaleTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInverseGammaTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInverseTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLNamedObject;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLObject;

public class DrawingMLExportEGColorTransform extends DrawingMLEGColorTransform{
    
    private DrawingMLColorTransformType type = null;
    /**
     * Holds a Double for every type that takes a value; it is ignored for the parameterless
     * transforms.
     */
    private Object parameters;
    protected DrawingMLExportContext context = null;


    public DrawingMLExportEGColorTransform(DrawingMLExportContext context) {
        this.context = context;
    }

    public final void setType(DrawingMLColorTransformType type) {
        this.type = type;
    }

    public final void setParameters(Object parameters) {
        this.parameters = parameters;
    }

    @Override
    public final DrawingMLNamedObject getNamedObject() {
        DrawingMLNamedObject obj = null;
        if(type != null)
        {
            DrawingMLObject element = null;
            // The name is looked up before the switch, so it is computed even for types that end
            // in the default branch.
            String name = DrawingMLColorTransformType.getName(type);

            switch(type)
            {
                case red :
                case redMod :
                case redOff:
                case green :
                case greenMod :
                case greenOff:
                case blue :
                case blueMod :
                case blueOff:
                case sat:
                case satMod :
                case satOff:
                case lum:
                case lumMod:
                case lumOff:
                    DrawingMLExportCTPercentage  ctp = new DrawingMLExportCTPercentage (context);
                    // The cast throws ClassCastException if parameters is not a Double; a null
                    // passes through the cast unchanged.
                    ctp.setPercentage((Double)parameters);
                    element = ctp;
                    break;           
                case comp :
                    // Complement, inverse and grayscale carry no value, so parameters is not read.
                    element = new DrawingMLCTComplementTransform();
                    break;
                case inv :
                	element = new DrawingMLCTInverseTransform();
                    break;
                case gray :
                	element= new DrawingMLCTGrayscaleTransform();
                	break;
                case tint :
                case shade:
                case alpha:
                    // Tint, shade and alpha use the positive fixed percentage element, unlike the
                    // plain percentage used for the channel cases.
                    DrawingMLExportCTPositiveFixedPercentage  ctpp = new DrawingMLExportCTPositiveFixedPercentage (context);
                    ctpp.setPercentage((Double)parameters);
                    element = ctpp;
                    break;
                case alphaMod :
                case hueMod :
                    // alphaMod and hueMod use a positive percentage element.
                    DrawingMLExportCTPositivePercentage  ctpi = new DrawingMLExportCTPositivePercentage (context);
                    ctpi.setPercentage((Double)parameters);
                    element = ctpi;
                    break;
                case alphaOff:
                    // alphaOff is the only case using a fixed percentage.
                    DrawingMLExportCTFixedPercentage ctfpp = new DrawingMLExportCTFixedPercentage (context);
                    ctfpp.setPercentage((Double)parameters);
                    element = ctfpp;
                    break;
                case hue :
                    DrawingMLExportCTPositiveFixedAngle  ctpfa = new DrawingMLExportCTPositiveFixedAngle (context);
                    ctpfa.setDegree((Double)parameters);
                    element = ctpfa;
                    break;
                case hueOff :
                	DrawingMLExportCTAngle a= new DrawingMLExportCTAngle(context); 
                	// Casting to primitive double unboxes, so a null parameter throws
                	// NullPointerException here, unlike the Double casts of the other cases.
                	a.setDegree((double)parameters);
                    element = a; 
                    break;
                case gamma :
                    element = new DrawingMLCTGammaTransform();
                    break;
                case invGamma :
                    element = new DrawingMLCTInverseGammaTransform();
                    break;
                default:
                    // Unhandled types return null directly instead of a named object with no
                    // element.
                    return obj;

            }
            obj = new DrawingMLNamedObject(name, element);
        }
        return obj;
    }
}
