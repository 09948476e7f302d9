/*
 * Owns the state of one opened document: the BinaryInput session that supplies the URI, cache
 * directory and extras, the native file type, and a set of flags that other code reads and sets.
 * loadAndCacheDocumentInfo drives the opening path: it prepares the cache directory and may copy
 * the file to a session file. It then asks the native interface for the file type and either shows
 * an error dialog, asks for a password or detects a text encoding before calling
 * nativeInterface.open. The two save helpers later combine these flags with the activity's intent.
 */
package com.tf.thinkdroid.write.ni.viewer;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tf.common.i18n.EncodingDetector;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.write.ni.WriteDocument;
import com.tf.thinkdroid.write.ni.WriteInterface;
import com.tf.thinkdroid.write.ni.ui.IDocPassword;
import com.seltatec.io.BinaryInput;
import com.seltatec.io.FileRoBinary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * This class provides all operation about current document session. Current document session means 
 * the state of document is already opened with selected file. Most of methods can be called 
 * after document session is started
 */
public class DocumentSessionManager {
	
	private static final String TAG = "DocumentSessionManager";
	
	private static final boolean DEBUG = false;
	
	protected static final String CACHE_ID_TOUCHED = "touched";
	
	// document session
	public static final int FILTER_TYPE_TXT = 0;
	public static final int FILTER_TYPE_RTF = 1;
	public static final int FILTER_TYPE_DOC = 2;
	public static final int FILTER_TYPE_DOCX = 3;
	public static final int FILTER_TYPE_GLOSSARY = 4;
	/**
	 * Shares the value 4 with FILTER_TYPE_GLOSSARY, so any comparison against one also matches the
	 * other.
	 */
	public static final int FILTER_TYPE_RTF_ENCRYPTED = 4;
	public static final int FILTER_TYPE_DOC_ENCRYPTED = 5;
	public static final int FILTER_TYPE_DOCX_ENCRYPTED = 6;
	public static final int FILTER_TYPE_RTF_CRACKED = 7;
	public static final int FILTER_TYPE_DOC_CRACKED = 8;
	public static final int FILTER_TYPE_DOCX_CRACKED = 9;
	public static final int FILTER_TYPE_RTF_INVALID_VERSION = 10;
	public static final int FILTER_TYPE_DOC_INVALID_VERSION = 11;
	public static final int FILTER_TYPE_DOCX_INVALID_VERSION = 12;
	
	public static final int FILTER_TYPE_HTML = 13;
	public static final int FILTER_TYPE_DRM = 14;
	public static final int FILTER_TYPE_UNKNOWN = 15;
	/**
	 * Returned alongside the filter types and handled in the switch of loadAndCacheDocumentInfo.
	 */
	public static final int FILE_NOT_EXIST = 16;
	
	/**
	 * Replaced by setNewDocumentSession; getUri and getFilePath reparse whatever URI the current
	 * session holds on each call.
	 */
	BinaryInput session;
	AbstractWriteActivity activity;
	WriteDocument document;
	private WriteInterface nativeInterface;
	private Handler handler;
	
	private String fileName;
	
	private boolean isTemplateFile;
	private boolean isNewFile;
	private boolean isBoardFile;
	private boolean isBackupFile;
	private boolean isCachedFile;
	private boolean isChartLoading;
	private boolean isOnlineFile;
	private boolean isSaveOnline;
	private boolean isModified;
	private boolean isSaving;
	
	private File orgFile;
	/**
	 * Set only while detecting the encoding of a text file, and kept until resetRoBinary disposes
	 * it.
	 */
	FileRoBinary roBinary;
	/**
	 * Created lazily by getPasswordDialog and then reused; the non-legacy password flow replaces
	 * it with a new PasswordDialog and nulls it on cancel.
	 */
	IDocPassword mPasswordDialog;
	/**
	 * When non-null before loading, a text file opens with this charset and detection is skipped.
	 */
	String encoding;
	
	/**
	 * Holds the native type from the last load; an HTML result for a .txt path is stored as
	 * FILTER_TYPE_TXT.
	 */
	int fileType;
	
	
	/**
	 * Stores the collaborators only; nothing is read from the session until a load method runs.
	 */
	public DocumentSessionManager(AbstractWriteActivity activity, WriteInterface nativeInterface, WriteDocument document,
			BinaryInput session, Handler handler) {
		this.activity = activity;
		this.document = document;
		this.session = session;
		this.handler = handler;
		this.nativeInterface = nativeInterface;
	}
	
	private void checkDocumentCaches() {
		
	}
	
	/**
	 * Creates a temp file into a directory like cache directory.
	 */
	public File createTempFile(String prefix, String suffix) {
		return session.createTempFile(prefix, suffix);
	}
	
	/**
	 * Deletes each file directly inside the session cache directory except encoding.txt, logging a
	 * warning for each file it cannot delete. If the directory is missing, listFiles returns null,
	 * and the resulting exception is caught and logged rather than thrown.
	 */
	public void deleteDocumentCache() {
		final String cacheDirPath = session.getCacheDirectory();
		try {
			File cacheDir = new File(cacheDirPath);
			File []files = cacheDir.listFiles();
			
			for (int i=0; i<files.length; ++i) {
				if (!files[i].getName().equals("encoding.txt")) {
					if (!files[i].delete()) {
						Log.w(TAG, "Failed to delete cache files.");
					}
				}
			}
		} catch (Exception e) {
			Log.w(TAG, e.getMessage(), e);
		}
	}
	
	private boolean readDocumentInfo() {
		return true;
	}
	
	public BinaryInput getDocumentSession() {
		return this.session;
	}
	
	public String getFilePath() {
		return Uri.parse(session.getUri()).getPath();
	}
	
	public int getFileType() {
		return fileType;
	}
	
	public String getFilename() {
		return fileName;
	}
	
	/**
	 * getPasswordDialog내부에서 Ui를 생성하게 되는데 WorkerThread에서 호출되게 될 경우
	 * Looper안에서만 다룰 수 있는 메시지 큐 문제 때문에 예외가 발생한다. 
	 * 해결 방법으로 UI 레벨에서 처리 할 경우 업데이트 되는 대상 component 자체가 notify 요청에 따라
	 * DeadLock이 수행되는 경우가 있기 때문에 MainThread에서 생성을 요청하고 DelegationThread 자신은
	 * 끝날때까지 기다린다.
	 */
	public IDocPassword getPasswordDialog() {
		// On the main thread the dialog is created directly; waiting on the latch there would
		// block the thread that has to run the posted Runnable.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			if (mPasswordDialog == null) {
				mPasswordDialog = activity.getPasswordDialog();
			}
		} else {
			if (mPasswordDialog == null) {
				// The latch lets this worker thread wait until the UI thread has assigned
				// mPasswordDialog.
				CountDownLatch countdown = new CountDownLatch(1);
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mPasswordDialog = activity.getPasswordDialog();
						countdown.countDown();
					}
				});
				
				try {
					countdown.await();
				} catch(InterruptedException e) {
					// If interrupted, the wait ends early and the method may return null.
					Log.i(TAG, e.getMessage(), e);
				}
			} 
		}
		
		return mPasswordDialog;
	}
	
	public Uri getUri() {
		return Uri.parse(session.getUri());
	}
	
	public boolean isBackupFile() {
		return this.isBackupFile;
	}
	
	public boolean isBoardFile() {
		return this.isBoardFile;
	}
	
	public boolean isCachedFile() {
		return this.isCachedFile;
	}
	
	public boolean isChartLoading() {
		return this.isChartLoading;
	}
	
	public boolean isModified() {
		return this.isModified;
	}
	
	public boolean isNewFile() {
		return this.isNewFile;
	}
	
	public boolean isOnlineFile() {
		return this.isOnlineFile;
	}

	public boolean isSaveOnline() {
		return this.isSaveOnline;
	}

	public boolean isSaving() {
		return this.isSaving;
	}
	
	public boolean isTemplateFile() {
		return this.isTemplateFile;
	}
	
	/**
	 * Prepares and opens the file named by the session's rawFilePath extra; for error types it
	 * shows a finish dialog and returns without opening.
	 */
	public void loadAndCacheDocumentInfo() {
		final String sBaseDirPath = session.getCacheDirectory();
		File file = new File(sBaseDirPath);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Log.w(TAG, "Failed to make static base directory.");
			}
		}
		
		// The extra must be present, because the File constructor throws on a null path.
		String filePath = (String) session.getExtra("rawFilePath");
		
		orgFile = new File(filePath);
		
		// A missing original makes cached data stale, so the cache is cleared before going on.
		if (!orgFile.exists()) {
			deleteDocumentCache();
		}
		
		// A file on external SD storage is copied into a session file, and the copy is what gets
		// typed and opened.
		if (activity.isExternalSdPath(filePath)) {
			InputStream ipst = null;
			OutputStream opst = null;
			
			try {
				String extension = FileExtensionUtils.getExtension(filePath);
				ipst = new FileInputStream(orgFile);
				// For doc, docx and rtf the extension passed to createFile is null; any other
				// extension, e.g. txt, is kept for the copy.
				if ( (extension != null ) && (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx") || extension.equalsIgnoreCase("rtf")) ) {
					extension = null;
				}
				
				File tempFile = session.createFile(extension);
				opst = new FileOutputStream(tempFile);
				FileExtensionUtils.copy(ipst, opst);
				filePath = tempFile.getAbsolutePath();
				
			} catch (IOException e) {
				// A failed copy ends the method without opening anything and shows the finish dialog.
				activity.showFinishMsgDialog(activity.getApplicationName(), activity.getString(R.string.err_unable_to_open_such_file));
				return;
			} finally {
				if (ipst != null) {
					try {
						ipst.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				
				if (opst != null) {
					try {
						opst.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		
		fileType = nativeInterface.getFileType(document, filePath);
		
		// A final copy for the Runnables below, which cannot capture filePath because it is
		// reassigned above.
		final String openPath = filePath;
		
		switch(fileType) {
		case FILTER_TYPE_DOC_ENCRYPTED:
		case FILTER_TYPE_DOCX_ENCRYPTED:
			// The legacy path blocks in getPasswordDialog and opens synchronously; a null password
			// ends the activity without opening.
			if (activity.isOldPasswordDialogWay()) {
				String password = getPasswordDialog().getPassword(filePath, false);
				
				if (password == null) {
					activity.finish();
					return;
				}
				
				writeDocumentInfo();
		        nativeInterface.open(document, filePath, password, fileType, null, session.getBaseDirectory() + "/", true);
		        return;
			} else {
				// Otherwise the dialog is built on the handler's thread and the open happens later
				// in onDecrypted, so this method returns before the document is opened.
				handler.post(new Runnable() {
					public void run() {
						int type = fileType;
						mPasswordDialog = new PasswordDialog(activity);
						mPasswordDialog.setOnDecryptedCallback(new DecryptResultCallback() {
							
							@Override
							public void onDecrypted(String passwd) {
								writeDocumentInfo();
						        nativeInterface.open(document, openPath, passwd, fileType, null, session.getBaseDirectory() + "/", true);
						        PasswordDialog dialog = (PasswordDialog)mPasswordDialog;
						        dialog.setOnDecryptedCallback(null);
							}

							@Override
							public void onCancelled() {
								mPasswordDialog = null;
								activity.finish();
								return;
							}
						});
						mPasswordDialog.checkPasswordAndShow(document.getNativeInstance(), openPath, type, false);
					}
				});
			}
			return;
		// Cracked and invalid-version files only get a finish dialog with a matching message.
		case FILTER_TYPE_RTF_CRACKED:
		case FILTER_TYPE_DOC_CRACKED:
		case FILTER_TYPE_DOCX_CRACKED:
			activity.showFinishMsgDialog(activity.getApplicationName(), activity.getString(R.string.err_file_is_cracked));
			return;
		case FILTER_TYPE_RTF_INVALID_VERSION:
		case FILTER_TYPE_DOC_INVALID_VERSION:
		case FILTER_TYPE_DOCX_INVALID_VERSION:
			activity.showFinishMsgDialog(activity.getApplicationName(), activity.getString(R.string.err_ensupportedfileformat));
			return;
		case FILTER_TYPE_HTML:
			// Only the exact suffixes .txt and .TXT turn an HTML result into plain text; .Txt, for
			// example, falls through to the error.
			if (filePath.endsWith(".txt") || filePath.endsWith(".TXT")) {
				fileType = FILTER_TYPE_TXT;
				break;
			}
			// falls through: other HTML files cannot be opened
		case FILTER_TYPE_UNKNOWN:
			activity.showFinishMsgDialog(activity.getApplicationName(), activity.getString(R.string.err_unable_to_open_such_file));
			return;
		case FILTER_TYPE_DRM:
			// The string is looked up by a literal resource id, and the dialog is shown only if
			// that lookup returns non-null.
			String msg = activity.getString(2131165634);
			if (msg != null) activity.showFinishMsgDialog(activity.getApplicationName(), msg);
			return;
		
		case FILE_NOT_EXIST:
			activity.showFinishMsgDialog(activity.getApplicationName(), activity.getString(R.string.can_not_open_since_not_exist));
			return;
		}
		
		// Non-text types open with an empty password and no encoding.
		if (fileType != FILTER_TYPE_TXT) {
			writeDocumentInfo();
			nativeInterface.open(document, filePath, "", fileType, null, session.getBaseDirectory() + "/", true);
		} else {
			if (encoding != null) {
				writeDocumentInfo();
				nativeInterface.open(document, filePath, null, fileType, encoding, session.getBaseDirectory() + "/", true);
			} else {
				// The binary opened here stays in roBinary until resetRoBinary is called.
				roBinary = FileRoBinary.fromFile(new File(filePath));
				final int length = roBinary.getSize();
				final EncodingDetector ucd = new EncodingDetector();
				// Only a prefix of a long file is sampled: a 2000-byte file feeds bytes 0 to 499,
				// while a 300-byte or exactly 500-byte file is fed whole through a stream.
				if (500 < length) {
					final byte[] buf = roBinary.read(0, 500);
					ucd.feed(buf);
				} else {
					InputStream stream = roBinary.getInputStream();
					try {
						ucd.feed(stream);
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
				// The detector result is handled on the handler's thread. A finished detection
				// opens the file with that charset; otherwise the activity's encoding dialog is
				// shown and receives the detector.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if (ucd.isDone()) {
							String charsetName = ucd.getDetectedCharsetName(); 
							writeDocumentInfo();
							nativeInterface.open(document, openPath, null, fileType, charsetName, session.getBaseDirectory() + "/", true);
						} else {
							activity.showTextEncodingDialog(openPath, getUri(), ucd);
						}
					}
				});
			}
		}
	}

	void onDocumentOpened() {
	}
	
	void onDocumentSessionEnded() {
	}
	
	void onDocumentStopped() {
	}

	/**
	 * Disposes the binary left by encoding detection; a second call does nothing because the field
	 * is nulled.
	 */
	public void resetRoBinary() {
		if (roBinary != null) {
			roBinary.dispose();
			roBinary = null;
		}
	}
	
	private void savePreferences() {
		
	}
	
	private void loadPreferences() {
		
	}
	
	public void setBackupFile(boolean isBackupFile) {
		this.isBackupFile = isBackupFile;
	}
	
	public void setBoardFile(boolean isBoardFile) {
		this.isBoardFile = isBoardFile;
	}
	
	public void setCachedFile(boolean isCachedFile) {
		this.isCachedFile = isCachedFile;
	}
	
	public void setChartLoading(boolean isChartLoading) {
		this.isChartLoading = isChartLoading;
	}
	
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public void setFileType(int type) {
		fileType = type;
	}
	
	public void setModified(boolean isModified) {
		this.isModified = isModified;
	}
	
	/**
	 * Also sets the activity intent's data, so code reading the intent sees the new URI.
	 */
	public void setNewDocumentSession(BinaryInput newSession) {
		session = newSession;
		activity.getIntent().setData(Uri.parse(session.getUri()));
	}
	
	public void setNewFile(boolean isNewFile) {
		this.isNewFile = isNewFile;
	}
	
	public void setOnlineFile(boolean isOnlineFile) {
		this.isOnlineFile = isOnlineFile;
	}

	public void setSaveOnline(boolean isSaveOnline) {
		this.isSaveOnline = isSaveOnline;
	}

	public void setSaving(boolean isSaving) {
		this.isSaving = isSaving;
	}
	
	public void setTemplateFile(boolean isTemplateFile) {
		this.isTemplateFile = isTemplateFile;
	}
	
	/**
	 * Returns true for documents from email (by the intentFrom extra or a path containing
	 * com.android.email), RTF-family types, and new, template, online, backup or cached documents,
	 * including an is_cachefile intent extra.
	 */
	public boolean shouldShowSaveAsDialog() {
		
		// In case of OpenIntent
		Bundle rBundle = activity.getIntent().getExtras();
		
		if (rBundle != null) {
			String label = rBundle.getString("intentFrom");
			if (label != null && label.equals("EMAIL")) {
				return true;
			}
		}
		
		String path = getFilePath();
		if (path.contains("com.android.email")) {
			return true;
		}
		
		final int docType = fileType;
		boolean isNativeType = false;
		if ((docType == FILTER_TYPE_RTF) || 
				(docType == FILTER_TYPE_RTF_CRACKED) || 
				(docType == FILTER_TYPE_RTF_ENCRYPTED) ||
				(docType == FILTER_TYPE_RTF_INVALID_VERSION)) {
			isNativeType = true;
		}
		
		if (isNewFile || isTemplateFile || isOnlineFile || isBackupFile || isCachedFile || activity.getIntent().getBooleanExtra("is_cachefile", false) || isNativeType) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Like shouldShowSaveAsDialog, but also true for paths containing data/data or
	 * com.google.android.apps.docs, while backup files and RTF types alone do not make it true.
	 */
	public boolean shouldUseDefaultSavePath() {

		// In case of OpenIntent
		Bundle rBundle = activity.getIntent().getExtras();

		if (rBundle != null) {
			String label = rBundle.getString("intentFrom");
			if (label != null && label.equals("EMAIL")) {
				return true;
			}
		}
		
		String path = getFilePath();
		if (path.contains("com.android.email")) {
			return true;
		}
		
		if ( path.contains("data/data") || path.contains("com.google.android.apps.docs") ) {
			return true;
		}
		
		if (isNewFile || isTemplateFile || isOnlineFile || isCachedFile || activity.getIntent().getBooleanExtra("is_cachefile", false)) {
			return true;
		}
		
		return false;
	}
	
	void updateDocument() {
	}
	
	public void writeDocumentInfo() {
	}
}
