/*
 * Draws the document's current page through the engine at the largest scale that fits the whole
 * page inside this view. It draws nothing until both writeInterface and document have been set
 * from outside.
 */
package com.tf.thinkdroid.write.ni.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.tf.ni.Bounds;
import com.tf.thinkdroid.write.ni.WriteDocument;
import com.tf.thinkdroid.write.ni.WriteInterface;

/**
 * Shows the current page whole, scaled to fit the view, while it is visible.
 */
public class WritePreviewView extends View {
	public WriteInterface writeInterface;
	public WriteDocument document;

	public WritePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (writeInterface == null || document == null) {
			return;
		}
		int docId = document.getDocId();
		Bounds page = new Bounds();
		writeInterface.getPageSize(docId, page);
		// The smaller ratio wins so the page fits both ways: a 600 by 800 page in a 300 by 300
		// view gives min(0.5, 0.375) = 0.375.
		float scale = Math.min(getWidth() / (float) page.getWidth(), getHeight() / (float) page.getHeight());
		writeInterface.drawPage(docId, writeInterface.getCurrentPage(docId), canvas, scale, false);
	}
}
