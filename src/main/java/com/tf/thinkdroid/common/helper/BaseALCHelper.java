/*
 * Implements every lifecycle and input callback of AbstractALCHelper as a no-op, so a subclass
 * overrides only the callbacks it needs. The activity and handler go straight to the superclass
 * constructor. Its only behaviour of its own is debug logging through log.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tf.base.DebugFlags;

/**
 * A helper that takes every callback and does nothing with it; subclasses add features. Key and
 * touch events are left unconsumed.
 */
public class BaseALCHelper extends AbstractALCHelper {

	public BaseALCHelper(Activity activity, Handler handler) {
		super(activity, handler);
	}

	protected void log(String msg) {
		// Logs only when DebugFlags reports debug mode; the tag is the simple name of the runtime
		// class, so each subclass logs under its own name.
		if (DebugFlags.isDebugEnabled())
			Log.d(getClass().getSimpleName(), msg);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
	}

	@Override
	public void onContentChanged() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	/**
	 * onDestory keeps the superclass's spelling; a subclass method spelled onDestroy would not
	 * override it and would never be called as this callback.
	 */
	@Override
	public void onDestory() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onUserInteraction() {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
