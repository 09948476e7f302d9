/*
 * Stand-in for the support library's ViewPager, with the members that ViewPager$3 calls: it ends
 * a scroll by setting the scroll state and laying the pages out again. Its pages lie side by
 * side, each as wide as the pager.
 */
package android.support.v4.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
	int scrollState;

	public ViewPager(Context context) {
		super(context);
	}

	static void access$2400(ViewPager pager, int state) {
		pager.scrollState = state;
	}

	/** Lays the pages out again. */
	void d() {
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Placed by child index here; the library's ViewPager places pages by adapter position
			// and page margin.
			int offset = i * (r - l);
			child.layout(offset, 0, offset + r - l, b - t);
		}
	}
}
