package com.tf.thinkdroid.calc;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.util.SheetViewUtils;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.OnCloseListener;
import com.tf.thinkdroid.common.widget.OnKeyboardCloseListener;
import com.tf.thinkdroid.common.widget.OnKeyboardOpenListener;
import com.tf.thinkdroid.common.widget.OnKeywordChangeListener;
import com.tf.thinkdroid.common.widget.OnNextListener;
import com.tf.thinkdroid.common.widget.OnOptionsListener;

/**
 * FindController
 * 
 * This class is responsible to find keywords. It also listens to the events of a FinderView.
 * 
 * It is created by CalcViewerActivity and registered with FinderView.
 */
public final class FindController implements OnCloseListener, OnKeyboardCloseListener, OnKeyboardOpenListener,
		OnKeywordChangeListener, OnNextListener, OnOptionsListener, Runnable {

	/**
	 * Non-null while a search runs; onNext starts no second search until run clears it.
	 */
	private Thread searchThread;
	/**
	 * Set by onClose. A result that arrives after closing is then ignored by run.
	 */
	protected boolean closed;

	protected String keyword;
	protected boolean reverse = false;
	protected boolean matchCase;
	protected boolean wholeWord;
	protected boolean matchFound;
	protected boolean foundElsewhere;
	/**
	 * True once a match has been shown. The next search then continues from the current cell
	 * instead of the view offsets.
	 */
	protected boolean selectionMade;

	protected FinderView finderView;
	protected CalcViewerActivity activity;

	protected byte searchMode;

	protected FindController(CalcViewerActivity activity) {
		this.activity = activity;
		// Passed unchanged to every CVSheet.find call.
		searchMode = 1;
	}

	@Override
	public final void onKeyboardOpen() {
		activity.onFinderKeyboardOpen();
	}

	@Override
	public final void onKeyboardClose() {

	}

	/**
	 * Sets a FinderView to this.
	 * @param finderView
	 */
	public final void setFinderView(FinderView finderView) {
		if (finderView != null) {
			// The old view is detached and disposed so that it no longer calls back into this
			// controller.
			if (this.finderView != null) {
				// release previous one 
				this.finderView.setOnCloseListener(null);
				this.finderView.setOnNextListener(null);
				this.finderView.setOnKeywordChangeListener(null);
				this.finderView.setOnKeyboardOpenListener(null);
				this.finderView.setOnKeyboardCloseListener(null);
				this.finderView.dispose();
				this.finderView = null;
			}

			this.finderView = finderView;
			finderView.setOnCloseListener(this);
			finderView.setOnNextListener(this);
			finderView.setOnKeywordChangeListener(this);
			finderView.setOnKeyboardOpenListener(this);
			finderView.setOnKeyboardCloseListener(this);
			finderView.setOnOptionsListener(this);
			// Option ids 0 and 1 must match the ids handled in onChangeChecked.
			finderView.addOption(0, activity.getString(R.string.find_options_case));
			finderView.addOption(1, activity.getString(R.string.find_options_word));
		}
	}

	/**
	 * Sets the reverse mode. If it is true, FindController searches the keyword in the whole workbook.
	 * 
	 * @param reverse
	 */
	public final void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	/**
	 * This function selects the cell at the current view offsets and finds keyword in active sheet.
	 */
	protected final boolean findInActiveSheet(String keyword) {
		BookView bookView = activity.getBookView();

		CVSheet activeSheet = bookView.getActiveSheet();
		// Selecting the cell at the scroll position makes the first search start where the user is
		// looking.
		activeSheet.selectCell(bookView.getVerticalOffset(),bookView.getHorizontalOffset());
		return findInCurrentSheet(keyword);
	}

	/**
	 * Stores the search result and handles it on the UI thread.
	 * 
	 * @param matchFound
	 */
	final void postFindResult(boolean matchFound) {
		// Written on the search thread and read by run on the UI thread.
		this.matchFound = matchFound;
		activity.runOnUiThread(this);
	}

	/**
	 * Returns the reverse mode.
	 * @return reverse mode.
	 */
	public final boolean getReverse() {
		return reverse;
	}

	/**
	 * This function find keyword in current sheet.
	 */
	protected final boolean findInCurrentSheet(String keyword) {
		CVSheet cvSht = activity.getBookView().getActiveSheet();
		int visibleRowCount = SheetViewUtils.getVisibleRowCount(cvSht);
		int visibleColumnCount = SheetViewUtils.getVisibleColumnCount(cvSht);
		return cvSht.findNext(true, searchMode, matchCase, wholeWord, keyword, visibleRowCount, visibleColumnCount);
	}

	/**
	 * This function reset selection state.
	 */
	public final void resetSelectionMade() {
		selectionMade = false;
	}

	/**
	 * This function set selection mode.
	 * 
	 * @param stateToSet
	 */
	protected final void setSelectionMode(boolean stateToSet) {
		activity.getBookView().fireCellSelectionVisibility(stateToSet);
	}

	/**
	 * This function find keyword in whole workbook.
	 * 
	 * @return true only if the keyword was found in the active sheet
	 */
	protected final boolean findInWorkbook(String keyword) {
		CVBook cvBk = activity.getBook();
		boolean found = false;
		// Sheets are scanned from index 0, and the first sheet with a match ends the loop.
		// u_sheetNumber holds the sheet index that was active when the scan began.
		for (int u_sheetNumber = cvBk.getActiveSheetIndex(), nSheet = 0; nSheet < cvBk.getSheetCount(); nSheet++) {
			CVSheet sheet = cvBk.getSheetAt(nSheet);
			int visibleRowCount = SheetViewUtils.getVisibleRowCount(sheet);
			int visibleColumnCount = SheetViewUtils.getVisibleColumnCount(sheet);

			if (sheet.findNext(true, searchMode, matchCase, wholeWord, keyword, visibleRowCount, visibleColumnCount)) {

				activity.getBookView().cellSelectionVisible = true;

				// Switch to the sheet containing the match.
				if (u_sheetNumber != nSheet) {
					sheet.setTopRowQuiet(sheet.getSelection().getActiveRow());
					sheet.setColLeftQuiet(sheet.getSelection().getActiveColumn());
					cvBk.setActiveSheetIndex(nSheet);
					activity.getBookView().sheet = sheet;
					activity.onActiveSheetChanged();
					// foundElsewhere stops run from showing the not-found message, even though
					// this method returns false.
					foundElsewhere = true;
				} else {
					found = true;
				}
				break;
			}
		}

		return found;
	}

	@Override
	public final void onChangeChecked(int id, boolean checked) {
		if (id == 0) {
			this.matchCase = checked;
		} else if (id == 1) {
			this.wholeWord = checked;
		}
	}

	@Override
	public final void onClose() {
		closed = true;
		selectionMade = false;
		activity.getBookView().requestFocus();
	}

	@Override
	public final void onKeywordChange(CharSequence keyword) {
		// An empty keyword is stored as null, so onNext then does nothing.
		this.keyword = keyword.length() > 0 ? keyword.toString() : null;
	}

	@Override
	public final void onNext() {
		if ((keyword == null) || (searchThread != null)) {
			return;
		}

		// Clearing closed lets run show the coming result.
		closed = false;
		Runnable runnable = new SearchRunnable(this);
		searchThread = new Thread(runnable);
		searchThread.start();
	}

	@Override
	public final void onReplaceKeywordChange(CharSequence keyword) {

	}

	@Override
	public final void run() {
		// Runs on the UI thread through postFindResult.
		if (closed) {
			searchThread = null;
			return;
		}
		if (matchFound) {
			BookView bookView = activity.getBookView(); 

			SheetRecalc tp = bookView.getActiveSheet().getSelection();
			bookView.setShapeTrackerTarget(null);
			// The match is the recalc's active cell. Any shape tracker target is cleared before
			// the view scrolls to that cell.
			bookView.scrollToCellMode(tp.getActiveRow(), tp.getActiveColumn(), false);
			selectionMade = true;

			CVMutableEvent newEvt = CVMutableEvent.obtain(activity, "selction", null, null);
			activity.propertyChange(newEvt);
			setSelectionMode(true);
		} else {
			selectionMade = false;
			setSelectionMode(false);
			/* if not foundElsewhere. we should notify to user because nothing to find in workbook. */
			if (!foundElsewhere) {
				activity.showMessage(activity.getString(R.string.calc_finder_not_found));
			}
			// Reset so the flag applies to only one search.
			foundElsewhere = false;
		}

		// Dropping the thread reference allows the next onNext to start a search.
		searchThread = null;
	}
}
