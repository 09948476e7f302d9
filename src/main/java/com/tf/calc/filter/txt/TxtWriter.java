/*
 * Writes cell display text from a book as delimited text, one line per row with a separator
 * between cells. setFileFilterContext must run first: it stores the book, scope, sheet index,
 * region, encoding, output stream and row limit that doFilter checks and write then uses. write
 * wraps the stream in a writer for the encoding and picks a path by scope: 0 writes every sheet, 1
 * writes one sheet, 2 writes each range of a region. It then closes the writer and commits or
 * closes the stream. writingRow is updated per row and read back as the progress value.
 */
package com.tf.calc.filter.txt;

import com.tf.base.TFLog;
import com.tf.common.i18n.DefaultEncoding;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.filter.CVSVMark;
import com.tf.cvcalc.filter.IProgressCheckable;
import com.tf.io.IOUtil;
import com.tf.io.OutputTarget;
import com.tf.io.TransactionalOutput;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.Row;
import com.tf.spreadsheet.doc.RangeRegion;
import com.tf.spreadsheet.filter.ConversionException;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.LossEntry;
import com.tf.spreadsheet.filter.IWriterFilter;
import com.seltatec.io.BinaryInput;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * text파일로 내보내기.
 * 
 */
public class TxtWriter extends CVSVMark implements IProgressCheckable, IWriterFilter {

	private CVBook m_book;
	/**
	 * -1 means no row limit; otherwise it is the highest row index written.
	 */
	private int limit = -1;
	private String m_strSeparator;
	private int writingRow;
	/**
	 * -1 selects the active sheet; it is only set when scope is not 0.
	 */
	private int sheetIndex = -1;
	private OutputStreamWriter m_streamWriter;
	private RangeRegion region;
	private int scope;
	private String defaultCharSet;
	private OutputStream outputStream;

	public TxtWriter(String tabSeparator, BinaryInput au_output) {
		this.m_strSeparator = tabSeparator;
	}

	private void close() {
		try {
			m_streamWriter.close();
		} catch (Exception exception1) {
			TFLog.error(TFLog.Category.CALC, exception1.getMessage(),
					exception1);

			TFLog.error(TFLog.Category.CALC, 
					"[Calc:TxtWriter] Not closed ..");
			// The original exception is thrown unchanged, so an IOException still reaches the
			// IOException handler in write.
			throw rethrow(exception1);
		}
	}

	private final String encloseWithQuotationMark(String sVar) {
		return "\"" + sVar + "\"";
	}

	/**
	 * Quoting is checked against the comma and newline (char 10) whatever m_strSeparator is. Text
	 * with a quote mark is split at each quote and every piece is quoted instead.
	 */
	private final String getDisplayString(CVSheet sheet, int row, int col) {
		String sTmpInput = getDisplayStringWithSpace(sheet, row, col);
		if (sTmpInput == null) {
			sTmpInput = null;
		} else if (sTmpInput.indexOf("\"") != -1) {
			sTmpInput = this.tokenizeAndEncloseWithQuotationMark(sTmpInput);
		} else if ((sTmpInput.indexOf(COMMA_SEPARATOR) != -1)
				|| (sTmpInput.indexOf(10) != -1)) {
			sTmpInput = this.encloseWithQuotationMark(sTmpInput);
		}
		return sTmpInput;
	}

	private String getDisplayStringWithSpace(CVSheet sheet, int row, int col) {
		String s = null;

		char inputs[] = sheet.getCellChars(row, col);
		if (inputs == null) {
			s = null;
		} else {
			StringBuffer inputBuf = new StringBuffer();
			for (int i = 0; i < inputs.length; i++) {
				switch (inputs[i]) {
				// escape marker followed by a format control character
				case '\uffff':
					i++;
					switch (inputs[i]) {
					case 'c':
						i += 2;
						break;

					case '_':
						inputBuf.append(' ');
						i++;
						break;

					case '*':
						i++;
						break;

					default:
						break;
					}
					break;

				default:
					inputBuf.append(inputs[i]);
					break;
				}
			}

			s = inputBuf.toString();
		}

		return s;
	}

	private RangeRegion getRegion() {
		// With no region from the context, the sheet's current selection is used.
		return (region == null) ? (RangeRegion) getSheet().getSelection() : region;
	}

	/**
	 * doc에 있는 active sheet 또는 지정된 index에 해당하는 sheet 정보 리턴.
	 */
	private CVSheet getSheet() {
		return sheetIndex >= 0 ? m_book.getSheetAt(sheetIndex) : m_book
				.getActiveSheet2();
	}

	/**
	 * Example: a"b gives the pieces "a" and "b", written together as "a""b", so the quote appears
	 * doubled inside the quoted value.
	 */
	private final String tokenizeAndEncloseWithQuotationMark(String stmp) {
		int idx1 = 0;
		int idx0 = -1;
		String sTmp = "";

		while ((idx1 = stmp.indexOf("\"", idx0 + 1)) != -1) {
			sTmp = sTmp + encloseWithQuotationMark(stmp.substring(idx0 + 1,
					idx1));
			idx0 = idx1;
		}

		sTmp += encloseWithQuotationMark(stmp.substring(idx0 + 1, stmp.length()));
		return sTmp;
	}

	/**
	 * last runs from row to the end of its 16-row block (index % 16 == 15) or to the sheet's last
	 * row. Example: row 5 scans rows 5 to 15. The columns used in those rows are clipped to the
	 * region's columns when a region is given.
	 */
	private final void updateColRange(CVSheet sheet, Range2 region, int row,
			int[] startLastCol) {
		// rows are scanned in blocks of 16
		int last;
		for (last = row; (last < sheet.getLastRow())
				&& ((last % 16) != 15); ++last) {
		}

		if (region == null) {
			startLastCol[0] = sheet.getFirstColInRows(row, last);
			startLastCol[1] = sheet.getLastColInRows(row, last);
		} else {
			startLastCol[0] = Math.max(sheet.getFirstColInRows(row, last),
					region.getFirstCol());
			startLastCol[1] = Math.min(sheet.getLastColInRows(row, last),
					region.getLastCol());
		}
	}

	private void write(String s) {
		try {
			m_streamWriter.write(s);
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	private final void writeLineSeparator() {
		try {
			m_streamWriter.write("\r\n");
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	private final void writeSeparator() {
		try {
			m_streamWriter.write(m_strSeparator);
		} catch (Throwable localThrowable) {
			throw rethrow(localThrowable);
		}
	}

	private void writeText(CVSheet sheet, int limitRows) {
		writeText(sheet, (Range2) null, limitRows);
	}

	/**
	 * A given range is changed in place: its rows are clipped to the sheet's rows and to
	 * limitRows.
	 */
	private void writeText(CVSheet sheet, Range2 region, int limitRows) {
		if (region == null) {
			int lastRow = sheet.getLastRow();
			if (limitRows >= 0) {
				lastRow = Math.min(lastRow, limitRows);
			}

			region = new Range2(sheet.getFirstRow(), sheet.getFirstColumn(), lastRow,
					sheet.getLastColumn());
		} else {
			int firstRow = Math.max(region.getFirstRow(), sheet.getFirstRow());
			int lastRow = Math.min(region.getLastRow(), sheet.getLastRow());

			if (limitRows >= 0) {
				lastRow = Math.min(lastRow, limitRows);
			}

			region.setRowsAndCols(firstRow, lastRow);
		}

		int firstRow = region.getFirstRow();
		int lastRow = region.getLastRow();
		int[] firstCol0LastCol = new int[2];

		for (int row = firstRow; row < lastRow + 1; ++row) {
			Row b = sheet.getRowData(row);

			// The column span is recomputed on the first row and at each 16-aligned row, matching
			// the block that updateColRange covers.
			if ((row == firstRow) || ((row % 16) == 0)) {
				this.updateColRange(sheet, region, row, firstCol0LastCol);
			}

			// A row with no data still gets a line break, so the output lines follow the sheet's
			// rows.
			if (b != null) {
				for (int col = firstCol0LastCol[0]; col < firstCol0LastCol[1] + 1; ++col) {
					if (b.getCell(col) != null) {
						String sVal = getDisplayString(sheet, row, col);

						if (sVal != null) {
							this.write(sVal);
						}
					}

					// Empty cells still get a separator, so columns stay aligned; none follows the
					// last column.
					if (col != firstCol0LastCol[1]) {
						this.writeSeparator();
					}
				}
			}

			this.writeLineSeparator();
			this.writingRow = row;
		}
	}

	private void writeText(CVSheet sheet, RangeRegion rgnSel, int limitRows) {
		// Each range is followed by an extra blank line.
		for (int i = 0; i < rgnSel.getRangeCount(); ++i) {
			this.writeText(sheet, rgnSel.getRange(i), limitRows);
			this.writeLineSeparator();
		}
	}

	private void writeText(CVBook book, int limitRows) {
		// Each sheet is followed by an extra blank line.
		for (int i = 0; i < book.getSheetCount(); ++i) {
			this.writeText((CVSheet) book.getSheetAt(i), (Range2) null, limitRows);
			this.writeLineSeparator();
		}
	}

	/**
	 * text filter 의 실제 write 작업 수행.
	 */
	@Override
	public boolean doFilter() {
		if (m_book == null) {
			throw new IllegalStateException(
					"[XlsWriter] book has not been set. please call setInput() first");
		}

		if (outputStream == null) {
			throw new IllegalStateException(
					"[XlsWriter] output stream has not been set. plase call setOutputStream() first.");
		}

		this.write();

		return true;
	}

	public LossEntry[] getDynamicLossList() {
		return null;
	}

	public int getProgressMax() {
		int pMax;
		// Scope 1 counts rows (the last row, or the first row if the last is below it); other
		// scopes count sheets or ranges from 0.
		if (scope == 1) {
			CVSheet sheet = this.getSheet();
			int rowCnt = sheet.getLastRow();
			pMax = sheet.getFirstRow();
			if (rowCnt >= pMax)
				pMax = sheet.getLastRow();
		} else if (scope == 0) {
			pMax = Math.max(this.m_book.getSheetCount() - 1, 0);
		} else {
			pMax = Math.max(this.getRegion().getRangeCount() - 1, 0);
		}

		return pMax;
	}

	public int getProgressMin() {
		int pMin;
		CVSheet sheet;
		if (scope == 1) {
			sheet = getSheet();
			pMin = sheet.getFirstRow();
		} else
			pMin = 0;
		return pMin;
	}

	public int getProgressValue() {
		return writingRow;
	}

	public LossEntry[] getStaticLossList() {
		return null;
	}

	@Override
	public void setFileFilterContext(FileFilterContext fileFContext) {

		m_book = (CVBook) fileFContext.getAttribute("book");
		scope = fileFContext.scope;
		// For scope 0 sheetIndex keeps -1, because every sheet is written.
		if (scope != 0) {
			sheetIndex = fileFContext.sheetIndex;
		}
		region = fileFContext.region;

		// The default encoding is written back into the context, so later readers see the same
		// value.
		if (fileFContext.encoding == null) {
			fileFContext.encoding = DefaultEncoding.getDefaultEncoding();
		}
		defaultCharSet = fileFContext.encoding;

		// Output
		OutputTarget outTarget = fileFContext.outputTarget;
		if (outTarget == null) {
			// Code 3 is raised when there is no output target.
			throw new ConversionException(3);
		}
		outputStream = IOUtil.openOutputStream(outTarget);

		// Limit rows
		Integer buf = (Integer) fileFContext.getAttribute("limit");
		// The optional "limit" attribute caps the rows written; without it limit stays -1.
		if (buf != null) {
			limit = buf;
		}

	}

	public void write() {
		try {
			// An unknown encoding name throws UnsupportedEncodingException, an IOException, which
			// triggers the rollback path.
			m_streamWriter = new OutputStreamWriter(outputStream, defaultCharSet);

			if (scope == 0) {
				writeText(m_book, limit);
			} else if (scope == 1) {
				writeText(getSheet(), limit);
			} else if (scope == 2) {
				writeText(getSheet(), getRegion(), limit);
			}
			// The writer is closed before commit so its buffered characters reach the stream.
			this.close();

			if (outputStream instanceof TransactionalOutput) {
				((TransactionalOutput) outputStream).commit();
			} else {
				outputStream.close();
			}
		} catch (IOException e) {
			// Only a transactional output is rolled back; if that fails, code 3 is raised instead
			// of 7.
			if (outputStream instanceof TransactionalOutput) {
				try {
					((TransactionalOutput) outputStream).rollback();
				} catch (IOException e1) {
					throw new ConversionException(3);
				}
			}

			TFLog.error(TFLog.Category.CALC, e
					.getMessage(), e);
			throw new ConversionException(7);
		} catch (Throwable e) {
			TFLog.error(TFLog.Category.CALC , e
					.getMessage(), e);
			throw new ConversionException(3);
		}
	}

	/**
	 * Rethrows the given throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the type parameter is erased, so checked exceptions pass without a throws
		// clause. The return type lets callers write throw rethrow(e).
		throw (T) thrown;
	}
}
