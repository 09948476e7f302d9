/*
 * A base class for popup item views that switches the background between a subclass-supplied
 * selected drawable and none, according to touch and selection state. On click it passes its own
 * view id to the action performer of the host activity. A touch down shows the selected look. A
 * touch up, cancel or outside event restores the look that matches isSelected().
 * setSelected(boolean) posts the background change so that it runs after the selected state has
 * been updated.
 */
package com.tf.thinkdroid.spopup.item;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.LinearLayout;

import com.tf.thinkdroid.common.spopup.ActionPerformer;
import com.tf.thinkdroid.common.spopup.SPopupHost;

public abstract class SPopupItem extends LinearLayout implements OnClickListener, OnLongClickListener {
	
	/**
	 * Multiplies each pixel by light gray, which darkens any drawable it is applied to; it is
	 * static so all items share one filter.
	 */
	static final protected ColorFilter dimColorFilter = new PorterDuffColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
	
	protected Activity activity;
	
	/**
	 * Stored by setAutoBackable and setAutoClosable; protected so subclasses can read these flags.
	 */
	protected boolean autoBackable;
	
	protected boolean autoClosable;
	
	protected boolean autoCloseAnimated;
	
	
	protected abstract Drawable getNormalBackground();

	
	protected abstract Drawable getSelectedBackground();
	

	/**
	 * Shows the selected drawable whatever the current state, which gives the pressed look;
	 * TabNameItem overrides this as a no-op.
	 */
	protected void applyBackground() {
		setBackgroundDrawable(getSelectedBackground());
	}
	
	/**
	 * There is no normal background in this path: an unselected item gets a null background rather
	 * than getNormalBackground().
	 */
	protected void updateBackground() {
		if (isSelected())
			setBackgroundDrawable(getSelectedBackground());
		else
			setBackgroundDrawable(null);
	}
	
	/*
	 * Implement OnClickListener
	 * 
	 */
	public void onClick(View v) {
		// The click acts only when the item is enabled and its activity implements SPopupHost; the
		// item's view id serves as the action id.
		if (isEnabled() && activity instanceof SPopupHost) {
			ActionPerformer actionPerformer = ((SPopupHost) activity).getActionPerformer();
			
			// A host with no performer makes the click do nothing.
			if (actionPerformer != null) {
				final boolean withExtras = false;
				if (!withExtras) {
					actionPerformer.performAction(activity, getId());
				} else {
					actionPerformer.performActionWithExtras(activity, null, getId());
				}
			}
		}
	}
	
	/*
	 * Implement OnLongClickListener
	 * 
	 */
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed, so normal click handling still
		// follows.
		return false;
	}

	/**
	 * Item 버튼의 Touch 상태에 따라 background 교체. 
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		if (isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				applyBackground();
				break;
			case MotionEvent.ACTION_UP:
				updateBackground();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				if (isSelected())
					setBackgroundDrawable(getSelectedBackground());
				else
					setBackgroundDrawable(null);
				break;
			}
			// super is called only when the item is enabled, so a disabled item returns false,
			// consumes no events and gets no click from the framework.
			result = super.onTouchEvent(event);
		}
		return result;
	}

	public void setAutoBackable(boolean autoBackable) {
		this.autoBackable = autoBackable;
	}
	
	public void setAutoClosable(boolean closable) {
		setAutoClosable(closable, true);
	}
	
	public void setAutoClosable(boolean closable, boolean autoClosingAnimated) {
		autoClosable = closable;
		autoCloseAnimated = autoClosingAnimated;
	}
	
	/**
	 * An overload for subclasses that take selection as an arbitrary value.
	 */
	public abstract void setSelected(Object selected);
	
	public void setSelected(boolean selected) {
		// The call is skipped only when the item is already selected and is asked to be selected
		// again. Deselecting always runs, even when the item is already unselected.
		if (!isSelected() || !selected) {
			if (selected)
				post(new Runnable() {
					public void run() {
						applyBackground();
					}
				});
			else
				post(new Runnable() {
					public void run() {
						updateBackground();
					}
				});
			super.setSelected(selected);
		}
	}

	protected SPopupItem(Activity activity) {
		super(activity);
		// Kept for the SPopupHost check in onClick and passed to performAction.
		this.activity = activity;
	}
}
