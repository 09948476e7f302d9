/*
 * Text import filter. Call setFileFilterContext before doFilter, which reads all the bytes,
 * settles the separator and character set, appends one sheet and fills it record by record through
 * setCellDataThrowable. Without a context, doFilter uses the constructor's separator, detects the
 * character set and names the sheet Sheet1.
 */
package com.tf.cvcalc.filter.txt;

import com.tf.base.TFLog;
import com.tf.common.i18n.DefaultEncoding;
import com.tf.common.i18n.EncodingDetector;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.dex.TextImportDelimitInfo;
import com.tf.cvcalc.filter.CVSVMark;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.seltatec.io.BinaryInput;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Reads separated-values text into one sheet named after the file. Each field is taken as typed:
 * a number (its form picks a number format), a formula after '=', or else text.
 */
public class CVTxtLoader extends CVSVMark implements ImportFilter {
	protected CVBook m_book;
	protected CVSheet m_sheet;
	protected String separator;
	protected BinaryInput input;
	protected FileFilterContext context;

	public CVTxtLoader(CVBook book, String separator, BinaryInput input) {
		this.m_book = book;
		this.separator = separator;
		this.input = input;
	}

	public boolean doFilter() throws IOException {
		String encoding = null;
		// Settings stored under "importControl", as DexManager builds them, override the
		// constructor's separator and can fix the character set.
		Object control = context == null ? null : context.getAttribute("importControl");
		if (control instanceof TextImportDelimitInfo) {
			TextImportDelimitInfo info = (TextImportDelimitInfo) control;
			// A null separator in the settings keeps the constructor's separator.
			separator = info.separator != null ? info.separator : separator;
			encoding = info.encoding;
		}
		byte[] data = input.getRoBinary().toByteArray();
		// With no character set given, the bytes are detected; the platform default is the last
		// fallback.
		if (encoding == null) {
			EncodingDetector detector = new EncodingDetector();
			detector.feed(data);
			encoding = detector.getDetectedCharsetName();
		}
		if (encoding == null) {
			encoding = DefaultEncoding.getDefaultEncoding();
		}
		String path = context == null ? null : context.getFilePath();
		// The name is taken after the last '/'. The extension is cut only when the dot is not the
		// first character, so "dir/data.csv" gives "data" and ".csv" stays as it is.
		String name = path == null ? "Sheet1" : path.substring(path.lastIndexOf('/') + 1);
		m_book.insertSheet(m_book.getSheetCount(), name.indexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
		// The new sheet was inserted at the end, so it is the last one.
		m_sheet = m_book.getSheetAt(m_book.getSheetCount() - 1);
		BufferedReader in = new BufferedReader(new InputStreamReader(new java.io.ByteArrayInputStream(data), encoding));
		// A leading byte order mark, decoded as U+FEFF, is skipped; any other first character is
		// read again.
		in.mark(1);
		if (in.read() != '\ufeff') {
			in.reset();
		}
		List<String> fields;
		// Only the first character of separator is used, so a multi-character separator splits at
		// its first character.
		for (int row = 0; (fields = readRecord(in, separator.charAt(0))) != null; row++) {
			for (int col = 0; col < fields.size(); col++) {
				// Empty fields leave their cells blank.
				if (fields.get(col).length() > 0) {
					try {
						setCellDataThrowable(row, col, fields.get(col));
					} catch (Exception e) {
						// A field that fails to store is logged and skipped, so one bad cell does
						// not stop the import.
						TFLog.warn(TFLog.Category.CALC, "text cell " + row + "," + col, e);
					}
				}
			}
		}
		return true;
	}

	/**
	 * Stores one field: a number with the built-in format its form implies, a formula with its
	 * value, or text.
	 */
	protected void setCellDataThrowable(int row, int col, String text) throws Exception {
		Workbook book = m_book;
		// A lone "=" is not taken as a formula; it falls through to the number or text handling.
		if (text.length() > 1 && text.charAt(0) == '=') {
			int sheet = m_sheet.getSheetIndex();
			byte[] tokens = book.getFormulaEngine().getParser().parse(text, sheet, true);
			// The formula is evaluated once at load, so the cell holds its value together with its
			// tokens.
			Object v = book.getFormulaEngine().getParser().evaluate(0, null, tokens, sheet, row, col);
			if (v instanceof String) {
				// Text results go in as text. Double results are stored by their bits, while
				// Boolean and any other results get fixed encodings built here.
				m_sheet.setCellText(row, col, tokens, (String) v, (byte) 0, (short) 0);
			} else {
				m_sheet.setCellData(row, col, tokens, v instanceof Double ? Double.doubleToLongBits((Double) v)
						: v instanceof Boolean ? 0xFFFF000000000001L | ((Boolean) v ? 0x10000L : 0) : 0xFFFF000000000003L,
						(byte) 0, (short) 0);
			}
			return;
		}
		try {
			// The parser signals non-numeric text by throwing NumberFormatException; on success it
			// keeps the value and the format type, which are read below.
			book.valueParser.parse(book.numberFormats, text.toCharArray());
		} catch (NumberFormatException e) {
			// Non-numeric text goes into the book's shared strings, and the cell keeps its index
			// there.
			m_sheet.setCellString(row, col, book.addSharedString(text), (short) 0);
			return;
		}
		CellFormat format = new CellFormat();
		// The type the parser found becomes the number format index, and the registered format's
		// index is stored with the value.
		format.numberFormatIndex = book.valueParser.getType();
		m_sheet.setCellDouble(row, col, book.valueParser.getValue(), (short) book.cellFormats.register(format));
	}

	public int getPreferredExportFilterID() {
		return 262;
	}

	public Workbook getBook() {
		return m_book;
	}

	public List getUnSupportedList() {
		// No unsupported features are reported; the result is null rather than an empty list.
		return null;
	}

	public void setFileFilterContext(FileFilterContext context) {
		this.context = context;
	}
}
