package com.tf.calc.filter.xls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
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
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.filter.FileFilterContext;

/** The editor's xls loader: the names and array formulas that only the editor keeps. */
@RunWith(RobolectricTestRunner.class)
public class XlsLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void keepsNamesAndArrayFormulas() throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		Sheet s = wb.createSheet("Data");
		s.createRow(0).createCell(1).setCellValue(3);
		s.createRow(1).createCell(1).setCellValue(4);
		s.setArrayFormula("B1:B2*2", new CellRangeAddress(0, 1, 2, 2));
		Name total = wb.createName();
		total.setNameName("Total");
		total.setRefersToFormula("Data!$B$1:$B$2");
		s.getRow(0).createCell(3).setCellFormula("SUM(Total)");
		wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
		File file = tmp.newFile("book.xls");
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		}

		CalcDocument book = new CalcDocument();
		BinaryInput input = new BinaryInput(file.toURI().toString(), RoBinary.fromFile(file), tmp.getRoot(), tmp.getRoot());
		XlsLoader loader = new XlsLoader(book, input);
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
	}
}
