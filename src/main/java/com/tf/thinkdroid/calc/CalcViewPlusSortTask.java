/*
 * Sorts the auto-filter's sortable range off the UI thread behind a loading dialog and records the
 * sort as one undoable edit. onPreExecute shows the dialog, doInBackground runs the sort between
 * the undo and redo captures, and onPostExecute dismisses the dialog. The single Boolean parameter
 * is passed to the sort as its pre-sort flag.
 */
package com.tf.thinkdroid.calc;

import android.os.AsyncTask;

import com.tf.calc.doc.CalcSheet2;
import com.tf.cvcalc.doc.AutoFilterManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.exception.NonSortableException;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.thinkdroid.calc.edit.undo.GeneralCEdit;
import com.tf.thinkdroid.calc.edit.view.ViewPlusBookView;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.widget.LoadingDialog;

public final class CalcViewPlusSortTask extends AsyncTask<Boolean, Void, Void> {
    
    final CalcViewPlusActivity activity;

    private CalcViewPlusActivity viewActivity;

    LoadingDialog progressDialog;
    
    public CalcViewPlusSortTask(CalcViewPlusActivity activity, CalcViewPlusActivity viewActivity) {
        this.activity = activity;
        this.viewActivity = viewActivity;
        progressDialog = new LoadingDialog(viewActivity, activity.getString(R.string.MSG_SORTING));
    }
    
    @Override
    protected final Void doInBackground(Boolean... params) {
    	
    	AutoFilterManager fm = activity.autoFilterHandler.filterManager;
    	CVSheet sheet = fm.getSheet();
    	Range2 sortableRange = fm.getSortableRange();

    	// The recalc range is built before the null check and is reused both by the undo edit and
    	// by the cellContent event.
    	SheetRecalc recalc = new SheetRecalc(NumberUtils.getSheetRef(sheet), sortableRange);
    	// With no sortable range, nothing is sorted and no event is fired.
    	if(sortableRange != null) {
    		
    		//add undo state ready, register sort edit then undo stack
            viewActivity.getCellEditor().prepareUndo();
			ViewPlusBookView view = viewActivity.getViewPlusBookView();
    		
			// The undo state is captured before the sort and the redo state after it, so the
			// posted edit can restore either side.
			GeneralCEdit edit = new GeneralCEdit(viewActivity, "Sort", (CalcSheet2) sheet, recalc);
			edit.buildEdits();
			edit.captureUndoState();
			view.beginUpdate();
			
            try {
            	// The first argument to execute must be supplied, since it is read here.
            	boolean needPreSort = params[0];
            	activity.autoFilterHandler.sort( needPreSort );
            	edit.captureRedoState();
				view.postEdit(edit);
			    view.endUpdate();
            } catch (OutOfMemoryError e) {
                activity.showAlert(activity.getResources().getString(R.string.MSG_OUT_OF_MEMORY), false);
                view.clearUndoHistory();
            } catch (NonSortableException e) {
            	if(e.getMessage().equals("INVALID_MERGED_CELL")) {
                	activity.showMessage(activity.getString(R.string.MSG_CANT_SORT_WITH_MERGEDCEL));
            	}
                view.clearUndoHistory();
            } catch (CircularRefException e) {
                view.clearUndoHistory();
			} catch (Throwable t) {
                activity.showErrorDialog(activity.getResources().getString(R.string.MSG_OUT_OF_MEMORY));
                view.clearUndoHistory();
            }

            // Fired on success and after any caught failure, carrying the sort range.
            activity.fireEvent(CVMutableEvent.create(this, "cellContent", null, recalc));
    	}
    	
    	return null;
    }
    
    @Override
    protected final void onPostExecute(Void result) {
        // Nulling the dialog keeps a later call from dismissing it a second time.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    @Override
    protected final void onPreExecute() {
        progressDialog.show();
    }
}
