/*
 * A row of page-indicator dots for a ViewFlipper, with one PageButton per flipper child whose id
 * is its index. The first dot starts selected. The row is rebuilt from scratch by setFlipper and
 * hidden when there are fewer than two pages. onNextPage and onPreviousPage, the
 * PageChangeListener callbacks, mark the dot that matches the flipper's current view.
 */
package com.tf.thinkdroid.spopup.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tf.thinkdroid.common.spopup.PageChangeListener;
import com.tf.thinkdroid.spopup.SPopupResources;

/**
 * ViewFlipper의  page들과 연동되는 페이지 표시 버튼들.
 * @see AnimatedFlipper
 */
public class ViewFlipperNavigator extends LinearLayout implements PageChangeListener {

	private ViewFlipper flipper;

	public ViewFlipperNavigator(Context context, ViewFlipper flipper) {
		super(context);
		this.flipper = flipper;
		
		setGravity(Gravity.CENTER);
		
		initPageButtons();
		updateVisibility();
	}

	private void initPageButtons() {
		Resources r = getContext().getResources();
		
		// Index 1 is the unselected image, and its intrinsic size sets the size of every dot;
		// index 0 is the selected image.
		int[] drawableIds = new int[2];
		drawableIds[0] = 2130837898;
		drawableIds[1] = 2130837899;
		
		// 이미지 크기는 space_drawable 기준.
		Drawable space = r.getDrawable(drawableIds[1]);
		Drawable selectedIndicator = r.getDrawable(drawableIds[0]);
		LinearLayout.LayoutParams indicatorLP = new LinearLayout.LayoutParams(space.getIntrinsicWidth(),space.getIntrinsicHeight());
		int margin = (int) (float) SPopupResources.getDimension(getContext(), 2131361883);
		indicatorLP.setMargins(margin, margin, margin, margin);
		
		// The loop adds one dot per flipper child, with ids 0 to n − 1.
		for (int i = 0, cnt = flipper.getChildCount(); i < cnt; i++) {
			PageButton dotButton = new PageButton(getContext(), space, selectedIndicator);
			dotButton.setId(i);
			if (i == 0)
				dotButton.setSelectedBackground();
			else
				dotButton.setNormalBackground();
			addView(dotButton, indicatorLP);
		}
	}

	private void updateVisibility() {
		// With 0 or 1 page there is nothing to navigate, so the row is hidden.
		if (flipper.getChildCount() < 2) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
	}

	class PageButton extends ImageView {
		
		private Drawable normalBackground;
		
		private Drawable selectedBackground;

		public PageButton(Context context, Drawable normalBackground, Drawable selectedBackground) {
			super(context);
			
			// Dots are display only and take no clicks.
			setClickable(false);
			this.normalBackground = normalBackground;
			this.selectedBackground = selectedBackground;
			setImageDrawable(normalBackground);
		}

		public void setNormalBackground() {
			setImageDrawable(normalBackground);
		}

		public void setSelectedBackground() {
			setImageDrawable(selectedBackground);
		}
		
	}

	/**
	 * The match is by position: dot i is selected exactly when the flipper's child i is the
	 * current view. This depends on the dot count matching the flipper's children, which
	 * setFlipper restores after each change.
	 */
	private void updateSelection() {
		int count = flipper.getChildCount();
		View currentView = flipper.getCurrentView();

		for (int i = 0; i < count; i++) {
			PageButton button = (PageButton) getChildAt(i);
			if (currentView.equals(flipper.getChildAt(i)))
				button.setSelectedBackground();
			else
				button.setNormalBackground();
		}
	}

	public final void onNextPage() {
		updateSelection();
	}
	
	/**
	 * Old dots are removed before new ones are built, and the selection goes back to the first dot
	 * whatever page is showing.
	 */
	public final void setFlipper(ViewFlipper newFlipper) {
		this.flipper = newFlipper;
		removeAllViews();
		initPageButtons();
		updateVisibility();
	}
	
	public final void onPreviousPage() {
		updateSelection();
	}

}
