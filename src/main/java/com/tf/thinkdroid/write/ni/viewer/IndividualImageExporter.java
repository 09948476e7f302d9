/*
 * Renders every page of the open document to image files in the background and shares them
 * together as a list of file URIs, without an archive. doInBackground takes three arguments:
 * activity, comment flag and output directory. Nothing is shared when image making fails, produces
 * no files, or the task was cancelled. Any exception is printed and swallowed, so the method
 * returns null.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.net.Uri;
import android.os.AsyncTask;

import com.tf.thinkdroid.common.util.ShareFileTask;
import com.tf.thinkdroid.write.ni.WriteInterface;

import java.io.File;
import java.util.ArrayList;

class IndividualImageExporter extends ImageExporter {
	
	final WriteViewerShareHandler shareHandler;
	
	IndividualImageExporter(WriteViewerShareHandler shareHandler) {
		super(shareHandler);
		this.shareHandler = shareHandler;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		if (params.length != 3) {
			return null;
		}
		try {
			final AbstractWriteActivity activity = (AbstractWriteActivity) params[0];
			WriteInterface nativeInterface = activity.getWriteInterface();
			int docId = activity.getDocId();
			boolean withComment = (Boolean) params[1];
			String path = (String) params[2];
			
			ArrayList<File> imageFileList = new ArrayList<File>();
			PageImageMaker imageMaker = new PageImageMaker(this, activity, nativeInterface, docId, withComment, path);
			boolean rc = imageMaker.make(0, activity.getTotalPageCount(), imageFileList);
			// An empty list counts as failure here, so no share is started without at least one
			// image.
			if (!rc || imageFileList.size() <= 0) {
				return null;
			}
			
			ArrayList<Uri> imgArray = new ArrayList<Uri>();
			for (final File file : imageFileList) {
				Uri uri = Uri.fromFile(file);
				imgArray.add(uri);
			}
			
			// Cancellation is checked once, after all images exist and just before sharing.
			if (!isCancelled()) {
				// The share task is labelled with the document's file name rather than an image
				// name.
				new ShareFileTask(activity, 4, activity.getFileName())
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imgArray.toArray(new Uri[imgArray.size()]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
