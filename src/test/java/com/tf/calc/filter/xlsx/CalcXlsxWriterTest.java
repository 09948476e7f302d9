package com.tf.calc.filter.xlsx;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

import com.tf.calc.doc.CalcDocument;
import com.tf.calc.doc.CalcSheet2;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.filter.FilterContext;

public class CalcXlsxWriterTest {
	static CalcDocument book() throws Exception {
		CalcDocument doc = new CalcDocument();
		doc.initialize();
		doc.insertSheet(0, "Data");
		doc.insertSheet(1, "Other");
		CalcSheet2 sheet = (CalcSheet2) doc.getSheet(0);
		String[][] typed = { { "Item", "Price" }, { "pen", "1234.5" }, { "ink & <paper>", "2" }, { "Total", "=SUM(B2:B3)*2" } };
		SheetRecalc sel = sheet.getSelection();
		for (int r = 0; r < typed.length; r++)
			for (int c = 0; c < 2; c++) {
				sel.selectCellAt(r, c);
				sheet.enterText(sel, typed[r][c], true, false, false, null);
			}
		sel.selectCellAt(1, 1);
		sheet.applyTextFormat("#,##0.00");
		sheet.getMergedRanges().add(new Range2(5, 0, 6, 1));
		return doc;
	}

	@Test
	public void poiReadsTheValuesFormulasFormatsAndMergedRanges() throws Exception {
		File file = File.createTempFile("book", ".xlsx");
		FilterContext ctx = new FilterContext(new OutputTarget(file.getPath()));
		ctx.setAttribute("book", book());
		CalcXlsxWriter writer = new CalcXlsxWriter(null);
		writer.setFileFilterContext(ctx);
		writer.doFilter();
		try (XSSFWorkbook wb = new XSSFWorkbook(file)) {
			assertEquals("Other", wb.getSheetName(1));
			XSSFSheet s = wb.getSheet("Data");
			assertEquals("ink & <paper>", s.getRow(2).getCell(0).getStringCellValue());
			assertEquals("SUM(B2:B3)*2", s.getRow(3).getCell(1).getCellFormula());
			assertEquals(2473, s.getRow(3).getCell(1).getNumericCellValue(), 0);
			assertEquals("1,234.50", new DataFormatter().formatCellValue(s.getRow(1).getCell(1)));
			assertEquals("A6:B7", s.getMergedRegion(0).formatAsString());
		}
	}
}
