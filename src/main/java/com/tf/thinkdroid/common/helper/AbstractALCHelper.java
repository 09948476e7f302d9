/*
 * Base for helpers that receive an activity's lifecycle, input and window callbacks, holding the
 * activity and a Handler for subclasses to use. Each abstract method mirrors an Activity callback;
 * the two that return boolean report whether the helper handled the event, as the touch handling
 * in AddOnFunctionALCHelper relies on.
 */
package com.tf.thinkdroid.common.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class AbstractALCHelper
{
  protected Activity mActivity = null;
  protected Handler mHandler = null;

  protected AbstractALCHelper(Activity paramActivity)
  {
    this(paramActivity, null);
  }

  protected AbstractALCHelper(Activity paramActivity, Handler paramHandler)
  {
    this.mActivity = paramActivity;
    // Without a supplied Handler, a new one is bound to the activity's main looper, so work posted
    // through mHandler runs on the UI thread.
    this.mHandler = paramHandler == null ? new Handler(this.mActivity.getMainLooper()) : paramHandler;
  }

  public abstract boolean dispatchKeyEvent(KeyEvent paramKeyEvent);

  public abstract void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent);

  public abstract void onBackPressed();

  public abstract void onConfigurationChanged(Configuration paramConfiguration);

  public abstract void onContentChanged();

  public abstract void onCreate(Bundle paramBundle);

  public abstract void onDestory();

  public abstract void onNewIntent(Intent paramIntent);

  public abstract void onPause();

  public abstract void onPostCreate(Bundle paramBundle);

  public abstract void onRestart();

  public abstract void onResume();

  public abstract void onRestoreInstanceState(Bundle paramBundle);

  public abstract void onSaveInstanceState(Bundle paramBundle);

  public abstract void onStart();

  public abstract void onStop();

  public abstract boolean onTouchEvent(MotionEvent paramMotionEvent);

  public abstract void onUserInteraction();

  public abstract void onWindowFocusChanged(boolean paramBoolean);
}
