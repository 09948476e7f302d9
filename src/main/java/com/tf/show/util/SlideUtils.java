/*
 * Locates slides: getSlide climbs from a shape to its top group and takes that shape's container,
 * and indexOf looks a slide up through the document.
 */
package com.tf.show.util;

import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;

/**
 * Finds the slide of a shape.
 */
public final class SlideUtils {
	private SlideUtils() {
	}

	/** the slide that holds the shape, through its groups, or null */
	public static Slide getSlide(IShape shape) {
		// A null shape, or a top shape whose container is not a Slide, gives null.
		Object c = shape == null ? null : ShapeUtils.getTopShape(shape).getContainer();
		return c instanceof Slide ? (Slide) c : null;
	}

	/** the index of the slide with the id among the document's slides, or -1 */
	public static int indexOf(ShowDoc doc, int slideId) {
		return doc.indexOfSlide(doc.getSlideAt(slideId));
	}
}
