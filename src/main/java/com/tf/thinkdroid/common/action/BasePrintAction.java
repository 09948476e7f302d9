/*
 * Gives the platform print manager an adapter whose layout step reports the subclass's page count
 * and whose write step draws every page into a PDF through PdfExporter. doIt first builds default
 * print attributes from the subclass's prepared values. onLayout must run before onWrite, because
 * onWrite reads the attributes that onLayout saved. The subclass decides each page's count,
 * orientation and drawing.
 */
package com.tf.thinkdroid.common.action;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.graphics.Canvas;

import com.tf.thinkdroid.common.app.ActionArgs;
import com.tf.thinkdroid.pdf.export.PdfExporter;
import com.tf.thinkdroid.common.app.ActionDelegateBase;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TreeSet;

/**
 * Prints the document's pages through the platform's print service; each page is drawn by the
 * subclass onto a page of the print job.
 */
public abstract class BasePrintAction extends ActionDelegateBase {

	public BasePrintAction(ActionFrameWorkActivity activity, int actionID) {
		super(activity, actionID);
	}

	protected abstract boolean canExportPdf();

	/** draws the page of the index on the canvas of a page with the attributes */
	protected abstract void draw(int pageNumInArray, Canvas canvas, PrintAttributes attribute);

	protected abstract void exportPdfFile(TreeSet pageList, String filePath, CancellationSignal cancellationSignal);

	/**
	 * Only a value above zero is passed to the builder as the color mode; zero or below keeps the
	 * builder's default.
	 */
	protected abstract int getPreparedColorModel();

	/**
	 * A null size or margins leaves the builder's default in place.
	 */
	protected abstract PrintAttributes.MediaSize getPreparedMediaSize();

	protected abstract PrintAttributes.Margins getPreparedMinMargins();

	/**
	 * Called by onLayout and again on every step of the write loop, each time with the media size
	 * of the current attributes.
	 */
	protected abstract int getTotalPage(PrintAttributes.MediaSize adjustedMediaSize);

	/**
	 * When true the page uses the paper's width and height as they are; when false they are
	 * swapped.
	 */
	protected abstract boolean isSameDirectionWithMedia(int pageNumInArray, boolean isPortrait);

	@Override
	protected void doIt(ActionArgs args) {
		PrintManager manager = (PrintManager) getActivity().getSystemService(android.content.Context.PRINT_SERVICE);
		PrintAttributes.Builder b = new PrintAttributes.Builder();
		if (getPreparedMediaSize() != null)
			b.setMediaSize(getPreparedMediaSize());
		if (getPreparedColorModel() > 0)
			b.setColorMode(getPreparedColorModel());
		if (getPreparedMinMargins() != null)
			b.setMinMargins(getPreparedMinMargins());
		manager.print(getActivity().getTitle().toString(), new PrintDocumentAdapter() {
			private PrintAttributes attributes;

			@Override
			public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel,
					LayoutResultCallback callback, Bundle extras) {
				// The attributes are saved for onWrite. Passing true tells the framework that the
				// content may have changed, so it lays the pages out again.
				attributes = newAttributes;
				callback.onLayoutFinished(new PrintDocumentInfo.Builder("print.pdf")
						.setPageCount(getTotalPage(newAttributes.getMediaSize())).build(), true);
			}

			@Override
			public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel,
					WriteResultCallback callback) {
				// the pages go through the PDF writer, in points of the chosen paper
				PdfExporter pdf = new PdfExporter();
				PrintAttributes.MediaSize size = attributes.getMediaSize();
				try {
					// Cancellation is checked before each page, so a cancel stops drawing further
					// pages. Every page is drawn whatever ranges were requested, and ALL_PAGES is
					// reported.
					for (int i = 0; i < getTotalPage(size) && !cancel.isCanceled(); i++) {
						// a page across the paper turns it
						boolean same = isSameDirectionWithMedia(i, size.isPortrait());
						// Mils are thousandths of an inch and PDF points are 1/72 inch. A width of
						// 8500 mils gives 8500*72/1000 = 612 points, and the division drops any
						// fraction.
						pdf.startPage((same ? size.getWidthMils() : size.getHeightMils()) * 72 / 1000,
								(same ? size.getHeightMils() : size.getWidthMils()) * 72 / 1000);
						draw(i, pdf.getPageCanvas(), attributes);
						pdf.finishPage();
					}
					// The finished PDF is written to the descriptor that the print framework
					// handed in.
					pdf.writeTo(new FileOutputStream(destination.getFileDescriptor()));
					callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
				} catch (IOException e) {
					// Only an IOException is reported as a failed write, with its message.
					callback.onWriteFailed(e.getMessage());
				} finally {
					// The exporter is closed whether writing succeeds or fails.
					pdf.close();
				}
			}
		}, b.build());
	}
}
