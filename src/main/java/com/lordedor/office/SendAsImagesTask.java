/*
 * Renders every page of the engine's document to PNG files in a shared temporary "send" directory.
 * Depending on the compress flag, it keeps them as separate files or streams them into one zip
 * named after the document. onPreExecute opens a cancellable progress dialog, and doInBackground
 * renders pages while publishing pairs of (total, done). It then has the media scanner index the
 * results, waiting at most five seconds. onPostExecute hands the resulting file URIs to
 * ShareFileTask. Pages that fail to render are left out, so the shared list can be shorter than
 * the page count.
 */
package com.lordedor.office;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.tf.base.DebugFlags;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.common.util.MediaFileScanner;
import com.tf.thinkdroid.common.util.OnMediaScanCompletedListener;
import com.tf.thinkdroid.common.util.ShareFileTask;
import com.tf.thinkdroid.common.util.ZipEntrySource;
import com.seltatec.io.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SendAsImagesTask extends AsyncTask<Void, Integer, ArrayList> {
    Activity mActivity;
    private LordedorOfficeEngineView mEngineView;
    private ProgressDialog mProgressDialog;
    private int mQuality;
    File mTempDir;
    private String mDocName;
    private boolean mCompress;

    /**
     * Engine page sizes use 7200 units per inch, so pixels are dpi × units / 7200. For example,
     * 14400 units at 150 dpi gives 300 pixels.
     */
    public static float hwpUnitToPixel(float hwpUnit, float dpi) {
        return dpi / 7200f * hwpUnit;
    }

    public SendAsImagesTask(Activity activity, LordedorOfficeEngineView engineView, boolean compress, int quality, String docName) {
        this.mActivity = activity;
        this.mEngineView = engineView;
        this.mCompress = compress;
        this.mQuality = quality;
        this.mDocName = docName;

        // The directory is reused across runs, so files from an earlier run with the same name are
        // replaced.
        String tempDir = FileExtensionUtils.getTempDirPath() + "/send/";
        FileExtensionUtils.makeDirectories(tempDir);
        this.mTempDir = new File(tempDir);
    }

    /**
     * Closes the stream it is given in every case, so callers must not write to it afterwards. It
     * returns false when the bitmap cannot be allocated.
     */
    final boolean saveToImage(int pageIndex, OutputStream os) {
        if (DebugFlags.isDebugEnabled()) {
            Log.d("SendAsImagesTask", "saveToImage page : " + pageIndex);
        }
        LordedorOfficeEngine engine = mEngineView.getEngine();
        Bitmap bRaw = null;
        try {
            int origWidth = engine.getPageWidth(pageIndex);
            int origHeight = engine.getPageHeight(pageIndex);
            // mQuality acts as the output dpi, so a higher value gives a proportionally larger
            // image.
            int width = (int) hwpUnitToPixel(origWidth, mQuality);
            int height = (int) hwpUnitToPixel(origHeight, mQuality);
            bRaw = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bRaw);
            // The page is drawn over a white fill, so areas the engine leaves transparent come out
            // white in the PNG.
            canvas.drawColor(Color.WHITE);
            engine.drawPreviewPageBitmap(bRaw, pageIndex, 0, 0, width, height);
            return bRaw.compress(Bitmap.CompressFormat.PNG, 85, os);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            return false;
        } finally {
            if (bRaw != null)
                bRaw.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        if (!mTempDir.exists())
            mTempDir.mkdir();
        if (!mTempDir.isDirectory())
            mTempDir.mkdir();
        final ArrayList imageList = new ArrayList();
        final int numberOfPages = mEngineView.getNumberOfPages();
        // The first value is always the total and the second is the number of pages done, matching
        // onProgressUpdate.
        publishProgress(numberOfPages, 0);
        if (!mCompress) {
            BufferedOutputStream os = null;
            for (int i = 0; i < numberOfPages; i++) {
                // Cancellation is checked only between pages, so the page in progress is finished
                // first. A null result makes onPostExecute share nothing.
                if (isCancelled()) {
                    return null;
                }
                try {
                    // One-based, five-digit names sort in page order. Page index 0 becomes
                    // hwp00001.png and index 11 becomes hwp00012.png.
                    String fileName = "hwp" + String.format("%05d", (i + 1)) + ".png";
                    File imageFile = new File(mTempDir, fileName);
                    if (imageFile.exists()) {
                        imageFile.delete();
                        imageFile.createNewFile();
                    }
                    os = new BufferedOutputStream(new FileOutputStream(imageFile));
                    // A page that fails is deleted and skipped. An IOException is logged and the
                    // loop moves on to the next page.
                    if (saveToImage(i, os)) {
                        imageList.add(Uri.fromFile(imageFile));
                    } else if (imageFile.exists())
                        imageFile.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IoUtils.closeQuietly(os);
                }
                publishProgress(numberOfPages, i + 1);
            }
        } else {
            File mImageFile = null;
            try {
                // The extension is stripped from the zip name, so "report.hwp" yields report.zip.
                // A name without a dot makes substring throw, and the catch below logs it, so no
                // archive is added.
                int index = mDocName.lastIndexOf(".");
                mDocName = mDocName.substring(0, index);
                mImageFile = new File(mTempDir, mDocName + ".zip");
                // writeZip pulls each entry from this source, and each page is rendered only when
                // its stream is requested.
                FileExtensionUtils.writeZip(mImageFile.getPath(), new ZipEntrySource() {
                    @Override
                    public String getName(int pageIndex) {
                        return "hwp" + String.format("%05d", (pageIndex + 1)) + ".png";
                    }

                    @Override
                    public int getCount() {
                        return numberOfPages;
                    }

                    @Override
                    public InputStream getInputStream(int pageIndex) throws IOException {
                        // Throwing stops the zip writing once the task is cancelled. The exception
                        // lands in the catch below.
                        if (isCancelled()) {
                            throw new IOException();
                        }
                        File imageFile = new File(mTempDir, getName(pageIndex));
                        BufferedOutputStream image_os = new BufferedOutputStream(new FileOutputStream(imageFile));
                        InputStream inputStream = null;
                        // If rendering fails, the partial file is deleted and null is returned as
                        // the entry's stream.
                        if (saveToImage(pageIndex, image_os)) {
                            Uri uri= Uri.fromFile(imageFile);
                            inputStream = mActivity.getContentResolver().openInputStream(uri);
                        } else if (imageFile.exists()){
                            imageFile.delete();
                        }
                        
                        publishProgress(numberOfPages, pageIndex);
                        return inputStream;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The progress is set to complete whether or not the archive was written.
            publishProgress(numberOfPages, numberOfPages);
            
            if (isCancelled()) {
                return null;
            }
            
            if (mImageFile != null && mImageFile.exists()) {
                imageList.add(Uri.fromFile(mImageFile));
            }
        }

        // The scan runs on its own thread and counts the latch down when it completes. The bounded
        // await caps the wait at 5000 ms, and the list is returned whether or not the scan
        // finished in time.
        CountDownLatch latch = new CountDownLatch(1);
        final CountDownLatch final_latch = latch;
        new Thread(new Runnable() {
            public void run() {
                new MediaFileScanner(mActivity, new OnMediaScanCompletedListener() {
                    @Override
                    public void onMediaScanCompletedListener() {
                        final_latch.countDown();
                    }
                }).scanFiles(imageList);
            }
        }).start();
        try {
            latch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return imageList;
    }

    @Override
    protected void onPostExecute(ArrayList uriList) {
        // Nothing is shared after cancellation or while the activity is finishing.
        if (uriList != null && !mActivity.isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            if (mCompress) {
                // In compressed mode the only URI is the archive. If it was not created, the list
                // is empty and nothing is shared.
                if (uriList.size() == 1) {
                    new ShareFileTask(mActivity, 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Uri) uriList.get(0));
                }
            } else {
                new ShareFileTask(mActivity, 4)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Uri[]) uriList.toArray(new Uri[uriList.size()]));
            }
        }
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Passing false does not interrupt the worker thread. doInBackground notices the
                // cancellation through its isCancelled checks.
                SendAsImagesTask.this.cancel(false);
            }
        });
        mProgressDialog.setMessage(mActivity.getText(R.string.DREAM_DX_MSG_PROGRESS));
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMax(mEngineView.getNumberOfPages());
        mProgressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The maximum is reset on every update from values[0], and the progress is set from
        // values[1].
        this.mProgressDialog.setMax(values[0]);
        this.mProgressDialog.setProgress(values[1]);
    }
}
