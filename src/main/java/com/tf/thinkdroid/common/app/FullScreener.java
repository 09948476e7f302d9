/*
 * Keeps one full-screen flag and mirrors it onto the window's FLAG_FULLSCREEN and onto the action
 * bar. setFullScreen is the only path that changes the flag: it drops repeated or locked requests,
 * applies the new state, then notifies callback and modeChangeListener, in that order. The other
 * setters only record conditions that shouldEnterFullScreen checks; none of them changes the
 * screen by itself. Callers decide when to act on shouldEnterFullScreen, while handleTouchEvent
 * leaves full screen on its own.
 */
package com.tf.thinkdroid.common.app;

import android.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Hides and shows the action bar and the status bar of an activity. Scrolling may enter full
 * screen unless it is locked, an edit or action mode runs, the owner keeps the bars active, or
 * auto hide is off. A touch near the top edge leaves full screen.
 */
public class FullScreener {

	private final ActionFrameWorkActivity activity;

	/**
	 * Notified first on each change; set by the constructor, and public so it can be replaced
	 * later.
	 */
	public FullScreenListener callback;

	/**
	 * Notified second, after callback; either listener may be null.
	 */
	public FullScreenListener modeChangeListener;

	private boolean fullScreen;
	private boolean active;
	private boolean autoHide = true;
	private boolean locked;
	private boolean editMode;
	private boolean actionMode;

	public FullScreener(ActionFrameWorkActivity activity, FullScreenListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		// Locking also blocks leaving full screen, so a touch near the top does nothing while
		// locked.
		if (locked || this.fullScreen == fullScreen)
			return;
		this.fullScreen = fullScreen;
		applyFullScreen();
		if (callback != null)
			callback.onModeChanged(fullScreen);
		if (modeChangeListener != null)
			modeChangeListener.onModeChanged(fullScreen);
	}

	public void toggleFullScreen() {
		setFullScreen(!fullScreen);
	}

	/**
	 * Puts the window and the action bar in the current state again.
	 */
	public void applyFullScreen() {
		ActionBar bar = activity.getActionBar();
		if (fullScreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (bar != null)
				bar.hide();
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (bar != null)
				bar.show();
		}
	}

	/**
	 * @return true if a scroll that starts with e should enter full screen now.
	 */
	public boolean shouldEnterFullScreen(MotionEvent e) {
		// e is only checked for null; its position and action play no part in the decision.
		return autoHide && !fullScreen && !locked && !active && !editMode && !actionMode && e != null;
	}

	public void handleTouchEvent(MotionEvent e) {
		// The band is 48 dp: at density 2.0, a down touch with y below 96 pixels leaves full
		// screen, while moves and ups are ignored.
		if (fullScreen && e.getActionMasked() == MotionEvent.ACTION_DOWN
				&& e.getY() < 48 * activity.getResources().getDisplayMetrics().density)
			setFullScreen(false);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		// Each time focus returns while in full screen, the fullscreen system UI flag is set again
		// on the decor view.
		if (hasFocus && fullScreen) {
			View decor = activity.getWindow().getDecorView();
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

	/**
	 * While active, the bars are in use and scrolling does not hide them.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	public void setAutoHide(boolean autoHide) {
		this.autoHide = autoHide;
	}

	/**
	 * While locked, the full screen state does not change.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public void setActionMode(boolean actionMode) {
		this.actionMode = actionMode;
	}
}
