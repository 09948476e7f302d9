package com.lordedor.office;

import android.content.Context;

import com.tf.common.util.NativeLibraryLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Java side of the native viewer engine. Instance methods are synchronized, so calls on one engine
 * object run one at a time.
 */
public class LordedorOfficeEngine {
	private static final String TIMESTAMP_FILENAME = "timestamp";
	private static final String HANCOMVIEWER_ENGINEDATA = "hancomviewer_enginedata.zip";
	
	private static String hancomgraphicsName;
	
	private synchronized native void onCreate();
	private synchronized native void onDestroy(); 
	
	static {
		// Runs when the class is first initialized, so the library is loaded before any native
		// method here can be called.
		NativeLibraryLoader.load("hancomofficeengine", true);
	}
	
	public static native void loadJni();
	
	public LordedorOfficeEngine() {
		mNativeEngine = 0;
		
		onCreate();
	}
	
	public synchronized void destroy() {
		onDestroy();
	}
	
	private static String resourcePath = "";

	private static native void onFinish();
	private static native void onStart();
	
	public static boolean finish() {
		onFinish();
		return true;
	}
	
	public static boolean start(File resourcePath) {
		// The native side reads these statics, so both must be set before onStart. "hnc" is the
		// same subdirectory that installAppData writes into.
		LordedorOfficeEngine.resourcePath = (new File(resourcePath, "hnc")).getAbsolutePath();
		hancomgraphicsName = "libhancomgraphics-tf_p.so";
		onStart();
		return true;
	}
	
	/**
	 * Extracts the bundled engine data asset into externalStoragePath/hnc, then copies the
	 * timestamp stream there. Returns false if the directory cannot be created or extraction
	 * fails.
	 */
	public static boolean installAppData(Context context, InputStream assetsInputStream, InputStream installedTimestampInputStream, File externalStoragePath)
	throws IOException {
		File outputDirectory = new File(externalStoragePath, "hnc");
		
		// One 8 KB buffer is shared by every copy in this call.
		byte[] buffer = new byte[8192];
	
		boolean success = false;
		if (!outputDirectory.isDirectory()) {
			// A plain file with the directory's name is removed so mkdir can succeed.
			if (outputDirectory.exists()) {
				outputDirectory.delete();
			}
			if (!outputDirectory.mkdir()) {
				return success;
			}
		}
		
		ZipInputStream in = null;
		try {
			in = new ZipInputStream(context.getAssets().open(HANCOMVIEWER_ENGINEDATA));
			ZipEntry zipEntry = null;
			while ((zipEntry = in.getNextEntry()) != null) {
				String name = zipEntry.getName();
				
				if (zipEntry.isDirectory()) {
					File dir = new File(outputDirectory, name);
					// mkdir creates only one level, so a nested directory's parent must appear
					// earlier in the archive.
					dir.mkdir();
				} else {
					File file = new File(outputDirectory, name);
					// ZipInputStream reports end of stream at the end of the current entry, so
					// only this entry's bytes are copied.
					copyToFile(file, in, buffer);
				}
			}
			
			success = true;
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable e) {
					e.printStackTrace();
					// A failed close also counts as failure.
					success = false;
				}
			}
		}
		
		// This runs whether or not extraction succeeded. An IOException here propagates to the
		// caller.
		copyToFile(new File(outputDirectory, TIMESTAMP_FILENAME), installedTimestampInputStream, buffer);
		return success;
	}
	
	/**
	 * Both sources hold a decimal long in at most 64 bytes. trim strips the NUL padding left in
	 * the buffer. Any read, parse or permission failure, including a missing installed file, means
	 * an update is needed. For example, asset "1700" and installed "1600" gives true, and equal
	 * values give false.
	 */
	public static boolean needAppDataUpdate(InputStream assetIn, File externalStoragePath) {
		long state = 0;
		long assetTimestamp = 0;
		long installedTimestamp = 0;
		FileInputStream fileIn = null;
		byte[] buffer = new byte[64];
				
		try {
			assetIn.read(buffer);
			String str = new String(buffer);
			assetTimestamp = Long.valueOf(str.trim());
			
			File file = new File(externalStoragePath, "hnc/" + TIMESTAMP_FILENAME);
                        fileIn = new FileInputStream(file);
			buffer = new byte[64];
			fileIn.read(buffer);
			str = new String(buffer);
			installedTimestamp = Long.valueOf(str.trim());
			fileIn.close();				
		} catch (FileNotFoundException e) {
			// need an update
			state = -1;
		} catch (NumberFormatException e) {
			// need an update
			state = -2;
		} catch (IOException e) {
			// need an update
			state = -3;
		} catch (SecurityException e) {
			// need an update
			state = -4;
		}
		
		// state is negative only when an exception was caught above.
		if(state < 0) return true;
		
				
		return (assetTimestamp > installedTimestamp);
	}
	
	/**
	 * Creates or truncates the file. The input stream is left open.
	 */
	private static void copyToFile(File file, InputStream in, byte[] buffer)
	throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		copyToStream(out, in, buffer);
		out.close();
	}
	
	/**
	 * Stops at the first read that returns 0 or -1.
	 */
	private static void copyToStream(OutputStream out, InputStream in, byte[] buffer)
	throws IOException {
		int count = in.read(buffer);
		while (count > 0) {
			out.write(buffer, 0, count);
			count = in.read(buffer);
		}
	}
	
	// Native methods
	public synchronized native int open(String filename, String password, int type, int file_size);
	public synchronized native int close();
	public synchronized native int setOption(int option, int optVal);
	public synchronized native int setGeometry(int length, int width, int height, int depth);
	public synchronized native int zoom(float coeff, int x, int y);
	public synchronized native float getScale();
	public synchronized native int scroll(int distanceX, int distanceY);
	public synchronized native int getScrollX();
	public synchronized native int getScrollY();
	public synchronized native int getScrollWidth();
	public synchronized native int getScrollHeight();
	public synchronized native int getNumberOfPages();
	public synchronized native int getCurrentPage();
	public synchronized native int setCurrentPage(int current_page);
	public synchronized native float getPosition();
	public synchronized native int setPosition(float position);
	public synchronized native int drawBitmap(Object bmp, int src_x, int src_y, int src_width, int src_height);
	public synchronized native int drawPreviewPageBitmap(Object bmp, int pageIndex, int dst_x, int dst_y, int dst_width, int dst_height);
	public synchronized native boolean find(String expression, boolean forward, boolean caseSensitive);
	public synchronized native boolean findCancel();
	public synchronized native boolean paginateTo(int pageno);
	public synchronized native int getPageHeight(int pageno);
	public synchronized native int getPageWidth(int pageno);
	public synchronized native int getPaginatedCount();
	
	/*** Public constants ***/

	/*** Errors ***/

	// No error occurred during the job.
	public static final int E_NO_ERROR = 0;
	
	// Some error occurred during the job.
	public static final int E_UNKNOWN = 1;
	
	// Failed to find the file that will be loaded.
	public static final int E_FILE_NOT_FOUND = 2;
	
	// An I/O error occurred during the job.
	public static final int E_FILE_IO = 3;
	
	// The format of the target file cannot be determined.
	public static final int E_UNKNOWN_FORMAT = 4;
	
	// The format of the target file is not supported by this engine.
	public static final int E_UNSUPPORTED_FORMAT = 5;
	
	// The password doesn't match!
	public static final int E_WRONG_PASSWORD = 6;
	
	// The engine recognized that the document is encrypted with the condition unsupported.
	public static final int E_HIGHER_VERSION_ENCRYPTION = 7;
	
	// The engine recognized that the document has a digital signature that should not be modified.
	public static final int E_HAS_DIGITAL_SIGNATURE = 8;
	
	// The engine recognized that the document is protected with DRM.
	public static final int E_HAS_DRM = 9;
	
	// The engine recognized that the document is protected with Certificated DRM.
	public static final int E_HAS_CERT_DRM = 10;

	// The engine recognized that the document is protected with password.
	public static final int E_NEED_PASSWORD = 11;
	
	// The engine doesn't support HWPML (hwp xml file). 
	public static final int E_HWPML_IS_NOT_SUPPORTED = 12;

	
	/*** Lordedor Word Processor options ***/

	// Determines whether page-layout mode should be used.
	public static final int HWP_OPTION_SHOW_PAGE_LAYOUT = 0;

	// Determines whether the paragraph marks should be displayed.
	public static final int HWP_OPTION_SHOW_PARAGRAPH_MARKS = 1;

	// Determines whether the control marks should be displayed.
	public static final int HWP_OPTION_SHOW_CONTROL_MARKS = 2;
	
	// Determines whether the images should be displayed.
	public static final int HWP_OPTION_SHOW_IMAGES = 3;
	
	// Determines whether the transparent border lines should be displayed.
	public static final int HWP_OPTION_SHOW_TRANSPARENT_LINES = 4;
	
	// Determines whether the memos should be displayed.
	public static final int HWP_OPTION_SHOW_MEMO = 5;
	
	// Determines whether the memo guidlines should be displayed.
	public static final int HWP_OPTION_SHOW_MEMO_GUIDELINES = 6;
	
	/**
	 * Only the constructor writes this field on the Java side.
	 */
	private long mNativeEngine;
}
