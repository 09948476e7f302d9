/*
 * Exports slides in the background to one of three outputs chosen by fileType. Type 32 draws each
 * slide's bitmap onto a page of a PdfExporter that is written at the destination at the end. Type
 * 8 streams PNG entries into a zip file at the destination. Any other type writes separate PNG
 * files into the destination folder and collects their file URIs. Every type renders each bitmap
 * through the activity at the slide size times the zoom and publishes progress after each slide.
 * Any Throwable is returned as the result rather than thrown, so callers must tell a list of URIs
 * from an error.
 */
package com.tf.thinkdroid.show.doc;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tf.thinkdroid.common.concurrent.ListenableAsyncTask;
import com.tf.thinkdroid.pdf.export.PdfExporter;
import com.tf.thinkdroid.show.PageLayout;
import com.tf.thinkdroid.show.ShowActivity;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Exports slides: params are the screen, the destination, the zoom (null for 1) and the slide
 * indices (null for all). File type 32 writes one PDF at the destination, 8 a zip of PNG images,
 * and the others (16, 1) PNG images into the destination folder, whose URIs are the result. A
 * failure is the result instead. Progress is the index of the slide done.
 */
public final class SlideExportTask extends ListenableAsyncTask {
    /**
     * Set before execute; getFileType reports it back.
     */
    private int fileType = 32;

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileType() {
        return fileType;
    }

    @Override
    protected Object doInBackground(Object... params) {
        ShowActivity activity = (ShowActivity) params[0];
        File dest = new File((String) params[1]);
        // Anything that is not a Number, null included, means zoom 1.
        float zoom = params[2] instanceof Number ? ((Number) params[2]).floatValue() : 1f;
        Integer[] pages = (Integer[]) params[3];
        if (pages == null) {
            // Null means every slide: with 4 slides the list is 0, 1, 2, 3.
            pages = new Integer[activity.getSlideSession().getDocumentRef().holder.getSlideCount()];
            for (int i = 0; i < pages.length; i++) {
                pages[i] = Integer.valueOf(i);
            }
        }
        ArrayList uris = new ArrayList();
        PdfExporter pdf = fileType == 32 ? new PdfExporter() : null;
        // File outputs need their parent folder, and the folder output needs the destination
        // itself.
        try {
            (fileType == 32 || fileType == 8 ? dest.getParentFile() : dest).mkdirs();
            ZipOutputStream zip = fileType == 8 ? new ZipOutputStream(new FileOutputStream(dest)) : null;
            Dimension size = PageLayout.getInstance().getSlideSize();
            for (int i = 0; i < pages.length && !isCancelled(); i++) {
                // The slide size times the zoom, rounded: 960 by 720 at zoom 2 gives 1920 by 1440.
                int w = Math.round(size.width * zoom), h = Math.round(size.height * zoom);
                Bitmap bitmap = activity.renderSlideBitmap(pages[i].intValue(), w, h);
                // Names are 1-based: index 0 becomes slide1.png.
                String name = "slide" + (pages[i].intValue() + 1) + ".png";
                if (pdf != null) {
                    // the page in points: a slide 960 pixels wide is 720 points
                    pdf.startPage(size.width * 3 / 4, size.height * 3 / 4);
                    // Shrinks the bitmap back to the page size in points: 720 / 1920 = 0.375 in
                    // the zoom-2 example. The same factor serves both axes because the bitmap
                    // keeps the slide's proportions.
                    pdf.getPageCanvas().scale(size.width * 0.75f / w, size.width * 0.75f / w);
                    pdf.getPageCanvas().drawBitmap(bitmap, 0, 0, null);
                    pdf.finishPage();
                } else if (zip != null) {
                    zip.putNextEntry(new ZipEntry(name));
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, zip);
                    zip.closeEntry();
                } else {
                    File file = new File(dest, name);
                    // try-with-resources closes each file, even when writing it fails.
                    try (OutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    // Only folder exports collect URIs, so the PDF and zip types return an empty
                    // list.
                    uris.add(Uri.fromFile(file));
                }
                // Reports the position in the page list, which is the slide index only when every
                // slide is exported.
                publishProgress(new Integer[] { Integer.valueOf(i) });
            }
            if (zip != null) {
                // Closing writes the end of the archive.
                zip.close();
            }
            if (pdf != null) {
                pdf.writeTo(dest.getPath());
            }
            // A cancelled export stops between slides and still returns what it collected.
            return uris;
        } catch (Throwable t) {
            // Any failure becomes the result value, so the listener must check the result's type.
            return t;
        } finally {
            if (pdf != null) {
                // Runs on success and failure alike.
                pdf.close();
            }
        }
    }
}
