package com.tf.cvcalc.filter.xls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.seltatec.io.BinaryInput;
import com.seltatec.io.RoBinary;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.BoundsRect;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.dex.DexManager;
import com.tf.cvcalc.doc.exception.CVPasswordCheckException;
import com.tf.cvcalc.doc.exception.IllegalPasswordException;
import com.tf.io.OutputTarget;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.tf.thinkdroid.calc.CalcFilterFactory;

public class CVXlsLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String password) throws Exception {
		HSSFWorkbook wb = new HSSFWorkbook();
		Sheet s = wb.createSheet("Prices");
		s.createRow(0).createCell(0).setCellValue("Tea");
		s.getRow(0).createCell(1).setCellValue(1234.5);
		CellStyle money = wb.createCellStyle();
		money.setDataFormat(wb.createDataFormat().getFormat("#,##0.00"));
		s.getRow(0).getCell(1).setCellStyle(money);
		s.createRow(1).createCell(1).setCellValue(2.5);
		Cell f = s.getRow(1).createCell(2);
		f.setCellFormula("SUM(B1:B2)*2");
		wb.getCreationHelper().createFormulaEvaluator().evaluateFormulaCell(f);
		Cell t = s.getRow(1).createCell(3);
		t.setCellFormula("A1&\"!\"");
		wb.getCreationHelper().createFormulaEvaluator().evaluateFormulaCell(t);
		s.addMergedRegion(new CellRangeAddress(3, 4, 0, 2));
		s.setColumnWidth(0, 20 * 256);
		s.getRow(1).setHeightInPoints(30);
		ClientAnchor at = wb.getCreationHelper().createClientAnchor();
		at.setCol1(1);
		at.setCol2(3);
		at.setRow2(4);
		Comment note = s.createDrawingPatriarch().createCellComment(at);
		note.setString(wb.getCreationHelper().createRichTextString("Green tea"));
		note.setAuthor("Ann");
		s.getRow(0).getCell(0).setCellComment(note);
		wb.createSheet("Notes");
		File file = tmp.newFile("book" + (password != null) + ".xls");
		Biff8EncryptionKey.setCurrentUserPassword(password);
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		} finally {
			Biff8EncryptionKey.setCurrentUserPassword(null);
		}
		return file;
	}

	private CVBook load(File file, String password) throws Exception {
		RoBinary data = RoBinary.fromFile(file);
		BinaryInput input = new BinaryInput(file.toURI().toString(), data, tmp.getRoot(), tmp.getRoot());
		assertEquals(201, DexManager.getInstance().getFilterTypeByRoBinary(file.getPath(), data, input));
		CVBook book = new CVBook();
		// the viewer's filter factory, as the calc loader asks it for the sniffed type
		ImportFilter filter = new CalcFilterFactory().createFilterOrFallback(input, 201, file.getPath(), book);
		FileFilterContext context = new FileFilterContext(new OutputTarget(file.getPath()));
		context.password = password;
		filter.setFileFilterContext(context);
		assertTrue(filter.doFilter());
		return book;
	}

	@Test
	public void readsSheetsCellsFormulasFormatsAndMergedRanges() throws Exception {
		CVBook book = load(write(null), null);
		assertEquals(2, book.getSheetCount());
		assertEquals("Prices", book.getSheet(0).getSheetName());
		assertEquals("Notes", book.getSheet(1).getSheetName());
		CVSheet sheet = book.getSheetAt(0);
		assertEquals("Tea", sheet.getCellValue(0, 0));
		assertEquals(1234.5, sheet.getCellNumber(0, 1), 0);
		assertEquals("1,234.50", sheet.getCellValue(0, 1));
		assertEquals(2474, sheet.getCellNumber(1, 2), 0);
		assertEquals("=SUM(B1:B2)*2", book.getFormulaEngine().getUnparser().unparse((byte) 100,
				((com.tf.spreadsheet.doc.PackedValue) sheet.getCell(1, 2)).getBytes(), 0, 1, 2));
		assertEquals("Tea!", sheet.getCellValue(1, 3));
		assertEquals(new Range2(3, 0, 4, 2), sheet.getMergedRanges().getMergedRange(4, 1));
		assertEquals(20 * 256, sheet.getFormatCache().getOutlineRange(0).getStart());
		assertEquals(600, sheet.getRowData(1).getRowHeight());
		CellComment comment = (CellComment) sheet.getCommentModel().get(0);
		assertEquals("Ann", comment.author);
		assertEquals("Green tea", ((ClientTextbox) comment.shape.getClientTextbox()).text);
		assertEquals(0, comment.row);
		assertEquals(1, ((BoundsRect) comment.shape.getBounds()).getShapeBounds().column1);
		assertTrue(comment.shape.isHidden());
	}

	@Test
	public void anEncryptedFileAsksForItsPassword() throws Exception {
		File file = write("secret");
		try {
			load(file, null);
			fail();
		} catch (CVPasswordCheckException e) {
		}
		try {
			load(file, "wrong");
			fail();
		} catch (IllegalPasswordException e) {
		}
		assertEquals("Tea", load(file, "secret").getSheetAt(0).getCellValue(0, 0));
	}
}
