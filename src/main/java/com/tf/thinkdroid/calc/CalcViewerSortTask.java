/*
 * Runs the autofilter sort off the UI thread. The sheet and range come from the activity's filter
 * manager, and the single Boolean given to execute is passed to the handler's sort as needPreSort.
 * Failures are reported through the activity, except CircularRefException, which is dropped.
 * Unlike the edit variant, there is no progress dialog, so both UI-thread hooks are empty.
 */
package com.tf.thinkdroid.calc;

import android.os.AsyncTask;

import com.tf.cvcalc.doc.AutoFilterManager;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.exception.CircularRefException;
import com.tf.cvcalc.doc.exception.NonSortableException;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetRecalc;
import com.tf.spreadsheet.doc.util.NumberUtils;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;

/**
 * Viewer variant: sorts without an undo edit or progress dialog.
 */
public final class CalcViewerSortTask extends AsyncTask<Boolean, Void, Void> {
    
    final CalcViewerActivity activity;
	CalcViewerActivity viewerActivity;
    
    public CalcViewerSortTask(CalcViewerActivity activity, CalcViewerActivity viewerActivity) {
        this.activity = activity;
        this.viewerActivity = viewerActivity;
    }
    
    @Override
    protected final Void doInBackground(Boolean... params) {
    	
    	AutoFilterManager fm = activity.autoFilterHandler.filterManager;
    	CVSheet sheet = fm.getSheet();
    	Range2 sortableRange = fm.getSortableRange();

    	// recalc pairs the sheet reference with the sorted range and is sent as the value of the
    	// cellContent event.
    	SheetRecalc recalc = new SheetRecalc(NumberUtils.getSheetRef(sheet), sortableRange);
    	// Without a sortable range nothing is sorted and no event is fired.
    	if(sortableRange != null) {
            try {
            	// execute must be given exactly one Boolean.
            	boolean needPreSort = params[0];
            	activity.autoFilterHandler.sort( needPreSort );
            } catch (OutOfMemoryError e) {
                activity.showAlert(activity.getResources().getString(R.string.MSG_OUT_OF_MEMORY), false);
            } catch (NonSortableException e) {
            	// Only the merged-cell case shows a message; other unsortable ranges end silently.
            	if(e.getMessage().equals("INVALID_MERGED_CELL")) {
                	activity.showMessage(activity.getString(R.string.MSG_CANT_SORT_WITH_MERGEDCEL));
            	}
            } catch (CircularRefException e) {
			} catch (Throwable t) {
                // Any other failure shows the out-of-memory text in an error dialog, while a real
                // OutOfMemoryError uses showAlert instead.
                activity.showErrorDialog(activity.getResources().getString(R.string.MSG_OUT_OF_MEMORY));
            }
            // Both events are fired after any outcome, but only when a sortable range exists.
            activity.fireEvent(CVMutableEvent.create(this, "cellContent", null, recalc));
        	activity.fireEvent(CVMutableEvent.create(this, "autofilterConditionChanged", null, null));
    	}
    	
    	return null;
    }
    
    /**
     * Nothing is shown in onPreExecute, so there is nothing to dismiss here.
     */
    @Override
    protected final void onPostExecute(Void result) {
    }
    
    @Override
    protected final void onPreExecute() {
    }
}
