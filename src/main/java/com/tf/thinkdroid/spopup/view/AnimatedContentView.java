/*
 * A vertical container with a page-dot navigator on top and a scroll view holding an
 * AnimatedFlipper below. The one-argument addView and removeAllViews are redirected to the
 * flipper, and the navigator is then rebuilt through setFlipper so its dots match the pages. Every
 * touch is fed to the flipper before normal dispatch.
 */
package com.tf.thinkdroid.spopup.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ViewFlipperNavigator 까지 포함된 전체 컨텐트 컨테이너
 */
public class AnimatedContentView extends LinearLayout {

	private AnimatedFlipper flipper;
	private ViewFlipperNavigator navigator;

	public AnimatedContentView(Context context) {
		super(context);

		setOrientation(VERTICAL);

		// The flipper and navigator refer to each other: the navigator builds its dots from the
		// flipper, and the flipper reports page changes to the navigator.
		flipper = new AnimatedFlipper(getContext());
		navigator = new ViewFlipperNavigator(getContext(), flipper);
		flipper.setNavigator(navigator);
		
		// A weight of 1 lets the scroll area take all the height left below the navigator.
		LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		LinearLayout.LayoutParams flipperLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams navigatorLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		navigatorLP.gravity = Gravity.CENTER_HORIZONTAL;
		
		ScrollView contentView = new ScrollView(getContext());
		contentView.addView(flipper, flipperLP);
		// The two-argument addView is not overridden, so these calls add directly to this layout
		// instead of going to the flipper.
		addView(navigator, navigatorLP);
		addView(contentView, contentLP);
	}
	
	/**
	 * Each added page goes into the flipper, then the navigator's dots are rebuilt so their count
	 * matches.
	 */
	public void addView(View childView) {
		flipper.addView(childView);
		navigator.setFlipper(flipper);
	}
	
	// 자식 뷰가 터치를 처리하기 전에 flipper에도 이벤트를 전달한다.
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The flipper's return value is ignored; the result comes from normal dispatch to the
		// children.
		flipper.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Only the flipper's pages are cleared, and the navigator and scroll view stay. With no pages
	 * the rebuilt navigator hides itself.
	 */
	public void removeAllViews() {
		flipper.removeAllViews();
		navigator.setFlipper(flipper);
	}
}
