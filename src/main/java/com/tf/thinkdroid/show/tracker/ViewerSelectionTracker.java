/*
 * Tracks and frames the selected shape for the viewer. Selection reaches the base GestureTracker
 * only when the current slide is loaded, and draw outlines the tracked bounds at the tracked
 * rotation. Both steps require the context to be a ShowViewerActivity.
 */
package com.tf.thinkdroid.show.tracker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.tf.drawing.IShape;
import com.tf.thinkdroid.common.util.CanvasHelper;
import com.tf.thinkdroid.common.widget.track.GestureTracker;
import com.tf.thinkdroid.common.widget.track.TrackCallback;
import com.tf.thinkdroid.show.ShowRenderHelper;
import com.tf.thinkdroid.show.ShowViewerActivity;
import com.tf.thinkdroid.show.doc.DocumentHolder;

/**
 * 뷰어에서 shape 선택과 선택 영역 그리기를 처리하는 트래커입니다.
 * 
 */
public final class ViewerSelectionTracker extends GestureTracker {
	protected Context context;

	/**
	 * @param context
	 *            {@link ShowViewerActivity}과 같은 application의 context입니다.
	 * @param callback
	 *            shape의 callback 정보를 관리하는 객체입니다.
	 */
	public ViewerSelectionTracker(Context context, TrackCallback callback) {
		super(context, callback);
		this.context = context;
	}

	@Override
	public final void select(Object object) {
		IShape shape = (IShape) object;
		ShowViewerActivity sctx = (ShowViewerActivity) context;
		DocumentHolder holder = sctx.getSlideSession().getDocumentRef().holder;

		int slideIdx = sctx.getSlideSession().currentIndex;
		// A missing holder or an unloaded current slide makes select do nothing, so the previous
		// selection stays.
		if (holder != null && holder.isSlideLoaded(slideIdx)) {
			super.select(shape);
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		IShape shape = (IShape) selectedObject;
		if (shape != null) {
			RectF rect = trackBounds;

			float left = rect.left;
			float top = rect.top;
			float right = rect.right;
			float bottom = rect.bottom;

			// Each axis is widened around its center to at least twice the handle radius. With
			// radius 8, a 10-pixel-tall shape gets diff (10-16)*0.5 = -3, so top and bottom each
			// move 3 outward, reaching 16.
			float tol = this.handleRadius * 2;

			float diff;
			if ((right - left - tol) < 0) {
				diff = (right - left - tol) * 0.5f;
				left += diff;
				right -= diff;
			}
			if ((bottom - top - tol) < 0) {
				diff = (bottom - top - tol) * 0.5f;
				bottom -= diff;
				top += diff;
			}

			float centerX = (right - left) * 0.5f + left;
			float centerY = (bottom - top) * 0.5f + top;

			canvas.save();
			canvas.rotate(rotation, centerX, centerY);

			ShowViewerActivity showActivity = (ShowViewerActivity) context;

			boolean isEditing = false;
			// Without an activity, the frame stays in the non-editing style. The editing frame is
			// drawn while text is edited or selected.
			if (showActivity != null) {
				ShowRenderHelper showRenderHelper = showActivity.getModeState();
				isEditing = (showRenderHelper.isTextEditing() || showRenderHelper.isSelectingText());
			}

			if (isEditing) {
				CanvasHelper.drawEditingFrame(canvas, (int) left, (int) top, (int) right,
						(int) bottom);
			} else {
				CanvasHelper.drawFrame(canvas, (int) left, (int) top, (int) right,
						(int) bottom);
			}
			canvas.restore();
		}
	}
}
