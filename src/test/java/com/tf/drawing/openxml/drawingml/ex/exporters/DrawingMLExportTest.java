/*
 * Builds AutoShapes, loads them into the export model objects with setShape, and compares the
 * exact XML each exporter writes to a StringWriter. Most exporters take the model object and the
 * "xdr" prefix for their outer elements, while the inner DrawingML elements in the expected text
 * use "a:". Relationship ids come from a DrawingMLExportRelationships handed in through the export
 * context, so the picture test checks both the markup and the image mapping it records.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.io.StringWriter;

import org.junit.Test;

import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ShapePath;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.DrawingMLExportRelationships;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTPictureNonVisual;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.DrawingMLExportCTShapeProperties;

public class DrawingMLExportTest {

	/**
	 * Offset 12700, 25400 and size 914400 × 457200 in EMUs (1 pt, 2 pt, 1 in, 0.5 in) come back
	 * unchanged as a:off and a:ext in every expected output.
	 */
	private static AutoShape shape(int type, long id) {
		AutoShape shape = new AutoShape();
		shape.setShapeType(type);
		shape.setShapeID(id);
		shape.setBounds(new RectangularBounds(new Rectangle(12700, 25400, 914400, 457200)));
		shape.setFillFormat(new FillFormat());
		return shape;
	}

	@Test
	public void pictureIsWrittenWithItsRelationshipCropAndPlace() {
		AutoShape picture = shape(75, 2);
		picture.getFillFormat().setFilled(false);
		BlipFormat blip = new BlipFormat();
		blip.setBlipIndex(3);
		// The crop ratios are written in 100000ths: left 0.1 gives l="10000", and a bottom edge at
		// 0.75 leaves 0.25, giving b="25000"; the zero top and full right are left out.
		blip.put(BlipFormat.CROP_BOUNDS, new RatioBounds(0.1, 0, 1, 0.75));
		picture.put(IShape.BLIP_FORMAT, blip);
		// Built with 2, which the expected output shows as the picture's id rId2; blip index 3 is
		// recorded as mapping to it.
		DrawingMLExportRelationships relationships = new DrawingMLExportRelationships(2);
		DrawingMLExportCTPicture pic = new DrawingMLExportCTPicture(new DrawingMLExportContext(relationships));
		pic.setShape(picture);
		StringWriter out = new StringWriter();
		new PictureExporter(pic, "xdr").export(out);
		assertEquals("<xdr:pic><xdr:nvPicPr><xdr:cNvPr id=\"2\" name=\"Picture 2\"/><xdr:cNvPicPr/></xdr:nvPicPr>"
				+ "<xdr:blipFill><a:blip r:embed=\"rId2\"></a:blip><a:srcRect l=\"10000\" b=\"25000\"/><a:stretch><a:fillRect/></a:stretch></xdr:blipFill>"
				+ "<xdr:spPr><a:xfrm><a:off x=\"12700\" y=\"25400\"/><a:ext cx=\"914400\" cy=\"457200\"/></a:xfrm>"
				+ "<a:prstGeom prst=\"rect\"><a:avLst></a:avLst></a:prstGeom><a:noFill/></xdr:spPr></xdr:pic>", out.toString());
		assertEquals("rId2", relationships.getImageRelations().get(Integer.valueOf(3)));
	}

	@Test
	public void shapeIsWrittenWithGeometryFillLineAndEffects() {
		AutoShape shape = shape(2, 5);
		shape.put(IShape.SHAPE_NAME, "Bob's <box>");
		shape.put(IShape.ADJUST_VALUES[0], Integer.valueOf(5400));
		// 30 degrees is written in 60000ths of a degree and negated, giving rot="-1800000".
		shape.setRotation(30);
		shape.setFlipH(true);
		// MSOColor 0x0000FF is expected as srgbClr FF0000, its bytes in reverse order; opacity 0.5
		// becomes alpha val 50000.
		shape.getFillFormat().setFillColor(new MSOColor(0x0000FF));
		shape.getFillFormat().put(FillFormat.FILL_OPACITY, Double.valueOf(0.5));
		LineFormat line = new LineFormat();
		// Width 2 is expected as w="25400", 2 × 12700 EMUs per point; dashing 6 is written as
		// prstDash dash and end arrowhead 1 as tailEnd triangle.
		line.setWidth(2);
		line.put(LineFormat.LINE_DASHING, Integer.valueOf(6));
		line.setEndArrowhead(1);
		shape.setLineFormat(line);
		OuterShadowFormat shadow = new OuterShadowFormat();
		// Only the enabled flag is set, so blurRad 0, dist 38100 (3 pt), dir 2700000 (45°) and the
		// gray 808080 come from the format's defaults.
		shadow.put(OuterShadowFormat.SHADOW_ENABLED, Boolean.TRUE);
		shape.setOuterShadowFormat(shadow);
		DrawingMLExportContext context = new DrawingMLExportContext(new DrawingMLExportRelationships(1));
		DrawingMLExportCTPictureNonVisual nonVisual = new DrawingMLExportCTPictureNonVisual(context);
		nonVisual.setShape(shape);
		DrawingMLExportCTShapeProperties properties = new DrawingMLExportCTShapeProperties(context);
		properties.setShape(shape);
		StringWriter out = new StringWriter();
		// Both exporters append to one writer, so the expected text is cNvPr followed by spPr; the
		// name's apostrophe and angle brackets come out as XML entities.
		new NonVisualDrawingPropsExporter(nonVisual.getNonVisualDrawingProps(), "xdr").export(out);
		new ShapePropertiesExporter(properties, "xdr").export(out);
		assertEquals("<xdr:cNvPr id=\"5\" name=\"Bob&apos;s &lt;box&gt;\"/><xdr:spPr><a:xfrm rot=\"-1800000\" flipH=\"1\">"
				+ "<a:off x=\"12700\" y=\"25400\"/><a:ext cx=\"914400\" cy=\"457200\"/></a:xfrm>"
				+ "<a:prstGeom prst=\"roundRect\"><a:avLst><a:gd name=\"adj\" fmla=\"val 25000\"/></a:avLst></a:prstGeom>"
				+ "<a:solidFill><a:srgbClr val=\"FF0000\"><a:alpha val=\"50000\"/></a:srgbClr></a:solidFill>"
				+ "<a:ln w=\"25400\"><a:solidFill><a:srgbClr val=\"000000\"></a:srgbClr></a:solidFill><a:prstDash val=\"dash\"/>"
				+ "<a:tailEnd type=\"triangle\"/></a:ln><a:effectLst><a:outerShdw blurRad=\"0\" dist=\"38100\" dir=\"2700000\">"
				+ "<a:srgbClr val=\"808080\"></a:srgbClr></a:outerShdw></a:effectLst></xdr:spPr>", out.toString());
	}

	@Test
	public void shapeWithItsOwnPathIsWrittenAsCustomGeometry() {
		AutoShape shape = shape(0, 7);
		// A shape with its own path is written as custGeom and not as a preset. Its unit
		// coordinates are scaled to the 914400 × 457200 box, so (1, 0.5) becomes x 914400, y
		// 228600.
		shape.setPath(new ShapePath(new Line2D.Double(0, 0, 1, 0.5)));
		DrawingMLExportCTShapeProperties properties = new DrawingMLExportCTShapeProperties(new DrawingMLExportContext(new DrawingMLExportRelationships(1)));
		properties.setShape(shape);
		StringWriter out = new StringWriter();
		new GeometryExporter(properties.getGeometry().getObject()).export(out);
		assertEquals("<a:custGeom><a:avLst></a:avLst><a:gdLst></a:gdLst><a:ahLst/><a:cxnLst/><a:rect l=\"l\" t=\"t\" r=\"r\" b=\"b\"/>"
				+ "<a:pathLst><a:path w=\"914400\" h=\"457200\"><a:moveTo><a:pt x=\"0\" y=\"0\"/></a:moveTo>"
				+ "<a:lnTo><a:pt x=\"914400\" y=\"228600\"/></a:lnTo></a:path></a:pathLst></a:custGeom>", out.toString());
	}

	/** A half-transparent solid or pattern fill whose colours carry their transforms is written the same each time. */
	@Test
	public void fillColoursAreLeftAsTheyWereWhenWritten() {
		// Each fill type is exported twice from fresh properties over the same shape. Equal output
		// shows that the first export left the fill's colours and opacities as they were.
		for (int type : new int[] { 0, 1 }) {
			AutoShape shape = shape(2, 5);
			FillFormat fill = shape.getFillFormat();
			fill.put(FillFormat.FILL_TYPE, Integer.valueOf(type));
			fill.setFillColor(new DrawingMLMSOColor(new MSOColor(0x0000FF)));
			fill.put(FillFormat.FILL_BACK_COLOR, new DrawingMLMSOColor(new MSOColor(0x00FF00)));
			fill.put(FillFormat.FILL_OPACITY, Double.valueOf(0.5));
			fill.put(FillFormat.FILL_BACK_OPACITY, Double.valueOf(0.5));
			String[] written = new String[2];
			for (int i = 0; i < 2; i++) {
				DrawingMLExportCTShapeProperties properties = new DrawingMLExportCTShapeProperties(new DrawingMLExportContext(new DrawingMLExportRelationships(1)));
				properties.setShape(shape);
				StringWriter out = new StringWriter();
				new ShapePropertiesExporter(properties, "xdr").export(out);
				written[i] = out.toString();
			}
			assertEquals(written[0], written[1]);
		}
	}
}
