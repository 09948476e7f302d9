/*
 * Keeps a horizontally scrolling strip with one TextView per visible sheet of the book; setBook or
 * refresh rebuilds the strip. Each tab's tag holds its sheet's index in the book, not its position
 * in the strip, so setActiveSheet and onClick both work in book indexes. A click only reports the
 * index to the TabListener. The highlight and getActiveSheet change only when setActiveSheet is
 * called, which refresh does at its end with the book's active sheet.
 */
package com.tf.thinkdroid.calc.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;

/**
 * The tabs of the sheets of a book, below the sheet; hidden sheets have none. Picking a tab tells
 * the listener, which shows that sheet.
 */
public class SheetTabView extends HorizontalScrollView implements View.OnClickListener {
	private final LinearLayout tabs;
	private TabListener listener;
	private CVBook book;
	private int active = -1;

	public SheetTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabs = new LinearLayout(context);
		addView(tabs);
		setBackgroundColor(0xFFD8D8D8);
	}

	public void setTabListener(TabListener listener) {
		this.listener = listener;
	}

	public void setBook(CVBook book) {
		this.book = book;
		refresh();
	}

	/** Makes the tabs again from the book's sheets. */
	public void refresh() {
		tabs.removeAllViews();
		if (book == null) {
			return;
		}
		// Ten density-independent pixels: at density 2.0 this is 20 px of side padding and 10 px
		// above and below.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < book.getSheetCount(); i++) {
			CVSheet sheet = book.getSheetAt(i);
			if (sheet.isSheetHidden()) {
				continue;
			}
			TextView tab = new TextView(getContext());
			tab.setText(sheet.getSheetName());
			// The book index is stored because hidden sheets are skipped, so strip positions and
			// sheet indexes can differ.
			tab.setTag(Integer.valueOf(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(pad, pad / 2, pad, pad / 2);
			tab.setTextColor(Color.BLACK);
			tab.setOnClickListener(this);
			tabs.addView(tab);
		}
		setActiveSheet(book.getActiveSheetIndex());
	}

	/** Shows the tab of the sheet as the picked one. */
	public void setActiveSheet(int index) {
		active = index;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			// If the sheet of index is hidden, no tab matches and every tab is drawn unpicked.
			boolean on = ((Integer) tab.getTag()).intValue() == index;
			tab.setBackgroundColor(on ? Color.WHITE : 0xFFD8D8D8);
			tab.setSelected(on);
		}
	}

	public int getActiveSheet() {
		return active;
	}

	@Override
	public void onClick(View tab) {
		int index = ((Integer) tab.getTag()).intValue();
		// A click on the tab that is already active reports nothing, and nothing is reported while
		// no listener is set.
		if (listener != null && index != active) {
			listener.onStateChanged(true, index);
		}
	}
}
