/*
 * Shares an image that ShapeImageRenderer produces from the first shape of the activity's drawing
 * document.
 */
package com.tf.thinkdroid.show.action;

import android.graphics.Bitmap;

import com.tf.drawing.ShapeGroup;
import com.tf.thinkdroid.show.ShapeImageRenderer;
import com.tf.thinkdroid.show.ShowActivity;

public final class SlideThumbnailAction extends ShareImageAction {

	public SlideThumbnailAction(ShowActivity showActivity, int actionID) {
		super(showActivity, R.id.ac_slide_thumbnail);
	}

	@Override
	protected final Bitmap createBitmap(ShowActivity showActivity) {
		ShapeGroup drawingDocument = showActivity.getDrawingDocument();
		
		// When the drawing document has no shapes, null is passed to the renderer.
		return ShapeImageRenderer.render(showActivity,
				drawingDocument.getShapeCount() > 0 ? drawingDocument.getShape(0) : null);
	}
}
