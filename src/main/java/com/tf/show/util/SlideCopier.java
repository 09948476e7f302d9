/*
 * Builds a copy of a slide of any kind for a given document. It picks the class from the source's
 * kind and carries over the id, parent, visibility, title, notes, transition and properties. It
 * duplicates a master's theme and adds a format copy of each top-level shape.
 */
package com.tf.show.util;

import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.show.doc.Layout;
import com.tf.show.doc.Master;
import com.tf.show.doc.Notes;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;

/**
 * Copies slides, masters and layouts, with copies of their shapes.
 */
public final class SlideCopier {
	private SlideCopier() {
	}

	/** a copy of the slide that belongs to doc, with the same id, parent and shapes */
	public static Slide copy(ShowDoc doc, Slide slide) {
		slide.load();
		// Master is tested before layout, then Notes; anything else becomes a plain Slide, always
		// with the source's slideId.
		Slide c = slide.isMaster() ? new Master(doc, slide.slideId)
				: slide.isLayout() ? new Layout(doc, slide.slideId)
				: slide instanceof Notes ? new Notes(doc, slide.slideId) : new Slide(doc, slide.slideId);
		c.setParentId(slide.getParentId());
		c.setHidden(!slide.isVisible());
		c.setTitle(slide.getTitle());
		c.setNotes(slide.getNotes());
		c.setTransition(slide.getTransition());
		c.getProperties().putAllFrom(slide.getProperties());
		if (slide.isMaster())
			((Master) c).setTheme(slide.getTheme().duplicate());
		ShapeGroup from = slide.getShapeGroup();
		for (int i = 0; i < from.getShapeCount(); i++) {
			// Each copied shape gets the new slide as its container before it is added, so
			// container walks such as SlideUtils.getSlide reach the copy, not the source.
			IShape s = (IShape) from.getShape(i).copyFormat();
			s.setContainer(c);
			c.getShapeGroup().add(s);
		}
		return c;
	}
}
