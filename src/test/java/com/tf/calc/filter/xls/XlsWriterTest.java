package com.tf.calc.filter.xls;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.seltatec.io.BinaryInput;
import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.filter.FilterContext;

@RunWith(RobolectricTestRunner.class)
public class XlsWriterTest {
	@Test
	public void poiReadsTheValuesAndFormulas() throws Exception {
		CalcDocument doc = new CalcDocument();
		doc.initialize();
		doc.insertSheet(0, "Data");
		new com.tf.cvcalc.doc.WorkbookView(doc);
		CalcSheet2 sheet = (CalcSheet2) doc.getSheet(0);
		String[][] typed = { { "Item", "Price" }, { "pen", "1234.5" }, { "ink", "2" }, { "Total", "=SUM(B2:B3)*2" } };
		SheetRecalc sel = sheet.getSelection();
		for (int r = 0; r < typed.length; r++)
			for (int c = 0; c < 2; c++) {
				sel.selectCellAt(r, c);
				sheet.enterText(sel, typed[r][c], true, false, false, null);
			}
		File file = File.createTempFile("book", ".xls");
		FilterContext ctx = new FilterContext(new OutputTarget(file.getPath()));
		ctx.setAttribute("book", doc);
		XlsWriter writer = new XlsWriter(false, new BinaryInput(null, null, file.getParentFile(), file.getParentFile()));
		writer.setFileFilterContext(ctx);
		writer.doFilter();
		try (HSSFWorkbook wb = new HSSFWorkbook(new java.io.FileInputStream(file))) {
			HSSFSheet s = wb.getSheet("Data");
			assertEquals("pen", s.getRow(1).getCell(0).getStringCellValue());
			assertEquals("SUM(B2:B3)*2", s.getRow(3).getCell(1).getCellFormula());
			assertEquals(2473, s.getRow(3).getCell(1).getNumericCellValue(), 0);
		}
		com.tf.cvcalc.doc.CVBook book = new com.tf.cvcalc.doc.CVBook();
		com.tf.spreadsheet.filter.ImportFilter loader = new com.tf.cvcalc.filter.xls.CVXlsLoader(book,
				new BinaryInput(file.toURI().toString(), com.seltatec.io.RoBinary.fromFile(file), file.getParentFile(), file.getParentFile()));
		loader.setFileFilterContext(new com.tf.spreadsheet.filter.FileFilterContext(new OutputTarget(file.getPath())));
		loader.doFilter();
		assertEquals("2473", book.getSheetAt(0).getCellValue(3, 1));
		assertEquals("=SUM(B2:B3)*2", book.getFormulaEngine().getUnparser().unparse((byte) 100,
				((com.tf.spreadsheet.doc.PackedValue) book.getSheetAt(0).getCell(3, 1)).getBytes(), 0, 3, 1));
	}
}
