/*
 * Applies a color delivered through the action framework to the scribble pad and stores it in the
 * current pen's PenInfo, so switching back to that pen later restores the color.
 */
package com.tf.thinkdroid.common.freedraw;

import android.graphics.Color;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;

public final class PenColorAction extends ActionDelegateBase
{
  final FreeDrawDelegate freeDraw;

  public PenColorAction(FreeDrawDelegate paramFreeDrawDelegate, ActionFrameWorkActivity paramActionFrameWorkActivity, int paramInt)
  {
    // Registers under a fixed color action ID, the same ID PenStyleDialog.onSelected performs with
    // the picked color as its extra.
    super(paramActionFrameWorkActivity, 2131493049);
    this.freeDraw = paramFreeDrawDelegate;
  }

  @Override
  protected final void doIt(ActionArgs paramActionArgs)
  {
    int i = ((Integer)getExtraSelected(paramActionArgs)).intValue();
    // Pen type 2 always gets alpha 127 whatever alpha arrives; for example 0xFFFF0000 becomes
    // 0x7FFF0000.
    if (this.freeDraw.selectedPenType == 2)
      i = Color.argb(127, Color.red(i), Color.green(i), Color.blue(i));
    this.freeDraw.mScribblePad.setLineColor(i);
    ((PenInfo)this.freeDraw.mPenInfos.get(this.freeDraw.selectedPenType)).color = i;
  }
}
