/*
 * Base for VML shape elements that export themselves as a tag with attributes and child elements.
 * The constructor fills the shape attributes and adds fill and stroke elements through
 * setShapeAttrs. It then adds shadow and path elements, except for VmlAutoShape, and an image data
 * element when needed. exportXML writes the opening tag with core attributes, shape attributes,
 * overlap flags, the subclass attribute and the client attribute. It then writes the child
 * elements in the order they were added, followed by the client element and the closing tag.
 * Subclasses set tag after this constructor returns, and getFill, getStroke, getImageData and
 * getTextBox each return the first child of their type.
 */
package com.tf.drawing.vml.model;

import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.vml.parser.VmlTag;

import java.awt.geom.Area;

public abstract class VmlShapeObject extends VmlElement {

	/**
	 * Null while this constructor runs; each subclass assigns it after super(shape) returns.
	 */
	protected VmlTag tag;

	/**
	 * The field initializer runs before the constructor body, so setShapeAttrs can already write
	 * into this object.
	 */
	protected VmlShapeAttributes _shapeAttrs = new VmlShapeAttributes();;

	/**
	 * Null until the first element is added. The array order is the order in which exportXML
	 * writes the elements.
	 */
	public VmlShapeElement[] _shapeElems;

	public VmlShapeObject(IShape shape) {
		super(shape);

		// Must run first: it adds fill and stroke, so these come before shadow, path and image
		// data in the export.
		setShapeAttrs();

        // VmlAutoShape adds its own path element and gets no shadow element.
        if (!(this instanceof VmlAutoShape)) {
            addShapeElement(createShadow(shape));
            addShapeElement(new VmlPathElement(shape));
        }
		// Image data is added for shape type 75 or when the fill blip index is above 0.
		if (shape.getShapeType() == 75
				|| shape.getFillFormat().getFillBlipIndex() > 0) {
			addShapeElement(new VmlImageData(shape));
		}
	}

	/**
	 * A null element is ignored. Otherwise the array is copied into a new one that is one slot
	 * longer.
	 */
	public void addShapeElement(VmlShapeElement elem) {
		if (elem != null) {
			if (_shapeElems == null) {
				_shapeElems = new VmlShapeElement[1];
				_shapeElems[0] = elem;
			} else {
				VmlShapeElement[] elems = new VmlShapeElement[_shapeElems.length + 1];
				System.arraycopy(_shapeElems, 0, elems, 0, _shapeElems.length);
				elems[_shapeElems.length] = elem;
				_shapeElems = elems;
			}
		}
	}

	protected VmlShapeElement createShadow(IShape shape) {
		return new VmlShadow(shape);
	}

	protected VmlShapeElement createStroke(IShape shape) {
		return new VmlStroke(shape);
	}

	public String exportXML() {
		return exportXML(true);
	}

	/**
	 * With coreAttr false, the core attributes, shape attributes and overlap flags are left out,
	 * and only the tag, the subclass attributes and the children remain.
	 */
	public String exportXML(boolean coreAttr) {
		StringBuffer buf = new StringBuffer();
		buf.append("<" + tag);

		if (coreAttr) {
			buf.append(getCoreAttrs().toVml());
			buf.append(getShapeAttrs().toVml());
			// Written only when false, as o:allowoverlap="f" or o:allowincell="f".
			if (!_allowoverlap)
				buf.append(" o:allowoverlap=\"f\"");
			if (!_allowincell)
				buf.append(" o:allowincell=\"f\"");
		}
		// getAttribute and getClientAttribute are each called twice. A null result skips the
		// attribute, but an empty string still adds a space.
		if (getAttribute() != null) {
			buf.append(" " + getAttribute());
		}
		if (getClientAttribute() != null) {
			buf.append(" " + getClientAttribute());
		}
		buf.append(">");
		VmlShapeElement[] elems = _shapeElems;

		// A child whose toVml returns null adds nothing to the markup.
		for (int i = 0; i < elems.length; i++) {
			String elemText = elems[i].toVml();
			if (elemText != null)
				buf.append("" + elemText);
		}
		if (getClientElement() != null)
			buf.append(getClientElement());
		buf.append("</" + tag + ">");
		return buf.toString();
	}

	public Area getArea() {
		return null;
	}

	protected abstract String getAttribute();

	protected abstract String getClientAttribute();

	protected abstract String getClientElement();

	/**
	 * Returns the first VmlFill among the children, or null if there is none. getImageData,
	 * getStroke and getTextBox search the same way for their own types.
	 */
	public VmlFill getFill() {
		if (_shapeElems != null) {
			for (int i = 0; i < _shapeElems.length; i++) {
				if (_shapeElems[i] instanceof VmlFill) {
					return (VmlFill) _shapeElems[i];
				}
			}
		}
		return null;
	}

	public VmlImageData getImageData() {
		if (_shapeElems != null) {
			for (int i = 0; i < _shapeElems.length; i++) {
				if (_shapeElems[i] instanceof VmlImageData) {
					return (VmlImageData) _shapeElems[i];
				}
			}
		}
		return null;
	}

	public VmlShapeAttributes getShapeAttrs() {
		return _shapeAttrs;
	}

	/**
	 * Subclass toString methods build their text from this method.
	 */
	protected String getString() {
		StringBuffer txt = new StringBuffer(super.getString() + "\n");
		txt.append(_shapeAttrs + "\n");
		txt.append("ShapeElement................\n");
		if (_shapeElems == null) {
			txt.append("null");
		} else {
			for (int i = 0; i < _shapeElems.length; i++) {
				txt.append(i + " = " + _shapeElems[i] + "\n");
			}
		}
		txt.append("............................");
		return txt.toString();
	}

	public VmlStroke getStroke() {
		if (_shapeElems != null) {
			for (int i = 0; i < _shapeElems.length; i++) {
				if (_shapeElems[i] instanceof VmlStroke) {
					return (VmlStroke) _shapeElems[i];
				}
			}
		}
		return null;
	}

	public VmlTextBox getTextBox() {
		if (_shapeElems != null) {
			for (int i = 0; i < _shapeElems.length; i++) {
				if (_shapeElems[i] instanceof VmlTextBox) {
					return (VmlTextBox) _shapeElems[i];
				}
			}
		}
		return null;
	}

	protected void setShapeAttrs() {

		// FILLED is the first value set, but it is forced to false below when the fill format is
		// not filled.
		_shapeAttrs.setFilled(shape.getBooleanProperty(IShape.FILLED));

		FillFormat fill = shape.getFillFormat();

		// Opacity is copied whenever it is defined, even for a shape without a fill.
		if (fill.isDefined(FillFormat.FILL_OPACITY))
			_shapeAttrs.opacity = fill.getFillOpacity();
		// A VmlFill element is added only for a filled shape. Its color attribute is set only when
		// FILL_COLOR is defined, and the color is resolved against the shape.
		if (fill.isFilled()) {
			if (fill.isDefined(FillFormat.FILL_COLOR))
				_shapeAttrs.fillColor = fill.getFillColor().resolve(shape);
			addShapeElement(new VmlFill(shape));
		} else {
			_shapeAttrs.setFilled(false);
		}
		LineFormat line = shape.getLineFormat();
		if (line.isLined()) {
			if (line.isDefined(LineFormat.LINE_COLOR))
				_shapeAttrs.strokeColor = line.getLineColor().resolve(shape);

			if (line.isDefined(LineFormat.LINE_WIDTH))
				_shapeAttrs.strokeWeight = line.getLineWidth();
			// Goes through createStroke so that a subclass can supply a different stroke element.
			addShapeElement(createStroke(shape));
		} else {
			_shapeAttrs.stroked = false;
		}
         BlipFormat blip = shape.getBlipFormat(); 
         // The chroma key is set only when it is defined and differs from the default value.
         if (blip.isDefined(BlipFormat.CHROMA_KEY) && !BlipFormat.CHROMA_KEY.defaultValue.equals(shape.getBlipFormat().getChromaKey()))
            _shapeAttrs.chromaKey = blip.getChromaKey();            
	}

	public String toString() {
		return "[ShapeObject:" + getString() + "]";
	}

}
