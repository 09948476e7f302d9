/*
 * Starts a drag and drop of the viewer's drawing document from the slide view, driven by the
 * main-thread Handler that DragSelectionTracker creates. That tracker sends message 0 after its
 * own long-press handling, and this callback then builds clip data and a drag shadow. Message 1 is
 * only reported as handled, and other codes do nothing.
 */
package com.tf.thinkdroid.show.tracker;

import android.content.ClipData;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;

import com.tf.drawing.ShapeGroup;
import com.tf.thinkdroid.common.widget.DragShadowBuilder;
import com.tf.thinkdroid.show.ShapeHelper;

/**
 * 롱프레스 이벤트에 의해 드래그 앤 드롭을 수행하기 위한 핸들러입니다.
 */
final class LongPressHandler implements Handler.Callback {
	final DragSelectionTracker owner;
	
	LongPressHandler(DragSelectionTracker owner) {
		this.owner = owner;
	}
	@Override
	public final boolean handleMessage(Message msg) {
		boolean handled = false;
		
		switch (msg.what) {
		case 0:
			ShapeGroup shapes = owner.getViewerActivity().getDrawingDocument();
			ClipData data = ShapeHelper.createClipData(owner.getViewerActivity(), shapes);
			// createClipData may return null, and in that case no drag starts.
			if (data != null) {
				Drawable drawable = owner.getViewerActivity().getResources().getDrawable(2130837767);
				// The shadow is a 100 dp square, converted to pixels for the current display
				// density.
				final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, 
					owner.getViewerActivity().getResources().getDisplayMetrics());
				DragShadowBuilder shadow = new DragShadowBuilder(owner.slideView, drawable, size, size);

				owner.slideView.startDrag(data, shadow, owner.slideView, 0);
			}
			break;
			
		case 1:
			handled = true;
			break;

		default:
			break;
		}
		
		return handled;
	}
}
