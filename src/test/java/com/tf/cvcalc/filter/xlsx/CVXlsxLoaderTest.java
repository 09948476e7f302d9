/*
 * Builds small xlsx workbooks with Apache POI, saves each to a temporary file and may rewrite one
 * XML part of the saved package. It then loads the file through the spreadsheet screen's filter
 * factory into a CalcDocument and checks what the loader kept. Every test goes through open, so
 * the write, edit and load steps always run in that order. The edits imitate other writers: rows
 * without r attributes, a sheet view with a top-left cell, and a defined name that refers to
 * #REF!.
 */
package com.tf.cvcalc.filter.xlsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.UnaryOperator;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.ShapeTypes;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFSimpleShape;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.tf.calc.doc.CalcDocument;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.PageBreak;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.tf.thinkdroid.calc.edit.CalcLoaderFactory;

/** What the screen's test (CalcLoadActionTest) leaves of xlsx reading: text results, sizes, shown notes, shapes, names. */
@RunWith(RobolectricTestRunner.class)
public class CVXlsxLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsTextResultsSizesNotesShapesAndNames() throws Exception {
		XSSFWorkbook wb = new XSSFWorkbook();
		Sheet s = wb.createSheet("Prices");
		s.createRow(0).createCell(0).setCellValue("Tea");
		Cell t = s.createRow(1).createCell(3);
		// D2 holds a formula joining A1 and "!". evaluateAll writes its cached result, which is
		// checked later as the text "Tea!".
		t.setCellFormula("A1&\"!\"");
		wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
		// Column width is in 1/256 of a character and is expected back as 20 * 256 = 5120. The row
		// height of 30 points is expected as 600, twenty units to a point.
		s.setColumnWidth(0, 20 * 256);
		s.getRow(1).setHeightInPoints(30);
		XSSFDrawing drawing = (XSSFDrawing) s.createDrawingPatriarch();
		// The note spans columns 1 to 3 and reaches row 4. setVisible makes it a shown note, so
		// the loader must keep it shown and its shape not hidden.
		ClientAnchor at = wb.getCreationHelper().createClientAnchor();
		at.setCol1(1);
		at.setCol2(3);
		at.setRow2(4);
		Comment note = drawing.createCellComment(at);
		note.setString(wb.getCreationHelper().createRichTextString("Green tea"));
		note.setVisible(true);
		s.getRow(0).getCell(0).setCellComment(note);
		// The last four anchor numbers are first column 4, first row 1, last column 6 and last row
		// 3; column1 4 and row2 3 are read back below.
		XSSFSimpleShape box = drawing.createSimpleShape(new XSSFClientAnchor(0, 0, 0, 0, 4, 1, 6, 3));
		box.setShapeType(ShapeTypes.ELLIPSE);
		// The fill 0, 128, 255 is expected back as MSOColor 0xFF8000, with the red value in the
		// low byte.
		box.setFillColor(0, 128, 255);
		box.setText("Sale");
		// a workbook-wide name, used from another sheet
		Name rate = wb.createName();
		rate.setNameName("Rate");
		rate.setRefersToFormula("Prices!$B$2");
		wb.createSheet("Notes").createRow(0).createCell(0).setCellFormula("Rate*2");
		// xml -> xml leaves the workbook part exactly as POI wrote it.
		CVBook book = open(wb, "xl/workbook.xml", xml -> xml);

		CVSheet sheet = book.getSheetAt(0);
		// getCellValue takes row then column, so 1, 3 is D2.
		assertEquals("Tea!", sheet.getCellValue(1, 3));
		assertEquals(20 * 256, sheet.getFormatCache().getOutlineRange(0).getStart());
		assertEquals(600, sheet.getRowData(1).getRowHeight());
		CellComment comment = (CellComment) sheet.getCommentModel().get(0);
		assertEquals(1, ((BoundsRect) comment.shape.getBounds()).getShapeBounds().column1);
		assertTrue(comment.shown);
		assertFalse(comment.shape.isHidden());
		IShape shape = sheet.getShapeGroup().getShape(0);
		// The ellipse is expected to load as shape type 3.
		assertEquals(3, shape.getShapeType());
		assertEquals(new MSOColor(0xFF8000), shape.getFillFormat().getFillColor());
		assertEquals("Sale", ((ClientTextbox) shape.getClientTextbox()).text);
		ShapeBounds bounds = ((BoundsRect) shape.getBounds()).getShapeBounds();
		assertEquals(4, bounds.column1);
		assertEquals(3, bounds.row2);
		// Rate is the only formula-engine entry and is marked global.
		assertEquals(1, book.getFormulaEngine().getCount());
		assertTrue(book.getFormulaEngine().get(0).global);
		assertEquals(1, book.getFormulaEngine().getCount());
		assertTrue(book.getFormulaEngine().get(0).global);
	}

	/**
	 * Writes the book, edits one of its parts as another writer would have written it, and opens it
	 * with the spreadsheet screen's filter factory, as its loader asks it for the sniffed type.
	 */
	private CVBook open(XSSFWorkbook wb, String part, UnaryOperator<String> edit) throws Exception {
		// The TemporaryFolder rule deletes this file after the test.
		File file = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		}
		// The saved package is opened as a zip file system so that one part can be rewritten in
		// place. Closing it writes the change back before the loader reads the file.
		try (FileSystem zip = FileSystems.newFileSystem(file.toPath())) {
			Path path = zip.getPath(part);
			Files.writeString(path, edit.apply(Files.readString(path)));
		}
		// The input is built from the file's URI and a read-only binary over it, with the
		// temporary root passed for both directory arguments.
		BinaryInput input = new BinaryInput(file.toURI().toString(), RoBinary.fromFile(file), tmp.getRoot(), tmp.getRoot());
		CVBook book = new CalcDocument();
		// The factory gets the type 203, the file path and the empty CalcDocument that the filter
		// fills.
		ImportFilter filter = new CalcLoaderFactory().createFilterOrFallback(input, 203, file.getPath(), book);
		filter.setFileFilterContext(new FileFilterContext(new OutputTarget(file.getPath())));
		// doFilter must report success, or the test fails before any sheet is read.
		assertTrue(filter.doFilter());
		return book;
	}

	@Test
	public void placesCellsOfRowsWithoutNumbers() throws Exception {
		XSSFWorkbook wb = new XSSFWorkbook();
		Sheet s = wb.createSheet("Prices");
		s.createRow(0).createCell(0).setCellValue("Tea");
		s.createRow(1).createCell(0).setCellValue(3);
		// as some streaming writers write them: no r on the rows and cells
		CVSheet sheet = open(wb, "xl/worksheets/sheet1.xml", xml -> xml.replaceAll(" r=\"\\w+\"", "")).getSheetAt(0);
		assertEquals("Tea", sheet.getCellValue(0, 0));
		assertEquals(3.0, sheet.getCellNumber(1, 0), 0);
	}

	@Test
	public void keepsTheTopLeftCellAndReadsPageBreaks() throws Exception {
		XSSFWorkbook wb = new XSSFWorkbook();
		Sheet s = wb.createSheet("Prices");
		s.createRow(30).createCell(0).setCellValue("Tea");
		s.setRowBreak(9);
		s.setColumnBreak(3);
		// topLeftCell C21 is inserted into the sheet view. Row 21 is index 20, which is the top
		// row asserted.
		CVSheet sheet = open(wb, "xl/worksheets/sheet1.xml", xml -> xml.replace("<sheetView ", "<sheetView topLeftCell=\"C21\" ")).getSheetAt(0);
		assertEquals(20, sheet.getTopRow());
		// POI was given break indexes 9 and 3, and the loader is expected to report positions 10
		// and 4, one past each.
		assertEquals(10, ((PageBreak) sheet.getHorizontalPageBreaks().getList().get(0)).position);
		assertEquals(4, ((PageBreak) sheet.getVerticalPageBreaks().getList().get(0)).position);
	}

	@Test
	public void nameThatDoesNotParseDoesNotTakeThePreviousOnesFormula() throws Exception {
		XSSFWorkbook wb = new XSSFWorkbook();
		wb.createSheet("Prices");
		Name rate = wb.createName();
		rate.setNameName("Rate");
		rate.setRefersToFormula("Prices!$B$2");
		// a name whose rows were deleted, as Excel writes it
		CVBook book = open(wb, "xl/workbook.xml",
				xml -> xml.replace("</definedNames>", "<definedName name=\"Gone\">Prices!#REF!</definedName></definedNames>"));
		// Rate is entry 0, and Gone, whose reference is #REF!, is entry 1. Gone keeps its own name
		// and has no region, rather than taking Rate's.
		assertEquals("Gone", book.getFormulaEngine().get(1).getName());
		assertNull(book.getFormulaEngine().get(1).getRegion());
	}
}
