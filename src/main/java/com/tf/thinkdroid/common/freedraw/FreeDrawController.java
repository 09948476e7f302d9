/*
 * Declares the free-draw commands an implementing controller must provide: shape detection, mode
 * reset, redo, undo, next, previous and end.
 */
package com.tf.thinkdroid.common.freedraw;

abstract interface FreeDrawController
{
  public abstract void detectShapeAction();

  public abstract void initAcitonModeStatus();

  public abstract void redoAction();

  public abstract void undoAction();

  public abstract void nextAction();

  public abstract void prevAction();

  public abstract void endAction();
}
