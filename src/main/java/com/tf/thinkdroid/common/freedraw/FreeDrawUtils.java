/*
 * Looks up the action registered under the given ID in the activity, casts it to a
 * FreeDrawDelegate and, if one is found, has it refresh its UI after a configuration change.
 */
package com.tf.thinkdroid.common.freedraw;

import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;

public final class FreeDrawUtils
{
  public static void notifyConfigurationChanged(ActionFrameWorkActivity paramActionFrameWorkActivity, int paramInt)
  {
    FreeDrawDelegate localFreeDrawDelegate = (FreeDrawDelegate)paramActionFrameWorkActivity.getAction(paramInt);
    if (localFreeDrawDelegate != null)
      localFreeDrawDelegate.configurationChangeUI();
  }
}
