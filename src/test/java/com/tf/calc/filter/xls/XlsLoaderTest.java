package com.tf.calc.filter.xls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet;
import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.ArrayFormula;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.WorkbookView;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.FilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.tf.thinkdroid.calc.edit.CalcLoaderFactory;

/** The editor's xls loader: the names, array formulas and auto filter that only the editor keeps, and saving what it read. */
@RunWith(RobolectricTestRunner.class)
public class XlsLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void keepsNamesAndArrayFormulasAndSavesThemAgain() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		Sheet s = wb.createSheet("Data");
		s.createRow(0).createCell(1).setCellValue(3);
		s.createRow(1).createCell(1).setCellValue(4);
		s.setArrayFormula("B1:B2*2", new CellRangeAddress(0, 1, 2, 2));
		Name total = wb.createName();
		total.setNameName("Total");
		total.setRefersToFormula("Data!$B$1:$B$2");
		s.getRow(0).createCell(3).setCellFormula("SUM(Total)");
		s.setAutoFilter(CellRangeAddress.valueOf("B1:C2"));
		wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
		File file = tmp.newFile("book.xls");
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		}

		// as the spreadsheet screen's loader reads it
		CalcDocument book = new CalcDocument();
		new WorkbookView(book);
		BinaryInput input = new BinaryInput(file.toURI().toString(), RoBinary.fromFile(file), tmp.getRoot(), tmp.getRoot());
		ImportFilter loader = new CalcLoaderFactory().createFilterOrFallback(input, 201, file.getPath(), book);
		loader.setFileFilterContext(new FileFilterContext(new OutputTarget(file.getPath())));
		assertTrue(loader.doFilter());

		CalcSheet2 sheet = (CalcSheet2) book.getSheetAt(0);
		CalcSheet name = (CalcSheet) book.getNames().findName("Total");
		assertEquals(new Range2(0, 1, 1, 1), name.getRange().getRange(0));
		assertEquals(7, sheet.getCellNumber(0, 3), 0);
		ArrayFormula array = sheet.getAnnotations().getAt(1, 2);
		assertEquals(new Range2(0, 2, 1, 2), array.range);
		assertEquals("=B1:B2*2", book.getFormulaEngine().getUnparser().unparse((byte) 100, array.formula, 0, 0, 2));
		assertEquals(8, sheet.getCellNumber(1, 2), 0);
		// the auto filter, with a drop-down on each header cell
		assertEquals(new Range2(0, 1, 1, 2), sheet.getFilterModel().getRange());
		assertEquals(2, sheet.getShapeGroup().getShapeCount());
		assertEquals(sheet.getFilterModel().getColumn(1), ((CVHostControlShape) sheet.getShapeGroup().getShape(1)).getColumn());

		// saved again as xls, with the book's own SUPBOOK entry that the file gave
		File saved = tmp.newFile("saved.xls");
		FilterContext ctx = new FilterContext(new OutputTarget(saved.getPath()));
		ctx.setAttribute("book", book);
		XlsWriter writer = new XlsWriter(false, new BinaryInput(null, null, tmp.getRoot(), tmp.getRoot()));
		writer.setFileFilterContext(ctx);
		writer.doFilter();
		try (HSSFWorkbook back = new HSSFWorkbook(new FileInputStream(saved))) {
			assertEquals("Data!$B$1:$B$2", back.getName("Total").getRefersToFormula());
			assertEquals("SUM(Total)", back.getSheet("Data").getRow(0).getCell(3).getCellFormula());
		}
	}

	/** One FORMULA record at (row, 1) that uses the shared formula of B2, with its cached value. */
	private static void sharedCell(ByteBuffer out, int row, double value) {
		out.putShort((short) 0x06).putShort((short) 27).putShort((short) row).putShort((short) 1).putShort((short) 15);
		out.putDouble(value).putShort((short) 8).putInt(0).putShort((short) 5);
		out.put((byte) 0x01).putShort((short) 1).putShort((short) 1); // tExp B2
	}

	/**
	 * Opens a book of A2=3 and A3=4 whose B2 and B3 share a formula of the given tokens (the SHRFMLA
	 * record's), with the given cached values.
	 */
	private CalcDocument openShared(byte[] tokens, double b2, double b3) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		Sheet s = wb.createSheet("Data");
		for (int r = 1; r <= 2; r++) {
			s.createRow(r).createCell(0).setCellValue(r + 2);
			s.getRow(r).createCell(1).setCellValue(-1); // made shared below
		}
		java.io.ByteArrayOutputStream written = new java.io.ByteArrayOutputStream();
		wb.write(written);
		byte[] stream = new POIFSFileSystem(new java.io.ByteArrayInputStream(written.toByteArray()))
				.createDocumentInputStream("Workbook").readAllBytes();
		// the NUMBER records of B2 and B3 become tExp cells and a SHRFMLA of the tokens
		ByteBuffer in = ByteBuffer.wrap(stream).order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer out = ByteBuffer.allocate(stream.length + 200).order(ByteOrder.LITTLE_ENDIAN);
		while (in.remaining() >= 4) {
			int type = in.getShort() & 0xFFFF, len = in.getShort() & 0xFFFF, at = in.position();
			if (type == 0x203 && in.getShort(at + 2) == 1) {
				int row = in.getShort(at);
				sharedCell(out, row, row == 1 ? b2 : b3);
				if (row == 1) {
					out.putShort((short) 0x4BC).putShort((short) (10 + tokens.length)).putShort((short) 1).putShort((short) 2).put((byte) 1).put((byte) 1);
					out.put((byte) 0).put((byte) 2).putShort((short) tokens.length).put(tokens);
				}
			} else {
				out.putShort((short) type).putShort((short) len).put(stream, at, len);
			}
			in.position(at + len);
		}
		File file = tmp.newFile();
		try (POIFSFileSystem fs = new POIFSFileSystem(); FileOutputStream o = new FileOutputStream(file)) {
			fs.createDocument(new java.io.ByteArrayInputStream(out.array(), 0, out.position()), "Workbook");
			fs.writeFilesystem(o);
		}

		CalcDocument book = new CalcDocument();
		new WorkbookView(book);
		BinaryInput input = new BinaryInput(file.toURI().toString(), RoBinary.fromFile(file), tmp.getRoot(), tmp.getRoot());
		ImportFilter loader = new CalcLoaderFactory().createFilterOrFallback(input, 201, file.getPath(), book);
		loader.setFileFilterContext(new FileFilterContext(new OutputTarget(file.getPath())));
		assertTrue(loader.doFilter());
		return book;
	}

	private static String formulaAt(CalcDocument book, int row, int col) {
		return book.getFormulaEngine().getUnparser().unparse((byte) 100,
				((com.tf.spreadsheet.doc.PackedValue) ((CalcSheet2) book.getSheetAt(0)).getCell(row, col)).getBytes(), 0, row, col);
	}

	@Test
	public void placesSharedFormulasAtEachCell() throws Exception {
		// A2*2 in relative (N) tokens: tRefN this row, one column left; tInt 2; tMul
		CalcDocument book = openShared(new byte[] { 0x2C, 0, 0, (byte) 0xFF, (byte) 0xC0, 0x1E, 2, 0, 0x05 }, 6, 8);
		CalcSheet2 sheet = (CalcSheet2) book.getSheetAt(0);
		for (int r = 1; r <= 2; r++) {
			assertEquals("=A" + (r + 1) + "*2", formulaAt(book, r, 1));
			assertEquals((r + 2) * 2, sheet.getCellNumber(r, 1), 0);
		}
	}

	@Test
	public void sharedFormulasKeepAbsolutePartsAndWholeColumns() throws Exception {
		// SUM($A$1:A2,A:A): tAreaN with an absolute first end and a last end in this row, one column
		// left; tAreaN of absolute rows 1 to 65536, one column left; tFuncVar SUM of 2
		CalcDocument book = openShared(new byte[] { 0x2D, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xC0,
				0x2D, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x40, (byte) 0xFF, 0x40, 0x22, 2, 4, 0 }, 10, 14);
		assertEquals("=SUM($A$1:A2,A:A)", formulaAt(book, 1, 1));
		assertEquals("=SUM($A$1:A3,A:A)", formulaAt(book, 2, 1));
	}
}
