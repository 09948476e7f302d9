/*
 * Supplies bounds and rotation for shapes drawn in a FlowSlideView so that a tracker can frame
 * them. It only reports geometry: isEditable returns false, findObjectAt returns null, and
 * setBounds and translate do nothing. Bounds are the shape's slide bounds, scaled to the view
 * width and shifted to where its slide sits in the flow.
 */
package com.tf.thinkdroid.show.tracker;

import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.drawing.IShape;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.util.SlideUtils;
import com.tf.thinkdroid.common.widget.track.TrackCallback;
import com.tf.thinkdroid.show.ShapeHelper;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;

import java.awt.Dimension;

/**
 * {@link TrackCallback}의 구현체입니다.<br>
 * {@link FlowSlideView}에 표시되는 shape의 bound와 회전 각도를 제공합니다.
 */
public final class SlideBoundsTracker implements TrackCallback {
	protected FlowSlideView flowSlideView;

	/**
	 * @param flowSlideView
	 *            shape가 표시되는 {@link FlowSlideView}입니다.
	 */
	public SlideBoundsTracker(FlowSlideView flowSlideView) {
		super();
		this.flowSlideView = flowSlideView;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final RectF getBounds(Object object) {
		IShape shape = (IShape) object;

		RectF boundInDoc = new RectF();

		ShowActivity showActivity = (ShowActivity) this.flowSlideView
				.getContext();
		Dimension documentSize = showActivity.getPageLayout().getSlideSize();
		// The scale is view width over slide width, and the same factor is applied to both axes.
		// For example, a 1440-pixel-wide view and a 720-wide slide give 2.0.
		float scale = (float) flowSlideView.getWidth()
				/ (float) documentSize.width;
		ShapeHelper.getBounds(shape, boundInDoc, scale);

		Slide slide = SlideUtils.getSlide(shape);
		// The slide's index in the document's slide list selects its rectangle inside the flow
		// view. That rectangle's top-left offset turns slide-local bounds into view coordinates.
		int slideIdx = ((ShowDoc) slide.getDocument()).getSlideList().indexOf(slide);
		Rect slideRect = new Rect();
		flowSlideView.getSlideRect(slideIdx, slideRect);

		boundInDoc.left += slideRect.left;
		boundInDoc.right += slideRect.left;
		boundInDoc.top += slideRect.top;
		boundInDoc.bottom += slideRect.top;

		return boundInDoc;
	}

	@Override
	public final Object findObjectAt(float docX, float docY) {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final float getRotation(Object object) {
		IShape shape = (IShape) object;

		float degree = (float) shape.getRotation();

		// Rotation 30 gives 30 unflipped, -30 with a horizontal flip, -210 with only a vertical
		// flip, and -150 with both.
		if (shape.isFlipH()) {
			degree = -degree;
		}
		if (shape.isFlipV()) {
			degree = -(degree + 180);
		}

		return degree;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean isEditable(Object object) {
		// do nothing

		return false;
	}

	@Override
	public final void setBounds(Object object, RectF boundsInSlide, RectF boundsInDoc) {
		// do nothing
	}

	@Override
	public final void translate(Object object, float translationXDiff,
			float translationYDiff) {
		// do nothing
	}

}
