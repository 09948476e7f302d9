/*
 * Holds one pen's color, stroke width and line cap, which the pen actions read and update in
 * place.
 */
package com.tf.thinkdroid.common.freedraw;

import android.graphics.Paint;

final class PenInfo
{
  Paint.Cap cap;
  int color;
  float width;

  public PenInfo(int paramInt, float paramFloat, Paint.Cap paramCap)
  {
    this.color = paramInt;
    this.width = paramFloat;
    this.cap = paramCap;
  }
}
