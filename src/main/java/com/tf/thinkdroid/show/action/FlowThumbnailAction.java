/*
 * Produces the slide image that ShareImageAction writes out and shares. When the flow view has
 * exactly one slide selected, that slide is used in place of the current slide.
 */
package com.tf.thinkdroid.show.action;

import android.graphics.Bitmap;

import com.tf.show.doc.Slide;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.common.view.flow.FlowSlideView;
import com.tf.thinkdroid.show.view.PageViewer;
import com.tf.thinkdroid.show.view.SlideBitmapFactory;

public final class FlowThumbnailAction extends ShareImageAction {

	public FlowThumbnailAction(ShowActivity showActivity, int actionID) {
		super(showActivity, R.id.ac_flow_thumbnail);
	}

	@Override
	protected final Bitmap createBitmap(ShowActivity showActivity) {
		Bitmap drawable = null;
		
		PageViewer slideViewPool = showActivity.getSlideViewPool();
		
		int currentSlideIndex = showActivity.getSlideSession().currentIndex;
		// In flow mode, exactly one selected slide overrides the current index. With no slide or
		// several slides selected, the current slide is used.
		if (getShowActivity().getFlowMode().flowEnabled) {
			FlowSlideView flowSlideView = (FlowSlideView) getShowActivity().findViewById(2131492955);
			if(flowSlideView.selectedIndices.size() == 1) {
                // Use the only selected slide of the flow view.
                currentSlideIndex = (Integer) flowSlideView.selectedIndices.get(0);
			}
		}

		// Create common thumbnail
		Bitmap currentThumbnail = slideViewPool.getThumbnail(showActivity.getSlideSession().getDocumentRef().holder.getSlideKey(currentSlideIndex));
		// A cached thumbnail from the page viewer is reused when one exists for the slide's key.
		// Otherwise the slide is rendered afresh with SlideBitmapFactory.
		if (currentThumbnail != null) {
			// The bitmap returned here is recycled by ShareImageAction once it has been written to
			// a file.
			drawable = Bitmap.createBitmap(currentThumbnail);
		} else {
			// Create visible thumbnail.
			Slide slide = showActivity.getSlideSession().getDocumentRef().holder.getSlide(currentSlideIndex);
			drawable = SlideBitmapFactory.createBitmap(showActivity, showActivity.getGraphicsHelper(), slide, 493, 385);
		}
		return drawable;
	}
}
