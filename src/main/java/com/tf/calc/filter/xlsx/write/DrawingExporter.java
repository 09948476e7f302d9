/*
 * Turns a sheet's shapes into a drawing part of two-cell anchors. For each shape it writes from
 * and to anchors from the shape's cell bounds. It then converts the shape to an AutoShape placed
 * in EMUs and hands that to the DrawingML exporters: as a picture when the blip index is above 0,
 * otherwise as a plain shape. One export context is shared by all shapes, so picture relationships
 * accumulate there. After the XML, each referenced picture becomes a MediaExporter child, which
 * means the children exist only once writeContents has run.
 */
package com.tf.calc.filter.xlsx.write;

import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.Format;
import com.tf.drawing.IShape;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportRelationships;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPictureNonVisual;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTShapeProperties;
import com.tf.drawing.openxml.drawingml.ex.exporters.NonVisualDrawingPropsExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.PictureExporter;
import com.tf.drawing.openxml.drawingml.ex.exporters.ShapePropertiesExporter;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * xl/drawings/drawingN.xml: the pictures and shapes of a sheet, each anchored to the cells it
 * spans, with the pictures as image parts.
 */
public class DrawingExporter extends ParentPartExporter {
	private final CVSheet sheet;
	private final List<IShape> shapes;
	private final int number;

	public DrawingExporter(CVSheet sheet, List<IShape> shapes, int number) {
		super("xl/drawings");
		this.sheet = sheet;
		this.shapes = shapes;
		this.number = number;
	}

	/** A shape's rectangle in EMUs from the sheet's top left, from the cells it is anchored to. */
	static Rectangle toEmu(CVSheet sheet, IShape shape) {
		// The cast requires the shape's bounds to be a BoundsRect.
		ShapeBounds b = ((BoundsRect) shape.getBounds()).getShapeBounds();
		// Both corners are converted to pixels from column and row 0 at zoom 1, including their
		// offsets inside the cell.
		int x = BoundsRect.columnToPixel(0, b.column1, b.offsetX1, sheet, 1f), y = BoundsRect.rowToPixel(0, b.row1, b.offsetY1, sheet, 1f);
		int r = BoundsRect.columnToPixel(0, b.column2, b.offsetX2, sheet, 1f), bottom = BoundsRect.rowToPixel(0, b.row2, b.offsetY2, sheet, 1f);
		// Pixels become EMUs at 9525 each. For example, corners at 100 px and 164 px give x 952500
		// and width 609600.
		return new Rectangle(x * 9525, y * 9525, (r - x) * 9525, (bottom - y) * 9525);
	}

	/** The shape as the DrawingML and VML writers take it: an auto shape placed in EMUs. */
	static AutoShape toExported(CVSheet sheet, IShape shape) {
		AutoShape copy = new AutoShape();
		// Only the format, type, ID, hidden flag and bounds carry over. The bounds are replaced by
		// a plain rectangle in EMUs.
		copy.putAllFrom((Format) shape.copyFormat());
		copy.setShapeType(shape.getShapeType());
		copy.setShapeID(shape.getShapeID());
		copy.setHidden(shape.isHidden());
		copy.setBounds(new RectangularBounds(toEmu(sheet, shape)));
		// the writers read these formats whether the shape sets them or not
		if (copy.getFillFormat() == null)
			copy.setFillFormat(new FillFormat());
		if (copy.getLineFormat() == null)
			copy.setLineFormat(new LineFormat());
		// Because a BlipFormat is always set here, writeContents tells pictures apart by blip
		// index, not by a null check.
		if (copy.getBlipFormat() == null)
			copy.put(IShape.BLIP_FORMAT, new BlipFormat());
		return copy;
	}

	private void anchor(Writer w, String tag, int col, int colOffset, int row, int rowOffset) throws IOException {
		// col and row are written as given. The offsets are scaled to EMUs as fractions of the
		// cell: 1024ths of the column width and 256ths of the row height. For example, a 64 px
		// column with offset 512 gives 64*9525*512/1024 = 304800. The long cast keeps the product
		// from overflowing int before the division; 1000 px * 9525 * 1024 is near ten billion.
		w.write("<xdr:" + tag + "><xdr:col>" + col + "</xdr:col><xdr:colOff>"
				+ (long) sheet.getColumnPixelWidth(col, 1f, false) * 9525 * colOffset / 1024 + "</xdr:colOff><xdr:row>" + row
				+ "</xdr:row><xdr:rowOff>" + (long) sheet.getRowPixels(row) * 9525 * rowOffset / 256 + "</xdr:rowOff></xdr:" + tag + ">");
	}

	@Override
	protected void writeContents(Writer w) throws IOException {
		writeHeader(w);
		w.write("<xdr:wsDr xmlns:xdr=\"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing\" "
				+ "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"" + REL_NS + "\">");
		// A single context for the whole part means every picture's relationship is registered in
		// one place and can be read back after the loop.
		DrawingMLExportContext ctx = new DrawingMLExportContext(new DrawingMLExportRelationships(1));
		for (IShape shape : shapes) {
			// The anchors use the original cell bounds, while the exporters get the EMU copy.
			ShapeBounds b = ((BoundsRect) shape.getBounds()).getShapeBounds();
			AutoShape copy = toExported(sheet, shape);
			w.write("<xdr:twoCellAnchor>");
			anchor(w, "from", b.column1, b.offsetX1, b.row1, b.offsetY1);
			anchor(w, "to", b.column2, b.offsetX2, b.row2, b.offsetY2);
			// getBlipFormat is never null after toExported, so the blip index alone decides
			// between picture and shape.
			if (copy.getBlipFormat() != null && copy.getBlipFormat().getBlipIndex() > 0) {
				DrawingMLExportCTPicture pic = new DrawingMLExportCTPicture(ctx);
				pic.setShape(copy);
				new PictureExporter(pic, "xdr").export(w);
			} else {
				DrawingMLExportCTPictureNonVisual nonVisual = new DrawingMLExportCTPictureNonVisual(ctx);
				nonVisual.setShape(copy);
				DrawingMLExportCTShapeProperties properties = new DrawingMLExportCTShapeProperties(ctx);
				properties.setShape(copy);
				// Plain shapes are wrapped by hand in xdr:sp, with an empty cNvSpPr around the
				// exporters' non-visual and shape properties.
				w.write("<xdr:sp><xdr:nvSpPr>");
				new NonVisualDrawingPropsExporter(nonVisual.getNonVisualDrawingProps(), "xdr").export(w);
				w.write("<xdr:cNvSpPr/></xdr:nvSpPr>");
				new ShapePropertiesExporter(properties, "xdr").export(w);
				w.write("</xdr:sp>");
			}
			// clientData closes every anchor, whether it holds a picture or a shape.
			w.write("<xdr:clientData/></xdr:twoCellAnchor>");
		}
		w.write("</xdr:wsDr>");
		// the pictures, in the order of their relationship ids
		for (Map.Entry<Integer, String> e : ctx.relationships.getImageRelations().entrySet()) {
			// The map key serves both as the picture store index and as the media file number. A
			// picture missing from the store gets no part.
			TFPicture picture = sheet.getWorkbook().pictureStore.getPicture(e.getKey());
			if (picture != null)
				addChild(new MediaExporter(picture, e.getKey()));
		}
	}

	@Override
	public String getName() {
		return "drawing" + number + ".xml";
	}

	@Override
	public URI getType() {
		return relType("drawing");
	}

	@Override
	protected String getContentType() {
		return "application/vnd.openxmlformats-officedocument.drawing+xml";
	}
}
