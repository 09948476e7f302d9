/*
 * Acts as a SAX handler that turns VML markup into drawing shapes. startElement pushes each tag's
 * local name and, for pict, group and the shape tags, passes the tag to the one ShapeTagHandler,
 * which is built with this context. The package-private stacks, curShape and helper methods are
 * the state and steps shared with that handler. groups starts out holding the caller's group, and
 * paths keeps each open container's path until overridePathAttrs applies it.
 */
package com.tf.drawing.openxml.vml.impl;

import com.tf.drawing.AutoShape;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.ShapeBounds;
import com.tf.drawing.TextFormat;
import com.tf.drawing.openxml.vml.im.types.CT_Shape;
import com.tf.drawing.vml.VmlPath;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads VML shapes, as a pict holds them, into drawing shapes: each pict or group makes a shape in
 * the given group, and the shape tags inside it give that shape its type, bounds, fill, stroke,
 * adjust values and path. The callback hears of each shape.
 */
public class VmlParseContext extends DefaultHandler {
	/** hears of the shapes read */
	public interface Callback {
		void startShape(IShape shape, int zOrder);

		void endShape(IShape shape);

		/** a shape tag started, whose text box may follow */
		void addTextbox();
	}

	/**
	 * Local names of all open tags, innermost on top, so the handler sees its own tag on top in
	 * both startTag and endTag.
	 */
	final Stack<String> tagContext = new Stack<String>();
	/** for each open pict or group, the path attributes its tags gave, by name, each with its shape */
	final Stack<HashMap<String, Object[]>> paths = new Stack<HashMap<String, Object[]>>();
	final Stack<IShape> shapes = new Stack<IShape>();
	final Stack<GroupShape> groups = new Stack<GroupShape>();
	final Callback callback;
	/**
	 * The shape the current tag applies to; the attribute helpers do nothing while it is null.
	 */
	IShape curShape;
	private final TagHandler shapeHandler = new ShapeTagHandler(this, (byte) 0);

	public VmlParseContext(GroupShape group, Callback callback) {
		groups.push(group);
		this.callback = callback;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Without namespace processing localName can be empty, so the prefix is cut from qName and
		// v:shape becomes shape.
		tagContext.push(localName.length() > 0 ? localName : qName.substring(qName.indexOf(':') + 1));
		if (isShapeTag())
			shapeHandler.startTag(uri, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// The tag is still on the stack here, so both the check and the handler see the closing
		// tag; it is popped only afterwards.
		if (isShapeTag())
			shapeHandler.endTag(uri);
		tagContext.pop();
	}

	private boolean isShapeTag() {
		// The spaces around the name make the match whole-word, so shapetype or textbox is not
		// taken for shape.
		return " pict group shape rect roundrect oval line polyline image ".indexOf(" " + tagContext.peek() + " ") >= 0;
	}

	IShape newShape(int type) {
		AutoShape shape = new AutoShape();
		shape.setShapeType(type);
		return shape;
	}

	/** applies the tag's attributes and style to the open shape; without one there is nothing to apply them to */
	void setCommonShapeAttrs(Attributes attributes, HashMap<String, String> style, boolean isGroup) throws SAXException {
		if (curShape == null)
			return;
		// A type id of 0 or less keeps the shape's current type.
		if (CT_Shape.getShapeTypeId(attributes) > 0)
			curShape.setShapeType(CT_Shape.getShapeTypeId(attributes));
		// left and top fall back to margin-left and margin-top, and a position missing from both
		// counts as 0, but bounds are set only when width and height are both given.
		String left = style.containsKey("left") ? style.get("left") : style.get("margin-left");
		String top = style.containsKey("top") ? style.get("top") : style.get("margin-top");
		if (style.containsKey("width") && style.containsKey("height")) {
			ShapeBounds bounds = new ShapeBounds(length(left), length(top), length(style.get("width")), length(style.get("height")));
			Point origin = CT_Shape.getCoordOrigin(attributes);
			Dimension size = CT_Shape.getCoordSize(attributes);
			// Only a group with a coordsize gets a coordinate space; a missing coordorigin counts
			// as 0,0, so coordsize 1000,500 gives the rectangle 0,0,1000,500.
			if (isGroup && size != null)
				bounds.coordSpace = new Rectangle2D.Double(origin == null ? 0 : origin.x, origin == null ? 0 : origin.y, size.width, size.height);
			curShape.setBounds(bounds);
		}
		if (style.containsKey("rotation")) {
			String rotation = style.get("rotation");
			// A rotation ending in fd is in 65536ths, so 5898240fd gives 90; any other value is
			// used as written.
			curShape.setRotation(rotation.endsWith("fd") ? Double.parseDouble(rotation.substring(0, rotation.length() - 2)) / 65536 : Double.parseDouble(rotation));
		}
		if (style.containsKey("flip")) {
			curShape.setFlipH(style.get("flip").indexOf('x') >= 0);
			curShape.setFlipV(style.get("flip").indexOf('y') >= 0);
		}
		if ("hidden".equals(style.get("visibility")))
			curShape.setHidden(true);
		// Existing fill and line formats are reused, so values from earlier tags survive; filled
		// and stroked are always set from this tag, while colour, opacity and weight change only
		// when given.
		FillFormat fill = curShape.getFillFormat() == null ? new FillFormat() : curShape.getFillFormat();
		fill.setFilled(CT_Shape.isFilled(attributes));
		if (attributes.getValue("fillcolor") != null)
			fill.setFillColor(CT_Shape.getFillColor(attributes));
		if (attributes.getValue("opacity") != null)
			fill.put(FillFormat.FILL_OPACITY, Double.valueOf(CT_Shape.getOpacity(attributes)));
		curShape.setFillFormat(fill);
		LineFormat line = curShape.getLineFormat() == null ? new LineFormat() : curShape.getLineFormat();
		line.setLined(CT_Shape.isStroked(attributes));
		if (attributes.getValue("strokecolor") != null)
			line.setLineColor(CT_Shape.getStrokeColor(attributes));
		if (attributes.getValue("strokeweight") != null)
			line.setWidth(CT_Shape.getStrokeWeight(attributes) / 12700);
		curShape.setLineFormat(line);
		Integer[] adjustments = CT_Shape.getAdjustments(attributes);
		// Adjust values go to the ADJUST_VALUES keys by position; a null entry leaves its key
		// alone, and entries past the last key are dropped.
		for (int i = 0; adjustments != null && i < adjustments.length && i < IShape.ADJUST_VALUES.length; i++)
			if (adjustments[i] != null)
				curShape.put(IShape.ADJUST_VALUES[i], adjustments[i]);
		VmlPath path = CT_Shape.getPath(attributes);
		// Each container's map keeps one path under the key path, so a later path in the same
		// container replaces the earlier one and its shape.
		if (path != null && !paths.isEmpty())
			paths.peek().put("path", new Object[] { curShape, path });
	}

	/** a length in EMUs, or in the group's units when it has none; 0 when absent */
	private static double length(String value) {
		// Unit suffixes become EMUs, so "1in" gives 914400; an unreadable length throws
		// NumberFormatException out of the parse.
		return value == null ? 0 : CSS2UnitValue.parseLengthAsDouble(value, CSS2UnitValue$Unit.emu);
	}

	void setTextFormat(Attributes attributes, HashMap<String, String> style) {
		// Only mso-fit-shape-to-text changes the text format; autofit is on just for the value t,
		// and the format is stored under TEXT_FORMAT with put.
		if (curShape == null || !style.containsKey("mso-fit-shape-to-text"))
			return;
		TextFormat text = curShape.getTextFormat() == null ? new TextFormat() : curShape.getTextFormat();
		text.setAutoFit("t".equals(style.get("mso-fit-shape-to-text")));
		curShape.put(IShape.TEXT_FORMAT, text);
	}

	/** gives each shape the path its tags gave last, over the path of its type */
	void overridePathAttrs() {
		// Reads only the innermost container's map, so paths must not be empty when this is
		// called; the entry only takes effect when its shape is an AutoShape.
		for (Map.Entry<String, Object[]> e : paths.peek().entrySet())
			if ("path".equals(e.getKey()) && e.getValue()[0] instanceof AutoShape)
				((AutoShape) e.getValue()[0]).setPath((VmlPath) e.getValue()[1]);
	}
}
