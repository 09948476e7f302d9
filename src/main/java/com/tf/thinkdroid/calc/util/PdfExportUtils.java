/*
 * export builds a Viewport that scales the sheet to points and finds the last used row (shapes
 * included) and the last used column. It then tiles that area into pages, one column strip at a
 * time. Each page's rows and columns are rendered onto the page canvas by a new SheetRenderer.
 * exportToFile only picks the file name and folder, then calls export.
 */
package com.tf.thinkdroid.calc.util;

import android.graphics.Canvas;
import android.graphics.Color;

import com.tf.common.framework.context.ContextLocator;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.util.UnitConverter;
import com.tf.thinkdroid.calc.CalcViewerActivity;
import com.tf.thinkdroid.calc.view.RenderState;
import com.tf.thinkdroid.calc.view.SheetRenderer;
import com.tf.thinkdroid.calc.view.Viewport;
import com.tf.thinkdroid.common.dex.pdf.PdfDocumentWriter;
import com.tf.thinkdroid.common.dex.pdf.PdfFactory;
import com.tf.thinkdroid.common.dex.pdf.PdfPageWriter;
import com.tf.thinkdroid.common.util.FileExtensionUtils;

import java.io.File;

/**
 * Writes the used area of the active sheet as a PDF document: A4 pages, each holding as many
 * rows and columns as fit, drawn by the sheet renderer with their texts as PDF text.
 */
public final class PdfExportUtils {
	/**
	 * Exports to a file named after the book: in the book's working folder when it is to be
	 * shared, else beside the book. Returns null when nothing could be written.
	 */
	public static File exportToFile(CalcViewerActivity activity, boolean share) {
		ContextLocator locator = ContextLocator.getLocator(activity.getBook());
		String name = locator.getFileName();
		// Only an extension after a dot that is not the first character is dropped: book.xlsx
		// gives book.pdf, and .hidden gives .hidden.pdf.
		name = (name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name) + ".pdf";
		File dir = share || locator.getFilePath() == null
				? FileExtensionUtils.getWorkingDirectory(activity, activity.getIntent().getData(), false)
				: new File(locator.getFilePath()).getParentFile();
		File file = new File(dir, name);
		return export(activity, file) ? file : null;
	}

	public static boolean export(CalcViewerActivity activity, File file) {
		CVSheet sheet = activity.getBook().getActiveSheet2();
		// A4 in points (twips / 20); the sheet's pixels, 96 to the inch, are drawn 3/4 point each
		float pageWidth = (float) (UnitConverter.fromMillimeters(210.0D) / 20), pageHeight = (float) (UnitConverter.fromMillimeters(297.0D) / 20);
		// max(0, ...) keeps one row even on an empty sheet, so at least one page is written.
		int lastRow = Math.max(0, sheet.getMaxRowWithShapes());
		int lastCol = SheetExtentUtils.getLastColumn(sheet, lastRow);
		Viewport vp = new Viewport(activity.getBookView(), sheet, 0.75F / activity.getResources().getDisplayMetrics().density);
		PdfDocumentWriter doc = PdfFactory.createDocument(0, 0, pageWidth, pageHeight);
		PdfPageWriter page = PdfFactory.createPage(doc, file.getPath());
		doc.open();
		try {
			// Columns form the outer loop, so pages run down the rows of one column strip before
			// moving right.
			for (int col = 0; col <= lastCol;) {
				int endCol = col, width = 0;
				// The first column is always taken, even when it is wider than the page, so col
				// always moves on. Example: columns 200 wide on a page 595 wide give two per page,
				// 400 wide.
				while (endCol <= lastCol && (endCol == col || width + vp.getColumnWidth(endCol, false) <= pageWidth))
					width += vp.getColumnWidth(endCol++, false);
				for (int row = 0; row <= lastRow;) {
					int endRow = row, height = 0;
					while (endRow <= lastRow && (endRow == row || height + vp.getRowHeight(endRow, false) <= pageHeight))
						height += vp.getRowHeight(endRow++, false);
					Canvas canvas = page.getCanvas();
					canvas.drawColor(Color.WHITE);
					SheetRenderer renderer = new SheetRenderer(activity);
					renderer.exportMode = true;
					renderer.drawSelection = false;
					renderer.setSize(width, height);
					// endRow and endCol are exclusive, hence the -1 for the inclusive range.
					renderer.draw(canvas, new RenderState().forRange(vp, row, col, endRow - 1, endCol - 1));
					doc.finishPage();
					row = endRow;
				}
				col = endCol;
			}
		} finally {
			doc.close();
		}
		// Success is judged by the file existing once the document is closed.
		return file.exists();
	}

	private PdfExportUtils() {
	}
}
