/*
 * A dialog for editing the text of a cell comment, with Delete, Cancel and Ok buttons. Callers
 * open it through showNewEntry() or showForCell(), which fill the EditText and then call show().
 * Ok passes the text to an activity action under the key "thinkdroid.action.string". Delete
 * removes comments inside one undoable drawing edit. The text watcher callbacks work as a pair to
 * cap the length of the text, and dismiss() resets the per-use state on every close.
 */
package com.tf.thinkdroid.calc.edit.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tf.cvcalc.doc.CVAutoShape;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellComment;
import com.tf.cvcalc.doc.SheetDrawingModel;
import com.tf.drawing.ShapeGroup;
import com.tf.drawing.undo.DrawingUndoManager;
import com.tf.spreadsheet.doc.ClientTextbox;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.thinkdroid.calc.CalcViewPlusActivity;
import com.tf.thinkdroid.calc.edit.action.InsertCommentAction;
import com.tf.thinkdroid.calc.edit.undo.SheetEdit;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;
import com.tf.thinkdroid.common.app.ActionArgs;

import java.util.Iterator;

public final class TextEditDialog2 extends AlertDialog implements TextWatcher
{
    /**
     * Host activity; it supplies the book, the selection, the actions, the undo managers and the
     * action mode that every button closes.
     */
    CalcViewPlusActivity activity;
    EditText editText;
    /**
     * Set by showForCell() and cleared by Delete and by dismiss().
     */
    CellComment targetCell;
    /**
     * True only between showNewEntry() and the dialog closing. While true, Ok goes through the
     * cell-content action and the Delete button is disabled.
     */
    boolean newEntry;

    /**
     * Snapshot taken in beforeTextChanged() and put back by afterTextChanged() when an edit goes
     * over the length limit.
     */
    private String previousText;
    
    public TextEditDialog2(final CalcViewPlusActivity ctx)
    {
        super(ctx);
        activity = ctx;
        // Set up the editor for a cell comment
        final View content = LayoutInflater.from(getContext()).inflate(R.layout.cell_comment, null);
        setView(content);
        editText = (EditText) content.findViewById(R.id.text_area_editor);
        // This dialog is its own watcher, so each edit calls beforeTextChanged() and then
        // afterTextChanged().
        editText.addTextChangedListener(this);

        // Handler for clicking Delete button. Deletes the selected shape's comment, or all comments in the selection.
        setButton(AlertDialog.BUTTON_NEGATIVE, ctx.getResources().getText(R.string.m_delete), 
            new OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog, int which) 
            {
                final CVSheet sheet = activity.getBook().getActiveSheet2();
                // The shape selection decides which branch runs: the comment of one shape, or
                // every comment in the cell selection.
                final ShapeGroup shapes = activity.getSelectedShapes();
                
                // Delete the comment of the selected shape
                if (shapes != null && 
                    shapes.getShapeCount() > 0 && 
                    shapes.getShape(0) instanceof CVAutoShape && 
                    ((CVAutoShape)shapes.getShape(0)).getComment() != null)
                {
                    final CellComment comment = (CellComment)((CVAutoShape)shapes.getShape(0)).getComment();
                    
                    final SheetDrawingModel model = sheet.getDrawingModel();
                    final ViewPlusBookView viewPlusBookView = activity.getViewPlusBookView();
                    // beginUpdate() and endUpdate() wrap the whole removal so the view refreshes
                    // once after the model has changed.
                    viewPlusBookView.beginUpdate();
                    
                    final DrawingUndoManager undoManager = activity.getDrawingUndoManager();
                    // The drawing undo manager is attached before the edit and detached and
                    // committed after it; SheetEdit records the removal between beginEdit() and
                    // endEdit() into the book view's undo manager.
                    undoManager.attachCurrent();
                    final SheetEdit sheetEdit = new SheetEdit(model, viewPlusBookView.getUndoManager());

                    model.beginEdit(sheetEdit);
                    model.removeComment(comment);
                    model.endEdit(sheetEdit);

                    undoManager.detachCurrent();
                    undoManager.commitEdits();
                    
                    viewPlusBookView.endUpdate();
                    activity.getControlProvider().getControl(8).update();
                    activity.getControlProvider().getControl(9).update();
                }
                // Delete every comment in the selected ranges
                else
                {
                    // With no commented shape selected, every range of the sheet selection is
                    // scanned and each comment found in it is removed, all inside one edit.
                    final SheetRecalc recalc = sheet.getSelection();
                    final SheetDrawingModel model = sheet.getDrawingModel();
                    final int n = recalc.getRangeCount();

                    final ViewPlusBookView viewPlusBookView = activity.getViewPlusBookView();
                    viewPlusBookView.beginUpdate();

                    final DrawingUndoManager undoManager = activity.getDrawingUndoManager();
                    undoManager.attachCurrent();
                    final SheetEdit sheetEdit = new SheetEdit(model, viewPlusBookView.getUndoManager());

                    model.beginEdit(sheetEdit);
                    for (int d = 0; d < n; ++d)
                    {
                        // Comments are fetched range by range, so a selection of three ranges
                        // makes three lookups.
                        final Iterator iter = model.getComments(recalc.getRange(d));
                        while(iter.hasNext())
                        {
                            model.removeComment((CellComment)iter.next());
                        }
                    }
                    model.endEdit(sheetEdit);

                    undoManager.detachCurrent();
                    undoManager.commitEdits();

                    viewPlusBookView.endUpdate();

                    activity.getControlProvider().getControl(8).update();
                    activity.getControlProvider().getControl(9).update();
                }
                
                // State is cleared and the action mode is finished before dismiss(), the same
                // close sequence that Cancel and Ok use.
                targetCell = null;
                if (activity.actionMode != null)
                    activity.actionMode.finish();
                dismiss();
            }
        });

        // Handler for clicking Cancel button. Simply closes the dialog.
        setButton(AlertDialog.BUTTON_NEUTRAL, ctx.getResources().getText(R.string.m_cancel), 
            new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which) 
            {
                if (activity.actionMode != null)
                    activity.actionMode.finish();
                dismiss();
            }
        });

        // Handler for clicking Ok button. Saves the modified comment to the target cell in the view.
        setButton(AlertDialog.BUTTON_POSITIVE, ctx.getResources().getText(R.string.m_ok), 
            new OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int which) 
            {
                // Whole buffer is sent as the action string; the other paths pick which action
                // gets it.
                final Editable buffer = editText.getText();
                final ActionArgs actionArgs = new ActionArgs();
                actionArgs.put("thinkdroid.action.string", buffer.toString());
                // A new entry goes to the insert-comment action; an existing comment goes to the
                // set-comment-text action.
                if (newEntry)
                {
                    activity.getAction(R.id.calc_act_comment)
                            .action(actionArgs);
                    // Reset here so that a later Ok in the same showing would take the edit path;
                    // dismiss() also resets it.
                    newEntry = false;
                }
                else
                {
                    // A selected shape is already the target of the set-text action.
                    if (activity.getSelectedShapes() != null
                            && activity.getSelectedShapes().getShapeCount() != 0)
                       	activity.getAction(R.id.calc_act_set_comment_text)
                               .action(actionArgs);
                    else
                    {
                    	// With nothing selected, the comment at the active cell is looked up. Its
                    	// shape is selected only for the action call, so the action finds a
                    	// target, and is deselected afterwards. This path expects the active cell
                    	// to hold a comment.
                    	final CVSheet sheet = activity.getBook().getActiveSheet2();
                    	final CVAutoShape shape = (CVAutoShape) sheet
                    			.getDrawingModel()
                    			.getComment(sheet.getSelection().getActiveRow(),
                    					sheet.getSelection().getActiveColumn()).shape;
                        shape.setSelected(true);
                        activity.getAction(R.id.calc_act_set_comment_text).action(actionArgs);
                        shape.setSelected(false);
                    	
                    }
                }
                
                // Marks the document changed and refreshes controls 8 and 9, as Delete does.
                activity.setModified(true);
                activity.getControlProvider().getControl(8).update();
                activity.getControlProvider().getControl(9).update();
                if (activity.actionMode != null)
                    activity.actionMode.finish();
                dismiss();
            }
        });
    }

    /**
     * newEntry must be set before showForCell(), because that flag picks the prefill branch and
     * disables Delete in show().
     */
    public final void showNewEntry()
    {
        newEntry = true;
        showForCell(null);
    }

    public final void showForCell(CellComment cell)
    {
        targetCell = cell;
        setTitle(activity.getResources().getText(R.string.m_edit_comment));

        String text = null;
        // New entries start with the title from InsertCommentAction followed by ":\n". The caret
        // goes to the end so the user types after it.
        if(newEntry || cell == null)
	    {
        	editText.setText(InsertCommentAction.getTitle(activity) + ":\n");
 		    editText.setSelection(editText.getText().length());
	    }
	    else
	    {
	        // Existing comments load from their shape's client textbox; null or empty text leaves
	        // the editor blank.
	        final ClientTextbox textbox = (ClientTextbox)cell.shape.getClientTextbox();
            text = textbox.text;

	        if (text != null && text.length() > 0)
	        {
	            editText.setText(text);
	            editText.setSelection(text.length());
	        }
	        else
	        	editText.setText("");
	    }

        show();
    }

    @Override
    public final void show()
    {
        // The keyboard request is posted with a 500 ms delay, so it runs after super.show() below
        // has put the dialog on screen. A missing InputMethodManager is skipped.
        editText.postDelayed(new Runnable() {
            public void run() {
                final InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    imm.showSoftInput(editText, 0);
                }
            }
        }, 500);

        // AlertDialog buttons exist only once the dialog has been created, so getButton() must
        // follow super.show().
        super.show();

        // Delete is off for a new entry, because no comment exists yet.
        getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(!newEntry);
    }

    @Override
    public final void dismiss()
    {
        // Every button path ends here, so targetCell and newEntry never carry over to the next
        // showing.
        targetCell = null;
        newEntry = false;
        super.dismiss();
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // Edits that push the text past 20000 characters are rolled back to previousText. For
        // example, pasting 20 characters into 19990 gives 20010, so the text returns to 19990 and
        // an error message shows. The setText() call fires the watcher again, but the restored
        // text is within the limit, so this branch does not repeat.
        if (editText.getText().length() > 20000)
        {
	        editText.setText(previousText);
	        String humanReadableString = activity.getResources().getString(R.string.m_error_max_text_length);
	        activity.showMessage(humanReadableString);
        }
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // donothing
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Captures the text before each change so afterTextChanged() has something to restore.
        previousText = editText.getText().toString();
    }
}
