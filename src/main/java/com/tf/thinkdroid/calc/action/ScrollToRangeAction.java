/*
 * Shows a single-line dialog and parses the typed text with a regular expression into a sheet and
 * one or two cells. It checks these against the book and the sheet's limits, then hands an ordered
 * Range2 to performEdit, which sets the selection, scrolls and announces the change. Any failure
 * shows the invalid-reference message and returns false.
 */
package com.tf.thinkdroid.calc.action;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.CalcViewerActionItem;
import com.tf.thinkdroid.calc.R;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Goes to a range: asks for a reference such as B7, A1:C5 or Sheet2!D4, selects that range and
 * scrolls to it.
 */
public class ScrollToRangeAction extends CalcViewerActionItem {
	/**
	 * Group 1 is an optional sheet name before '!', which may be quoted. Groups 2 and 3 are the
	 * first cell's letters and digits, and groups 4 and 5 an optional second cell after ':'. The $
	 * signs are skipped, so 'Sheet 2'!$B$7:C9 gives Sheet 2, B, 7, C and 9.
	 */
	private static final Pattern REFERENCE = Pattern
			.compile("(?:'?([^'!]+)'?!)?\\$?([A-Za-z]{1,3})\\$?(\\d+)(?::\\$?([A-Za-z]{1,3})\\$?(\\d+))?");

	public ScrollToRangeAction(TFActivity activity, int id) {
		super(activity, id);
	}

	@Override
	protected void doIt(ActionArgs args) {
		final EditText field = new EditText(getCalcActivity());
		field.setSingleLine();
		field.setHint("A1");
		new AlertDialog.Builder(getCalcActivity()).setTitle(R.string.calc_menu_goto).setView(field)
				.setPositiveButton(R.string.m_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						goTo(field.getText().toString().trim());
					}
				}).setNegativeButton(R.string.m_cancel, null).show();
	}

	/** Goes to the reference; one that names no range tells so. */
	public final boolean goTo(String reference) {
		Matcher m = REFERENCE.matcher(reference);
		BookView view = getCalcActivity().getBookView();
		CVBook book = view.getBook();
		// matches() runs before any group is read, because Matcher.group throws without a
		// successful match. A sheet name that is not found gives a negative index, which the next
		// check rejects.
		int sheetIndex = m.matches() && m.group(1) != null ? book.findSheetIndex(m.group(1)) : book.getActiveSheetIndex();
		if (!m.matches() || sheetIndex < 0) {
			getCalcActivity().showMessage(getCalcActivity().getString(R.string.calc_goto_invalid, reference));
			return false;
		}
		int row1 = row(m.group(3)), col1 = column(m.group(2));
		int row2 = m.group(5) == null ? row1 : row(m.group(5)), col2 = m.group(4) == null ? col1 : column(m.group(4));
		if (sheetIndex != book.getActiveSheetIndex()) {
			view.setActiveSheet(sheetIndex);
		}
		CVSheet sheet = book.getSheetAt(sheetIndex);
		// Row 0 becomes -1 and is rejected here. An overlong row number becomes Integer.MAX_VALUE
		// and fails the maximum check. Columns are never negative, since at least one letter
		// matched.
		if (row1 < 0 || row2 < 0 || Math.max(row1, row2) > sheet.getMaxRow() || Math.max(col1, col2) > sheet.getMaxColumn()) {
			getCalcActivity().showMessage(getCalcActivity().getString(R.string.calc_goto_invalid, reference));
			return false;
		}
		// min and max order the corners, so C5:A1 selects the same range as A1:C5.
		performEdit(new Range2(Math.min(row1, row2), Math.min(col1, col2), Math.max(row1, row2), Math.max(col1, col2)));
		return true;
	}

	/**
	 * Reads the letters as base 26 with no zero digit, then makes the result zero-based. A gives
	 * 0, Z gives 25 and AA gives 26; XFD gives (24*26+6)*26+4 = 16384, so 16383.
	 */
	private static int column(String letters) {
		int col = 0;
		for (char ch : letters.toUpperCase().toCharArray()) {
			col = col * 26 + ch - 'A' + 1;
		}
		return col - 1;
	}

	private static int row(String digits) {
		try {
			return Integer.parseInt(digits) - 1;
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	/** Selects the range, with its first cell active, and scrolls to it. */
	protected void performEdit(Range2 range) {
		BookView view = getCalcActivity().getBookView();
		CVSheet sheet = view.getActiveSheet();
		SheetRecalc selection = sheet.getSelection();
		selection.selectArea(range);
		selection.setActiveCell(range.getFirstRow(), range.getFirstCol());
		view.scrollToCell(range.getFirstRow(), range.getFirstCol(), 0, 0, false);
		getCalcActivity().propertyChange(CVMutableEvent.create(sheet, "selction", null, selection));
		view.fireCellSelectionVisibility(true);
	}
}
