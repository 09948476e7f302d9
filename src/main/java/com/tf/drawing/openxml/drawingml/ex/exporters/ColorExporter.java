/*
 * Converts a colour choice into DrawingML colour markup. The one-argument form unwraps the choice
 * to its chosen element and writes it as srgbClr, with val and one child per transform. The
 * two-argument form keeps the choice itself under a caller-given tag, and exportElements nests a
 * one-argument exporter inside it. Only an sRGB colour gets a val attribute.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositivePercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLNamedObject;

import java.io.Writer;
import java.util.Iterator;

/**
 * Writes the srgbClr of a colour choice in a, with a child element for each of its transforms;
 * given a tag name, such as fgClr, the colour is written inside that tag.
 */
public class ColorExporter extends TagExporter {
    /**
     * A null choice passes a null object instead of failing on getObject.
     */
    public ColorExporter(final DrawingMLEGColorChoice choice) {
        super("srgbClr", choice == null ? null : choice.getObject(), "a");
    }

    /**
     * Keeping the choice unwrapped as the object is what sends exportElements down the wrapping
     * branch; for example, fgClr is written containing an srgbClr.
     */
    public ColorExporter(final String tagName, final DrawingMLEGColorChoice choice) {
        super(tagName, choice, "a");
    }

    @Override
    protected void exportAttributes(final Writer writer) {
        if (getObject() instanceof DrawingMLCTSRgbColor) {
            exportAttribute(writer, "val", ((DrawingMLCTSRgbColor) getObject()).getVal());
        }
    }

    @Override
    protected void exportElements(final Writer writer) {
        // The wrapping case returns at once, so the transform loop below only ever sees an
        // unwrapped colour.
        if (getObject() instanceof DrawingMLEGColorChoice) {
            new ColorExporter((DrawingMLEGColorChoice) getObject()).export(writer);
            return;
        }
        for (final Iterator it = ((DrawingMLCTSRgbColor) getObject()).iterateTransforms(); it.hasNext();) {
            final DrawingMLNamedObject transform = ((DrawingMLEGColorTransform) it.next()).getNamedObject();
            final Object e = transform.object;
            // Each transform class keeps its number at a different depth, so the chain unwraps it
            // per type. Percentages and the positive fixed angle go through one or two value
            // fields, a fixed percentage through buildValue, and an angle through getAngle. Any
            // other class leaves val null.
            final Integer val = e instanceof DrawingMLCTPercentage ? Integer.valueOf(((DrawingMLCTPercentage) e).getPercentage().value)
                    : e instanceof DrawingMLCTPositiveFixedPercentage ? Integer.valueOf(((DrawingMLCTPositiveFixedPercentage) e).getPercentage().value.value)
                    : e instanceof DrawingMLCTPositivePercentage ? Integer.valueOf(((DrawingMLCTPositivePercentage) e).getPercentage().value.value)
                    : e instanceof DrawingMLCTFixedPercentage ? Integer.valueOf(((DrawingMLCTFixedPercentage) e).buildValue().value.value)
                    : e instanceof DrawingMLCTPositiveFixedAngle ? Integer.valueOf(((DrawingMLCTPositiveFixedAngle) e).getAngle().value)
                    : e instanceof DrawingMLCTAngle ? ((DrawingMLCTAngle) e).getAngle().value : null;
            // The tag is the transform's own name from the model, so element names are written as
            // the model holds them.
            new TagExporter(transform.name, transform, "a", true) {
                @Override
                protected void exportAttributes(final Writer writer) {
                    exportAttribute(writer, "val", val);
                }
            }.export(writer);
        }
    }
}
