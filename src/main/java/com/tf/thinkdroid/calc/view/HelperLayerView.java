/*
 * Draws, above the panes, the frozen-pane dividers and a dashed guide for a resize in progress.
 * setFrozenPoint supplies the divider positions. The guide positions arrive through propertyChange
 * from the header views' adjusting events. Every change redraws the view.
 */
package com.tf.thinkdroid.calc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Lies over the whole book view and draws what belongs to no pane: the lines where the panes are
 * frozen, and the guide line of a column or row being resized.
 */
public class HelperLayerView extends View implements PropertyChangeListener {
	private final Paint paint = new Paint();
	private final Paint guide = new Paint();
	private int frozenX;
	private int frozenY;
	/**
	 * -1 means no guide; an event whose value is not an Integer, such as the null sent when a
	 * resize ends, resets to it.
	 */
	private int guideX = -1;
	private int guideY = -1;

	public HelperLayerView(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		paint.setColor(0xFF606060);
		paint.setStrokeWidth(Math.max(1, density));
		guide.setColor(0xFF2060C0);
		guide.setStrokeWidth(Math.max(1, density));
		// Dashes of 4 and gaps of 3 density-independent pixels; stroke widths are at least 1 px on
		// low-density screens.
		guide.setPathEffect(new DashPathEffect(new float[] { 4 * density, 3 * density }, 0));
	}

	/** The right and bottom edges of the frozen panes; 0 where nothing is frozen. */
	public void setFrozenPoint(int x, int y) {
		frozenX = x;
		frozenY = y;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		String name = event.getPropertyName();
		Object value = event.getNewValue();
		if ("colWidthAdjusting".equals(name)) {
			guideX = value instanceof Integer ? (Integer) value : -1;
			invalidate();
		} else if ("rowHeightAdjusting".equals(name)) {
			guideY = value instanceof Integer ? (Integer) value : -1;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A zero or negative position draws no divider.
		if (frozenX > 0) {
			canvas.drawLine(frozenX, 0, frozenX, getHeight(), paint);
		}
		if (frozenY > 0) {
			canvas.drawLine(0, frozenY, getWidth(), frozenY, paint);
		}
		// A guide at 0 is still drawn; only a negative value hides it.
		if (guideX >= 0) {
			canvas.drawLine(guideX, 0, guideX, getHeight(), guide);
		}
		if (guideY >= 0) {
			canvas.drawLine(0, guideY, getWidth(), guideY, guide);
		}
	}
}
