/*
 * Checks the VML export of a hidden note shape in two parts. The first is the shape-type element
 * that VmlAutoShape writes for the shape. The second is the shape element written by an anonymous
 * VmlShapeObject subclass, which adds a text box and returns a fixed type reference, no client
 * attribute and a fixed ClientData element. As a result, the second expected string varies only
 * with the shape's own id, bounds, hidden flag, fill, line and shadow.
 */
package com.tf.drawing.vml.model;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;

import org.junit.Test;

import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.vml.parser.VmlTag;

public class VmlCommentShapeTest {

	@Test
	public void commentShapeAndItsTypeAreWrittenAsVml() {
		AutoShape note = new AutoShape();
		note.setShapeType(202);
		note.setShapeID(1025);
		note.setConnectType(-1);
		note.setHidden(true);
		// The expected style shows bounds at 12700 units per point: 1270000 becomes margin-left
		// 100pt, 190500 becomes margin-top 15pt, 1371600 becomes width 108pt and 723900 becomes
		// height 57pt.
		note.setBounds(new RectangularBounds(new Rectangle(1270000, 190500, 1371600, 723900)));
		FillFormat fill = new FillFormat();
		fill.setFillColor(new MSOColor(0xE1FFFF));
		fill.setSecondaryColor(new MSOColor(0xE1FFFF));
		note.setFillFormat(fill);
		note.setLineFormat(new LineFormat());
		OuterShadowFormat shadow = new OuterShadowFormat();
		shadow.put(OuterShadowFormat.SHADOW_ENABLED, Boolean.TRUE);
		shadow.put(OuterShadowFormat.SHADOW_COLOR, new MSOColor(0));
		note.setOuterShadowFormat(shadow);
		note.put(IShape.BLIP_FORMAT, new BlipFormat());

		// The type element carries only the secondary fill color, the stroke and the path. The
		// primary fill color, bounds, hidden flag and shadow appear only in the shape element
		// below, which also repeats the fill, stroke and path children.
		assertEquals("<v:shapetype id=\"_x0000_t202\" o:spt=\"202\" adj=\"\" path=\"m,l,21600r21600,l21600,xe\">"
				+ "<v:fill color2=\"#ffffe1\"/><v:stroke/><v:path o:connecttype=\"none\"/></v:shapetype>", new VmlAutoShape(note).exportXML(false));

		VmlShapeObject shape = new VmlShapeObject(note) {
			{
				// The instance initializer runs after the VmlShapeObject constructor, so the tag
				// is set and the text box is added to an object that is already built.
				tag = VmlTag.SHAPE;
				addShapeElement(new VmlTextBox(shape));
			}

			protected String getAttribute() {
				return "type=\"#_x0000_t202\"";
			}

			protected String getClientAttribute() {
				return null;
			}

			protected String getClientElement() {
				return "<x:ClientData ObjectType=\"Note\"><x:Row>1</x:Row><x:Column>2</x:Column></x:ClientData>";
			}
		};
		assertEquals("<v:shape id=\"_x0000_s1025\" style=\"position:absolute;margin-left:100pt;margin-top:15pt;width:108pt;height:57pt;"
				+ "visibility:hidden\" fillcolor=\"#ffffe1\" type=\"#_x0000_t202\"><v:fill color2=\"#ffffe1\"/><v:stroke/>"
				+ "<v:shadow on=\"t\" color=\"#000000\" obscured=\"t\"/><v:path o:connecttype=\"none\"/><v:textbox style=\"mso-direction-alt:auto\">"
				+ "<div style=\"text-align:left\"></div></v:textbox><x:ClientData ObjectType=\"Note\"><x:Row>1</x:Row><x:Column>2</x:Column>"
				+ "</x:ClientData></v:shape>", shape.exportXML());
	}
}
