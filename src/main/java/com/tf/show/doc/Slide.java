/*
 * Models one page of a presentation: its shapes, notes, comments, transition and properties, and
 * its link upward by parent id. Shape creation and lookup go through the owning ShowDoc for ids,
 * defaults and the counterpart slide whose theme supplies colours. Shapes may be built lazily:
 * load runs the stored loader once while the slide is empty, and dematerialize drops the shapes so
 * a later load builds them again. showDoc must be set for the methods that reach the document
 * directly.
 */
package com.tf.show.doc;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.Format;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeFinder;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.ShapeOwner;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.Theme;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.table.ShowTableShape;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * A slide of a presentation, and the base of masters, layouts and notes pages. Its shapes are held
 * back to front, in twips of the page. A slide read lazily stays empty until {@link #load()} runs
 * its content loader.
 */
public class Slide implements ShapeOwner, DrawingContainer, ShapeContainer {

	public int slideId;
	public ShowDoc showDoc;
	/** true while the shapes are not loaded */
	public boolean empty;
	/** whether the shapes of the layout and master are drawn behind this slide's */
	public boolean followMasterGraphics = true;
	/** builds the shapes of an empty slide; kept so that a dematerialized slide can be loaded again */
	public Runnable loader;

	/**
	 * -1 until setParentId is called.
	 */
	private int parentId = -1;
	/**
	 * Slides start visible.
	 */
	private boolean hidden;
	private String title;
	private Notes notes;
	private SlideTransition transition;
	/**
	 * Not final, because dematerialize swaps in a fresh group.
	 */
	private ShapeGroup shapes = new ShapeGroup();
	private final SolverContainer solvers = new SolverContainer();
	private final Format properties = new Format();
	private final ArrayList comments = new ArrayList();

	public Slide(ShowDoc showDoc, int slideId) {
		this.showDoc = showDoc;
		this.slideId = slideId;
	}

	public boolean isMaster() {
		return false;
	}

	public boolean isLayout() {
		return false;
	}

	public final int getParentId() {
		return parentId;
	}

	public final void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public final int getSlideId() {
		return slideId;
	}

	public final Object getDocument() {
		return showDoc;
	}

	/** the slide's own properties, e.g. its background fill under {@link IShape#FILL_FORMAT} */
	public final Format getProperties() {
		return properties;
	}

	public final boolean isVisible() {
		return !hidden;
	}

	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final Notes getNotes() {
		return notes;
	}

	public final void setNotes(Notes notes) {
		this.notes = notes;
	}

	/** the text of the notes page, or null without one */
	public final String getNoteText() {
		return notes == null ? null : notes.getText();
	}

	/**
	 * Returns the live list, so changes made through it change the slide's comments.
	 */
	public final List getComments() {
		return comments;
	}

	public final void addComment(ShowComment comment) {
		comments.add(comment);
	}

	public final void removeComment(ShowComment comment) {
		comments.remove(comment);
	}

	public final SlideTransition getTransition() {
		return transition;
	}

	public final void setTransition(SlideTransition transition) {
		this.transition = transition;
	}

	public final ShapeGroup getShapeGroup() {
		return shapes;
	}

	public final DrawingContainer getDrawingContainer() {
		return this;
	}

	@Override
	public final SolverContainer getSolverContainer() {
		return solvers;
	}

	@Override
	public final IShape findShape(long id) {
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			IShape s = shapes.getShape(i);
			// A ShapeFinder runs its own search, so ids below it are found; any other shape
			// matches only itself. The first match in back-to-front order wins.
			s = s instanceof ShapeFinder ? ((ShapeFinder) s).findShape(id) : s.getShapeID() == id ? s : null;
			if (s != null)
				return s;
		}
		return null;
	}

	@Override
	public IShape createShape(int type, boolean sure, boolean initProps) {
		// Type 0 yields a group; every other type yields a DefaultShape.
		IShape shape = type == 0 ? new GroupShape() : new com.tf.drawing.DefaultShape();
		shape.setShapeType(type);
		// Without a document, the shape keeps whatever id it started with.
		if (showDoc != null)
			shape.setShapeID(showDoc.getDrawingIDMap().nextId(this));
		// The document's default shape must be a Format for this cast to hold.
		if (initProps && showDoc != null)
			shape.putAllFrom((Format) showDoc.getDefaultShape());
		return shape;
	}

	/** the defaults of new shapes: the document's */
	@Override
	public final IShape getDefaultShape() {
		// Dereferences showDoc, so it needs a document.
		return showDoc.getDefaultShape();
	}

	@Override
	public final com.tf.drawing.DrawingIDMap getDrawingIDMap() {
		return showDoc.getDrawingIDMap();
	}

	/** the scheme colour of the index, from the theme of the slide's master */
	@Override
	public final Color getColor(int index) {
		Theme theme = getTheme();
		// Gives null when there is no theme or no colour at the index. Only colours of type 0 are
		// converted; others also give null.
		MSOColor c = theme == null ? null : theme.getColorScheme().getColor(index);
		return c == null || c.type != 0 ? null : c.toColor(this, 255);
	}

	@Override
	public Theme getTheme() {
		// Climbs through getCounterpart until it reaches a Master, whose override returns its own
		// theme. It gives null with no document or no counterpart, and the self check keeps a
		// slide that is its own counterpart from recursing forever.
		Slide parent = showDoc == null ? null : showDoc.getCounterpart(this);
		return parent == null || parent == this ? null : parent.getTheme();
	}

	public final void removeShape(IShape shape) {
		shapes.removeShape(shape);
	}

	/** the shapes that hold text, at any depth, and the text bodies of their tables' cells */
	public final ArrayList getTextShapes() {
		ArrayList list = new ArrayList();
		collectText(shapes, list);
		return list;
	}

	private static void collectText(ShapeGroup group, ArrayList list) {
		for (int i = 0; i < group.getShapeCount(); i++) {
			IShape s = group.getShape(i);
			// Groups are descended rather than listed, and a shape with a ShowClientTextbox is
			// listed itself. A table adds every cell's text body row by row: a 2 by 3 table adds
			// six bodies, (0,0) to (0,2) then (1,0) to (1,2). The result mixes shapes and text
			// bodies.
			if (s instanceof GroupShape)
				collectText(((GroupShape) s).getChildren(), list);
			else if (s.getClientTextbox() instanceof ShowClientTextbox)
				list.add(s);
			else if (s instanceof ShowTableShape)
				for (int r = 0; r < ((ShowTableShape) s).getRowCount(); r++)
					for (int c = 0; c < ((ShowTableShape) s).getColumnCount(); c++)
						list.add(((ShowTableShape) s).getCell(r, c).getTextBody());
		}
	}

	/** builds the shapes of an empty slide */
	public final synchronized void load() {
		// The loader runs only while the slide is empty. empty is cleared even without a loader,
		// so a second call does nothing.
		if (empty && loader != null)
			loader.run();
		empty = false;
	}

	public final void materialize() {
		load();
	}

	/** drops the shapes again, so that the next {@link #load()} rebuilds them */
	public final synchronized void dematerialize() {
		// A slide without a loader keeps its shapes, since nothing could rebuild them. Code that
		// still holds the old group keeps that group.
		if (loader != null) {
			shapes = new ShapeGroup();
			empty = true;
		}
	}

	/** takes the title from the text of the title placeholder */
	public void update() {
		// Scans back to front and stops at the first TITLE or CENTER_TITLE placeholder. With no
		// such placeholder, the old title stays.
		for (int i = 0; i < shapes.getShapeCount(); i++) {
			Object box = shapes.getShape(i).getClientTextbox();
			if (box instanceof ShowClientTextbox && ((ShowClientTextbox) box).isTitle()) {
				title = ((ShowClientTextbox) box).getDocument().getText();
				return;
			}
		}
	}
}
