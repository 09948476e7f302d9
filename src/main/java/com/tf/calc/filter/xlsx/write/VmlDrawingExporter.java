/*
 * Writes a VML document with one note shape per comment, for a sheet's legacy drawing. The idmap
 * data carries the sheet's number. The shape type definition is written once, before the first
 * shape, and every shape refers to it through its type attribute. Each shape's client data anchors
 * it to cells, with pixel offsets computed from the sheet's column widths and row heights, and
 * names the commented cell.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.drawing.AutoShape;
import com.tf.drawing.vml.model.VmlAutoShape;
import com.tf.drawing.vml.model.VmlShapeObject;
import com.tf.drawing.vml.model.VmlTextBox;
import com.tf.drawing.vml.parser.VmlTag;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.List;

/** xl/drawings/vmlDrawingN.vml: the note shapes that show a sheet's comments. */
public class VmlDrawingExporter extends ParentPartExporter {
	private final CVSheet sheet;
	private final List<CellComment> comments;
	private final int number;

	public VmlDrawingExporter(CVSheet sheet, List<CellComment> comments, int number) {
		super("xl/drawings");
		this.sheet = sheet;
		this.comments = comments;
		this.number = number;
	}

	@Override
	protected void writeContents(Writer w) throws IOException {
		w.write("<xml xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\" "
				+ "xmlns:x=\"urn:schemas-microsoft-com:office:excel\"><o:shapelayout v:ext=\"edit\"><o:idmap v:ext=\"edit\" data=\""
				+ number + "\"/></o:shapelayout>");
		for (int i = 0; i < comments.size(); i++) {
			final CellComment c = comments.get(i);
			// Each note shape is converted through DrawingExporter before either of its forms is
			// written.
			AutoShape note = DrawingExporter.toExported(sheet, c.shape);
			// Only the first comment writes the type definition, so an empty list writes just the
			// shape layout.
			if (i == 0)
				w.write(new VmlAutoShape(note).exportXML(false));
			final ShapeBounds b = ((BoundsRect) c.shape.getBounds()).getShapeBounds();
			w.write(new VmlShapeObject(note) {
				{
					tag = VmlTag.SHAPE;
					addShapeElement(new VmlTextBox(shape));
				}

				@Override
				protected String getAttribute() {
					return "type=\"#_x0000_t202\"";
				}

				@Override
				protected String getClientAttribute() {
					return null;
				}

				@Override
				protected String getClientElement() {
					// The anchor order is column, x offset, row, y offset for the top-left corner,
					// then the same four for the bottom-right. Stored offsets are in 1/1024 of a
					// column width and 1/256 of a row height. Visible is written only for shapes
					// that are not hidden.
					return "<x:ClientData ObjectType=\"Note\"><x:MoveWithCells/><x:SizeWithCells/><x:Anchor>" + b.column1 + ", "
							+ pixels(b.offsetX1, sheet.getColumnPixelWidth(b.column1, 1f, false), 1024) + ", " + b.row1 + ", "
							+ pixels(b.offsetY1, sheet.getRowPixels(b.row1), 256) + ", " + b.column2 + ", "
							+ pixels(b.offsetX2, sheet.getColumnPixelWidth(b.column2, 1f, false), 1024) + ", " + b.row2 + ", "
							+ pixels(b.offsetY2, sheet.getRowPixels(b.row2), 256)
							+ "</x:Anchor><x:AutoFill>False</x:AutoFill><x:Row>" + c.row + "</x:Row><x:Column>" + c.column
							+ "</x:Column>" + (c.shape.isHidden() ? "" : "<x:Visible/>") + "</x:ClientData>";
				}
			}.exportXML());
		}
		w.write("</xml>");
	}

	/** An anchor's offset, in 1/unit of a column or row size pixels long, in pixels. */
	private static int pixels(int offset, int size, int unit) {
		// offset and size are multiplied as ints before the float division. For example, offset
		// 512 in a 64-pixel column with unit 1024 gives 32.
		return Math.round(offset * size / (float) unit);
	}

	@Override
	public String getName() {
		return "vmlDrawing" + number + ".vml";
	}

	@Override
	public URI getType() {
		return relType("vmlDrawing");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.vmlDrawing";
	}
}
