/*
 * Paints the free-draw overlay. Every stored scribble shape is drawn first, scaled by the
 * document's current zoom. Then the stroke still being drawn is painted from the recognize
 * handler's path and paint. The same handler is held twice: once as the general path and paint
 * source, and once cast to the free-draw handler that supplies the shapes and the drawing state.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.tf.ni.NativeInterface;
import com.tf.thinkdroid.scribblepad.ScribbleShape;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.view.IRecognizeHandler;
import com.tf.thinkdroid.write.ni.view.WriteView;
import com.tf.thinkdroid.write.ni.viewer.action.InsertFreeDrawAction$FreedrawHandler;

class FreedrawRenderer {

	private InsertFreeDrawAction$FreedrawHandler freeDrawHandler;
	private IRecognizeHandler pathHandler;
	private WriteView writeView;

	public FreedrawRenderer(IRecognizeHandler pathHandler, WriteView writeView) {
		this.pathHandler = pathHandler;

		// Only a free-draw handler supplies shapes and drawing state, and draw reads both through
		// this field without checking it for null.
		if (pathHandler instanceof InsertFreeDrawAction$FreedrawHandler) {
			this.freeDrawHandler = (InsertFreeDrawAction$FreedrawHandler) pathHandler;
		}

		this.writeView = writeView;
	}

	public void draw(Canvas canvas) {
		/** 실시간 모션이벤트에 따른 스크라이브 그리기 */
		float zoom = ((WriteInterface) NativeInterface.getInstance()).getZoom(writeView.getDocument());
		ScribbleShape[] shapes = freeDrawHandler.getShapes();
		if (shapes != null && shapes.length != 0) {
			for (int i = 0; i < shapes.length; i++) {
				shapes[i].draw(canvas, zoom);
			}
		}

		/** 펜 또는 브러쉬 선을 그림 */
		Paint paint = pathHandler.getPaint();
		if (paint != null) {

			// The stroke width is scaled only for this draw, so the live stroke matches the zoomed
			// shapes; for example, width 4 at zoom 1.5 paints 6. The width is restored afterwards,
			// so the paint's stored width is left as it was found.
			float brushWidth = paint.getStrokeWidth();
			paint.setStrokeWidth(brushWidth * zoom);

			if (freeDrawHandler.isDrawing()) {
				if (pathHandler.getPath() != null && !pathHandler.getPath().isEmpty()) {
					// A new Path is built from the handler's path and drawn, only while the
					// handler reports that drawing is in progress.
					canvas.drawPath(new Path(pathHandler.getPath()), paint);
				}
			}

			paint.setStrokeWidth(brushWidth);
		}

	}
}
