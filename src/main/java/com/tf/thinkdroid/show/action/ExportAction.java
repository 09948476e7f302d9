/*
 * Offers the open presentation for sharing or export through a list dialog: one item shares the
 * document file itself, another writes a PDF, and another opens an options dialog that exports
 * other file types at a chosen resolution. Each export creates a new SlideExportTask, attaches an
 * ExportTask listener, and runs the task with the pages from getTargetPages. The listener drives
 * the shared progress dialog and finally hands the output to a share chooser. The exportTask and
 * progressDialog fields are shared with that listener and with the back handler, so exportTask
 * must be assigned before the dialog can be backed out of.
 */
package com.tf.thinkdroid.show.action;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ListView;

import com.tf.base.DebugFlags;
import com.tf.common.framework.context.ContextLocator;
import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.common.dialog.ShareChoiceDialog;
import com.tf.thinkdroid.common.dialog.ShareChoiceListener;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.common.util.ShareFileTask;
import com.tf.thinkdroid.pdf.export.TfPdfWriter;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.doc.SlideExportTask;
import com.seltatec.io.FileRoBinary;

import java.io.File;
import java.io.IOException;

public class ExportAction extends ShowAction {

	
	/**
	 * True on API 19 or later, or when the PDF writer reports that its library is loaded; it is
	 * evaluated once, when the class loads.
	 */
	private static final boolean hasPdfSupport =  (Build.VERSION.SDK_INT >= 19) ||  (TfPdfWriter.isLoadedPdfLib());

	
	static final int INDEX_EXPORT_PDF = -1;
	static final int INDEX_EXPORT_OPTIONS = 1;
	
	private static final int ITEMS_RES_ID = 2131230721;
	
	protected SlideExportTask exportTask;
	protected ProgressDialog progressDialog;

	public ExportAction(final ShowActivity activity, final int index) {
		super(activity, index);
		// Back is the only way out of this non-cancelable dialog: on the UI thread it cancels the
		// running export, resets the bar and dismisses the dialog, using whichever exportTask was
		// started last.
		progressDialog = new ProgressDialog(activity) {
			@Override
			public void onBackPressed() {
				ExportAction.this.getShowActivity().runOnUiThread(new Runnable() {
					public void run() {
						exportTask.cancel(true);
						progressDialog.setProgress(0);
						progressDialog.dismiss();
					}
				});
			}
		};
		progressDialog.setCancelable(false);
	}

	protected boolean onAction(ActionArgs args) {
		ShowActivity sa = getShowActivity();

		AlertDialog.Builder dialog = new AlertDialog.Builder(sa);
		dialog.setTitle(2131165322);
		
		// Item positions map to actions: position 0 shares the file, a position equal to
		// INDEX_EXPORT_OPTIONS (1) opens the options dialog, and a position equal to
		// INDEX_EXPORT_PDF runs the PDF export.
		dialog.setItems(ITEMS_RES_ID, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which)
			{
				if (which == 0) {
					shareFile();
				} else if (which == INDEX_EXPORT_PDF) {
					exportPdf();
				} else if (which == INDEX_EXPORT_OPTIONS) {
					showExportOptions();
				}				
			}
		});
		AlertDialog exportOptionDialog = dialog.create(); 


		// The list view is only available after create(), so the selector drawable is set between
		// create and show; the null check covers a dialog that has no list.
		final ListView listView = exportOptionDialog.getListView();
		if (listView != null) {
			listView.setSelector(2130837512);
		}

		exportOptionDialog.show();
		
		// The share or export starts later, from the item click handler, not within this call.
		return false;
	}
	
	/**
	 * Shares the document's file path when that file exists. Otherwise the path is treated as a
	 * name inside the source file's directory, and the source is copied there if that file is also
	 * missing. If the copy fails, the file stays absent, so nothing is shared and the stack trace
	 * is printed only when debugging is enabled.
	 */
	protected final void shareFile() {
		ShowActivity sa = getShowActivity();
		String transFileName = ContextLocator.getLocator(sa.getDocument()).getFilePath();
		File file = new File(transFileName);
		
		// fall back to a copy next to the source file
		if (!file.exists()) {
			File srcFile = ((FileRoBinary) getShowActivity().getDocumentInfo().getDocumentSession().getRoBinary()).getFile();
			file = new File(srcFile.getParentFile(), transFileName);
			
			if (!file.exists()) {
				try {
					FileExtensionUtils.copyFile(srcFile, file);
					
				} catch (IOException e) {
					if (DebugFlags.isDebugEnabled()) {
						e.printStackTrace();
					}
				}
			}
		}
		// The chooser title is the file name followed by a localized suffix, and the share task
		// runs on the thread pool executor rather than the serial AsyncTask queue.
		Uri exportUri = Uri.fromFile(file);
		String chooserText = file.getName() + " - " + sa.getString(2131165187);
		if (file.exists())
			new ShareFileTask(sa, 2, chooserText).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, exportUri);
	}
	
	/**
	 * Builds the PDF name by replacing the extension of the session file name, so "deck.pptx"
	 * becomes "deck.pdf", and places it in the export directory; a name without a dot makes
	 * lastIndexOf return -1 and substring throw.
	 */
	protected final void exportPdf() {
		String fileName = getShowActivity().getSlideSession().getFileName();
		String exportName = fileName.substring(0, fileName.lastIndexOf(".")) + ".pdf";
		final String DEST_PATH = FileExtensionUtils.getExportDirPath() + exportName;

		exportTask = new SlideExportTask();
		exportTask.addListener(new ExportTask( this, 32, DEST_PATH, exportName) );
		exportTask.setFileType(32);
		// No zoom is passed here, unlike the options path; the export name is given to the
		// listener so that the progress message names the PDF.
		exportTask.execute(getShowActivity(), DEST_PATH, null, this.getTargetPages());
	}

	protected void showExportOptions() {
		ShareChoiceDialog chooser = new ShareChoiceDialog(getShowActivity());
		chooser.setOnOkListener(new ShareChoiceListener() {
			public void onOk(DialogInterface dialog, int fileTypeIndex, int qualityIndex) {

				String DEST_PATH = FileExtensionUtils.getExportDirPath();
				float zoom;
				int destFileType;
				
				// File type index 0 selects type 16, index 1 selects type 8 with a ".zip" path
				// named after the document, and any other index selects type 1; for index 0 and
				// the default, DEST_PATH stays the bare export directory.
				switch (fileTypeIndex) {
				case 0:
					destFileType = 16;
					break;
					
				case 1:
					destFileType = 8;
					String fileName = getShowActivity().getSlideSession().getFileName();
					String exportName = fileName.substring(0, fileName.lastIndexOf(".")) + ".zip";
					DEST_PATH = DEST_PATH + exportName;
					break;
					
				default:
					destFileType = 1;
				}
				
				// Zoom is a target dpi divided by the screen dpi: on a 320 dpi display, index 0
				// gives 72/320 = 0.225 and index 1 gives 150/320 ≈ 0.469; any other index keeps 1,
				// which is screen resolution.
				switch (qualityIndex) {
				case 0:
					zoom = (72f / DisplayConfig.dpi);
					break;
				case 1:
					zoom = (150f / DisplayConfig.dpi);
					break;
				default:
					zoom = 1;
				}

				exportTask = new SlideExportTask();
				// A null display name makes the listener show the generic progress message and use
				// null as the label for multi-file shares.
				exportTask.addListener(new ExportTask( ExportAction.this, destFileType, DEST_PATH, null));
				exportTask.setFileType(destFileType);
				
				exportTask.execute(getShowActivity(), DEST_PATH, zoom, getTargetPages());
			}
		});
		chooser.show();
	}
	
	/**
	 * Null stands for all slides; subclasses return a subset, and ExportTask sizes the progress
	 * bar from it.
	 */
	protected Integer[] getTargetPages() {
		return null;
	}
}
