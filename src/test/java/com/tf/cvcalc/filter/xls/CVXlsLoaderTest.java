/*
 * Writes xls files with POI, plain or encrypted, and opens them through CalcLoaderFactory the same
 * way the spreadsheet screen's loader does. write and load are paired in each test: write builds
 * one fixed book and returns its file, and load runs the filter on it and returns the filled
 * CalcDocument. Cell text, column width, row height, note placement and password refusal are then
 * read from the loaded model.
 */
package com.tf.cvcalc.filter.xls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.tf.calc.doc.CalcDocument;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.exception.CVPasswordCheckException;
import com.tf.cvcalc.doc.exception.IllegalPasswordException;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.tf.thinkdroid.calc.edit.CalcLoaderFactory;

/** What the screen's test (CalcLoadActionTest) leaves of xls reading: text results, sizes, notes, passwords. */
public class CVXlsLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds a "Prices" sheet with text in A1, a formula in D2, a wide column A, a 30-point row 2
	 * and a note on A1 anchored over columns 1 to 3; a non-null password encrypts the file.
	 */
	private File write(String password) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		Sheet s = wb.createSheet("Prices");
		s.createRow(0).createCell(0).setCellValue("Tea");
		Cell t = s.createRow(1).createCell(3);
		t.setCellFormula("A1&\"!\"");
		// Evaluating stores the cached result "Tea!" in the file, and that cached text is what the
		// loader shows.
		wb.getCreationHelper().createFormulaEvaluator().evaluateFormulaCell(t);
		s.setColumnWidth(0, 20 * 256);
		s.getRow(1).setHeightInPoints(30);
		ClientAnchor at = wb.getCreationHelper().createClientAnchor();
		at.setCol1(1);
		at.setCol2(3);
		at.setRow2(4);
		Comment note = s.createDrawingPatriarch().createCellComment(at);
		note.setString(wb.getCreationHelper().createRichTextString("Green tea"));
		s.getRow(0).getCell(0).setCellComment(note);
		// The name records whether a password was given, so a plain and an encrypted file made in
		// one test do not clash, since TemporaryFolder.newFile fails on an existing name.
		File file = tmp.newFile("book" + (password != null) + ".xls");
		// POI encrypts while this static password is set; the finally block clears it, so later
		// writes in the same thread are not encrypted too.
		Biff8EncryptionKey.setCurrentUserPassword(password);
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		} finally {
			Biff8EncryptionKey.setCurrentUserPassword(null);
		}
		return file;
	}

	private CVBook load(File file, String password) throws Exception {
		// The same temporary folder serves as both directory arguments of BinaryInput.
		BinaryInput input = new BinaryInput(file.toURI().toString(), RoBinary.fromFile(file), tmp.getRoot(), tmp.getRoot());
		CVBook book = new CalcDocument();
		// the spreadsheet screen's filter factory, as its loader asks it for the sniffed type
		ImportFilter filter = new CalcLoaderFactory().createFilterOrFallback(input, 201, file.getPath(), book);
		FileFilterContext context = new FileFilterContext(new OutputTarget(file.getPath()));
		// A null password here means none was supplied, which an encrypted file refuses.
		context.password = password;
		filter.setFileFilterContext(context);
		assertTrue(filter.doFilter());
		return book;
	}

	@Test
	public void readsTextResultsSizesAndNotePlaces() throws Exception {
		CVSheet sheet = load(write(null), null).getSheetAt(0);
		assertEquals("Tea!", sheet.getCellValue(1, 3));
		// The width of 20 * 256 keeps POI's 1/256-character units through loading.
		assertEquals(20 * 256, sheet.getFormatCache().getOutlineRange(0).getStart());
		// 30 points arrive as 600, that is, 20 twips per point.
		assertEquals(600, sheet.getRowData(1).getRowHeight());
		CellComment comment = (CellComment) sheet.getCommentModel().get(0);
		assertEquals(0, comment.row);
		assertEquals(1, ((BoundsRect) comment.shape.getBounds()).getShapeBounds().column1);
		// The note was never made visible, so its shape loads hidden.
		assertTrue(comment.shape.isHidden());
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		File file = write("secret");
		try {
			// With no password the loader asks for one (CVPasswordCheckException); with the wrong
			// one it refuses it (IllegalPasswordException). The empty catch blocks are the passing
			// path.
			load(file, null);
			fail();
		} catch (CVPasswordCheckException e) {
		}
		try {
			load(file, "wrong");
			fail();
		} catch (IllegalPasswordException e) {
		}
	}
}
