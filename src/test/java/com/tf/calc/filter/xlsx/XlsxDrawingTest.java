package com.tf.calc.filter.xlsx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.common.imageutil.TFPicture;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.tf.thinkdroid.calc.CalcFilterFactory;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;

/**
 * A saved xlsx carries its picture in a drawing part, anchored by the columns' widths, and its
 * comment in comments and VML parts, and opens again with both and the note's fill.
 */
@RunWith(RobolectricTestRunner.class)
public class XlsxDrawingTest {
	@Test
	public void pictureAndCommentAreSavedInTheirParts() throws Exception {
		CalcDocument doc = new CalcDocument();
		doc.initialize();
		doc.insertSheet(0, "Sheet1");
		CalcSheet2 sheet = (CalcSheet2) doc.getSheet(0);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		IShape picture = sheet.createShape(75, true, true);
		BlipFormat blip = new BlipFormat();
		blip.setBlipIndex(doc.pictureStore.addPicture(new TFPicture(RoBinary.fromBytes(png.toByteArray()), 6)));
		picture.put(IShape.BLIP_FORMAT, blip);
		picture.setBounds(new BoundsRect(new ShapeBounds(1, 0, 1, 0, 4, 0, 3, 512)));
		sheet.getShapeGroup().add(picture);
		IShape note = sheet.createShape(202, true, true);
		note.setClientTextbox(new ClientTextbox("Check this", null));
		note.setBounds(new BoundsRect(new ShapeBounds(0, 10, 3, 0, 4, 0, 5, 0)));
		FillFormat yellow = new FillFormat();
		yellow.setFilled(true);
		yellow.setFillColor(new MSOColor(0xE1FFFF));
		note.setFillFormat(yellow);
		sheet.getCommentModel().add(new CellComment(1, 0, 2, "Ann", note));

		File file = File.createTempFile("drawing", ".xlsx");
		FilterContext ctx = new FilterContext(new OutputTarget(file.getPath()));
		ctx.setAttribute("book", doc);
		CalcXlsxWriter writer = new CalcXlsxWriter(null);
		writer.setFileFilterContext(ctx);
		writer.doFilter();
		try (ZipFile zip = new ZipFile(file)) {
			assertEquals(true, zip.getEntry("xl/drawings/vmlDrawing1.vml") != null);
		}
		try (XSSFWorkbook wb = new XSSFWorkbook(file)) {
			XSSFSheet s = wb.getSheetAt(0);
			XSSFPicture pic = (XSSFPicture) ((XSSFDrawing) s.getDrawingPatriarch()).getShapes().get(0);
			assertArrayEquals(png.toByteArray(), pic.getPictureData().getData());
			assertEquals(1, pic.getClientAnchor().getRow1());
			assertEquals(3, pic.getClientAnchor().getCol2());
			// half of a column 64 pixels wide, in EMUs
			assertEquals(32 * 9525, pic.getClientAnchor().getDx2());
			assertEquals("Check this", s.getCellComment(new org.apache.poi.ss.util.CellAddress(0, 2)).getString().getString());
			assertEquals("Ann", s.getCellComment(new org.apache.poi.ss.util.CellAddress(0, 2)).getAuthor());
		}
		CVBook book = read(file);
		CVSheet reopened = book.getSheetAt(0);
		IShape reopenedNote = ((CellComment) reopened.getCommentModel().get(0)).shape;
		assertEquals("Check this", ((ClientTextbox) reopenedNote.getClientTextbox()).text);
		assertEquals(0xE1FFFF, reopenedNote.getFillFormat().getFillColor().value);
		IShape shape = reopened.getShapeGroup().getShape(0);
		assertEquals(1, ((BoundsRect) shape.getBounds()).getShapeBounds().row1);
		assertEquals(png.toByteArray().length, book.pictureStore.getPicture(((BlipFormat) shape.get(IShape.BLIP_FORMAT)).getBlipIndex()).getBinary().getSize());
	}

	private static CVBook read(File file) throws Exception {
		CVBook book = new CVBook();
		BinaryInput input = new BinaryInput(file.toURI().toString(), RoBinary.fromFile(file), file.getParentFile(), file.getParentFile());
		ImportFilter filter = new CalcFilterFactory().createFilterOrFallback(input, 203, file.getPath(), book);
		filter.setFileFilterContext(new FileFilterContext(new OutputTarget(file.getPath())));
		filter.doFilter();
		return book;
	}

	@Test
	public void pictureWhoseNameHasAnExtensionListOpens() throws Exception {
		File file = File.createTempFile("creationId", ".xlsx");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			wb.createSheet().createDrawingPatriarch().createPicture(new XSSFClientAnchor(0, 0, 0, 0, 1, 1, 3, 4),
					wb.addPicture(png.toByteArray(), Workbook.PICTURE_TYPE_PNG));
			wb.write(out);
		}
		// as Excel 2013 and later write a shape's name: with its creation id in an extension list
		try (FileSystem zip = FileSystems.newFileSystem(file.toPath())) {
			Path part = zip.getPath("xl/drawings/drawing1.xml");
			Files.writeString(part, Files.readString(part).replaceFirst("(<xdr:cNvPr[^>]*?)/>", "$1><a:extLst>"
					+ "<a:ext uri=\"{FF2B5EF4-FFF2-40B4-BE49-F238E27FC236}\"><a16:creationId xmlns:a16=\"http://schemas.microsoft.com/"
					+ "office/drawing/2014/main\" id=\"{00000000-0008-0000-0000-000002000000}\"/></a:ext></a:extLst></xdr:cNvPr>"));
		}
		CVBook book = read(file);
		assertEquals(1, book.getSheetAt(0).getShapeGroup().getShapeCount());
		IShape shape = book.getSheetAt(0).getShapeGroup().getShape(0);
		assertEquals(1, ((BoundsRect) shape.getBounds()).getShapeBounds().column1);
		assertEquals(png.size(), book.pictureStore.getPicture(((BlipFormat) shape.get(IShape.BLIP_FORMAT)).getBlipIndex()).getBinary().getSize());
	}
}
