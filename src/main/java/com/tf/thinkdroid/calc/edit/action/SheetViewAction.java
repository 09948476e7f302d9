/*
 * Scrolls the book view to a range. Touch-capable views use the inherited scroll behaviour; other
 * views make the range the active sheet's selection and then animate to it.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.action.ScrollToRangeAction;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.app.TFActivity;

public final class SheetViewAction extends ScrollToRangeAction {

  public SheetViewAction(TFActivity activity, int drawableId) {
    super(activity, 2131493502);
  }

  @Override
  protected final void performEdit(Range2 scrollRange) {
    BookView view = getCalcActivity().getBookView();
    if (view.supportsTouch()) {
      super.performEdit(scrollRange);
    } else {
      CVSheet sheet = view.getActiveSheet();
      SheetRecalc recalc = sheet.getSelection();
      
      MoveSelectionAction.applySelectionRange(sheet, recalc, scrollRange);
      // The target is the range's top-left cell: rows 5 to 9 and columns 2 to 4 scroll to (5, 2).
      view.scrollToCellAnimated(scrollRange.getFirstRow(), scrollRange.getFirstCol());
    }
  }
}
