package com.tf.cvcalc.filter.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.ShapeTypes;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFSimpleShape;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.dex.DexManager;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.doc.PackedValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.tf.thinkdroid.calc.CalcFilterFactory;

public class CVXlsxLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsSheetsCellsFormulasFormatsAndMergedRanges() throws Exception {
		XSSFWorkbook wb = new XSSFWorkbook();
		Sheet s = wb.createSheet("Prices");
		s.createRow(0).createCell(0).setCellValue("Tea");
		s.getRow(0).createCell(1).setCellValue(1234.5);
		CellStyle money = wb.createCellStyle();
		money.setDataFormat(wb.createDataFormat().getFormat("#,##0.00 \"kg\""));
		s.getRow(0).getCell(1).setCellStyle(money);
		s.createRow(1).createCell(1).setCellValue(2.5);
		Cell f = s.getRow(1).createCell(2);
		f.setCellFormula("SUM(B1:B2)*2");
		Cell t = s.getRow(1).createCell(3);
		t.setCellFormula("A1&\"!\"");
		wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
		s.addMergedRegion(new CellRangeAddress(3, 4, 0, 2));
		s.setColumnWidth(0, 20 * 256);
		s.getRow(1).setHeightInPoints(30);
		XSSFDrawing drawing = (XSSFDrawing) s.createDrawingPatriarch();
		ClientAnchor at = wb.getCreationHelper().createClientAnchor();
		at.setCol1(1);
		at.setCol2(3);
		at.setRow2(4);
		Comment note = drawing.createCellComment(at);
		note.setString(wb.getCreationHelper().createRichTextString("Green tea"));
		note.setAuthor("Ann");
		note.setVisible(true);
		s.getRow(0).getCell(0).setCellComment(note);
		XSSFSimpleShape box = drawing.createSimpleShape(new XSSFClientAnchor(0, 0, 0, 0, 4, 1, 6, 3));
		box.setShapeType(ShapeTypes.ELLIPSE);
		box.setFillColor(0, 128, 255);
		box.setText("Sale");
		// a workbook-wide name, used from another sheet
		Name rate = wb.createName();
		rate.setNameName("Rate");
		rate.setRefersToFormula("Prices!$B$2");
		wb.createSheet("Notes").createRow(0).createCell(0).setCellFormula("Rate*2");
		File file = tmp.newFile("book.xlsx");
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		}

		RoBinary data = RoBinary.fromFile(file);
		BinaryInput input = new BinaryInput(file.toURI().toString(), data, tmp.getRoot(), tmp.getRoot());
		assertEquals(203, DexManager.getInstance().getFilterTypeByRoBinary(file.getPath(), data, input));
		CVBook book = new CVBook();
		// the viewer's filter factory, as the calc loader asks it for the sniffed type
		ImportFilter filter = new CalcFilterFactory().createFilterOrFallback(input, 203, file.getPath(), book);
		filter.setFileFilterContext(new FileFilterContext(new OutputTarget(file.getPath())));
		assertTrue(filter.doFilter());

		assertEquals(2, book.getSheetCount());
		assertEquals("Prices", book.getSheet(0).getSheetName());
		assertEquals("Notes", book.getSheet(1).getSheetName());
		CVSheet sheet = book.getSheetAt(0);
		assertEquals("Tea", sheet.getCellValue(0, 0));
		assertEquals(1234.5, sheet.getCellNumber(0, 1), 0);
		assertEquals("1,234.50 kg", sheet.getCellValue(0, 1));
		assertEquals(2474, sheet.getCellNumber(1, 2), 0);
		assertEquals("=SUM(B1:B2)*2", book.getFormulaEngine().getUnparser().unparse((byte) 100,
				((PackedValue) sheet.getCell(1, 2)).getBytes(), 0, 1, 2));
		assertEquals("Tea!", sheet.getCellValue(1, 3));
		assertEquals(new Range2(3, 0, 4, 2), sheet.getMergedRanges().getMergedRange(4, 1));
		assertEquals(20 * 256, sheet.getFormatCache().getOutlineRange(0).getStart());
		assertEquals(600, sheet.getRowData(1).getRowHeight());
		CellComment comment = (CellComment) sheet.getCommentModel().get(0);
		assertEquals("Ann", comment.author);
		assertEquals("Green tea", ((ClientTextbox) comment.shape.getClientTextbox()).text);
		assertEquals(1, ((BoundsRect) comment.shape.getBounds()).getShapeBounds().column1);
		assertTrue(comment.shown);
		assertFalse(comment.shape.isHidden());
		IShape shape = sheet.getShapeGroup().getShape(0);
		assertEquals(3, shape.getShapeType());
		assertEquals(new MSOColor(0xFF8000), shape.getFillFormat().getFillColor());
		assertEquals("Sale", ((ClientTextbox) shape.getClientTextbox()).text);
		ShapeBounds bounds = ((BoundsRect) shape.getBounds()).getShapeBounds();
		assertEquals(4, bounds.column1);
		assertEquals(3, bounds.row2);
		assertEquals(1, book.getFormulaEngine().getCount());
		assertTrue(book.getFormulaEngine().get(0).global);
	}
}
