/*
 * Handles shape elements while VML is parsed, keeping the parse context's path and shape stacks in
 * step. When the tag from getCurrentTag is pict or group, startTag creates a new shape and pushes
 * it with a fresh path map. It also links the shape to the enclosing group and reports it to the
 * callback with its z-index. endTag then pops both stacks and restores the enclosing shape. For
 * other tags, the handler only applies attributes to the current shape.
 */
package com.tf.drawing.openxml.vml.impl;

import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.openxml.vml.im.types.CT_Shape;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class ShapeTagHandler extends TagHandler {
	final VmlParseContext parser;

	private ShapeTagHandler(VmlParseContext parser) {
		super(parser);
		this.parser = parser;
	}

	ShapeTagHandler(VmlParseContext parser, byte unused) {
		this(parser);
	}
	
	@Override
	public final void endTag(String uri) {
		String currentTag = getCurrentTag(parser.tagContext);
		if (currentTag.equals("pict") || currentTag.equals("group")) {
			if (!parser.paths.isEmpty()) {
				parser.overridePathAttrs();
				parser.paths.pop();
			}
			
			parser.callback.endShape(parser.curShape);

			if (!parser.shapes.isEmpty()) {
				parser.shapes.pop();
			}

			if (!parser.shapes.isEmpty()) {
				parser.curShape = (IShape) parser.shapes.peek();
			} else {
				parser.curShape = null;
			}
		}
	}

	@Override
	public final void startTag(String uri, Attributes attributes) throws SAXException {
		String currentTag = getCurrentTag(parser.tagContext);
		boolean isGroup = "group".equals(currentTag);
		
		HashMap <String, String> style = CT_Shape.parseStyle(attributes);

		int zOrder = 0;

		// Outside pict or group no shape is created, and the attributes go onto the parser's
		// current shape.
		if (!currentTag.equals("pict") && !currentTag.equals("group")) {
			parser.setCommonShapeAttrs(attributes, style, isGroup);
			parser.setTextFormat(attributes, style);
		} else {
			parser.paths.push(new HashMap<String, Object[]>());
			parser.curShape = parser.newShape(202);

			parser.shapes.add(parser.curShape);
			parser.setCommonShapeAttrs(attributes, style, isGroup);
			parser.setTextFormat(attributes, style);

			if (isGroup) {
				GroupShape parent = (GroupShape) parser.groups.peek();
				parent.addChild(parser.curShape);
				parser.curShape.setContainer(parent);
			}

			// A non-numeric z-index keeps 0, while "z-index:-5" gives -5.
			if (style.containsKey("z-index")) {
				try {
					zOrder = Integer.parseInt((String) style.get("z-index"));
				} catch (NumberFormatException nfe) {
					// invalid z-index: keep 0
				}
			}

			parser.callback.startShape(parser.curShape, zOrder);
		}
		
		parser.callback.addTextbox();
	}
}
