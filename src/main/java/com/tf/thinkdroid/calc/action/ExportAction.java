/*
 * Shares the active sheet in one of three ways, chosen by the mode given at construction. Mode 0
 * sends the formatted text of the selected cell when the selection is a single cell or exactly one
 * merged block; otherwise it renders the selection to a PNG. Mode 1 renders the sheet's used area
 * to a PNG, and mode 2 writes a PDF and hands its file to ShareFileTask. PNG rendering runs in an
 * ExportImagesTask that writes into a fresh directory, and a ShareImageCallback shares the first
 * image or shows a message when the task ends. Any other mode does nothing.
 */
package com.tf.thinkdroid.calc.action;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.CellValue;
import com.tf.spreadsheet.doc.Range2;
import com.tf.spreadsheet.doc.SheetData;
import com.tf.spreadsheet.doc.Workbook;
import com.tf.thinkdroid.calc.CalcViewerActionItem;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.util.PdfExportUtils;
import com.tf.thinkdroid.calcchart.util.CellTextFormatter;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.common.util.ShareFileTask;

import java.io.File;

/**
 * Action for export-to command.
 *
 */
public final class ExportAction extends CalcViewerActionItem {
	
	/**
	 * Fixed by the constructor; doIt acts only on 0, 1 and 2.
	 */
	private int mode = -1;
	
	public ExportAction(TFActivity activity, int command, int mode) {
		super(activity, command);
		this.mode = mode;
	}

	@Override
	protected final void doIt(ActionArgs args) {
		boolean isShareMode = true;
	    Range2 range = null;
		CVSheet sheet = getCalcActivity().getBook().getActiveSheet2();
		// mode 0: share a single (or merged) cell as text, otherwise the selection as an image
		if (this.mode == 0) {
			range = sheet.getSelection().getRange(0);
			if (range != null) {
				if (range.isSingleCell()) {
					isShareMode = true;
				} else if (sheet.getMergedRanges() != null){
                    // The selection counts as one cell when it equals the merged block anchored at
                    // its top-left cell: with A1:B2 merged, selecting A1:B2 shares text, while
                    // selecting A1:C2 falls through to the image export.
                    Range2 mergedRange = sheet.getMergedRanges().getMergedRange(range.getFirstRow(), range.getFirstCol());
                    if (mergedRange != null) {
                        if (range.equals(mergedRange)) {
                            isShareMode = true;
                        } else {
                            isShareMode = false;
                        }
                    } else {
                        isShareMode = false;
                    }
                } else {
                    isShareMode = false;
                }
			} else {
			    isShareMode = false;
			}

			if (isShareMode) {
				CalcViewerActivity activity = getCalcActivity();
                Workbook book = activity.getBook();
                SheetData asheet = book.getActiveSheet();
                Range2 selectedRange = asheet.getSelection().getActiveRange();
                // The text comes from the top-left cell of the active range and is formatted with
                // that cell's number format.
                CellValue value = asheet.getCell(selectedRange.getFirstRow(), selectedRange.getFirstCol());
                short formatID = asheet.getCellFormat(
                        selectedRange.getFirstRow(), selectedRange.getFirstCol()).numberFormatIndex;
				CellTextFormatter sharer = new CellTextFormatter();
                sharer.setCell(book, asheet, value, formatID);
                
                String shareBody = sharer.format();
                // A null formatter result becomes one space, so the share intent still carries a
                // body.
                if (shareBody == null) {
                    shareBody = " ";
                }
                Intent sharingIntent = ActivityUtils.createTextShareIntent(activity, "text/plain", shareBody, null);
                ActivityUtils.startChooser(activity, sharingIntent, true);
			} else {
				this.exportPng(true, 3);
			}
		} else if (this.mode == 1) {
			// share the used area of the sheet as an image
			this.exportPng(false, 3);
		} else if (this.mode == 2) {
			// share the sheet as a PDF file
            CalcViewerActivity activity = getCalcActivity();
            // On null, nothing is shared and no message is shown.
            File pdfFile = PdfExportUtils.exportToFile(activity, true);
            if (pdfFile != null) {
                Uri shared = Uri.fromFile(pdfFile);
                ShareFileTask task = new ShareFileTask(activity, 3);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, shared);
            }
        }
	}
	
    /**
     * Creates the output directory under the document's working directory, then starts the task
     * with the activity, that directory and the fit flag, which doInBackground reads in that
     * order. Export type 3 selects the task's single-image paths, which refuse content larger than
     * one page.
     */
    private void exportPng(boolean fitToPage, int extraData) {
        final CalcViewerActivity activity = getCalcActivity();
        final ExportImagesTask renderingTask = new ExportImagesTask();

        long time = System.currentTimeMillis();
        // Naming the directory by the current time in milliseconds keeps separate exports apart.
        // If the directory already exists, cannot be created or is not writable, an
        // IllegalStateException leaves doIt before any rendering starts.
        String dirPath = "image" + File.separator + time;
        File newDir = new File(FileExtensionUtils.getWorkingDirectory(activity, activity.getIntent().getData(), false), dirPath);
        if (newDir.exists()) {
            throw new IllegalStateException("The directory already exists: " + newDir);
        }
        if (!newDir.mkdirs()) {
            throw new IllegalStateException("Cannot create a directory: " + newDir);
        }
        if (!newDir.canWrite()) {
            throw new IllegalStateException("Not allowed to write to the directory: " + newDir);
        }
        
        String newDirPath = newDir.getAbsolutePath();
        renderingTask.addListener(new ShareImageCallback(this, this, newDirPath));
        renderingTask.setExportType(3);
        // With this prefix the first image is calc_share_png0.png, the name that
        // ShareImageCallback shares.
        renderingTask.setFilePrefix("calc_share_png");
        renderingTask.execute(activity, newDirPath, Boolean.valueOf(fitToPage), 0, 0);
    }
}
