/*
 * Builds the target file from the picker's arguments and forces a .pdf suffix. It writes the
 * active sheet through PdfExportUtils.export and shows a message with the path on success, or a
 * failure message.
 */
package com.tf.thinkdroid.calc.action;

import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.util.PdfExportUtils;

import java.io.File;

/**
 * Saves the book of a spreadsheet screen as the file a save-as picker chose: a PDF of the active
 * sheet. The picker gives either the whole path, or a folder and a name.
 */
public final class SaveAsHandler {
	private final CalcViewerActivity activity;
	/** Set when the save comes from save-as rather than from a plain save. */
	public boolean saveAsMode;

	public SaveAsHandler(CalcViewerActivity activity) {
		this.activity = activity;
	}

	public void save(String dir, String name) {
		// A null name, or one equal to dir, means dir already holds the whole path.
		File target = name == null || name.equals(dir) ? new File(dir) : new File(dir, name);
		// The suffix test ignores case, so Report.PDF is kept while Report becomes Report.pdf.
		if (!target.getName().toLowerCase().endsWith(".pdf"))
			target = new File(target.getPath() + ".pdf");
		if (PdfExportUtils.export(activity, target))
			activity.showMessage(activity.getString(2131165513, target.getPath()));
		else
			activity.showMessage(activity.getString(2131165515));
	}
}
