/*
 * Redoes the last undone edit through the activity's current undo manager, then repaints the book
 * view, updates control 7 and refreshes actions so the undo and redo states follow the change.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.util.Log;

import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.ctrl.CalcControl;
import com.tf.thinkdroid.calc.ctrl.ControlProvider;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.calc.edit.CalcAction;

public final class RedoAction extends CalcAction {
   public RedoAction(TFActivity activity, int id, ControlProvider controls) {
      super(activity, 2131493063, new CalcControl[]{controls.getControl(9), controls.getControl(7)});
   }

   @Override
   protected final void doIt(ActionArgs args) {
      Log.d("REDO", "Redo.doIt()");
      CalcViewPlusActivity activity = this.getCalcActivity();
      // Nothing happens when there is no activity or nothing to redo.
      if(activity != null && activity.getCurrentUndoManager().canRedo()) {
         activity.getCurrentUndoManager().redo();
         activity.getBookView().invalidate();
         this.showDialog();
         activity.getControlProvider().getControl(7).update();
         activity.refreshActions();
      }
   }
}
