/*
 * Prints a document through Android's print framework. print chooses the starting media and
 * orientation and hands the PrintManager an adapter. The adapter's onLayout asks the subclass for
 * the page count of the chosen media, and its onWrite collects the requested pages into a sorted
 * set. The pages then reach the destination either through a temporary PDF that the subclass
 * exports or through writePages, which renders each page onto a PdfExporter canvas.
 * printAttributes and totalPage are stored by onLayout for the onWrite that follows, so layout
 * must run before write.
 */
package com.lordedor.office;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.pdf.export.PdfExporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TreeSet;

/**
 * Prints a document through Android's print manager. The subclass counts and draws the pages for
 * the chosen media; they are written as PDF by PdfExporter, one point to a pixel, or by the
 * subclass itself when it can export PDF. A page whose direction differs from the media's is
 * drawn turned by 90 degrees.
 */
public abstract class AbstractPrintAction {

	protected final Context context;

	public AbstractPrintAction(Context context) {
		this.context = context;
	}

	/** The media size to print on, or null for ISO A4. */
	protected abstract PrintAttributes.MediaSize getPreparedMediaSize();

	protected abstract boolean canExportPdf();

	protected abstract int getTotalPage(PrintAttributes.MediaSize mediaSize);

	protected abstract void draw(int pageIndex, Canvas canvas, PrintAttributes printAttributes);

	protected abstract boolean isSameDirectionWithMedia(int pageIndex, boolean isPortrait);

	protected abstract boolean isPortrait();

	protected abstract void exportPdfFile(TreeSet<Integer> pageRangeList, String filePath);

	/**
	 * Hands the document to the print manager under the job name.
	 *
	 * @return the print job, or null when the device can't print
	 */
	public PrintJob print(final String jobName) {
		PrintAttributes.MediaSize mediaSize = getPreparedMediaSize();
		if (mediaSize == null) {
			mediaSize = PrintAttributes.MediaSize.ISO_A4;
		}
		// The null check runs first so that A4 is also turned to the subclass's orientation before
		// it is offered as the starting media.
		mediaSize = isPortrait() ? mediaSize.asPortrait() : mediaSize.asLandscape();
		PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(mediaSize).build();
		PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
		return printManager.print(jobName, new PrintDocumentAdapter() {
			private PrintAttributes printAttributes;
			private int totalPage;

			@Override
			public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
					CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
				// Kept for onWrite, which gets no attributes of its own; a later layout with other
				// media replaces both fields.
				printAttributes = newAttributes;
				totalPage = getTotalPage(newAttributes.getMediaSize());
				// No pages means nothing to print, so layout fails and the framework gets no
				// document info.
				if (totalPage <= 0) {
					callback.onLayoutFailed(null);
					return;
				}
				PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName + ".pdf")
						.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(totalPage).build();
				// The layout counts as changed whenever the attributes differ; on the first layout
				// oldAttributes may be null, which equals never matches, so that layout counts as
				// changed.
				callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
			}

			@Override
			public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
					CancellationSignal cancellationSignal, WriteResultCallback callback) {
				TreeSet<Integer> pageList = new TreeSet<Integer>();
				for (PageRange range : pages) {
					// A range reaching past the last page, such as one ending at
					// Integer.MAX_VALUE, is cut at totalPage - 1; the TreeSet drops pages named
					// twice by overlapping ranges and keeps them in ascending order.
					int end = Math.min(range.getEnd(), totalPage - 1);
					for (int i = range.getStart(); i <= end; i++) {
						pageList.add(i);
					}
				}
				try (OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
					if (canExportPdf()) {
						// The subclass writes to a path, so its PDF goes through a temporary file
						// in the cache directory, which is copied into the destination and then
						// deleted.
						File file = File.createTempFile("print", ".pdf", context.getCacheDir());
						exportPdfFile(pageList, file.getPath());
						try (InputStream in = new FileInputStream(file)) {
							FileExtensionUtils.copy(in, out);
						}
						file.delete();
					} else {
						writePages(pageList, printAttributes, out, cancellationSignal);
					}
				} catch (IOException e) {
					callback.onWriteFailed(e.getMessage());
					return;
				}
				// Checked after writing because writePages stops early on cancel without reporting
				// it.
				if (cancellationSignal.isCanceled()) {
					callback.onWriteCancelled();
				} else {
					callback.onWriteFinished(pages);
				}
			}
		}, attributes);
	}

	private void writePages(TreeSet<Integer> pageList, PrintAttributes attributes, OutputStream out,
			CancellationSignal cancellationSignal) throws IOException {
		PrintAttributes.MediaSize media = attributes.getMediaSize();
		// Media of the other direction, passed to draw for pages that lie across the media.
		PrintAttributes turned = new PrintAttributes.Builder()
				.setMediaSize(media.isPortrait() ? media.asLandscape() : media.asPortrait()).build();
		// Page size in PDF points, 72 to the inch, from thousandths of an inch, truncated: 8270
		// mils wide gives 8.27 × 72 = 595.44, so 595 points.
		int width = (int) (media.getWidthMils() / 1000f * 72f);
		int height = (int) (media.getHeightMils() / 1000f * 72f);
		PdfExporter pdf = new PdfExporter();
		try {
			for (int pageIndex : pageList) {
				if (cancellationSignal.isCanceled()) {
					return;
				}
				pdf.startPage(width, height);
				Canvas canvas = pdf.getPageCanvas();
				if (isSameDirectionWithMedia(pageIndex, media.isPortrait())) {
					draw(pageIndex, canvas, attributes);
				} else {
					// Turns the canvas a quarter turn clockwise about the top-right corner, so a
					// drawn point (x, y) lands at (width - y, x); the turned page's width runs
					// down the sheet and its height across it.
					canvas.translate(width, 0);
					canvas.rotate(90);
					draw(pageIndex, canvas, turned);
				}
				pdf.finishPage();
			}
			pdf.writeTo(out);
		} finally {
			pdf.close();
		}
	}
}
