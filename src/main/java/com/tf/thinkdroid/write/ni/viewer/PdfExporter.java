/*
 * A background task that builds a PDF. Each page is rasterised with PageImageMaker.draw, embedded
 * as a full-page image, and the document is saved to the given path. The returned path goes to
 * onPostExecute, which passes the file to the share handler. A failure shows a toast through
 * PdfExportToastRunnable and yields null.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.graphics.Bitmap;

import com.tf.ni.Bounds;
import com.tf.thinkdroid.common.concurrent.ListenableAsyncTask;
import com.tf.thinkdroid.write.ni.WriteInterface;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Writes the document as a PDF, one page image per page at the page's size, and shares the file.
 * A failure shows a toast.
 */
class PdfExporter extends ListenableAsyncTask {
	/** Pixels per twip of the page images: 150 dots per inch. */
	private static final float SCALE = 150 / 1440f;
	final WriteViewerShareHandler shareHandler;
	final AbstractWriteActivity activity;

	PdfExporter(WriteViewerShareHandler shareHandler, AbstractWriteActivity activity) {
		this.shareHandler = shareHandler;
		this.activity = activity;
	}

	/** The parameters are the activity and the PDF's path; the result is the path, or null. */
	@Override
	protected Object doInBackground(Object... params) {
		// Only the second parameter is read here, as the output path.
		String path = (String) params[1];
		WriteInterface wi = activity.getWriteInterface();
		int docId = activity.getDocId();
		Bounds size = new Bounds();
		// The page size is read once and used for every page, both for the bitmap and for the PDF
		// page box.
		wi.getPageSize(docId, size);
		try (PDDocument pdf = new PDDocument()) {
			// The page count is read again on each pass, and a cancel takes effect after the
			// current page; the pages made so far are still saved, but onPostExecute does not
			// share them.
			for (int page = 0; page < wi.getTotalPageCount(docId) && !isCancelled(); page++) {
				Bitmap bitmap = PageImageMaker.draw(wi, docId, page, false, SCALE);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value has no effect; the bitmap is recycled as
				// soon as its bytes are taken.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
				bitmap.recycle();
				// Twips divided by 20 give PDF points: a 12240 by 15840 twip page becomes a 612 by
				// 792 point box.
				PDRectangle box = new PDRectangle(size.getWidth() / 20f, size.getHeight() / 20f);
				PDPage pdfPage = new PDPage(box);
				pdf.addPage(pdfPage);
				PDImageXObject image = PDImageXObject.createFromByteArray(pdf, png.toByteArray(), "page" + page);
				try (PDPageContentStream content = new PDPageContentStream(pdf, pdfPage)) {
					// The 150 dpi image is stretched over the whole box, so the PDF page keeps the
					// document's physical size.
					content.drawImage(image, 0, 0, box.getWidth(), box.getHeight());
				}
				publishProgress(page + 1);
			}
			// The parent folder is created first; a path without a parent makes getParentFile
			// null, and the exception lands in the catch below.
			new File(path).getParentFile().mkdirs();
			pdf.save(new File(path));
			return path;
		} catch (Exception e) {
			// Any failure, from drawing to saving, shows the toast on the UI thread and makes the
			// result null.
			activity.runOnUiThread(new PdfExportToastRunnable(this));
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A null result or a cancelled task sends nothing; otherwise the file's name and full path
		// go to the share handler.
		if (result != null && !isCancelled()) {
			shareHandler.sendResultFile(new File((String) result).getName(), (String) result);
		}
	}
}
