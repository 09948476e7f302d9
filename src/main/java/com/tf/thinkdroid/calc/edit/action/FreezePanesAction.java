/*
 * Flips the active sheet between frozen and unfrozen panes through the book view, then asks the
 * activity to rebuild its document menu so the menu item shows the new state.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.view.MenuItem;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.thinkdroid.calc.edit.CalcAction;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;

public final class FreezePanesAction extends CalcAction {
   public FreezePanesAction(TFActivity activity, int id) {
      super(activity, 2131493061);
   }

   // Toggles freeze panes on the current sheet.
   @Override
   protected final void doIt(ActionArgs args) {
      ViewPlusBookView bookView = this.getCalcActivity().getBookView();
      CVSheet sheet = bookView.getCalcSheetDocument();
      boolean freeze;
      // The new flag is the inverse of the sheet's current one, so calling the action again undoes
      // it.
      if(!sheet.isFrozen()) {
         freeze = true;
      } else {
         freeze = false;
      }

      bookView.setFreezePanes(freeze);
      this.getCalcActivity().updateDocumentMenu();
   }

   @Override
   public final void onPrepareMenuItem(MenuItem item) {
      // Preparing the menu item rebuilds the whole document menu rather than changing this one
      // item.
      this.getCalcActivity().updateDocumentMenu();
   }
}
