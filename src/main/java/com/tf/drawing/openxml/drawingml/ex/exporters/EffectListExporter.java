/*
 * Writes the effect list of a shape. exportElements reads each effect from the list and skips the
 * absent ones. It hands a tag name, an optional colour and a flat array of attribute name and
 * value pairs to exportEffect, which builds one anonymous TagExporter per effect. The helpers emu,
 * angle and percentage unwrap simple types into boxed numbers and map a null input to a null
 * value.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGlowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInnerShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSoftEdgesEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import java.io.Writer;

/**
 * Writes an effectLst in a with its glow, shadows, reflection and soft edge, in the order the
 * schema gives them. A reflection is written mirrored below the shape.
 */
public class EffectListExporter extends TagExporter {
    public EffectListExporter(final DrawingMLCTEffectList effects) {
        super("effectLst", effects, "a");
    }

    @Override
    protected void exportElements(final Writer writer) {
        final DrawingMLCTEffectList effects = (DrawingMLCTEffectList) getObject();
        final DrawingMLCTGlowEffect glow = effects.getGlow();
        if (glow != null) {
            // Attribute arrays alternate name and value, so their length must be even; a glow
            // radius of 12700 gives { "rad", Long 12700 }.
            exportEffect(writer, "glow", glow.getColorChoice(), new Object[] { "rad", emu(glow.getRad()) });
        }
        final DrawingMLCTInnerShadowEffect inner = effects.getInnerShdw();
        if (inner != null) {
            exportEffect(writer, "innerShdw", inner.getColorChoice(),
                    new Object[] { "blurRad", emu(inner.getBlurRad()), "dist", emu(inner.getDist()), "dir", angle(inner.getDir()) });
        }
        final DrawingMLCTOuterShadowEffect outer = effects.getOuterShdw();
        if (outer != null) {
            exportEffect(writer, "outerShdw", outer.getColorChoice(),
                    new Object[] { "blurRad", emu(outer.getBlurRad()), "dist", emu(outer.getDist()), "dir", angle(outer.getDir()) });
        }
        final DrawingMLCTPresetShadowEffect preset = effects.getPrstShdw();
        if (preset != null) {
            exportEffect(writer, "prstShdw", preset.getColorChoice(),
                    new Object[] { "prst", preset.getPrst(), "dist", emu(preset.getDist()), "dir", angle(preset.getDir()) });
        }
        final DrawingMLCTReflectionEffect reflection = effects.getReflection();
        if (reflection != null) {
            // The reflection takes no colour and fixes its placement. In DrawingML units, dir
            // 5400000 is 90 degrees at 60000ths of a degree, and sy -100000 is a -100% vertical
            // scale at 1000ths of a percent. Together with algn bl, these put the mirror image
            // under the shape, and rotWithShape is false.
            exportEffect(writer, "reflection", null, new Object[] { "blurRad", emu(reflection.getBlurRad()), "stA", percentage(reflection.getStA()),
                    "endA", percentage(reflection.getEndA()), "endPos", percentage(reflection.getEndPos()), "dist", emu(reflection.getDist()),
                    "dir", Integer.valueOf(5400000), "sy", Integer.valueOf(-100000), "algn", "bl", "rotWithShape", Boolean.FALSE });
        }
        final DrawingMLCTSoftEdgesEffect softEdge = effects.getSoftEdge();
        if (softEdge != null) {
            exportEffect(writer, "softEdge", null, new Object[] { "rad", emu(softEdge.getRad()) });
        }
    }

    /** writes the effect with its attributes, given as name and value pairs, and its colour */
    private static void exportEffect(final Writer writer, final String tagName, final DrawingMLEGColorChoice color, final Object[] attributes) {
        // The fourth argument is color == null, the flag other childless tags pass as true, so
        // reflection and softEdge get no colour child.
        new TagExporter(tagName, attributes, "a", color == null) {
            @Override
            protected void exportAttributes(final Writer writer) {
                for (int i = 0; i < attributes.length; i += 2) {
                    // The value's runtime class picks the exportAttribute overload. A null value
                    // matches no instanceof and goes to the String overload as null; a String such
                    // as prst also goes there.
                    if (attributes[i + 1] instanceof Integer) {
                        exportAttribute(writer, (String) attributes[i], (Integer) attributes[i + 1]);
                    } else if (attributes[i + 1] instanceof Long) {
                        exportAttribute(writer, (String) attributes[i], (Long) attributes[i + 1]);
                    } else if (attributes[i + 1] instanceof Boolean) {
                        exportAttribute(writer, (String) attributes[i], (Boolean) attributes[i + 1]);
                    } else {
                        exportAttribute(writer, (String) attributes[i], (String) attributes[i + 1]);
                    }
                }
            }

            @Override
            protected void exportElements(final Writer writer) {
                // The colour of a shadow or glow is written as an srgbClr child through the
                // one-argument ColorExporter.
                new ColorExporter(color).export(writer);
            }
        }.export(writer);
    }

    /**
     * Coordinates are widened to Long; a null input gives null.
     */
    private static Long emu(final DrawingMLSTPositiveCoordinate value) {
        return value == null ? null : Long.valueOf(value.value);
    }

    private static Integer angle(final DrawingMLSTPositiveFixedAngle value) {
        return value == null ? null : Integer.valueOf(value.value);
    }

    /**
     * The fixed percentage sits two value layers deep.
     */
    private static Integer percentage(final DrawingMLSTPositiveFixedPercentage value) {
        return value == null ? null : Integer.valueOf(value.value.value);
    }
}
