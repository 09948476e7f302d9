/*
 * Draws a filled rounded rectangle with an outline and serves as the note popup's background. The
 * path is rebuilt in setBounds and only replayed in draw, so nothing is drawn before bounds are
 * set.
 */
package com.tf.thinkdroid.show.action;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.common.util.DisplayUtils;

final class RoundedRectDrawable extends Drawable {
	
	private Path path;
	private final Paint strokePaint;
	private final Paint fillPaint;
	private final int strokeWidth;
	private final int cornerRadius;
	
	public RoundedRectDrawable() {
		super();
		
		path = new Path();
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokeWidth = (int) DisplayUtils.dpToPx(2);
		cornerRadius = (int) DisplayUtils.dpToPx(6);
		
		strokePaint.setColor(0x7B7B7B7B);
		strokePaint.setStrokeWidth(strokeWidth);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFFFFFFFF);
	}

	@Override
	public final void draw(Canvas canvas) {
		final Paint spt = strokePaint;
		final Path pth = path;
		
		canvas.drawPath(pth, fillPaint);
		// The stroke style is applied here because the constructor leaves strokePaint at Paint's
		// default fill style.
		spt.setStyle(Paint.Style.STROKE);
		canvas.drawPath(pth, spt);
	}
	
	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final void setAlpha(int alpha) {
		// Only the fill follows setAlpha; the outline keeps the alpha of its fixed color.
		fillPaint.setAlpha(alpha);
	}
	
	@Override
	public final void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		
		path.reset();
		// Example: bounds (0, 0, 100, 50) become (1, 1, 99, 49) before rounding with cornerRadius.
		final RectF rf = new RectF(copyBounds());
		
		// inset the shape by one pixel on each side
		rf.left += 1f;
		rf.top += 1f;
		rf.right -= 1f;
		rf.bottom -= 1f;
		
		path.addRoundRect(rf, cornerRadius, cornerRadius, Path.Direction.CCW);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		// do nothing
	}
}
