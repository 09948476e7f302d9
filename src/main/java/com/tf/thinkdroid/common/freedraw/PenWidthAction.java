/*
 * Changes the current pen's stroke width in one of three modes fixed by the action ID: set it from
 * a string extra, step it down by 0.25, or step it up by 0.25. The new width goes to both the
 * scribble pad and the current pen's PenInfo.
 */
package com.tf.thinkdroid.common.freedraw;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;

public final class PenWidthAction extends ActionDelegateBase
{
  final FreeDrawDelegate freeDraw;
  /**
   * Any ID other than the three known ones keeps mode 1, which sets the width from the extra.
   */
  private int widthMode = 1;

  public PenWidthAction(FreeDrawDelegate paramFreeDrawDelegate, ActionFrameWorkActivity paramActionFrameWorkActivity, int paramInt)
  {
    super(paramActionFrameWorkActivity, paramInt);
    this.freeDraw = paramFreeDrawDelegate;
    if (paramInt == 2131493051)
      this.widthMode = 0;
    else if (paramInt == 2131493050)
      this.widthMode = 1;
    else if (paramInt == 2131493052)
      this.widthMode = 2;
  }

  @Override
  protected final void doIt(ActionArgs paramActionArgs)
  {
    String str = (String)getExtraSelected(paramActionArgs);
    float f = 0.0F;
    // Only the step modes clamp; a parsed value is applied as given, even 0 or above 32.
    if (this.widthMode == 1)
    {
      try
      {
        f = Float.parseFloat(str);
      }
      catch (NumberFormatException localNumberFormatException)
      {
        // an unparsable width leaves the width at 0
      }
    }
    else if (this.widthMode == 0)
    {
      // The step down stops at 0.25: a width of 0.4 gives 0.15, which is raised to 0.25.
      f = (float)(-0.25D + ((PenInfo)this.freeDraw.mPenInfos.get(this.freeDraw.selectedPenType)).width);
      if (f < 0.25F)
        f = 0.25F;
    }
    else if (this.widthMode == 2)
    {
      // The step up stops at 32: a width of 31.9 gives 32.15, which is lowered to 32.
      f = (float)(0.25D + ((PenInfo)this.freeDraw.mPenInfos.get(this.freeDraw.selectedPenType)).width);
      if (f > 32.0F)
        f = 32.0F;
    }
    this.freeDraw.mScribblePad.setLineWidth(f);
    ((PenInfo)this.freeDraw.mPenInfos.get(this.freeDraw.selectedPenType)).width = f;
  }
}
