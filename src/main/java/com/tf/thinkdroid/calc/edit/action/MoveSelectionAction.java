/*
 * Moves the cell cursor one step for an arrow key while stepping over merged blocks and hidden
 * rows or columns. doIt reads the key code, finds the edge of the active cell (or of the merged
 * block holding it) in the direction of travel, then walks past hidden rows or columns to a
 * landing cell. isMoveValid decides whether the move goes ahead, except for the down case, which
 * compares the target with its start row. applySelectionRange widens the landing cell to its
 * merged block before selecting, then the view scrolls to it. A "selction" event is fired only
 * when a move happened.
 */
package com.tf.thinkdroid.calc.edit.action;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.edit.CalcAction;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;

public final class MoveSelectionAction extends CalcAction {
   /**
    * Scratch range used by the up, down and left cases to look for a merged block along the active
    * edge; its bounds are overwritten before each lookup.
    */
   private Range2 range = new Range2();

   public MoveSelectionAction(TFActivity activity, int id) {
      super(activity, 2131493033);
   }

   // Row (vertical) or column of the chosen edge of the merged range holding the cell, else the cell's own row or column.
   private static int getEdgeIndex(CVSheet sheet, int row, int col, boolean vertical, boolean last) {
      // Example: with the active cell at row 4 inside a merge over rows 3 to 6, an upward move
      // starts from row 3 and a downward move from row 6.
      if(sheet.getCellFormat(row, col).isMerged()) {
         Range2 merged = sheet.getMergedRange(row, col);
         if(vertical) {
            return last?merged.getLastRow():merged.getFirstRow();
         } else {
            return last?merged.getLastCol():merged.getFirstCol();
         }
      } else {
         return vertical?row:col;
      }
   }

   /**
    * Selects the target, but when its top-left cell is merged the whole merged block is selected
    * instead, so the selection covers the complete block.
    */
   public static void applySelectionRange(CVSheet sheet, SheetRecalc selection, Range2 target) {
      int firstRow = target.getFirstRow();
      int firstCol = target.getFirstCol();
      if(sheet.getCellFormat(firstRow, firstCol).isMerged()) {
         Range2 merged = sheet.getMergedRange(firstRow, firstCol);
         selection.selectArea(merged);
      } else {
         selection.selectArea(target);
      }
   }

   // True when the target cell lies in the merged range at the origin, unless both cells sit on the same sheet edge.
   private static boolean isMoveValid(CVSheet sheet, int fromRow, int fromCol, int toRow, int toCol) {
      boolean result = false;
      Range2 merged = sheet.getMergedRanges().getMergedRange(fromRow, fromCol);
      if(merged == null) {
         return result;
      } else if(!merged.containsPoint(toRow, toCol)) {
         return result;
      } else {
         int lastRowIndex = sheet.getLastRow();
         // A move along one column where both ends are row 0, or both are the last row, is
         // rejected even inside a merge; the next check does the same for columns.
         if(fromCol == toCol && (fromRow == lastRowIndex && toRow == lastRowIndex || fromRow == 0 && toRow == 0)) {
            return result;
         } else {
            short lastColIndex = (short) sheet.getLastColumn();
            if(fromRow == toRow && (fromCol == lastColIndex && toCol == lastColIndex || fromCol == 0 && toCol == 0)) {
               return result;
            } else {
               result = true;
               return result;
            }
         }
      }
   }

   /**
    * Selection is applied before scrolling, and scrolling uses the target's top-left cell, not the
    * widened merged range.
    */
   private void selectAndScroll(CVSheet sheet, SheetRecalc selection, Range2 target) {
      applySelectionRange(sheet, selection, target);
      this.getCalcActivity().getBookView().scrollToCellAnimated(target.getFirstRow(), target.getFirstCol());
   }

   @Override
   protected final void doIt(ActionArgs args) {
      // Set only by a case that moved the cursor; the event at the end depends on it.
      boolean moved = false;
      // Null arguments do nothing; otherwise the moveKeyCode entry is unboxed without a check, so
      // it must be present as an Integer.
      if(args != null) {
         int keyCode = ((Integer)args.get("moveKeyCode")).intValue();
         ViewPlusBookView bookView = this.getCalcActivity().getBookView();
         int activeRow;
         int activeCol;
         int target;
         int firstCol;
         int lastCol;
         // Arrow key codes: 19 up, 20 down, 21 left, 22 right.
         switch(keyCode) {
         case 19:
            CVSheet upSheet = bookView.getCalcSheetDocument();
            SheetRecalc upSelection = upSheet.getSelection();
            activeRow = upSelection.getActiveRow();
            activeCol = upSelection.getActiveColumn();
            // Starts from the top row of the active cell's merge, then looks for a merge crossing
            // that row anywhere in the active range's column span; if one is found, the search
            // starts from that merge's first row.
            int topRow = getEdgeIndex(upSheet, activeRow, activeCol, true, false);
            firstCol = upSelection.getActiveRange().getFirstCol();
            lastCol = upSelection.getActiveRange().getLastCol();
            this.range.setBounds(topRow, firstCol, topRow, lastCol);
            Range2 upMerged = upSheet.getMergedRanges().findMergedRange(this.range);
            target = topRow;
            if(upMerged != null) {
               int upMergedFirstRow = upMerged.getFirstRow();
               target = topRow;
               if(upMergedFirstRow >= 0) {
                  target = upMerged.getFirstRow();
               }
            }

            // Steps up one row at a time past hidden rows, stopping at row 0 even if it is hidden.
            // Example: from row 5 with rows 4 and 3 hidden, the target becomes 2.
            while(true) {
               --target;
               if(target <= 0) {
                  target = 0;
                  break;
               }

               if(!upSheet.isRowHidden(target)) {
                  break;
               }
            }

            // The move goes ahead only when isMoveValid returns false, so a target still inside
            // the origin's merged block is skipped.
            if(!isMoveValid(upSheet, topRow, activeCol, target, activeCol)) {
               Range2 upTarget = new Range2(target, activeCol, target, activeCol);
               this.selectAndScroll(upSheet, upSelection, upTarget);
               moved = true;
            }
            break;
         case 20:
            CVSheet downSheet = bookView.getCalcSheetDocument();
            SheetRecalc downSelection = downSheet.getSelection();
            activeRow = downSelection.getActiveRow();
            activeCol = downSelection.getActiveColumn();
            // Mirrors the up case from the bottom edge, starting from the last row of any merge
            // found along that row within the active columns.
            int bottomRow = getEdgeIndex(downSheet, activeRow, activeCol, true, true);
            firstCol = downSelection.getActiveRange().getFirstCol();
            lastCol = downSelection.getActiveRange().getLastCol();
            this.range.setBounds(bottomRow, firstCol, bottomRow, lastCol);
            Range2 downMerged = downSheet.getMergedRanges().findMergedRange(this.range);
            target = bottomRow;
            if(downMerged != null) {
               int downMergedFirstRow = downMerged.getFirstRow();
               target = bottomRow;
               if(downMergedFirstRow >= 0) {
                  target = downMerged.getLastRow();
               }
            }

            int lastRowIndex = downSheet.getLastRow();

            // Walks down past hidden rows but stops at the sheet's last row. Example: from the
            // last row, the target goes one past it and is reset to the last row.
            while(true) {
               ++target;
               if(target >= lastRowIndex) {
                  target = lastRowIndex;
                  break;
               }

               if(!downSheet.isRowHidden(target)) {
                  break;
               }
            }

            // This case only compares with the start row, so no move happens when the stop at the
            // last row left the target where it began.
            if(target != bottomRow) {
               Range2 downTarget = new Range2(target, activeCol, target, activeCol);
               this.selectAndScroll(downSheet, downSelection, downTarget);
               moved = true;
            }
            break;
         case 21:
            CVSheet leftSheet = bookView.getCalcSheetDocument();
            SheetRecalc leftSelection = leftSheet.getSelection();
            int leftRow = leftSelection.getActiveRow();
            int leftCol = leftSelection.getActiveColumn();
            // For left moves the search range is the single edge cell on the active row, not the
            // full width of the active range.
            int leftEdge = getEdgeIndex(leftSheet, leftRow, leftCol, false, false);
            this.range.setBounds(leftRow, leftEdge, leftRow, leftEdge);
            Range2 leftMerged = leftSheet.getMergedRanges().findMergedRange(this.range);
            target = leftEdge;
            if(leftMerged != null) {
               int leftMergedFirstCol = leftMerged.getFirstCol();
               target = leftEdge;
               if(leftMergedFirstCol >= 0) {
                  target = leftMerged.getFirstCol();
               }
            }

            // Same backward walk as the up case, over columns, stopping at column 0.
            while(true) {
               --target;
               if(target <= 0) {
                  target = 0;
                  break;
               }

               if(!leftSheet.isColumnHidden(target)) {
                  break;
               }
            }

            if(!isMoveValid(leftSheet, leftRow, leftEdge, leftRow, target)) {
               Range2 leftTarget = new Range2(leftRow, target, leftRow, target);
               this.selectAndScroll(leftSheet, leftSelection, leftTarget);
               moved = true;
            }
            break;
         case 22:
            CVSheet rightSheet = bookView.getCalcSheetDocument();
            SheetRecalc rightSelection = rightSheet.getSelection();
            activeRow = rightSelection.getActiveRow();
            activeCol = rightSelection.getActiveColumn();
            int rightEdge = getEdgeIndex(rightSheet, activeRow, activeCol, false, true);
            // Right moves skip the search for a merge along the edge and scan forward from the
            // right edge to the first visible column.
            short lastColIndex = (short) rightSheet.getLastColumn();
            int nextCol = rightEdge;

            // If every column up to the last is hidden, nextCol ends on the last column even
            // though it is hidden.
            for(boolean found = false; nextCol < lastColIndex && !found; ) {
               ++nextCol;
               if(!rightSheet.isColumnHidden(nextCol)) {
                  found = true;
               }
            }

            if(!isMoveValid(rightSheet, activeRow, rightEdge, activeRow, nextCol)) {
               Range2 rightTarget = new Range2(activeRow, nextCol, activeRow, nextCol);
               this.selectAndScroll(rightSheet, rightSelection, rightTarget);
               moved = true;
            }
         }

         // Listeners are told only after a selection change, so a blocked or stopped move fires
         // nothing.
         if(moved) {
            this.fireEvent(this.getCalcActivity(), "selction", null, null);
         }

      }
   }
}
