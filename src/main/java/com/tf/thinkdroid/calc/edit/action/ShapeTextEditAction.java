/*
 * Puts text from the edit panel into a comment shape. It picks the comment attached to the first
 * selected auto shape, or else the comment at the active cell. It replaces the shape's textbox
 * only when the text differs, then refreshes the edit panels and fires shapeSelectionUpdate.
 * Arguments without the string key do nothing.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.drawing.ShapeGroup;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.doc.text.FontRun;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.calc.edit.util.EditPanelHelper;

public final class ShapeTextEditAction extends DrawingEditAction {
   public ShapeTextEditAction(TFActivity activity, int id) {
      super(activity, 2131493056);
   }

   @Override
   protected final void performEdit(ActionArgs args) {
      if(args.contains("thinkdroid.action.string")) {
         String text = (String)args.get("thinkdroid.action.string");
         CalcViewPlusActivity activity = this.getCalcActivity();
         CVSheet sheet = activity.getBook().getActiveSheet2();
         ShapeGroup selectedShapes = activity.getSelectedShapes();
         CVAutoShape shape;
         if(selectedShapes != null && selectedShapes.getShapeCount() > 0 && selectedShapes.getShape(0) instanceof CVAutoShape && ((CVAutoShape)selectedShapes.getShape(0)).getComment() != null) {
            shape = (CVAutoShape)((CVAutoShape)selectedShapes.getShape(0)).getComment().shape;
         } else {
            // With no selected commented shape, a comment must exist at the active cell, since the
            // lookup result is dereferenced without a check.
            shape = (CVAutoShape)sheet.getDrawingModel().getComment(sheet.getSelection().getActiveRow(), sheet.getSelection().getActiveColumn()).shape;
         }

         if(!((ClientTextbox)shape.getClientTextbox()).text.equals(text.toString())) {
            // The new textbox gets clones of the old font runs, so it does not share run objects
            // with the one it replaces.
            FontRun[] runs = ((ClientTextbox)shape.getClientTextbox()).runs;
            FontRun[] copies = new FontRun[runs.length];

            for(int i = 0; i < copies.length; ++i) {
               FontRun run = runs[i];
               FontRun copy = (FontRun)run.clone();
               copies[i] = copy;
            }

            shape.setClientTextbox(new ClientTextbox(text.toString(), copies));
         }

         EditPanelHelper.refreshEditPanels(activity);
         this.fireEvent(this, "shapeSelectionUpdate", null, null);
      }
   }
}
