/*
 * Turns the stored fill format and shape into one DrawingML fill element, which getObject builds
 * fresh on every call from whatever the setters last stored. Solid and pattern fills build their
 * colors here: a DrawingMLMSOColor is taken through copy(), any other color is wrapped in a new
 * DrawingMLMSOColor, and an alpha operation is then added when the opacity is not 1.0. Picture and
 * gradient fills get the format itself and work out their own content. Every element built here is
 * given the shape, except noFill and group fill.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGroupFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;

/**
 * Chooses the fill element from the fill type. fillFormat must be set before getObject is called.
 */
public class DrawingMLExportEGFillProperties extends DrawingMLEGFillProperties{
    
    /**
     * Null until setFillFormat runs, and getObject then throws NullPointerException at its first
     * isFilled call.
     */
    private FillFormat fillFormat = null;
    /**
     * getObject never reads the shape itself and only passes it on, so a null shape reaches the
     * fill element unchanged.
     */
    private IShape shape = null;
    protected DrawingMLExportContext context = null;

    public DrawingMLExportEGFillProperties(DrawingMLExportContext context) {
        this.context = context;
    }

    public final void setFillFormat(FillFormat fillFormat) {
        this.fillFormat = fillFormat;
    }
    public final void setShape(IShape shape) {
        this.shape = shape;
    }

    @Override
    public final Object getObject() {
        // Every case below assigns fill.
        Object fill = null;
        // An unfilled format gives noFill whatever its type.
        if (!fillFormat.isFilled()) {
            fill = new DrawingMLCTNoFillProperties();
        } else {
            // The numeric cases below are the only type codes that produce an element.
            switch (fillFormat.getType()) {
                case 0:
                    DrawingMLExportCTSolidColorFillProperties colorFill = new DrawingMLExportCTSolidColorFillProperties(context);
                    fill = colorFill;
                    DrawingMLMSOColor msoColor;
                    // instanceof is false for a null color, so a null fill color goes to the
                    // DrawingMLMSOColor constructor.
                    if (fillFormat.getFillColor() instanceof DrawingMLMSOColor) {
                        msoColor = ((DrawingMLMSOColor) fillFormat.getFillColor()).copy();
                    } else {
                        msoColor = new DrawingMLMSOColor(fillFormat.getFillColor());
                    }
                    // Exact comparison: opacity 1.0 adds no alpha, while 0.5 adds an alpha
                    // operation of 0.5f.
                    if (fillFormat.getFillOpacity() != 1.0) {
                        // The opacity is narrowed to float, so 0.25 becomes 0.25f in the alpha
                        // operation.
                        msoColor.addOperation(ColorOperations.createAlpha((float) fillFormat.getFillOpacity()));
                    }
                    colorFill.setColor(msoColor);
                    // The shape is set after the color, so by the time the element has the shape,
                    // its color already includes any alpha.
                    colorFill.setShape(shape);
                    break;
                case 1:
                    // The foreground color follows the same copy-or-wrap and alpha rule as the
                    // solid fill, using getFillOpacity.
                    DrawingMLExportCTPatternFillProperties pattenrFill = new DrawingMLExportCTPatternFillProperties(context);
                    fill = pattenrFill;
                    DrawingMLMSOColor msoFgColor;
                    if (fillFormat.getFillColor() instanceof DrawingMLMSOColor) {
                        msoFgColor = ((DrawingMLMSOColor) fillFormat.getFillColor()).copy();
                    } else {
                        msoFgColor = new DrawingMLMSOColor(fillFormat.getFillColor());
                    }
                    if (fillFormat.getFillOpacity() != 1.0) {
                        msoFgColor.addOperation(ColorOperations.createAlpha((float) fillFormat.getFillOpacity()));
                    }
                    pattenrFill.setFgPattClr(msoFgColor);
                    
                    // The back color gets its own alpha from getBackOpacity, independent of the
                    // foreground opacity.
                    DrawingMLMSOColor msoBgColor;
                    if (fillFormat.getFillBackColor() instanceof DrawingMLMSOColor) {
                        msoBgColor = ((DrawingMLMSOColor) fillFormat.getFillBackColor()).copy();
                    } else {
                        msoBgColor = new DrawingMLMSOColor(fillFormat.getFillBackColor());
                    }
                    if (fillFormat.getFillBackOpacity() != 1.0) {
                        msoBgColor.addOperation(ColorOperations.createAlpha((float) fillFormat.getFillBackOpacity()));
                    }
                    pattenrFill.setBgPattClr(msoBgColor);
                    
                    // The pattern index comes from getFillBlipIndex, the same getter name used for
                    // picture data.
                    pattenrFill.setPatternIndex(fillFormat.getFillBlipIndex());
                    pattenrFill.setShape(shape);
                    break;
                case 2:
                // Types 2 and 3 both export as a picture fill that carries the whole fill format.
                case 3:
                    DrawingMLExportCTBlipFillProperties pictureFill = new DrawingMLExportCTBlipFillProperties(context);
                    fill = pictureFill;
                    // Only the format and shape are set here, so the opacity and colors are not
                    // read in this case.
                    pictureFill.setFillFormat(fillFormat);
                    pictureFill.setShape(shape);
                    break;
                case 10:
                    DrawingMLExportCTGradientFillProperties gradientFill = new DrawingMLExportCTGradientFillProperties(context);
                    fill = gradientFill;
                    gradientFill.setFillFormat(fillFormat);                    
                    // The gradient property is assigned directly to the field, alongside the fill
                    // format.
                    gradientFill.gradientProperty = fillFormat.getGradientProperty();               
                    gradientFill.setShape(shape);
                    break;
                case 12:
                    // Group fill takes no data from the format.
                    fill = new DrawingMLCTGroupFillProperties();
                    break;
                default:
                    // Types not listed yield null even though the format is filled.
                    fill = null;
            }
        }
        // The result is null for the default case and otherwise a new element for each call.
        return fill;
    }
}
