/*
 * Renders a range of pages to PNG files: make loops over the pages, checks the export task for
 * cancellation, draws each page through draw, writes it and reports it back to the task. Files are
 * named after the document without its extension. draw is also used by PdfExporter with its own
 * scale.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.ni.Bounds;
import com.tf.thinkdroid.write.ni.WriteInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Draws pages into PNG files named after the document, at the screen's resolution.
 */
class PageImageMaker {
	private final ImageExporter task;
	private final AbstractWriteActivity activity;
	private final WriteInterface writeInterface;
	private final int docId;
	private final boolean withComment;
	private final String path;

	PageImageMaker(ImageExporter task, AbstractWriteActivity activity, WriteInterface writeInterface, int docId, boolean withComment, String path) {
		this.task = task;
		this.activity = activity;
		this.writeInterface = writeInterface;
		this.docId = docId;
		this.withComment = withComment;
		this.path = path;
	}

	/** Makes the pages from up to to into files; false if one could not be written or it was cancelled. */
	boolean make(int from, int to, List<File> files) {
		String name = activity.getFileName();
		// Strips the extension: memo.hwp becomes memo, while a name whose only dot is its first
		// character, such as .notes, is kept whole because dot must be above 0.
		int dot = name.lastIndexOf('.');
		name = dot > 0 ? name.substring(0, dot) : name;
		new File(path).mkdirs();
		// Pages are zero-based, from inclusive and to exclusive; with from 0 and to 3, pages 0, 1
		// and 2 are made.
		for (int page = from; page < to; page++) {
			// Cancellation is only seen between pages; files already made stay in the list.
			if (task != null && task.isCancelled()) {
				return false;
			}
			// File numbers are one-based: page 0 of memo goes to memo_1.png.
			File file = new File(path, name + "_" + (page + 1) + ".png");
			// densityDpi over 1440 is pixels per twip, 1440 twips making an inch; at 480 dpi the
			// scale is 1/3, so a page 12240 twips wide becomes 4080 pixels.
			Bitmap bitmap = draw(writeInterface, docId, page, withComment, activity.getResources().getDisplayMetrics().densityDpi / 1440f);
			try (OutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				return false;
			} finally {
				// The bitmap is recycled whether or not the write succeeded, so each page's pixels
				// are freed before the next page is drawn.
				bitmap.recycle();
			}
			files.add(file);
			if (task != null) {
				// The total reported is to, not the number of pages in the range, so the last page
				// reads as to of to.
				task.onPageMade(page + 1, to);
			}
		}
		return true;
	}

	/** A page drawn at scale pixels per twip. */
	static Bitmap draw(WriteInterface writeInterface, int docId, int page, boolean withComment, float scale) {
		Bounds size = new Bounds();
		// The size is asked for the document, not the page, so every page gets a bitmap of the
		// same size.
		writeInterface.getPageSize(docId, size);
		Bitmap bitmap = Bitmap.createBitmap(Math.round(size.getWidth() * scale), Math.round(size.getHeight() * scale), Bitmap.Config.ARGB_8888);
		writeInterface.drawPage(docId, page, new Canvas(bitmap), scale, withComment);
		return bitmap;
	}
}
