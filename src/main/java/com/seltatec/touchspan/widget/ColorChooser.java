/*
 * Builds one square swatch view per colour from resource arrays and repaints them all whenever the
 * selection changes. A click maps the swatch back to its colour by child position, frames it, and
 * then tells the optional listener.
 */
package com.seltatec.touchspan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tf.thinkdroid.R;

/**
 * A row of preset colour swatches. A click picks a swatch's colour and tells the listener; the
 * selected swatch has a frame.
 */
public class ColorChooser extends LinearLayout implements View.OnClickListener {

	/** Told the colour that was picked. */
	public interface OnItemSelectedListener {
		void onSelected(ColorChooser chooser, int color);
	}

	private final int[] colors;
	private OnItemSelectedListener listener;

	public ColorChooser(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = context.getResources();
		// The colour and name arrays are read by the same index, one swatch per colour. The
		// children are therefore in colour order, which onClick relies on.
		colors = res.getIntArray(R.array.color_chooser_colors);
		String[] names = res.getStringArray(R.array.color_chooser_names);
		// 36 dp in pixels. For example, density 2 gives 72 px swatches with 12 px margins (size /
		// 6).
		int size = Math.round(36 * res.getDisplayMetrics().density);
		for (int i = 0; i < colors.length; i++) {
			View swatch = new View(context);
			swatch.setContentDescription(names[i]);
			swatch.setOnClickListener(this);
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 6, size / 6, size / 6, size / 6);
			addView(swatch, lp);
		}
		// Frames the swatch whose colour value equals 0, if there is one; otherwise no swatch
		// starts framed.
		select(0);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	/** Frames the swatch of color, if there is one. */
	public void select(int color) {
		for (int i = 0; i < colors.length; i++) {
			GradientDrawable d = new GradientDrawable();
			d.setColor(colors[i]);
			// Every swatch gets a fresh drawable on each call. A match is drawn with a 4 dp blue
			// stroke and the rest with a 1 dp grey one. Because the test is by value, two swatches
			// of the same colour are framed together.
			d.setStroke(Math.round(getResources().getDisplayMetrics().density * (colors[i] == color ? 4 : 1)),
					colors[i] == color ? 0xFF33B5E5 : 0xFF9E9E9E);
			getChildAt(i).setBackground(d);
		}
	}

	@Override
	public void onClick(View v) {
		// indexOfChild works because swatches were added in the same order as colors.
		int color = colors[indexOfChild(v)];
		select(color);
		if (listener != null) {
			listener.onSelected(this, color);
		}
	}
}
