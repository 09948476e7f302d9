/*
 * Lays out and draws an open RenderState's pages down the view. layoutPages scales every page to
 * the view's width less two gaps and stores the tops in pageTops. It reruns on each size change
 * and drops all bitmaps, since their scale changes. Touch scrolls go through scrollTo, which
 * clamps them to the content, and each scroll runs the listener. onDraw renders visible pages on
 * demand and recycles those more than one page from the current one.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

/**
 * Shows the pages of a PDF document one below the other, each as wide as the view less a margin,
 * and scrolls through them by touch. A page is rendered when it comes into view; the pages next to
 * the current one are kept.
 */
public class RenderView extends View {
	private static final int BACKGROUND = 0xFF808080;

	private final int gap;
	private final GestureDetector gestureDetector;
	private final SparseArray<Bitmap> rendered = new SparseArray<Bitmap>();
	private RenderState renderState;
	private Runnable scrollListener;
	/** The top of each page, and after the last the bottom of the content, at the view's width. */
	private int[] pageTops = new int[1];

	public RenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8 density-independent pixels, converted to screen pixels; the gap separates the pages
		// and pads the sides.
		gap = (int) (8 * context.getResources().getDisplayMetrics().density);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is positive when the finger moves up, which scrolls the content down;
				// scrollBy ends in the clamping scrollTo.
				scrollBy(0, (int) distanceY);
				return true;
			}
		});
	}

	public void open(String filePath) throws IOException {
		renderState = new RenderState(filePath);
		layoutPages();
	}

	/** Runs the listener each time the view scrolls. */
	public void setScrollListener(Runnable listener) {
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.run();
		}
	}

	public RenderState getRenderState() {
		return renderState;
	}

	public int getNumPages() {
		return renderState == null ? 0 : renderState.document.getPageCount();
	}

	/** The page, from 1, under the middle of the view. */
	public int getPageNum() {
		int middle = getScrollY() + getHeight() / 2;
		int page = 1;
		// With tops 24, 1383 and 2742 and a view 1800 high, scrollY 0 puts the middle at 900,
		// which is page 1; scrollY 600 puts it at 1500, which is page 2.
		while (page < getNumPages() && pageTops[page] <= middle) {
			page++;
		}
		return page;
	}

	/**
	 * Scrolls to the page, from 1. With toTop its top comes to the top of the view; else the view
	 * moves only as far as it takes to show the page's nearer edge.
	 */
	public void goToPage(int pageNum, boolean toTop) {
		// pageNum runs from 1 to getNumPages(); top leaves the gap above the page in view, and
		// bottom, the next page's top, includes the gap below.
		int top = pageTops[pageNum - 1] - gap;
		int bottom = pageTops[pageNum];
		if (toTop || top < getScrollY()) {
			scrollTo(0, top);
		} else if (bottom > getScrollY() + getHeight()) {
			scrollTo(0, bottom - getHeight());
		}
	}

	/**
	 * Writes the document, with its changed annotations, to the path, compressed or not. Saved into
	 * the document's own file (not asCopy), the changes count as saved.
	 */
	public void saveModifiedAnnots(String path, boolean asCopy, boolean compress) throws IOException {
		renderState.document.save(path, compress);
		if (!asCopy) {
			renderState.modifiedAnnots = null;
		}
	}

	public void close() {
		if (renderState != null) {
			try {
				renderState.document.close();
			} catch (IOException e) {
				Log.w("RenderView", "close", e);
			}
		}
	}

	private float pageScale(int index) {
		// For a view 1080 wide with a 24-pixel gap and a 612-point page, the scale is 1032 / 612,
		// about 1.69.
		return (getWidth() - 2 * gap) / renderState.document.getPageSize(index)[0];
	}

	private void layoutPages() {
		int count = getNumPages();
		pageTops = new int[count + 1];
		int top = gap;
		// Before the view has a width, as when open runs in onCreate, no page is placed: every top
		// stays 0 and the end is gap, which onDraw treats as not laid out.
		for (int i = 0; i < count && getWidth() > 2 * gap; i++) {
			pageTops[i] = top;
			top += (int) (renderState.document.getPageSize(i)[1] * pageScale(i)) + gap;
		}
		pageTops[count] = top;
		for (int i = 0; i < rendered.size(); i++) {
			rendered.valueAt(i).recycle();
		}
		rendered.clear();
		// Scrolling again to the same place clamps it to the new content height.
		scrollTo(0, getScrollY());
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (renderState != null) {
			layoutPages();
		}
	}

	/** Keeps the view within the pages. */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(0, Math.max(0, Math.min(y, pageTops[pageTops.length - 1] - getHeight())));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		int current = getPageNum() - 1;
		for (int i = 0; i < rendered.size(); i++) {
			// The i-- keeps the index on the entry that moves into the removed one's place.
			if (Math.abs(rendered.keyAt(i) - current) > 1) {
				rendered.valueAt(i).recycle();
				rendered.removeAt(i--);
			}
		}
		for (int i = 0; i < getNumPages() && pageTops[getNumPages()] > gap; i++) {
			// Only pages that overlap the visible band are rendered or drawn.
			if (pageTops[i + 1] > getScrollY() && pageTops[i] < getScrollY() + getHeight()) {
				Bitmap page = rendered.get(i);
				try {
					if (page == null) {
						page = renderState.document.renderPage(i, pageScale(i));
						rendered.put(i, page);
					}
					canvas.drawBitmap(page, gap, pageTops[i], null);
				} catch (IOException e) {
					// A page that fails to render is left out and tried again at the next draw.
					Log.w("RenderView", "page " + (i + 1), e);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
