/*
 * Reads a BIFF workbook stream record by record into a CVBook. doFilter opens the OLE storage,
 * takes the Workbook stream (or the older Book stream) and loops through dispatch, which reads
 * each record's fields and writes them to the book or to the current sheet, or hands them to a
 * protected hook. The global records (fonts, formats, XFs, sheets, strings, names, EXTERNSHEET)
 * come before the sheet substreams, which are matched to BOUNDSHEET order by counting BOFs.
 * Formulas go through the one BiffFormulaParser, whose name and external-sheet lists this loader
 * fills. Names and auto filters are finished in updateBook after the last record.
 */
package com.tf.cvcalc.filter.xls;

import com.tf.base.TFLog;
import com.tf.cvcalc.doc.AutoFilterManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.ShapeBounds;
import com.tf.cvcalc.doc.exception.CVPasswordCheckException;
import com.tf.cvcalc.doc.exception.IllegalPasswordException;
import com.tf.cvcalc.filter.util.CVFilterUtility;
import com.tf.drawing.IShape;
import com.tf.spreadsheet.doc.DatabaseName;
import com.tf.spreadsheet.doc.DefinedName;
import com.tf.spreadsheet.doc.FormatCache;
import com.tf.spreadsheet.doc.ObjectRef;
import com.tf.spreadsheet.doc.OutlineRange;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.RowData;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.filter.FileFilterContext;
import com.tf.spreadsheet.filter.ImportFilter;
import com.tf.spreadsheet.filter.XfIndexMapper;
import com.tf.spreadsheet.filter.biff.BiffReader;
import com.tf.spreadsheet.filter.biff.BiffRecordReader;
import com.tf.spreadsheet.filter.biff.SupBookRecord;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.ByteArrayInput;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.StorageEntry;
import com.seltatec.ole.StreamEntry;

import org.apache.poi.hssf.record.FilePassRecord;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.ss.formula.ptg.Ptg;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an .xls file (BIFF8, or BIFF5/7 text in the code page) from its Workbook stream into a
 * CVBook: the globals (strings, fonts, formats, cell formats, sheets, names, references), then each
 * sheet's cells, formulas with their cached values, merged ranges, column widths, row heights and
 * comments (NOTE records, with the text and anchor of their note objects).
 * Each record kind has a hook that the editor's loader overrides. A FILEPASS record makes the stream decrypted with the
 * password, handed on to POI.
 */
public class CVXlsLoader extends BiffRecordReader implements ImportFilter, BiffReader {
	/** Excel's password for files that are encrypted but open without asking. */
	private static final String DEFAULT_PASSWORD = "VelvetSweatshop";

	protected CVBook m_book;
	protected CVSheet m_sheet;
	protected BinaryInput session;
	protected StorageEntry storage;
	protected FileFilterContext context;
	protected BiffFormulaParser m_FormulaParser;
	protected List m_nameList = new ArrayList();
	/**
	 * Cell and cell format index of the formula whose STRING record may follow.
	 */
	protected int m_formulaRow, m_formulaCol, m_formulaIndexXf;
	/**
	 * The formula's cached result, as the 8 bytes of its FORMULA record.
	 */
	protected long m_num;
	protected boolean isXL9;
	protected Object m_ChartParser;

	/**
	 * Set from each BOF: a version below 0x600 means strings are code page bytes instead of
	 * Unicode strings.
	 */
	private boolean biff7;
	/**
	 * Count of readRecord calls; doFilter compares it to tell whether a handler already moved on
	 * to the next record.
	 */
	private int records;
	/**
	 * Index of the sheet being read; the first worksheet BOF raises it to 0.
	 */
	private int sheetCount = -1;
	/**
	 * True between a worksheet BOF and its EOF.
	 */
	private boolean inSheet;
	/**
	 * The book's string index for each SST entry, in SST order, so that a LABELSST's index maps
	 * through it.
	 */
	private final List<Integer> sstIndex = new ArrayList<Integer>();
	/**
	 * Each NAME record's text, tokens, sheet, hidden flag and options, kept until every sheet
	 * exists.
	 */
	private final List<Object[]> names = new ArrayList<Object[]>();
	/** Each sheet's auto filter, with its drop-down count, made once the names are known. */
	private final List<Object[]> autoFilters = new ArrayList<Object[]>();
	/** Shared formulas by their first cell, and formula cells waiting for theirs. */
	private final Map<Long, Ptg[]> sharedFormulas = new HashMap<Long, Ptg[]>();
	private final List<Object[]> pendingShared = new ArrayList<Object[]>();
	private int formulaGrbit;
	private Ptg[] formulaPtgs;

	public CVXlsLoader(CVBook book, BinaryInput is) {
		this.m_book = book;
		this.session = is;
		this.m_FormulaParser = new BiffFormulaParser(book);
	}

	public boolean doFilter() throws IOException {
		RoBinary bin = session.getRoBinary();
		try {
			// A stream that isn't a readable OLE file makes the loader return false instead of
			// throwing.
			storage = OleFileSystemFactory.getShared().openFileSystem(bin, session).getRoot();
		} catch (Exception e) {
			return false;
		}
		StreamEntry stream = (StreamEntry) storage.getEntry("Workbook");
		if (stream == null) {
			stream = (StreamEntry) storage.getEntry("Book");
		}
		if (stream == null) {
			return false;
		}
		byte[] data = stream.getBinary().toByteArray();
		// Cleared so that records are read as stored; decrypt fills it when a FILEPASS record is
		// met.
		m_decryptSource = null;
		init(new ByteArrayInput(data), 8228);
		// Only this first record is read here unconditionally; after it, a record is read only
		// when dispatch didn't read one itself.
		readRecord();
		while (true) {
			int n = records;
			if (!dispatch(data)) {
				break;
			}
			// A handler that reads ahead (SST with its CONTINUE records, TXO, a skipped substream)
			// has already moved on, so reading again would lose a record.
			if (n == records) {
				readRecord();
			}
		}
		// Names, auto filters and bindings need every sheet, so they wait for the end of the
		// stream.
		updateBook();
		openPivotCacheStream();
		openVBAStorage(bin);
		return true;
	}

	@Override
	public void readRecord() throws IOException {
		// Counted even at the end of the stream, so that doFilter sees the change.
		records++;
		// With fewer than 4 bytes left for a record header, a made-up EOF (type 10, no data) ends
		// the reading instead of running past the stream; an offset of 4 puts the read position
		// just past a header.
		if (((ByteArrayInput) m_istream).getPosition() + 4 > ((ByteArrayInput) m_istream).getLength()) {
			m_nRecordType = 10;
			m_nRecordLength = 0;
			m_nOffset = 4;
			return;
		}
		super.readRecord();
	}

	/** Handles the current record; false after the last sheet's EOF. */
	private boolean dispatch(byte[] data) throws IOException {
		switch (m_nRecordType) {
		case 0x809: // BOF
			int version = readShort();
			int type = readShort();
			biff7 = version < 0x600;
			// The first BOF of one of the types 0x10, 0x20 or 0x40 starts the next sheet by count,
			// and the globals' BOF (type 5) is read through. Any other substream, and any BOF met
			// while already in a sheet, is skipped to its matching EOF.
			if (!inSheet && (type == 0x10 || type == 0x20 || type == 0x40)) {
				inSheet = true;
				openSheet(++sheetCount);
			} else if (inSheet || type != 5) {
				skipSubstream();
			}
			break;
		case 0x0A: // EOF
			inSheet = false;
			// The loop goes on while another 4-byte record header fits after this EOF, e.g. after
			// the globals' EOF, when the sheets still follow.
			return ((ByteArrayInput) m_istream).getPosition() + 4 <= data.length;
		case 0x2F: // FILEPASS
			decrypt(data);
			break;
		case 0x22: // DATEMODE
			// A value of 1 selects the 1904 date system; any other value selects the 1900 one.
			m_book.getCalcState().setDate1904(readShort() == 1);
			break;
		case 0x85: // BOUNDSHEET
			boundSheet();
			break;
		case 0xFC: // SST
			sst();
			break;
		case 0x31: // FONT
			font();
			break;
		case 0x41E: // FORMAT
			format();
			break;
		case 0xE0: // XF
			xf();
			break;
		case 0x18: // NAME
			name();
			break;
		case 0x1AE: // SUPBOOK
			new SupBookRecord(this).parse();
			break;
		case 0x17: // EXTERNSHEET
			// Each entry is a SUPBOOK index (skipped), then a first and last sheet read as signed
			// shorts so that negative sheet numbers stay negative; BiffFormulaParser renders any
			// number outside the book as #REF.
			for (int i = 0, n = readShort(); i < n; i++) {
				skip(2);
				int first = (short) readShort(), last = (short) readShort();
				m_FormulaParser.externSheets.add(new int[] { first, last });
			}
			break;
		case 0x1BA: // CODENAME
			// m_sheet is null until the first sheet opens, so a CODENAME met before that is the
			// book's.
			if (m_sheet == null) {
				bookCodeName();
			} else {
				sheetCodeName();
			}
			break;
		case 0x203: // NUMBER
			number();
			break;
		case 0x27E: { // RK
			int row = readRow(), col = readCol(), xf = readShort();
			m_sheet.setCellDouble(row, col, readRK(), XfIndexMapper.toXfIndex((short) xf));
			break;
		}
		case 0xBD: { // MULRK
			int row = readRow(), col = readCol();
			// MULRK holds 6-byte XF/RK pairs for consecutive columns, with a 2-byte last column at
			// the end; the offset counts the 4 header bytes, hence m_nRecordLength + 4 - 2. E.g. a
			// record of length 18 reads pairs at offsets 8 and 14 and stops at 20, giving two
			// cells.
			for (; m_nOffset < m_nRecordLength + 4 - 2; col++) {
				int xf = readShort();
				m_sheet.setCellDouble(row, col, readRK(), XfIndexMapper.toXfIndex((short) xf));
			}
			break;
		}
		case 0xFD: { // LABELSST
			int row = readRow(), col = readCol(), xf = readShort(), isst = readInt();
			// isst is the position in the SST; sstIndex turns it into the book's string index.
			m_sheet.setCellString(row, col, sstIndex.get(isst), XfIndexMapper.toXfIndex((short) xf));
			break;
		}
		case 0x204: // LABEL
		case 0xD6: { // RSTRING
			int row = readRow(), col = readCol(), xf = readShort(), cch = readShort();
			String text = biff7 ? readString(cch) : readUnicode(cch);
			m_sheet.setCellString(row, col, m_book.addSharedString(text), XfIndexMapper.toXfIndex((short) xf));
			break;
		}
		case 0x205: { // BOOLERR
			// A nonzero error byte means value is an error code, kept as a byte; otherwise value
			// is a boolean.
			int row = readRow(), col = readCol(), xf = readShort(), value = readByte(), error = readByte();
			if (error == 0) {
				m_sheet.setCellBoolean(row, col, value != 0, XfIndexMapper.toXfIndex((short) xf));
			} else {
				m_sheet.setCellByte(row, col, (byte) value, XfIndexMapper.toXfIndex((short) xf));
			}
			break;
		}
		case 0x201: { // BLANK
			int row = readRow(), col = readCol();
			m_sheet.setCellStyleIndex(row, col, XfIndexMapper.toXfIndex((short) readShort()));
			break;
		}
		case 0xBE: { // MULBLANK
			int row = readRow(), col = readCol();
			// Same layout as MULRK with 2-byte XF indexes only, e.g. a length of 10 gives two
			// cells.
			for (; m_nOffset < m_nRecordLength + 4 - 2; col++) {
				m_sheet.setCellStyleIndex(row, col, XfIndexMapper.toXfIndex((short) readShort()));
			}
			break;
		}
		case 0xEC: // MSODRAWING: the anchor of the shape that the next OBJ describes
			drawing();
			break;
		case 0x5D: // OBJ: its common data first
			skip(4);
			objType = readShort();
			objId = readShort();
			// An object of type 0x19 takes the anchor of the MSODRAWING before it, keyed by its id
			// for the NOTE record.
			if (objType == 0x19) {
				noteAnchors.put(objId, anchor);
			}
			break;
		case 0x1B6: // TXO: a note's text follows in a CONTINUE record
			// objType and objId still hold the OBJ read just before this TXO.
			if (objType == 0x19) {
				skip(10);
				int cch = readShort();
				if (cch > 0) {
					// The text is in the next record; reading it here moves past it, so doFilter
					// won't read another.
					readRecord();
					noteTexts.put(objId, biff7 ? readString(cch) : readUnicode(cch));
				}
			}
			break;
		case 0x1C: // NOTE
			note();
			break;
		case 0x9D: // AUTOFILTERINFO
			// The drop-down count goes to createAutoFilterManager in updateBook.
			autoFilters.add(new Object[] { m_sheet, readShort() });
			break;
		case 0x06: // FORMULA
			formula();
			break;
		case 0x207: // STRING
			string();
			break;
		case 0x4BC: // SHRFMLA
			shrfmla();
			break;
		case 0x221: // ARRAY
			array();
			break;
		case 0x236: // TABLE
			table();
			break;
		case 0xE5: // MERGECELLS
			// Each range is four 2-byte fields ordered first row, last row, first column, last
			// column, while Range2 takes rows and columns interleaved.
			for (int i = 0, n = readShort(); i < n; i++) {
				int r1 = readShort(), r2 = readShort(), c1 = readShort(), c2 = readShort();
				m_sheet.getMergedRanges().add(new Range2(r1, c1, r2, c2));
			}
			break;
		case 0x7D: { // COLINFO
			// The last column is clamped to the book's widest column.
			int first = readShort(), last = Math.min(readShort(), m_book.getMaxColumn()), width = readShort();
			int xf = readShort(), flags = readShort();
			OutlineRange columns = new OutlineRange(first, last, (short) width, XfIndexMapper.toXfIndex((short) xf));
			columns.setHidden((flags & 1) != 0);
			// In the options, bit 0 marks hidden columns, bits 8 to 10 hold the outline level and
			// bit 12 marks collapsed.
			columns.setLevel((byte) (flags >> 8 & 7));
			columns.setCollapsed((flags & 0x1000) != 0);
			m_sheet.getFormatCache().putColInfo(columns);
			break;
		}
		case 0x208: { // ROW
			RowData row = m_sheet.getOrCreateRow(readShort());
			skip(4);
			// The top bit is masked off, leaving the height in the low 15 bits.
			int height = readShort() & 0x7FFF;
			skip(4);
			int flags = readShort();
			row.setRowHeight((short) height, (flags & 0x40) != 0);
			row.setHidden((flags & 0x20) != 0);
			break;
		}
		case 0x225: // DEFAULTROWHEIGHT
			// The first field, the options, is not used.
			readShort();
			m_sheet.setBaseRowHeight((short) readShort());
			break;
		case 0x55: // DEFCOLWIDTH, in characters without the cell margins
			// The width in characters is turned into 1/256 character units and shifted by
			// DEFAULT_WIDTH - 8*256, so 8 characters give exactly DEFAULT_WIDTH and 10 give
			// DEFAULT_WIDTH + 512.
			m_sheet.getFormatCache().setDefaultWidth(readShort() * 256 + FormatCache.DEFAULT_WIDTH - 8 * 256);
			break;
		case 0x99: // STANDARDWIDTH
			// Outside a sheet substream m_sheet is null or still the previous sheet, so the record
			// is ignored there.
			if (inSheet) {
				m_sheet.getFormatCache().setDefaultWidth(readShort());
			}
			break;
		case 0x42: // CODEPAGE
		// Handlers read the CONTINUE records of the records they handle; one that reaches here
		// belongs to an ignored record.
		case 0x3C: // CONTINUE of a record that was not read
			break;
		case 0xB0:
			sxview();
			break;
		case 0xD5:
			sxidstm();
			break;
		case 0x802:
			qsisxtag();
			break;
		case 0x864:
			sxaddl();
			break;
		case 0x810:
			sxviewex9();
			break;
		case 0x80C:
			sxviewex();
			break;
		case 0x100:
			sxvdtex();
			break;
		case 0x81D:
			sxth();
			break;
		case 0xF0:
			sxrule();
			break;
		case 0xF7:
			sxselect();
			break;
		case 0x803:
			dbqueryext();
			break;
		case 0x80A:
			oledbconn();
			break;
		case 0x804:
			extstring();
			break;
		case 0x8A3:
			sheetChain();
			break;
		}
		return true;
	}

	/** Skips a substream this loader does not read (a chart's, a VB module's), to its EOF. */
	private void skipSubstream() throws IOException {
		// depth counts nested BOF/EOF pairs, so an embedded substream's EOF doesn't end the skip
		// early; at the end of the stream readRecord makes up EOFs, so the loop always ends.
		for (int depth = 1; depth > 0;) {
			readRecord();
			if (m_nRecordType == 0x809) {
				depth++;
			} else if (m_nRecordType == 0x0A) {
				depth--;
			}
		}
	}

	/**
	 * Checks the password of a FILEPASS record and decrypts the rest of the stream. Without a
	 * password, Excel's default is tried and then one is asked for.
	 */
	private void decrypt(byte[] data) throws IOException {
		// The whole FILEPASS record, header included, is copied from m_bBuf so that POI can parse
		// it as a record.
		byte[] rec = new byte[m_nRecordLength + 4];
		System.arraycopy(m_bBuf, 0, rec, 0, rec.length);
		try {
			RecordInputStream in = new RecordInputStream(new ByteArrayInputStream(rec));
			in.nextRecord();
			Decryptor d = new FilePassRecord(in).getEncryptionInfo().getDecryptor();
			String password = context == null ? null : context.password;
			if (!d.verifyPassword(password != null ? password : DEFAULT_PASSWORD)) {
				if (password == null) {
					throw new CVPasswordCheckException("password required");
				}
				throw new IllegalPasswordException("wrong password");
			}
			d.setChunkSize(1024);
			// The whole stream, from offset 0, is decrypted into a copy of the same length.
			InputStream plain = d.getDataStream(new ByteArrayInputStream(data), data.length, 0);
			m_decryptSource = new byte[data.length];
			// read may return fewer bytes than asked, so the loop runs until the copy is full or
			// the stream ends.
			for (int n = 0, r; n < data.length && (r = plain.read(m_decryptSource, n, data.length - n)) > 0;) {
				n += r;
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("encryption not supported", e);
		}
	}

	private void boundSheet() {
		// The stream position is not needed, because sheets are matched by order.
		readInt(); // stream position
		// The low 2 bits give the visibility: 1 maps to 0x20 and any other nonzero value to 0x30.
		int hidden = readByte() & 3;
		readByte();
		int cch = readByte();
		String name = biff7 ? readString(cch) : readUnicode(cch);
		// Sheets are added in BOUNDSHEET order, the same order the BOF count follows.
		int index = m_book.getSheetCount();
		m_book.insertSheet(index, name);
		if (hidden != 0) {
			m_book.getSheet(index).setVisibility((byte) (hidden == 1 ? 0x20 : 0x30));
		}
	}

	private void sst() throws IOException {
		readInt();
		// The first count is skipped; the second one drives the loop.
		int count = readInt();
		for (int i = 0; i < count; i++) {
			// Once the record is used up, the next string starts in a CONTINUE record.
			if (isAtRecordEnd()) {
				readRecord();
			}
			ObjectRef ref = readUnicodeString(readShort());
			// A null string is stored as empty, so that SST positions stay aligned with sstIndex.
			sstIndex.add(m_book.sharedStrings.add(ref == null ? new ObjectRef("") : ref));
		}
	}

	private void font() {
		int height = readShort(), flags = readShort(), color = readShort(), weight = readShort();
		int escapement = readShort(), underline = readByte();
		skip(3);
		int cch = readByte();
		FontFormat font = new FontFormat(biff7 ? readString(cch) : readUnicode(cch), height);
		font.setBold(weight >= 700);
		font.setItalic((flags & 2) != 0);
		font.setStrikeout((flags & 8) != 0);
		font.colorIndex = (short) color;
		// the first font stands in for the book's default; index 4 is never written, so it gets one too
		if (fonts == 0) {
			m_book.fontTable.get(0).setName(font.getName());
			m_book.fontTable.get(0).setSize(height);
		} else {
			m_book.fontTable.add(font);
		}
		if (++fonts == 4) {
			m_book.fontTable.add(font);
		}
	}

	/** The last anchor of a drawing record, and the note anchors and texts by object id. */
	private ShapeBounds anchor;
	private int objType, objId;
	private final Map<Integer, ShapeBounds> noteAnchors = new HashMap<Integer, ShapeBounds>();
	private final Map<Integer, String> noteTexts = new HashMap<Integer, String>();

	/** Finds the client anchor in the drawing records of an MSODRAWING record. */
	private void drawing() {
		// Walks the OfficeArt records in the record data: each has an 8-byte header with a 2-byte
		// type at +2 and a 4-byte length at +4.
		for (int pos = m_nOffset, end = m_nRecordLength + 4; pos + 8 <= end;) {
			int type = readShort(pos + 2), length = readShort(pos + 4) | readShort(pos + 6) << 16;
			// pos + 26 checks that the header and 18 bytes of anchor data fit in this record.
			if (type == 0xF010 && pos + 26 <= end) {
				anchor = new ShapeBounds(readShort(pos + 14), readShort(pos + 16), readShort(pos + 10), readShort(pos + 12),
						readShort(pos + 22), readShort(pos + 24), readShort(pos + 18), readShort(pos + 20));
			}
			// A container (low 4 bits 0xF) is entered by skipping only its header, so its children
			// are walked; any other record is skipped whole.
			pos += (m_bBuf[pos] & 0xF) == 0xF ? 8 : 8 + length;
		}
	}

	/** A cell's comment: in BIFF8 the author and the note object whose text the TXO gave. */
	private void note() {
		int row = readRow(), col = readCol();
		if (biff7) {
			// the text's later parts come in NOTE records of row 0xFFFF, not read
			if (row != 0xFFFF) {
				CVFilterUtility.addComment(m_sheet, row, col, "", readString(readShort()), false, null);
			}
			return;
		}
		// Bit 1 of the options marks a note that is always shown.
		boolean shown = (readShort() & 2) != 0;
		int id = readShort();
		String author = readUnicode(readShort());
		// Text and anchor are found by the object id, so the OBJ and TXO must come before their
		// NOTE in the same sheet; a missing text gives an empty comment.
		String text = noteTexts.get(id);
		CVFilterUtility.addComment(m_sheet, row, col, author, text == null ? "" : text, shown, noteAnchors.get(id));
	}

	/**
	 * Counts of the FONT and XF records read so far; the first of each updates the book's default
	 * instead of being added.
	 */
	private int fonts;
	private int xfs;

	private void format() {
		int index = readShort();
		int cch = readShort();
		m_book.numberFormats.put(index, biff7 ? readString(cch) : readUnicode(cch));
	}

	/** A cell format; its index in the book is its index in the file (see XfIndexMapper). */
	private void xf() {
		int font = readShort(), numberFormat = readShort(), protection = readShort(), align = readByte();
		// The first XF updates the book's first format in place and later ones are appended, so
		// file XF n is book format n.
		CellFormat format = xfs == 0 ? m_book.cellFormats.get(0) : new CellFormat();
		format.fontIndex = (short) font;
		format.numberFormatIndex = (short) numberFormat;
		format.setLocked((protection & 1) != 0);
		// The low 7 bits of the data are replaced: horizontal alignment into bits 0 to 2, the
		// vertical alignment from bits 4 to 6 into bits 3 to 5, and bit 3 into bit 6. E.g. an
		// align byte of 0x21 gives 1 | 2 << 3 = 0x11.
		format.setData(format.getData() & ~0x7FL | (align & 7) | ((align >> 4) & 7) << 3 | ((align & 8) != 0 ? 0x40 : 0));
		if (xfs++ > 0) {
			m_book.cellFormats.add(format);
		}
	}

	private void name() {
		int grbit = readShort();
		// The keyboard shortcut byte is not used.
		readByte();
		int cch = readByte(), cce = readShort();
		skip(2);
		// The sheet is 1-based with 0 for a book name, and is stored minus 1, so a book name gets
		// -1.
		int sheet = readShort();
		skip(4);
		String name = biff7 ? readString(cch) : readUnicode(cch);
		// A built-in name is one character whose code indexes this list, e.g. code 6 gives
		// Print_Area; a code past the list keeps the character.
		if ((grbit & 0x20) != 0 && name.length() == 1) {
			String[] builtIn = { "Consolidate_Area", "Auto_Open", "Auto_Close", "Extract", "Database", "Criteria",
					"Print_Area", "Print_Titles", "Recorder", "Data_Form", "Auto_Activate", "Auto_Deactivate",
					"Sheet_Title", "_FilterDatabase" };
			name = name.charAt(0) < builtIn.length ? builtIn[name.charAt(0)] : name;
		}
		// Added in record order, the order a NamePtg's index follows.
		m_FormulaParser.names.add(name);
		names.add(new Object[] { name, read(cce), sheet - 1, (grbit & 1) != 0, grbit });
	}

	private void number() {
		int row = readRow(), col = readCol(), xf = readShort();
		m_sheet.setCellDouble(row, col, readDouble(), XfIndexMapper.toXfIndex((short) xf));
	}

	/**
	 * A formula with its cached result. A text result comes in the STRING record after it; a
	 * shared formula's tokens come in the SHRFMLA record after its first cell.
	 */
	protected void formula() throws IOException {
		// Cleared so that a STRING after a formula that waits for its SHRFMLA doesn't use the
		// previous formula's tokens.
		formulaTokens = null;
		m_formulaRow = readRow();
		m_formulaCol = readCol();
		m_formulaIndexXf = XfIndexMapper.toXfIndex((short) readShort());
		// storeFormula tells a number from other results by the top 16 bits of these 8 bytes.
		m_num = readLong();
		formulaGrbit = readShort();
		// Skips the 4 unused bytes, leaving the token length at m_nOffset.
		skip(4);
		formulaPtgs = BiffFormulaParser.read(m_bBuf, m_nOffset);
		if (BiffFormulaParser.isShared(formulaPtgs)) {
			org.apache.poi.ss.formula.ptg.ExpPtg exp = (org.apache.poi.ss.formula.ptg.ExpPtg) formulaPtgs[0];
			// Shared formulas are keyed by first row << 16 | first column, e.g. row 3, column 2
			// gives 0x30002.
			Ptg[] shared = sharedFormulas.get(((long) exp.getRow() << 16) | exp.getColumn());
			if (shared == null) {
				// The cell's position, result, options and format are kept, because shrfmla
				// reloads the formula fields from them.
				pendingShared.add(new Object[] { exp.getRow(), exp.getColumn(), m_formulaRow, m_formulaCol, m_num,
						formulaGrbit, m_formulaIndexXf });
				return;
			}
			formulaPtgs = shared;
			storeFormula(m_FormulaParser.convert(shared, m_formulaRow, m_formulaCol));
		} else {
			storeFormula(m_FormulaParser.convert(formulaPtgs, -1, -1));
		}
	}

	private byte[] formulaTokens;

	/** Stores the formula with its result; one the book can't read keeps its result as a value. */
	private void storeFormula(byte[] tokens) {
		formulaTokens = tokens;
		// a text result waits for the STRING record
		if (m_num >>> 48 == 0xFFFF && (m_num & 0xFF) == 0) {
			return;
		} else if (tokens != null) {
			m_sheet.setCellData(m_formulaRow, m_formulaCol, tokens, m_num, (byte) formulaGrbit, (short) m_formulaIndexXf);
		} else if (m_num >>> 48 != 0xFFFF) {
			m_sheet.setCellDouble(m_formulaRow, m_formulaCol, Double.longBitsToDouble(m_num), (short) m_formulaIndexXf);
		}
	}

	/** The text result of the formula before it. */
	protected void string() {
		int cch = readShort();
		String text = biff7 ? readString(cch) : readUnicode(cch);
		// formulaTokens is null when the formula before couldn't be converted, so the text becomes
		// a plain string value.
		if (formulaTokens != null) {
			m_sheet.setCellText(m_formulaRow, m_formulaCol, formulaTokens, text, (byte) formulaGrbit,
					(short) m_formulaIndexXf);
		} else {
			m_sheet.setCellString(m_formulaRow, m_formulaCol, m_book.addSharedString(text), (short) m_formulaIndexXf);
		}
	}

	/** The tokens of a shared formula; the formula cells waiting for them are stored now. */
	protected void shrfmla() throws IOException {
		// Only the first row and column of the shared range are kept; the fields after them, up to
		// the tokens, are skipped.
		int firstRow = readShort();
		skip(2);
		int firstCol = readByte();
		skip(3);
		Ptg[] ptgs = BiffFormulaParser.read(m_bBuf, m_nOffset);
		// Kept for the cells of the range whose FORMULA records come later and point to the same
		// first cell.
		sharedFormulas.put(((long) firstRow << 16) | firstCol, ptgs);
		// Walking backwards lets entries be removed without shifting the ones still to visit.
		for (int i = pendingShared.size() - 1; i >= 0; i--) {
			Object[] p = pendingShared.get(i);
			if ((Integer) p[0] == firstRow && (Integer) p[1] == firstCol) {
				pendingShared.remove(i);
				// Each waiting cell is restored into the formula fields, so storeFormula stores it
				// as if its FORMULA record were current.
				m_formulaRow = (Integer) p[2];
				m_formulaCol = (Integer) p[3];
				m_num = (Long) p[4];
				formulaGrbit = (Integer) p[5];
				m_formulaIndexXf = (Integer) p[6];
				storeFormula(m_FormulaParser.convert(ptgs, m_formulaRow, m_formulaCol));
			}
		}
	}

	public int readRow() {
		return readShort();
	}

	public int readCol() {
		return readShort();
	}

	public boolean isBiff7() {
		return biff7;
	}

	public Workbook getBook() {
		return m_book;
	}

	public CVSheet getSheet() {
		return m_sheet;
	}

	protected void getSheet(int sheetnumber) {
		m_sheet = m_book.getSheetAt(sheetnumber);
	}

	/** Starts reading the cells of the sheet at this index. */
	protected void openSheet(int baseSheet) {
		getSheet(baseSheet);
		m_FormulaParser.sheetIndex = baseSheet;
		// Shared formulas and note objects belong to one sheet, so their maps start empty for each
		// sheet.
		sharedFormulas.clear();
		pendingShared.clear();
		noteAnchors.clear();
		noteTexts.clear();
	}

	/** Names are stored once every sheet is known, so that their references find them. */
	protected void updateBook() {
		for (Object[] n : names) {
			byte[] rgce = (byte[]) n[1];
			byte[] tokens = null;
			// A name without tokens is added with null tokens.
			if (rgce.length > 0) {
				// parse expects the 2-byte little-endian length before the tokens, as in a record,
				// so it is put in front; e.g. 11 bytes of tokens get 0x0B, 0x00.
				byte[] withLength = new byte[rgce.length + 2];
				withLength[0] = (byte) rgce.length;
				withLength[1] = (byte) (rgce.length >> 8);
				System.arraycopy(rgce, 0, withLength, 2, rgce.length);
				// parse turns references with offsets into N references, since a name has no cell
				// of its own.
				tokens = m_FormulaParser.parse(withLength, 0, withLength.length);
			}
			addName((String) n[0], tokens, (Integer) n[4], (Integer) n[2], (Boolean) n[3]);
		}
		addNames();
		for (Object[] f : autoFilters) {
			// m_sheet is set to each filter's sheet, so that createAutoFilterManager and
			// autoFilter work on that sheet.
			m_sheet = (CVSheet) f[0];
			autoFilter(createAutoFilterManager((Integer) f[1]));
		}
		m_book.bindings.finishLoading();
	}

	/** Puts the filter over the sheet's _FilterDatabase range on the sheet, with a drop-down on each header cell. */
	private void autoFilter(AutoFilterManager filter) {
		if (filter == null) {
			return;
		}
		m_sheet.setFilterModel(filter);
		Range2 range = filter.getRange();
		// One button per filter column, each placed on that column's cell in the range's first
		// row; e.g. for a range starting at C5, the button of column 1 goes on D5.
		for (int i = 0; i < filter.getColumnCount(); i++) {
			CVHostControlShape button = (CVHostControlShape) m_sheet.createShape(201, true, true);
			button.put(IShape.FILTER_BUTTON, 1);
			button.setColumn(filter.getColumn(i));
			filter.getColumn(i).setHostShape(button);
			filter.getColumn(i).setRange(new Range2(range.getFirstRow(), range.getFirstCol() + i, range.getFirstRow(), range.getFirstCol() + i));
			m_sheet.getShapeGroup().add(button);
		}
	}

	/** Keeps a name to add, with the options (hidden, function, built-in) of its NAME record. */
	public void addName(String name, byte[] ptgs, int options, int sheet, boolean hidden) {
		m_nameList.add(new DefinedName(m_book, name, ptgs, sheet, (short) options, hidden));
	}

	protected void addNames() {
		for (Object o : m_nameList) {
			m_book.getNames().putName((DatabaseName) o);
		}
	}

	// Hooks of the records only the editor keeps: arrays, data tables, code names, pivot tables,
	// queries and macros.
	protected void array() throws IOException {
	}

	protected void table() {
	}

	protected void bookCodeName() {
	}

	protected void sheetCodeName() {
	}

	protected void sheetChain() {
	}

	protected AutoFilterManager createAutoFilterManager(int zoom) {
		// Returning null leaves the sheet without a filter.
		return null;
	}

	protected void linkCommentWithShape(CVSheet sh) {
	}

	protected void newChartParser() {
	}

	protected void dbqueryext() {
	}

	protected void oledbconn() {
	}

	protected String extstring() {
		return null;
	}

	protected void openPivotCacheStream() {
	}

	public void openVBAStorage(RoBinary bi) {
	}

	protected void qsisxtag() {
	}

	protected void sxaddl() {
	}

	protected void sxidstm() {
	}

	protected void sxrule() {
	}

	protected void sxselect() {
	}

	protected void sxth() {
	}

	protected void sxvdtex() {
	}

	protected void sxview() {
	}

	protected void sxviewex() {
	}

	protected void sxviewex9() {
	}

	public int getPreferredExportFilterID() {
		return 252;
	}

	public List getUnSupportedList() {
		return null;
	}

	public void setFileFilterContext(FileFilterContext context) {
		this.context = context;
	}
}
