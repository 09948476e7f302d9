package com.tf.thinkdroid.calc.edit.action;

import android.app.Activity;

import com.tf.calc.doc.CalcSheet2;
import com.tf.common.font.FontManager;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.CommentManager;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.IShape;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.format.FontDefaults;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.spreadsheet.doc.format.FontTable;
import com.tf.spreadsheet.doc.text.FontRun;
import com.tf.spreadsheet.doc.util.UnitUtil;
import com.tf.spreadsheet.filter.CommentIdFactory;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.edit.undo.CalcCompoundEdit;
import com.tf.thinkdroid.calc.edit.undo.CommentAddRemoveEdit;
import com.tf.thinkdroid.calc.edit.undo.RememberCurrentSheetEdit;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;
import com.tf.thinkdroid.calc.util.CommentBoundsUtils;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.DensityUtil;

import java.awt.Rectangle;

/**
 * Adds a comment to the active cell with one undo entry. In a merged cell, the comment anchors to
 * the merged range.
 */
public final class InsertCommentAction extends DrawingEditAction {

  public InsertCommentAction(TFActivity activity, int drawableId) {
    super(activity, 2131493066);
  }
  
  public static String getTitle(Activity activity) {
    return DensityUtil.getUserName(activity);
  }
  
  /**
   * Adds a plain default font entry on every call and returns the index from add, narrowed to
   * short.
   */
  private static short createDefaultFormatIndex(CVBook book) {
    FontTable container = book.fontTable;
    String defaultFontName = FontManager.getDefaultFontNameForCalc();
    float fontSize = FontDefaults.getDefaultSize();
    
    return (short) container.add(new FontFormat(defaultFontName, Math.round(fontSize * 20)));
  }
  
  @Override
  protected final void performEdit(ActionArgs args) {
    CalcViewPlusActivity activity = getCalcActivity();
    ViewPlusBookView book = activity.getViewPlusBookView();                          // book document
    CalcSheet2 sheet = book.getCalcSheetDocument();     // sheet document
    DrawingUndoManager drawingUndoManager = activity.getDrawingUndoManager();
    
    // Paired with book.endUpdate() at the end; every step in between runs inside this pair.
    book.beginUpdate();
    drawingUndoManager.attachCurrent();
    
    IShape shape = sheet.getDrawingModel().createCommentShape(sheet);
    shape.setHidden(false);
    
    // get the position of active cell.
    SheetRecalc recalc = sheet.getSelection();
    int row = recalc.getActiveRow();
    int col = recalc.getActiveColumn();
    
    // in a merged cell, the comment is placed at the first column of the merged range.
    Range2 mergedAddr = sheet.getMergedRanges().getMergedRange(row, col);
    if (mergedAddr != null) {
      col = mergedAddr.getFirstCol();
    }
    
    // create a new comment.
    long commentId = CommentIdFactory.createId(sheet.getWorkbook(), (int) shape.getShapeID());
    String userName = DensityUtil.getUserName(getCalcActivity());
    CellComment comment = new CellComment(commentId, row, col, userName, shape);
    
    // the comment text comes from the action arguments if given,
    // otherwise it is a new line.
    String comment_text = "\n";
    if (args != null && args.contains("thinkdroid.action.string") == true) {
      comment_text = (String) args.get("thinkdroid.action.string");
    }
    
    // if the comment text starts with 'title', the title part gets its own bold font.
    FontRun[] infos = null;
    String title = DensityUtil.getUserName(activity);
    // When the text starts with the user name, that prefix gets a bold run. For a 5-letter name,
    // characters 0 to 4 are bold and the default font starts at 5.
    if (comment_text.startsWith(title)) {
      FontTable container = ((CVBook) sheet.getWorkbook()).fontTable;
      
      FontFormat font = container.get(0);
      // Cloned so that font 0 in the table stays unchanged.
      font = (FontFormat) font.clone();
      font.setBold(true);
      short fontIds = (short) container.add(font);
      
      // FontRun, the container for the continuous text sharing the same format.
      FontRun base = new FontRun((short) 0, fontIds); // this represents titled text.
      
      // the actual comment text starts from the letter next to the titled text.
      short start = (short) title.length();

      // default format for general text.
      short defaultFormatIndex = createDefaultFormatIndex(
          (CVBook) sheet.getWorkbook());
      
      FontRun defaultRun = new FontRun(start, defaultFormatIndex);
      
      infos = new FontRun[] { base, defaultRun };
    } else {
      short defaultFormatIndex = createDefaultFormatIndex((CVBook) sheet.getWorkbook());
      
      FontRun defaultRun = new FontRun((short) 0, defaultFormatIndex);
      infos = new FontRun[] { defaultRun };
    }
    shape.setClientTextbox(new ClientTextbox(comment_text, infos));

    int col2 = mergedAddr == null ? col : mergedAddr.getLastCol();

    // create and set the bounds (display position and size) of the comment.
    Rectangle block = book.getViewport().getCellRect(row, col2);
    CVSheet submodel = book.getBook().getActiveSheet2();
    // The box is 1.5 default column widths wide and 4 default row heights tall, scaled by zoom. A
    // column width of 64 at zoom 1.0 gives 96.
    // (column -1 has no column information of its own, so it has the default width)
    int width = (int) (submodel.getFormatCache().getColumnWidth(-1, 1f) * book.getZoomFactor() * 1.5);
    int height = (int) UnitUtil.toPixel(submodel.getBaseRowHeight() * book.getZoomFactor() * 4.0F);
    shape.setBounds(CommentBoundsUtils.getBounds(book, block, width, height));
    
    // add this comment to this sheet.
    sheet.getDrawingModel().addComment(comment);

    // Visibility follows the current show-comments setting, overriding the earlier
    // setHidden(false).
    if (getCalcActivity().isCommentShown()) {
      comment.shown = true;
      ((DefaultShape)shape).setOwnBooleanProperty(IShape.HIDDEN, false); 
    } else {
      comment.shown = false;
      ((DefaultShape)shape).setOwnBooleanProperty(IShape.HIDDEN, true);
    }
    
    CommentManager commentMan = sheet.getDrawingModel();
    CommentAddRemoveEdit addEdit = new CommentAddRemoveEdit(commentMan, comment, true);
              
    // The add and RememberCurrentSheetEdit form one undo entry. The drawing manager's edits follow
    // as a separate entry before detach and commit.
    CalcCompoundEdit compound = new CalcCompoundEdit();
    compound.addEdit(addEdit);
    compound.addEdit(new RememberCurrentSheetEdit(book));
    compound.end();
    book.postEdit(compound);
    book.postEdit(drawingUndoManager.getCompoundEdit());
    
    drawingUndoManager.detachCurrent();
    drawingUndoManager.commitEdits();
    book.endUpdate();
    
    fireEvent(this, "shapeSelectionUpdate", null, null);               
  }
}
