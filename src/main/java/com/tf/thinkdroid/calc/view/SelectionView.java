package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;

/**
 * Draws the selected ranges over all panes: the ranges shaded, the active range framed and the
 * active cell left clear. It lies where the panes begin, right of and below the headers.
 */
public class SelectionView extends View {
	private final BookView bookView;
	private final Paint paint = new Paint();
	private final RectF rect = new RectF();
	private final float density;
	private SheetRecalc range;

	public SelectionView(BookView bookView, Context context) {
		super(context);
		this.bookView = bookView;
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setRange(SheetRecalc range) {
		this.range = range;
		invalidate();
	}

	public SheetRecalc getRange() {
		return range;
	}

	/** The x of a sheet x in this view: frozen columns stay, the others move with the scroll. */
	private float x(Viewport vp, int x) {
		return x < vp.frozenWidth ? x - vp.scrollX[0] : Math.max(vp.frozenWidth, x - vp.scrollX[1] + vp.frozenWidth);
	}

	private float y(Viewport vp, int y) {
		return y < vp.frozenHeight ? y - vp.scrollY[0] : Math.max(vp.frozenHeight, y - vp.scrollY[1] + vp.frozenHeight);
	}

	private void bounds(Viewport vp, int r1, int c1, int r2, int c2) {
		rect.set(x(vp, vp.getColumnLeft(c1, false)), y(vp, vp.getRowTop(r1, false)), x(vp, vp.getColumnLeft(c2 + 1, false)),
				y(vp, vp.getRowTop(r2 + 1, false)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Viewport vp = bookView.getViewport();
		if (range == null || vp == null || vp.sheet == null || range.getRangeCount() == 0) {
			return;
		}
		Range2 active = range.getActiveRange();
		int row = range.getActiveRow(), col = range.getActiveColumn();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x302060C0);
		for (int i = 0; i < range.getRangeCount(); i++) {
			Range2 r = range.getRange(i);
			if (!r.isSingleCell() && vp.sheet.getMergedRanges().getMergedRange(r.getFirstRow(), r.getFirstCol()) == null) {
				bounds(vp, r.getFirstRow(), r.getFirstCol(), r.getLastRow(), r.getLastCol());
				canvas.drawRect(rect, paint);
			}
		}
		Range2 merged = vp.sheet.getMergedRanges().getMergedRange(row, col);
		if (merged != null) {
			bounds(vp, merged.getFirstRow(), merged.getFirstCol(), merged.getLastRow(), merged.getLastCol());
		} else {
			bounds(vp, row, col, row, col);
		}
		paint.setStyle(Paint.Style.STROKE);
		if (active != null && !active.isSingleCell()) {
			// the active cell is framed thinly within its framed range
			paint.setStrokeWidth(density);
			paint.setColor(0xFF2060C0);
			canvas.drawRect(rect, paint);
			bounds(vp, active.getFirstRow(), active.getFirstCol(), active.getLastRow(), active.getLastCol());
		}
		paint.setStrokeWidth(2 * density);
		paint.setColor(0xFF2060C0);
		canvas.drawRect(rect, paint);
	}
}
