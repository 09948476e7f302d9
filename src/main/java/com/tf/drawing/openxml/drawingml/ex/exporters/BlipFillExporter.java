/*
 * Serializes a picture fill. The outer blipFill tag takes the caller's namespace, while every
 * child is written in a. Attributes come first, then blip, srcRect and one fill mode, in the order
 * the children are written. Effects on the blip are dispatched by class through exportEffect,
 * which writes nothing for a class it does not know.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBiLevelEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDuotoneEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGrayscaleEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLuminanceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStretchInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;

import java.io.Writer;
import java.util.Iterator;

/**
 * Writes a blipFill in the given namespace: the blip, with its relationship id and effects, the
 * source rectangle and the stretch or tile, all in a.
 */
public class BlipFillExporter extends TagExporter {
    /**
     * The fill is kept as the exporter's object and recast in each hook. The namespace applies
     * only to the outer tag.
     */
    public BlipFillExporter(final DrawingMLCTBlipFillProperties fill, final String namespace) {
        super("blipFill", fill, namespace);
    }

    @Override
    protected void exportAttributes(final Writer writer) {
        exportAttribute(writer, "dpi", ((DrawingMLCTBlipFillProperties) getObject()).dpi);
        exportAttribute(writer, "rotWithShape", ((DrawingMLCTBlipFillProperties) getObject()).getRotWithShape());
    }

    @Override
    protected void exportElements(final Writer writer) {
        final DrawingMLCTBlipFillProperties fill = (DrawingMLCTBlipFillProperties) getObject();
        final DrawingMLCTBlip blip = fill.getBlip();
        // An anonymous TagExporter captures blip, so its hooks read the same instance. Effects are
        // written in the order the choice iterator yields them.
        new TagExporter("blip", blip, "a") {
            @Override
            protected void exportAttributes(final Writer writer) {
                exportAttribute(writer, "r:embed", blip.getEmbed());
                exportAttribute(writer, "r:link", blip.getLink());
                exportAttribute(writer, "cstate", blip.getCstate());
            }

            @Override
            protected void exportElements(final Writer writer) {
                for (final Iterator it = blip.getChoiceIterator(); it.hasNext();) {
                    exportEffect(writer, ((DrawingMLCTBlipSequenceChoice) it.next()).getEffect());
                }
            }
        }.export(writer);
        // srcRect is always handed to RelativeRectExporter, whatever getSrcRect returns.
        new RelativeRectExporter("srcRect", fill.getSrcRect(), "a").export(writer);
        // A missing fill mode container gives null here instead of failing on getObject.
        final Object mode = fill.getFillModeProperties() == null ? null : fill.getFillModeProperties().getObject();
        if (mode instanceof DrawingMLCTStretchInfoProperties) {
            new TagExporter("stretch", mode, "a") {
                @Override
                protected void exportElements(final Writer writer) {
                    // the whole shape when no rectangle is kept
                    final DrawingMLCTRelativeRect rect = ((DrawingMLCTStretchInfoProperties) mode).fillRect;
                    new RelativeRectExporter("fillRect", rect != null ? rect : new DrawingMLCTRelativeRect(), "a").export(writer);
                }
            }.export(writer);
        } else {
            // Any mode that is not a stretch, null included, is written as a tile tag. This
            // anonymous subclass adds no attributes.
            new TagExporter("tile", mode, "a", true) {
            }.export(writer);
        }
    }

    /**
     * Writes one blip effect, choosing grayscl, biLevel, lum or duotone by the effect's class. Any
     * other class, or null, falls through every branch and writes nothing.
     */
    private static void exportEffect(final Writer writer, final Object effect) {
        if (effect instanceof DrawingMLCTGrayscaleEffect) {
            new TagExporter("grayscl", effect, "a", true) {
            }.export(writer);
        } else if (effect instanceof DrawingMLCTBiLevelEffect) {
            new TagExporter("biLevel", effect, "a", true) {
                @Override
                protected void exportAttributes(final Writer writer) {
                    // thresh is unwrapped through two value layers and boxed. It is read without a
                    // null check, so thresh must be set.
                    exportAttribute(writer, "thresh", Integer.valueOf(((DrawingMLCTBiLevelEffect) effect).thresh.value.value));
                }
            }.export(writer);
        } else if (effect instanceof DrawingMLCTLuminanceEffect) {
            final DrawingMLCTLuminanceEffect lum = (DrawingMLCTLuminanceEffect) effect;
            new TagExporter("lum", effect, "a", true) {
                @Override
                protected void exportAttributes(final Writer writer) {
                    // bright and contrast are optional: a null field is passed on as a null value
                    // rather than unwrapped.
                    exportAttribute(writer, "bright", lum.bright == null ? null : Integer.valueOf(lum.bright.value.value));
                    exportAttribute(writer, "contrast", lum.contrast == null ? null : Integer.valueOf(lum.contrast.value.value));
                }
            }.export(writer);
        } else if (effect instanceof DrawingMLCTDuotoneEffect) {
            new TagExporter("duotone", effect, "a") {
                @Override
                protected void exportElements(final Writer writer) {
                    // Each colour choice becomes an srgbClr child through the one-argument
                    // ColorExporter, in iteration order.
                    for (final Iterator it = ((DrawingMLCTDuotoneEffect) effect).iterateColorChoices(); it.hasNext();) {
                        new ColorExporter((DrawingMLEGColorChoice) it.next()).export(writer);
                    }
                }
            }.export(writer);
        }
    }
}
