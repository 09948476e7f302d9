/*
 * Wraps a PopupWindow around a FrameLayout that holds the content and carries the background. The
 * size setters act either on the window or on the frame's minimum size. When direction drawables
 * are set, showPopup picks the background from the gravity just before showing.
 */
package com.tf.thinkdroid.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup that holds one content view in a padded frame. The frame's background is the one set,
 * or, after setPopupDrawables, the one for showing above or below the anchor's edge.
 */
public class TFPopupWindow {

	private final PopupWindow window;

	private final FrameLayout popupView;

	private Drawable above;

	private Drawable below;

	public TFPopupWindow(Context context) {
		popupView = new FrameLayout(context);
		// Wrap-content on both axes until setWindowWidth or setWindowHeight; a PopupWindow is not
		// focusable by default, so the window underneath keeps key input.
		window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true);
	}

	public void setWindowWidth(int width) {
		window.setWidth(width);
	}

	public void setWindowHeight(int height) {
		window.setHeight(height);
	}

	public View getPopupView() {
		return popupView;
	}

	public void setPopupContent(View content) {
		// Only one content view is kept; the previous one is removed.
		popupView.removeAllViews();
		popupView.addView(content);
	}

	public void setPopupSize(int width, int height) {
		// These are minimums on the frame: a wrap-content window grows to at least this size but
		// may be larger.
		popupView.setMinimumWidth(width);
		popupView.setMinimumHeight(height);
	}

	/**
	 * @param above the background when the popup sits at the bottom edge, above the anchor's end
	 * @param below the background otherwise
	 */
	public void setPopupDrawables(Drawable above, Drawable below) {
		this.above = above;
		this.below = below;
	}

	public void setPopupBackground(Drawable background) {
		// Clearing both direction drawables stops showPopup from replacing this background.
		above = below = null;
		popupView.setBackground(background);
	}

	public void setPopupAnimation(int style) {
		window.setAnimationStyle(style);
	}

	public boolean isPopupShowing() {
		return window.isShowing();
	}

	public void showPopup(View anchor, int gravity, int x, int y) {
		if (above != null)
			popupView.setBackground((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? above : below);
		window.showAtLocation(anchor, gravity, x, y);
	}
}
