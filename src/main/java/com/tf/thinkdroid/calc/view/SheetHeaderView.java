/*
 * Paints the blank corner where the row and column headers meet, grey with a darker line on its
 * right and bottom edges. A finished tap selects every row and column of the active sheet and
 * moves the active cell to the top left cell of the viewport. It then posts the new selection to
 * the event notifier, if one is set, and asks the book view to show the cell selection.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calcchart.EventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

/**
 * The corner where the row and column headers meet; a tap selects the whole sheet.
 */
public class SheetHeaderView extends View {
	private final BookView bookView;
	private final Paint paint = new Paint();
	private EventNotifier notifier;

	public SheetHeaderView(Context context, BookView bookView) {
		super(context);
		this.bookView = bookView;
	}

	public void setEventNotifier(EventNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0xFFE0E0E0);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(0xFFA8A8A8);
		canvas.drawLine(getWidth() - 0.5f, 0, getWidth() - 0.5f, getHeight(), paint);
		canvas.drawLine(0, getHeight() - 0.5f, getWidth(), getHeight() - 0.5f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no active sheet, false lets the touch go to other views.
		CVSheet sheet = bookView.getActiveSheet();
		if (sheet == null) {
			return false;
		}
		// Only the lifting of the finger acts, so a drag that ends elsewhere still selects the
		// whole sheet when it lifts.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			SheetRecalc selection = sheet.getSelection();
			selection.selectArea(new Range2(0, 0, sheet.getMaxRow(), sheet.getMaxColumn()));
			selection.setActiveCell(bookView.getViewport().getTopRow(), bookView.getViewport().getLeftColumn());
			if (notifier != null) {
				notifier.post(CVMutableEvent.create(sheet, "selction", null, selection));
			}
			bookView.fireCellSelectionVisibility(true);
		}
		// Returning true for the down event keeps the later move and up events coming to this
		// view.
		return true;
	}
}
