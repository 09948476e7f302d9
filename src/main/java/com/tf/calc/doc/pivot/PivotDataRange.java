/*
 * Reads pivot cache records straight from a range of sheet cells. The source entry supplies the
 * sheet and the range. getSize and getTotalSize derive the field and record counts from that
 * range. Two kinds of Cursor walk it: one over the caption row, and one over the values, column by
 * column. A cursor keeps the sheet and range it found when it was created.
 */
package com.tf.calc.doc.pivot;

import com.tf.calc.doc.CalcDocument;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CellRecord;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.formula.FormulaErrorCodes;

/**
 * A cache source of cells in this book: the first row of the range holds the field captions, each
 * row below one record.
 */
public final class PivotDataRange implements PivotData {
	public PivotFieldEntry source;
	private final CalcDocument doc;

	public PivotDataRange(CalcDocument doc, PivotFieldEntry source) {
		this.doc = doc;
		this.source = source;
	}

	public PivotDataRange(CalcDocument doc, CVSheet sheet, Range2 range) {
		// Wraps the sheet and range in a new PivotCacheFileSource entry.
		this(doc, new PivotCacheFileSource(sheet, range));
	}

	/** The sheet the source cells are on, or null. */
	public final CVSheet getItem() {
		return source.getRenderedValue(doc);
	}

	public final void refresh(CalcDocument doc) {
		source.refresh(doc);
	}

	public final int getKind() {
		return 1;
	}

	/** The count of fields (columns). */
	public final int getSize() {
		Range2 r = source.getRange();
		return r == null ? 0 : r.getColCount();
	}

	/** The count of records (rows below the captions). */
	public final int getTotalSize() {
		Range2 r = source.getRange();
		// The caption row is not counted, so a range of 11 rows gives 10 records. A missing range
		// gives 0.
		return r == null ? 0 : r.getRowCount() - 1;
	}

	public final PivotValueInfo getValueInfo() {
		return new Cursor(false);
	}

	public final PivotCaption getLabelInfo() {
		return new Cursor(true);
	}

	/** Walks the captions, or the values field by field: isEditable moves to the next field. */
	private final class Cursor implements PivotValueInfo, PivotCaption {
		private final boolean captions;
		/**
		 * Field initializers run before the constructor body, so these read the outer source at
		 * the moment the cursor is made.
		 */
		private final CVSheet sheet = getItem();
		private final Range2 range = source.getRange();
		/**
		 * col starts at -1 so that the first isEditable call, or the first caption isVisible call,
		 * moves to field 0. Row 0 is the caption row, and value rows run from 1 to getTotalSize.
		 */
		private int col = -1, row;

		Cursor(boolean captions) {
			this.captions = captions;
		}

		public boolean isEditable() {
			// Each new field restarts at the caption row, so the next isVisible steps onto the
			// first record row.
			row = 0;
			return ++col < getSize();
		}

		public boolean isVisible() {
			// Caption cursors advance across fields, and value cursors advance down the current
			// field. With 3 records, row goes 1, 2, 3, and the fourth call returns false.
			return captions ? ++col < getSize() : ++row <= getTotalSize();
		}

		private CellRecord cell() {
			// Captions always read the first row of the range. Values read the row at offset row,
			// in column col.
			int r = range.getFirstRow() + (captions ? 0 : row), c = range.getFirstCol() + col;
			// A missing sheet or an empty cell gives null. getText turns that into an empty
			// string, and getValue into EmptyValue.
			return sheet == null || sheet.isEmptyAt(r, c) ? null : sheet.getCell(r, c);
		}

		public String getText() {
			CellRecord cell = cell();
			return cell == null ? "" : cell.getDisplayText(doc, true);
		}

		public PivotValue getValue() {
			CellRecord cell = cell();
			// A null cell is treated as type code 0. Any code other than 0, 3, 4, 17 and 33 falls
			// back to the cell's text as a string item.
			switch (cell == null ? 0 : cell.getTypeCode()) {
			case 0:
				return new EmptyValue();
			case 3:
				return new BooleanValue(cell.getBooleanValue());
			case 4:
				return new ErrorValue(FormulaErrorCodes.fromCode(cell.getErrorCode()));
			case 17:
			case 33:
				return new NumberPivotValue(cell.getNumber());
			default:
				return new PivotStringValue(cell.getText(doc));
			}
		}
	}
}
