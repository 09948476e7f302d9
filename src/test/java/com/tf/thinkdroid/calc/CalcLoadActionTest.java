/*
 * Writes a small workbook with POI, opens it through the launcher and the viewer screen that the
 * launcher starts, and compares the loaded book with what was written. The same workbook, built by
 * write and checked by checkPrices, goes through xls, xlsx and a password-protected xls. The CSV
 * tests write their text directly and answer the import dialog before loading. Each test polls the
 * screen with StartRun.settle until the document is ready, so it waits on the screen's own loading
 * rather than calling the loader.
 */
package com.tf.thinkdroid.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.doc.PackedValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.thinkdroid.StartRun;

/**
 * Reading each spreadsheet format as a user opens it: the launcher starts the spreadsheet screen,
 * whose loader (CalcLoadAction, a CalcDocumentLoader) reads the file through its filter factory.
 */
@RunWith(RobolectricTestRunner.class)
public class CalcLoadActionTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Prices: a text, a number in a format, formulas (their values cached), a merged range, a comment. */
	private File write(Workbook wb, String name, String password) throws Exception {
		// The same steps build both formats through POI's common interfaces; the password, null
		// for the plain files, is applied only when the file is written. B2 holds 2.5 so that C2's
		// SUM(B1:B2)*2 comes to (1234.5 + 2.5) * 2 = 2474.
		Sheet s = wb.createSheet("Prices");
		s.createRow(0).createCell(0).setCellValue("Tea");
		s.getRow(0).createCell(1).setCellValue(1234.5);
		CellStyle money = wb.createCellStyle();
		money.setDataFormat(wb.createDataFormat().getFormat("#,##0.00 \"kg\""));
		s.getRow(0).getCell(1).setCellStyle(money);
		s.createRow(1).createCell(1).setCellValue(2.5);
		Cell f = s.getRow(1).createCell(2);
		f.setCellFormula("SUM(B1:B2)*2");
		s.getRow(1).createCell(3).setCellFormula("UPPER(A1)");
		// Caches every formula's result in the file, so a loader that reads cached values finds
		// them; for xlsx the next step blanks C2's.
		wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
		if (f instanceof XSSFCell) {
			// an empty cached value, as openpyxl writes it: the loader computes the formula
			((XSSFCell) f).getCTCell().setV("");
		}
		// Rows 4-5 by columns A-C, zero-based here and in the Range2 that checkPrices expects.
		s.addMergedRegion(new CellRangeAddress(3, 4, 0, 2));
		ClientAnchor at = wb.getCreationHelper().createClientAnchor();
		at.setCol1(1);
		at.setCol2(3);
		at.setRow2(4);
		// The comment's box spans columns B to D and down to row 5; it is attached to A1 below.
		Comment note = s.createDrawingPatriarch().createCellComment(at);
		note.setString(wb.getCreationHelper().createRichTextString("Green tea"));
		note.setAuthor("Ann");
		s.getRow(0).getCell(0).setCellComment(note);
		// An empty second sheet, so the loaded book must keep the names and order of both.
		wb.createSheet("Notes");
		File file = tmp.newFile(name);
		// POI holds the password per thread and reads it when the xls is written; clearing it in
		// finally keeps it from encrypting a later workbook written on this thread, even if the
		// write fails.
		Biff8EncryptionKey.setCurrentUserPassword(password);
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		} finally {
			Biff8EncryptionKey.setCurrentUserPassword(null);
		}
		return file;
	}

	private CalcViewerActivity launch(File file) {
		// The launcher only routes the file: the viewer is the next activity it starts, and the
		// test launches that intent itself.
		Activity launcher = StartRun.launch(StartRun.openIntent(Uri.fromFile(file)));
		return (CalcViewerActivity) StartRun.launch(shadowOf(launcher).getNextStartedActivity());
	}

	private static CVBook waitForBook(CalcViewerActivity a) {
		// Gives the load up to 100 rounds of 50 ms before the assertion below fails the test.
		for (int i = 0; i < 100 && !a.isDocumentReady(); i++) {
			StartRun.settle(50);
		}
		assertTrue(a.isDocumentReady());
		return a.getBook();
	}

	private static void checkPrices(CVBook book) {
		// getSheet is read for the names and getSheetAt for the cells.
		assertEquals(2, book.getSheetCount());
		assertEquals("Prices", book.getSheet(0).getSheetName());
		assertEquals("Notes", book.getSheet(1).getSheetName());
		CVSheet sheet = book.getSheetAt(0);
		assertEquals("Tea", sheet.getCellValue(0, 0));
		assertEquals(1234.5, sheet.getCellNumber(0, 1), 0);
		// The number keeps its custom format: #,##0.00 "kg" shows 1234.5 as 1,234.50 kg.
		assertEquals("1,234.50 kg", sheet.getCellValue(0, 1));
		// The stored formula is in a packed token form; unparsing it at C2 (row 1, column 2) must
		// give back the text POI wrote.
		assertEquals("=SUM(B1:B2)*2", book.getFormulaEngine().getUnparser().unparse((byte) 100,
				((PackedValue) sheet.getCell(1, 2)).getBytes(), 0, 1, 2));
		// 2474 is (1234.5 + 2.5) * 2; for xlsx the cached value was blanked, so the loader must
		// have computed it.
		assertEquals(2474, sheet.getCellNumber(1, 2), 0);
		// a function not computed keeps the file's value
		assertEquals("TEA", sheet.getCellValue(1, 3));
		// Asking with any cell inside the merge, here B5, returns the whole A4:C5 range.
		assertEquals(new Range2(3, 0, 4, 2), sheet.getMergedRanges().getMergedRange(4, 1));
		// The sheet's first comment is A1's, the only one written.
		CellComment comment = (CellComment) sheet.getCommentModel().get(0);
		assertEquals("Ann", comment.author);
		assertEquals("Green tea", ((ClientTextbox) comment.shape.getClientTextbox()).text);
	}

	@Test
	public void opensXls() throws Exception {
		checkPrices(waitForBook(launch(write(new HSSFWorkbook(), "prices.xls", null))));
	}

	@Test
	public void opensXlsx() throws Exception {
		checkPrices(waitForBook(launch(write(new XSSFWorkbook(), "prices.xlsx", null))));
	}

	@Test
	public void anEncryptedXlsAsksForItsPassword() throws Exception {
		// The password dialog shows up later, so the test polls for it and checks that nothing is
		// loaded until it is answered.
		CalcViewerActivity screen = launch(write(new HSSFWorkbook(), "secret.xls", "secret"));
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			StartRun.settle(50);
		}
		Dialog ask = ShadowDialog.getLatestDialog();
		assertNotNull(ask);
		assertFalse(screen.isDocumentReady());
		((EditText) StartRun.find(ask.getWindow().getDecorView(), v -> v instanceof EditText)).setText("secret");
		StartRun.click(screen, "OK");
		checkPrices(waitForBook(screen));
	}

	@Test
	public void opensCsv() throws Exception {
		File f = tmp.newFile("prices.csv");
		// The quoted text keeps its comma, the quoted 1,234.5 must be read as a number, and =B2*2
		// in B3 is a formula: 1234.5 * 2 = 2469.
		Files.write(f.toPath(), "Item,Price,Share\n\"Tea, green\",\"1,234.5\",15%\nTotal,=B2*2,\n".getBytes("UTF-8"));
		CalcViewerActivity screen = launch(f);
		// the text import dialog asks for the encoding
		StartRun.click(screen, "OK");
		CVSheet sheet = waitForBook(screen).getSheetAt(0);
		// A CSV sheet takes the file's name without its extension.
		assertEquals("prices", sheet.getSheetName());
		assertEquals("Tea, green", sheet.getCellValue(1, 0));
		assertEquals(1234.5, sheet.getCellNumber(1, 1), 0);
		assertEquals("1,234.50", sheet.getCellValue(1, 1));
		assertEquals("15%", sheet.getCellValue(1, 2));
		assertEquals(2469, sheet.getCellNumber(2, 1), 0);
	}

	@Test
	public void opensALongSheetWithoutFormulas() throws Exception {
		File f = tmp.newFile("readings.csv");
		// 40000 rows with no formula at all; the last, row index 39999, must still be loaded.
		Files.write(f.toPath(), "1\n".repeat(40000).getBytes("UTF-8"));
		CalcViewerActivity screen = launch(f);
		StartRun.click(screen, "OK");
		// the formulas are gathered for recalculation row by row, past the rows without any
		assertEquals(1, waitForBook(screen).getSheetAt(0).getCellNumber(39999, 0), 0);
	}
}
