/*
 * Extends the selection action mode of CalcViewPlusActivity with two editing actions. When an item
 * is clicked, the base class gets the first chance. Only items it leaves unhandled are checked for
 * cell editing, which opens TFTouchSpanActivity with the active cell's text and formatting, or for
 * shape editing, which opens TextEditDialog2 on a comment. Creating the mode takes the book view
 * out of viewer mode and hides actions that do not fit the selection. Destroying it restores
 * viewer mode and menus depending on whether the file was modified.
 */
package com.tf.thinkdroid.calc;

import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVBook;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeGroup;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.format.CellFormat;
import com.tf.spreadsheet.doc.format.ColorTable;
import com.tf.spreadsheet.doc.format.FontFormat;
import com.tf.thinkdroid.calc.edit.dialog.TextEditDialog2;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.seltatec.touchspan.SpanFormat;
import com.seltatec.touchspan.TFTouchSpanActivity;

final class CalcViewPlusActionModeCallback extends SelectionActionModeCallback {
    
    private CalcViewPlusActivity viewActivity;
    
    public CalcViewPlusActionModeCallback(CalcViewPlusActivity activity) {
        super(activity);
        this.viewActivity = activity;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean superReturn = super.onActionItemClicked(mode, item);
        // A true result from the base class means it handled the item, and that result is returned
        // unchanged.
        if (superReturn == false) {
            if (item.getItemId() == R.id.spreadsheet_action_edit_cell) {
                CVBook document = activity.getBook();// Document
                CVSheet sheet = document.getActiveSheet2(); // sheet
                SheetRecalc sr = sheet.getSelection(); // range
                
                CellValue cellValue = sheet.getCell(sr.getActiveRow(), sr.getActiveColumn());
                String content = cellValue == null ? "" : cellValue.getText(document);// content (none for an empty cell)
                
                CellFormat cellFormatPros = sheet.getCellFormat(sr.getActiveRow(), sr.getActiveColumn());
                // The cell format's font index selects the font format whose name, size, colour
                // and styles are copied into the SpanFormat.
                FontFormat contentFormatPros = document.fontTable.get(cellFormatPros.fontIndex);
                
                SpanFormat spanFormatPros = new SpanFormat();
                    
                spanFormatPros.familyName = contentFormatPros.getName();
                // Integer division by 20: a stored size of 220 becomes 11, and 230 also becomes
                // 11.
                spanFormatPros.sizePt = contentFormatPros.getSize() / 20;
                
                ColorTable colorStorage = document.getColorTable();
                
                
                // Background color
                if(cellFormatPros.fillPattern==0) {
                    spanFormatPros.backgroundColor = 0xFFFFFF;
                } else if(cellFormatPros.fillPattern==1) {
                    spanFormatPros.backgroundColor = colorStorage.getColor( cellFormatPros.fillColor ).getRGB() & 0xFFFFFF;
                } else {
                    spanFormatPros.backgroundColor = colorStorage.getColor( cellFormatPros.patternColor ).getRGB() & 0xFFFFFF;
                }
                    
                spanFormatPros.foregroundColor = colorStorage.getColor( contentFormatPros.colorIndex ).getRGB() & 0xFFFFFF;
                spanFormatPros.setBold(contentFormatPros.isBold());
                spanFormatPros.setItalic(contentFormatPros.isItalic());
                spanFormatPros.setUnderline(contentFormatPros.isUnderlineSingle() || contentFormatPros.isUnderlineDouble());
                spanFormatPros.setStrike(contentFormatPros.isStrikeout());
                // Escapement 1 maps to superscript and 2 to subscript; any other value leaves both
                // off.
                spanFormatPros.setSuperscript(contentFormatPros.getEscapement() == 1);
                spanFormatPros.setSubscript(contentFormatPros.getEscapement() == 2);

                // The same sheetFormatKeys list serves as both the text colour and the background
                // colour choices. The result comes back under request code 14319.
                Intent i = new Intent(activity, TFTouchSpanActivity.class);
                
                i.putExtra("com.seltatec.touchspan.BACKGROUND_COLOR_LABEL", activity.getString(R.string.FORMAT_BACKGROUND_COLOR));
                i.putExtra("com.seltatec.touchspan.TEXT", content);
                i.putExtra("com.seltatec.touchspan.FORMAT", spanFormatPros);
                i.putExtra("com.seltatec.touchspan.TYPEFACE_LIST",
                        viewActivity.getAvaliableFontList());
                i.putExtra("com.seltatec.touchspan.FOREGROUND_COLOR_LIST",
                        CalcViewPlusActivity.sheetFormatKeys);
                i.putExtra("com.seltatec.touchspan.BACKGROUND_COLOR_LIST",
                        CalcViewPlusActivity.sheetFormatKeys);
                
                activity.startActivityForResult(i, 14319);
                return true;
            } else if (item.getItemId() == R.id.spreadsheet_action_edit_shape) {
                CVSheet sheet = activity.getBook().getActiveSheet2(); // sheet
                ShapeGroup toShapeGroup = activity.getSelectedShapes();
                CellComment cellModel;
                // A comment on the first selected shape wins when that shape is a CVAutoShape.
                // Otherwise the comment on the active cell is looked up in the sheet's drawing
                // model.
                if(toShapeGroup != null && toShapeGroup.getShapeCount() > 0 && 
                        toShapeGroup.getShape(0) instanceof CVAutoShape &&
                        ((CVAutoShape) toShapeGroup.getShape(0)).getComment() != null){
                    cellModel = ((CVAutoShape) toShapeGroup.getShape(0)).getComment();
                } else {
                    cellModel = sheet.getDrawingModel().getComment(sheet.getSelection().getActiveRow(), sheet.getSelection().getActiveColumn());
                }
                // If no comment is found, a new entry is started; otherwise the existing comment
                // is edited.
                if(cellModel == null ){
                    new TextEditDialog2((CalcViewPlusActivity) activity).showNewEntry();
                }else{
                    new TextEditDialog2((CalcViewPlusActivity) activity).showForCell(cellModel);
                }
                return true;
            }
        }
        return superReturn;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        
        ViewPlusBookView bookView = (ViewPlusBookView) activity.bookView;
        // Viewer mode is switched off before the base class builds the menu.
        bookView.setViewerMode(false);
        
        super.onCreateActionMode(mode, menu);
        
        // With shapes selected, cell editing is hidden. Shape editing is hidden as well when the
        // first shape has no text body.
        if (activity.getSelectedShapes() != null && activity.getSelectedShapes().getShapeCount() > 0) {
            menu.findItem(R.id.spreadsheet_action_edit_cell).setVisible(false);
            if (activity.getSelectedShapes().getShape(0).get(IShape.TEXT_BODY) == null) { // text is not editable
                menu.findItem(R.id.spreadsheet_action_edit_shape).setVisible(false);
            }
        }
        
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        CalcViewPlusActivity av = (CalcViewPlusActivity) activity;
        
        if (!av.isFileModified()) {
            // Cancels the auto hiding of the action bars.
            av.fullScreener.setAutoHide(false);
        }
        
        // A selection mode that is still on is switched off through a selectionMode event, and the
        // cell selection is then hidden.
        if (av.bookView.selectionMode) {
            av.fireEvent(CVMutableEvent.create(this, "selectionMode", null, Boolean.FALSE));
        }
        
        av.bookView.fireCellSelectionVisibility(false);
        
        // A modified file returns to viewer mode with the modified-mode menu and refreshes
        // controls 8 and 9. An unmodified file gets the other menu set.
        if (av.isFileModified()) {
            av.setMenuForMode(true);
            ViewPlusBookView viewPlusBookView = (ViewPlusBookView)av.bookView;
            viewPlusBookView.setViewerMode(true);
            av.getControlProvider().getControl(8).update();
            av.getControlProvider().getControl(9).update();
        } else {
            av.setMenuForMode(false);
        }

        // The shape tracker target is cleared and the activity's reference to the finished mode is
        // dropped.
        av.getViewPlusBookView().setShapeTrackerTarget(null);

        av.updateDocumentMenu();
        av.actionMode = null;
    }
}
