/*
 * Switches the free-draw pen to one of three types, chosen by the action ID the instance was
 * created with, and loads that pen's stored color, width and cap into the scribble pad. Pen
 * settings live in the delegate's mPenInfos list, indexed by pen type.
 */
package com.tf.thinkdroid.common.freedraw;

import android.graphics.Paint;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;

public final class PenTypeAction extends ActionDelegateBase
{
  final FreeDrawDelegate freeDraw;
  private int penType = 0;

  public PenTypeAction(FreeDrawDelegate paramFreeDrawDelegate, ActionFrameWorkActivity paramActionFrameWorkActivity, int paramInt)
  {
    super(paramActionFrameWorkActivity, paramInt);
    this.freeDraw = paramFreeDrawDelegate;
    if (paramInt == 2131493045)
      this.penType = 0;
    else if (paramInt == 2131493046)
      this.penType = 1;
    else if (paramInt == 2131493047)
      this.penType = 2;
  }

  @Override
  protected final void doIt(ActionArgs paramActionArgs)
  {
    // Maps the three action IDs to pen indexes 0, 1 and 2; an unknown ID leaves selectedPenType
    // unchanged, so the current pen's settings are simply reapplied.
    int i = getActionID();
    if (i == 2131493045)
      this.freeDraw.selectedPenType = 0;
    else if (i == 2131493046)
      this.freeDraw.selectedPenType = 1;
    else if (i == 2131493047)
      this.freeDraw.selectedPenType = 2;
    PenInfo localPenInfo = (PenInfo)this.freeDraw.mPenInfos.get(this.freeDraw.selectedPenType);
    int j = localPenInfo.color;
    float f = localPenInfo.width;
    Paint.Cap localCap = localPenInfo.cap;
    this.freeDraw.mScribblePad.setLineColor(j);
    this.freeDraw.mScribblePad.setLineWidth(f);
    this.freeDraw.mScribblePad.setLineCap(localCap);
    localPenInfo.color = j;
    localPenInfo.width = f;
    localPenInfo.cap = localCap;
  }
}
