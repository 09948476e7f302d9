package com.tf.thinkdroid.spopup.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.tf.thinkdroid.common.spopup.PageChangeListener;

/**
 * Pages of popup content: a horizontal swipe slides to the next or the previous page and tells
 * the navigator.
 */
public class AnimatedFlipper extends ViewFlipper {
	private PageChangeListener navigator;
	private float downX;

	public AnimatedFlipper(Context context) {
		super(context);
	}

	public void setNavigator(PageChangeListener navigator) {
		this.navigator = navigator;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && getChildCount() > 1) {
			// A swipe is a move of at least a fifth of the width.
			float dx = ev.getX() - downX;
			if (Math.abs(dx) >= getWidth() / 5f && dx != 0) {
				int from = dx < 0 ? 1 : -1;
				setInAnimation(slide(from, 0));
				setOutAnimation(slide(0, -from));
				if (dx < 0) {
					showNext();
					if (navigator != null)
						navigator.onNextPage();
				} else {
					showPrevious();
					if (navigator != null)
						navigator.onPreviousPage();
				}
			}
		}
		return true;
	}

	private static Animation slide(float fromX, float toX) {
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		a.setDuration(250);
		return a;
	}
}
