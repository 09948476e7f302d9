package com.tf.thinkdroid.show.doc;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tf.thinkdroid.common.concurrent.ListenableAsyncTask;
import com.tf.thinkdroid.show.PageLayout;
import com.tf.thinkdroid.show.ShowActivity;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Writes slides as PNG images into a folder, in the background. Its parameters are the screen,
 * the folder, the zoom (null for 1) and the slide indexes; its result is the list of the
 * images' URIs, or the error that stopped it.
 */
public final class SlideExportTask extends ListenableAsyncTask {
    private int fileType = 32;

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    protected Object doInBackground(Object... params) {
        ShowActivity activity = (ShowActivity) params[0];
        File dir = new File((String) params[1]);
        float zoom = params[2] instanceof Number ? ((Number) params[2]).floatValue() : 1f;
        Integer[] pages = (Integer[]) params[3];
        ArrayList uris = new ArrayList();
        try {
            dir.mkdirs();
            Dimension size = PageLayout.getInstance().getSlideSize();
            for (int i = 0; i < pages.length && !isCancelled(); i++) {
                Bitmap bitmap = activity.renderSlideBitmap(pages[i].intValue(), Math.round(size.width * zoom), Math.round(size.height * zoom));
                File file = new File(dir, "slide" + (pages[i].intValue() + 1) + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                uris.add(Uri.fromFile(file));
                publishProgress(Integer.valueOf(i + 1), Integer.valueOf(pages.length));
            }
            return uris;
        } catch (Throwable t) {
            return t;
        }
    }

    public int getFileType() {
        return fileType;
    }
}
