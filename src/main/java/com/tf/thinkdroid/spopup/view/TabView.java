/*
 * A popup panel with a header row (TabContainer: tab names, an OK button and an optional close
 * button) above a height-capped scroll view that shows one content view at a time. Content comes
 * either from a ViewProvider through setContent or from tabViews by id through selectTab.
 * TabNameItem clicks deselect their sibling items and call one of these two methods. The
 * constructor derives maxHeight and minWidth from the screen size class and dimension resources.
 * maxHeight caps the measured height of both this view and LimitedScrollView. updateVisibility
 * shows or hides the OK button and the header after each content change.
 */
package com.tf.thinkdroid.spopup.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.common.spopup.ConfirmableView;
import com.tf.thinkdroid.common.spopup.ViewProvider;
import com.tf.thinkdroid.common.util.DensityUtil;
import com.tf.thinkdroid.spopup.SPopupResources;
import com.tf.thinkdroid.spopup.item.SPopupItem;

import java.util.HashMap;

/**
 * tabContainer는 OkBtn, closeBtn 같은 것의 container 역활을 한다.
 */
public class TabView extends LinearLayout {
	
	/**
	 * Read by the TabContainer constructor to decide whether to add a close button, so it must be
	 * set before tabContainer is created.
	 */
	boolean showTabName;
	
	/**
	 * When true, the header stays visible in updateVisibility even with a single tab, and the full
	 * maxHeight is used.
	 */
	private boolean collapsed;
	
	/**
	 * In pixels; written only through setTabViewHeight.
	 */
	int maxHeight;
	int minWidth;
	
	TabContainer tabContainer;
	
	/**
	 * Maps tab ids to content views; selectTab looks views up here.
	 */
	private SparseArray tabViews;
	
	ScrollView contentScrollView;
	
	public TabView(Context context) {
		this(context, false);
	}
	
	private TabView(Context context, boolean showTabName) {
		this(context, false, false);
	}
	
	private TabView(Context context, boolean showTabName, boolean collapsed) {
		super(context);
		
		this.showTabName = showTabName;
		this.collapsed = collapsed;

		Context gContext = getContext();
		setOrientation(LinearLayout.VERTICAL);
		
		// set max height.
		float[] screenDimension = SPopupResources.getDisplaySize(gContext);
		// This local float shadows the field; the field is set through setTabViewHeight below.
		float maxHeight;
		// On small screens the height is the second display-size value minus 25dp once and 40dp
		// twice. For example, if those come to 50px and 80px, a 1600px value gives 1600 − 50 − 160
		// = 1390.
		if (DensityUtil.isSmallScreen(gContext)) {
			int moreRoom = DensityUtil.dpToPx(gContext, 40);
			int statusBarHeight = (int) DensityUtil.dpToPxFloat(gContext, 25.0f);
			maxHeight = screenDimension[1] - statusBarHeight - (moreRoom * 2);
		} else {
			maxHeight = DensityUtil.dpToPxFloat(gContext, 460.0f);
		}
		
		float[] widthDimension = SPopupResources.getDisplaySize(gContext);
		// On small screens the minimum width comes from the display size's first value, the width
		// entry.
		minWidth = (int)(DensityUtil.isSmallScreen(gContext) ? widthDimension[0] : DensityUtil.dpToPxFloat(gContext, 462.0f));
		setMinimumWidth(minWidth);
		
		// Collapsed panels and large screens get the whole height. Otherwise a dimension resource
		// is subtracted from it before it is applied.
		if (collapsed || DensityUtil.isLargeScreen(gContext)) {
			setTabViewHeight(maxHeight);
		}else{
			int tabNameHeight = (int) (float) SPopupResources.getDimension(gContext, 2131361895);
			setTabViewHeight(maxHeight - tabNameHeight);
		}
		
		// Tab Title Container
		tabContainer = new TabContainer(gContext);
		
		// A dimension of 0 falls back to WRAP_CONTENT.
		int tabContainerHeight = (int) (float) SPopupResources.getDimension(gContext, 2131361896);
		if (tabContainerHeight == 0)
			tabContainerHeight = LayoutParams.WRAP_CONTENT;
		
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, tabContainerHeight);
		// On large screens the header wraps its content and gets 20dp margins on the left and
		// right.
		if (DensityUtil.isLargeScreen(gContext)) {
			linearParams.height = LayoutParams.WRAP_CONTENT;
			int margin = DensityUtil.dpToPx(gContext, 20);
			linearParams.setMargins(margin, 0, margin, 0);
		}

		if (!showTabName)
			tabContainer.setVisibility(View.GONE);

		addView(tabContainer, linearParams);
		
		// Tab content
		contentScrollView = new LimitedScrollView(gContext);
		
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(contentParams);
		addView(contentScrollView, contentParams);
		
		tabViews = new SparseArray();

		// The top padding is chosen once, from the header's visibility at construction. Later
		// visibility changes made by updateVisibility do not change the padding.
		if (tabContainer.getVisibility() == GONE) {
			float paddingTop = SPopupResources.getDimension(gContext, 2131361889);
			contentScrollView.setPadding(0, (int) (float) paddingTop, 0, 0);
		}else{
			float paddingTop = SPopupResources.getDimension(gContext, 2131361888);
			contentScrollView.setPadding(0, (int) (float) paddingTop, 0, 0);
		}
		
	}
	
	/**
	 * clild의 종류에 따라 tabcontainer의 버튼들을 visible/gone한다
	 */
	private void updateVisibility(View child) {
		// The OK button appears only for ConfirmableView content on small screens.
		boolean okVisibility = child instanceof ConfirmableView && DensityUtil.isSmallScreen(getContext());
		tabContainer.okButton.setVisibility(okVisibility == true? VISIBLE : GONE);
		
		// The header is hidden only when viewsById holds at most one entry, the panel is not
		// collapsed and the OK button is hidden. For example, one tab with plain content on an
		// uncollapsed panel gives GONE. This can make visible a header that the constructor set to
		// GONE.
		boolean tabsVisibility = tabContainer.viewsById.size() <= 1 && !collapsed && okVisibility == false? false : true;
		tabContainer.setVisibility(tabsVisibility == false ? GONE : VISIBLE);
	}
	
	/**
	 * The old content is removed first, so a provider that returns null or throws leaves the
	 * scroll view empty and the method returns false.
	 */
	public final boolean setContent(ViewProvider contentProvider) {
		if (contentScrollView.getChildCount() > 0) {
			contentScrollView.removeAllViews();
		}
		View view;
		try {
			view = contentProvider.getView();
			if (view == null)
				return false;
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		}
		contentScrollView.addView(view);
		updateVisibility(view);
		return true;
	}
	
	/**
	 * The scroll view is cleared before the lookup, so an unknown id leaves it empty and the
	 * method returns false.
	 */
	public final boolean selectTab(Integer selectedId) {
		contentScrollView.removeAllViews();
		if (tabViews.indexOfKey(selectedId) >= 0) {
			View selectedTabView = (View) tabViews.get(selectedId.intValue());
			contentScrollView.addView(selectedTabView);
			updateVisibility(selectedTabView);
			return true;
		}
		return false;
	}
	
	/**
	 * The normal measurement runs first, then only the height is clamped to maxHeight; the width
	 * is kept.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = this.getMeasuredWidth();
		int h = this.getMeasuredHeight();
		
		if(h > maxHeight){
			h = maxHeight; 
		}
		
		this.setMeasuredDimension(w, h);
	}
	
	public void setOkButtoClickable(boolean clickable) {
		tabContainer.okButton.setClickable(clickable);
	}
	
	public void setTabNameContainerBackgroud(Drawable background) {
		if (tabContainer != null)
			tabContainer.setBackgroundDrawable(background);
	}
	
	public void setTabNameContainerMinimunHeight(int height) {
		if (tabContainer != null)
			tabContainer.setMinimumHeight(height);
	}
	
	public void setTabNameVisibility(int id, int visibility) {
		if (tabContainer != null)
			tabContainer.setViewVisibility(id, visibility);
	}
	
	/**
	 * The same value becomes the minimum height and the cap used in onMeasure by this view and by
	 * LimitedScrollView; any fraction is truncated.
	 */
	public void setTabViewHeight(float height) {
		setMinimumHeight((int)height);
		this.maxHeight = (int)height;
	}
	
	/**
	 * A text button with a white 12sp label that swaps its backgrounds on touch. Its onClick is
	 * empty, so subclasses override it to act.
	 */
	public class CustomButton extends LinearLayout implements OnClickListener {
		
	    private Drawable normalBackground;
		
		private Drawable selectedBackground;

		protected CustomButton(Context context, String string, Drawable normalBackground, Drawable selectedBackground) {
			super(context);
			
			// A height dimension of 0 falls back to WRAP_CONTENT.
			int closeButtonHeight = (int) (float) SPopupResources.getDimension(context, 2131361897);
			if (closeButtonHeight == 0)
				closeButtonHeight = LayoutParams.WRAP_CONTENT;

			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, closeButtonHeight);			
			containerParams.setMargins(0, (int)DensityUtil.dpToPxFloat(context, 2.5f), (int)DensityUtil.dpToPx(context, 7), 0);
			setLayoutParams(containerParams);
			
			setBackgroundDrawable(normalBackground);
			setGravity(Gravity.CENTER);
			setOnClickListener(this);
			
			this.normalBackground = normalBackground;
			this.selectedBackground = selectedBackground;
			
			TextView closeButtonText = new TextView(context);
			closeButtonText.setGravity(Gravity.CENTER);
			closeButtonText.setText(string);
			closeButtonText.setTextColor(Color.WHITE);
			closeButtonText.setTextSize(12);
			closeButtonText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			int paddingRightLeft = (int) (float) SPopupResources.getDimension(context, 2131361890);
			closeButtonText.setPadding(paddingRightLeft, 0, paddingRightLeft, 0);
			addView(closeButtonText);
		}
		
		public void onClick(View v) {
		}

		public boolean onTouchEvent(MotionEvent ev) {
			if (!isEnabled())
				return false;

			// Down shows the selected background if one was given. Move also restores the normal
			// background, so any drag drops the pressed look.
			switch (ev.getAction()) {
			// 프레스 했을때 이미지 추가
			case MotionEvent.ACTION_DOWN: {
				invalidate();
				if (selectedBackground != null)
					setBackgroundDrawable(selectedBackground);
				break;
			}

			// 프레스 종료시 원래이미지로 복원
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_MOVE: {
				invalidate();
				if (normalBackground != null)
					setBackgroundDrawable(normalBackground);
				break;
			}
			}
			// super still gets every event while the button is enabled, so the framework's click
			// handling can reach onClick.
			return super.onTouchEvent(ev);
		}
	}
	
	/**
	 * Tab name 버튼들은 tabLayout 아래 들어간다. 나머지 컨트롤들은 tabLayout의 형제라고 보면 된다.
	 */
	public class TabContainer extends LinearLayout {
		
		private LinearLayout tabLayout;
		
		CustomButton okButton;
		
		private CustomButton closeButton;
		
		/**
		 * Its size decides header visibility in updateVisibility; setViewVisibility also looks up
		 * views here by id.
		 */
		HashMap viewsById;
		
		private HashMap auxViewsById;

		protected TabContainer(Context context) {
			super(context);
			
			Context gContext = getContext();
			Resources r = gContext.getResources();
			int tabLayoutHeight = (int) (float) SPopupResources.getDimension(gContext, 2131361896);
						
			if (DensityUtil.isLargeScreen(gContext)) {
				this.setGravity(Gravity.CENTER_VERTICAL);
				tabLayoutHeight = LayoutParams.WRAP_CONTENT;
			}
			
			tabLayout = new LinearLayout(gContext);
			tabLayout.setGravity(Gravity.CENTER_VERTICAL);
			tabLayout.setMinimumHeight((int) (float) SPopupResources.getDimension(gContext, 2131361886));
			addView(tabLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tabLayoutHeight, 1.0f));
			
			okButton = new CustomButton(gContext, r.getString(2131165397),r.getDrawable(2130837977),null) {
				public void onClick(View v) {
				}
			};
			okButton.setVisibility(GONE);
			addView(okButton);
			
			// Reads the outer TabView's flag, which its constructor sets before it creates this
			// container.
			if(showTabName){
				closeButton = new CustomButton(gContext, "X",r.getDrawable(2130837977),null) {
					public void onClick(View v) {
					}
				};
				addView(closeButton);
			}
			
			viewsById = new HashMap();
			auxViewsById = new HashMap();
		}

		/**
		 * An id may be in both maps, and then both views change; an id in neither map is ignored.
		 */
		protected final void setViewVisibility(int id, int visibility) {
			if (viewsById.containsKey(Integer.valueOf(id)))
				((View) viewsById.get(Integer.valueOf(id))).setVisibility(visibility);
			if (auxViewsById.containsKey(Integer.valueOf(id)))
				((View) auxViewsById.get(Integer.valueOf(id))).setVisibility(visibility);
		}

		/**
		 * Deselects every child of tabLayout whose id differs from except; a null except deselects
		 * them all.
		 */
		protected final void deselectOthers(Integer except) {
			int count;

			if (tabLayout == null)
				return;

			count = tabLayout.getChildCount();

			for (int i = 0; i < count; i++) {
				View otherItemView = tabLayout.getChildAt(i);
				if (except == null || !except.equals(Integer.valueOf(otherItemView.getId())))
					otherItemView.setSelected(false);
			}
		}
		
	}
	
	/**
	 * A tab-name item. A click deselects the other items, selects this one, then shows content
	 * from contentProvider when useContentProvider is set, or otherwise the tabViews entry under
	 * its own id. tabView must be assigned before a click reaches onClick.
	 */
	public static class TabNameItem extends SPopupItem {
		
		private Drawable background;
		
		private boolean useContentProvider;
		
		private ViewProvider contentProvider;

		private TextView nameText;
		
		TabView tabView;

		public TabNameItem(Activity activity) {
			super(activity);
		}

		@Override
		public void onClick(View v) {
			if (isEnabled()) {
				tabView.tabContainer.deselectOthers(Integer.valueOf(getId()));
				setSelected(true);
				if (useContentProvider)
					tabView.setContent(contentProvider);
				else
					tabView.selectTab(Integer.valueOf(getId()));
			}
		}
		
		/**
		 * Both background hooks are empty, so touch and selection leave the background alone;
		 * selection shows through the text style in setSelected instead.
		 */
		protected final void applyBackground() {
		}
		
		protected final void updateBackground() {
		}

		@Override
		protected final Drawable getSelectedBackground() {
			return background;
		}

		@Override
		protected final Drawable getNormalBackground() {
			return null;
		}

		public void setSelected(Object selected) {
			
		}
		
		/**
		 * After the base class updates its state, nameText is restyled. The size is the same in
		 * both branches; only the color differs, and it is picked by comparing the theme with two
		 * constants.
		 */
		public void setSelected(boolean selected) {
			super.setSelected(selected);
			
			if (nameText != null) {
				Context context = getContext();
				if (selected) {
					nameText.setTextSize(SPopupResources.getDimension(context, 2131361887));
					int theme = SPopupResources.getTheme(context);
					boolean isGingerBread = theme == 139810;
					boolean isHoneycomb = theme == 209715;
					nameText.setTextColor(isGingerBread ? context.getResources().getColor(2131296312)
							: isHoneycomb ? context.getResources().getColor(2131296318)
							: context.getResources().getColor(2131296304));
				} else {
					nameText.setTextSize(SPopupResources.getDimension(context, 2131361887));
					int theme = SPopupResources.getTheme(context);
					boolean isGingerBread = theme == 139810;
					boolean isHoneycomb = theme == 209715;
					nameText.setTextColor(isGingerBread ? context.getResources().getColor(2131296313)
							: isHoneycomb ? context.getResources().getColor(2131296319)
							: context.getResources().getColor(2131296305));
				}
			}
		}
	}
	
	/**
	 * A scroll view whose measured height never exceeds the enclosing TabView's maxHeight. For
	 * example, 900px of content with maxHeight 700 measures 700 and scrolls the rest.
	 */
	class LimitedScrollView extends ScrollView{

		public LimitedScrollView(Context context) {
			super(context);
		}
		
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The child is measured with an UNSPECIFIED height spec so the content keeps its full
			// height, and the clamp below then limits only the scroll view itself.
			super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.UNSPECIFIED));
			int w = this.getMeasuredWidth();
			int h = this.getMeasuredHeight();
			
			if(h > maxHeight){
				h = maxHeight; 
			}
			this.setMeasuredDimension(w, h);
		}
	}

}
