/*
 * Renders every page of the open document to image files in the background, packs them into one
 * zip archive, and hands the archive to a share task. doInBackground takes four arguments in a
 * fixed order: activity, comment flag, image directory and zip path.
 * WriteViewerShareHandler.exportImage passes them in that order. PageImageMaker fills a list of
 * files, which are then streamed into zip entries named by page number. An I/O failure or a
 * cancellation leaves success false, so the archive is not shared. The method returns null on
 * every path.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.tf.thinkdroid.common.util.ShareFileTask;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.seltatec.io.IoUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ImagesZipExporter extends ImageExporter {
	
	final WriteViewerShareHandler shareHandler;
	
	ImagesZipExporter(WriteViewerShareHandler shareHandler) {
		super(shareHandler);
		this.shareHandler = shareHandler;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Any other argument count exports nothing.
		if (params.length != 4) {
			return null;
		}
		final AbstractWriteActivity activity = (AbstractWriteActivity) params[0];
		WriteInterface nativeInterface = activity.getWriteInterface();
		int docId = activity.getDocId();
		boolean withComment = (Boolean) params[1];
		String path = (String) params[2];
		String zipPath = (String) params[3];
		
		ArrayList<File> imageFileList = new ArrayList<File>();
		PageImageMaker imageMaker = new PageImageMaker(this, activity, nativeInterface, docId, withComment, path);
		// Images are requested from page 0 up to the activity's total page count, and make reports
		// failure through its return value.
		boolean rc = imageMaker.make(0, activity.getTotalPageCount(), imageFileList);
		if (!rc) {
			return null;
		}
		
		File zipFile = new File(zipPath);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(zipFile);
		} catch (FileNotFoundException e) {
			Log.w(WriteViewerShareHandler.class.getSimpleName(), e.getMessage(), e);
			return null;
		}
		
		boolean success = false;
		ZipOutputStream zOut = new ZipOutputStream(fOut);
		try {
			// Entries are numbered from 1 in list order, so the third file becomes
			// write_page_3.png. The counter advances only after the input file opens, so a file
			// that fails to open uses no number.
			int page = 1;
			// success starts true and only failures clear it.
			success = true;
			for (final File file : imageFileList) {
				FileInputStream fIn = null;
				try {
					fIn = new FileInputStream(file);
					String pageNo = String.valueOf(page++);
					ZipEntry entry = new ZipEntry("write_page_" + pageNo + ".png");
					zOut.putNextEntry(entry);
					IoUtils.copy(fIn, zOut);
				} catch (IOException e) {
					Log.w(WriteViewerShareHandler.class.getSimpleName(), e.getMessage(), e);
					// A failure on one file marks the export failed, but the loop still tries the
					// remaining files.
					success = false;
				} finally {
					IoUtils.closeQuietly((Closeable) fIn);
				}

				// Cancellation is checked after each file, so the entry being copied is finished
				// before the loop stops.
				if (isCancelled()) {
					success = false;
					break;
				}
			}
			// Closing writes the end of the archive, and an error here also reaches the catches
			// below and prevents sharing.
			zOut.close();
		} catch (FileNotFoundException e) {
			Log.w(WriteViewerShareHandler.class.getSimpleName(), e.getMessage(), e);
			success = false;
		} catch (IOException e) {
			Log.w(WriteViewerShareHandler.class.getSimpleName(), e.getMessage(), e);
			success = false;
		} finally {
			IoUtils.closeQuietly(zOut);
		}

		// The finished zip is shared by a separate task on the thread pool, labelled with the zip
		// file name.
		if (success) {
			String name = zipFile.getName();
			Uri uri = Uri.fromFile(zipFile);
			new ShareFileTask(activity, 2, name).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, uri);
		}
		
		return null;
	}
}
