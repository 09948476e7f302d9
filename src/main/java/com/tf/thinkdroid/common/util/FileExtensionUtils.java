/*
 * Handles file names and paths: extensions, name validity, the app's folders under external
 * storage, stream and file copying, and zip writing. Every folder path is built from
 * getStoragePath, so all of them move with the storage root. The root, export and document folder
 * paths end with a separator; the others do not. getWorkingDirectory chooses between the cache and
 * getDirectoryPath, which itself falls back to the export folder.
 */
package com.tf.thinkdroid.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File names, extensions and the application's folders on the external storage.
 */
public final class FileExtensionUtils {
	private static final String DEFAULT_DIR_NAME = "Documents";
	/**
	 * Characters refused in file names, in addition to control characters.
	 */
	private static final String INVALID_CHARS = "\\/:*?\"<>|";

	private FileExtensionUtils() {
	}

	/** The text after the last dot of the name, without the dot; "" if there is none. */
	public static String getExtension(String name) {
		// The last separator of either kind marks where the bare name starts, so a dot in a folder
		// name is not taken as an extension. For "a.b/c", slash is 3 and dot is 1, so the result
		// is "". For "report.docx", dot 6 is past slash -1, so the result is "docx".
		int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		int dot = name.lastIndexOf('.');
		return dot > slash ? name.substring(dot + 1) : "";
	}

	public static String getExtension(File file) {
		return getExtension(file.getName());
	}

	/** The file with its extension replaced by (or, with none, given) the extension. */
	public static File withExtension(File file, String extension) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		// Unlike getExtension, a dot at index 0 does not start an extension: ".hidden" becomes
		// ".hidden.pdf", while "a.doc" with "pdf" becomes "a.pdf".
		return new File(file.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "." + extension);
	}

	public static boolean isValidFileName(String name) {
		// Null, blank, "." and ".." are refused before the characters are scanned.
		if (name == null || name.trim().length() == 0 || name.equals(".") || name.equals("..")) {
			return false;
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			// Control characters below space and any of INVALID_CHARS make the name invalid; all
			// other characters, non-ASCII ones included, are accepted.
			if (c < ' ' || INVALID_CHARS.indexOf(c) >= 0) {
				return false;
			}
		}
		return true;
	}

	/** The external storage folder. */
	public static String getStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/** The external storage folder, ending with a separator. */
	public static String getRootPath() {
		return getStoragePath() + File.separator;
	}

	public static String getDefaultDirName() {
		return DEFAULT_DIR_NAME;
	}

	/** The application's own hidden folder: font cache and temporary files. */
	public static String getInternalStoragePath() {
		// No trailing separator here, unlike getRootPath.
		return getStoragePath() + File.separator + ".thinkdroid";
	}

	public static String getTempDirPath() {
		return getInternalStoragePath() + File.separator + "temp";
	}

	/** Where exported files go, ending with a separator. */
	public static String getExportDirPath() {
		// Only builds the path; the folder is not created, so call makeDirectories before writing
		// to it.
		return getRootPath() + DEFAULT_DIR_NAME + File.separator + "Export" + File.separator;
	}

	/**
	 * The folder of the document behind the uri, ending with a separator: the file's own folder
	 * for a file uri, else the export folder.
	 */
	public static String getDirectoryPath(ContentResolver resolver, Uri uri) {
		// Only a file uri with a path names a real folder; content and other schemes fall through
		// to the export folder.
		if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
			File parent = new File(uri.getPath()).getParentFile();
			// A missing or unwritable parent also falls back to the export folder.
			if (parent != null && parent.canWrite()) {
				return parent.getAbsolutePath() + File.separator;
			}
		}
		return getExportDirPath();
	}

	/**
	 * A folder to write files made from the document: the document's folder or the export folder;
	 * with useCache, the application's cache.
	 */
	public static File getWorkingDirectory(Context context, Uri uri, boolean useCache) {
		// The cache path has no trailing separator and the other path does, which File drops.
		return useCache ? context.getCacheDir() : new File(getDirectoryPath(context.getContentResolver(), uri));
	}

	public static boolean makeDirectories(String path) {
		File dir = new File(path);
		// True if the folder already exists or was just created. The isDirectory check comes first
		// because mkdirs returns false for an existing folder. The result is false if a file of
		// that name is in the way or creation fails.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 8 KB chunks until read reports the end; the streams stay open for the caller.
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		// Flushes so that buffered bytes reach the target, because the stream is not closed here.
		out.flush();
	}

	public static void copyFile(File source, File target) throws IOException {
		// Both streams close on exit, even when the copy throws; the target is created or
		// truncated.
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			copy(in, out);
		}
	}

	/** Writes the source's entries, in order, into a new zip file; a null stream leaves its entry out. */
	public static void writeZip(String path, ZipEntrySource source) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path))) {
			// getCount is read again on every pass, so the source must not change its count while
			// writing.
			for (int i = 0; i < source.getCount(); i++) {
				InputStream in = source.getInputStream(i);
				if (in != null) {
					try {
						// An entry is opened only once its stream exists, so skipped indices leave
						// no empty entries. Two equal names make putNextEntry throw a
						// ZipException.
						zip.putNextEntry(new ZipEntry(source.getName(i)));
						copy(in, zip);
						zip.closeEntry();
					} finally {
						// Each entry's stream is closed even if writing it fails. The zip closes
						// when the try block ends, which writes its central directory.
						in.close();
					}
				}
			}
		}
	}
}
