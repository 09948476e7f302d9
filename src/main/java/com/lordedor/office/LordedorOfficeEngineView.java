/*
 * Displays a document that the engine renders: the engine draws into a bitmap the size of the
 * view, and onDraw copies that bitmap to the screen. Scroll gestures move the engine's position
 * and refresh the page counter. The engine gets its geometry, and the bitmap is created, only once
 * the view has a nonzero size, so nothing is drawn before the first layout.
 */
package com.lordedor.office;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

/**
 * Shows the pages that its LordedorOfficeEngine lays out for the view's size, and scrolls them
 * by touch. A page text view, when set, shows the current page as "page / pages".
 */
public class LordedorOfficeEngineView extends View {

	private final LordedorOfficeEngine engine = new LordedorOfficeEngine();
	private final GestureDetector gestureDetector;
	private Bitmap bitmap;
	private TextView pageText;

	public LordedorOfficeEngineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event keeps the rest of the gesture coming to the detector;
				// without it onScroll would never be called.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The distances are the last position minus the new one, truncated to whole
				// pixels.
				engine.scroll((int) distanceX, (int) distanceY);
				updatePage();
				return true;
			}
		});
	}

	/**
	 * Opens the file in the engine.
	 *
	 * @return the engine's error code, LordedorOfficeEngine.E_NO_ERROR when the file is open
	 */
	public int open(File file) {
		int result = engine.open(file.getPath(), "", 0, (int) file.length());
		updatePage();
		return result;
	}

	public LordedorOfficeEngine getEngine() {
		return engine;
	}

	public int getNumberOfPages() {
		return engine.getNumberOfPages();
	}

	public void setPageText(TextView pageText) {
		this.pageText = pageText;
		updatePage();
	}

	/** Closes the document and frees the engine. */
	public void destroy() {
		// The document is closed before the engine itself is destroyed.
		engine.close();
		engine.destroy();
	}

	private void updatePage() {
		if (pageText != null && engine.getNumberOfPages() > 0) {
			// The engine counts pages from zero, so index 2 of 10 shows "3 / 10"; with no pages
			// the text keeps what it had.
			pageText.setText((engine.getCurrentPage() + 1) + " / " + engine.getNumberOfPages());
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w > 0 && h > 0) {
			// Runs only for a real size; the bitmap is replaced on each change so it always
			// matches the view.
			engine.setGeometry(w * 4, w, h, 32);
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			updatePage();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			// The engine renders into the whole bitmap on every draw before it is copied to the
			// canvas.
			engine.drawBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
