/*
 * Receives an intent that points at a document, picks which of this package's editor or viewer
 * activities should open it, starts that activity in a new task, and finishes. onCreateBeWraped
 * fills static target class names from each activity's description string and builds the shared
 * progress dialog, alert dialog, handler and ContentResolveTask. It then checks free external
 * storage, initializes fonts and calls deliverIntent. File URIs are retargeted by extension in
 * deliverIntent, while content URIs are handed to contentTask; resolveContentIntent is the
 * package-visible step that copies or locates such content and retargets it. openIntent and
 * launchPendingIntent share pendingIntent, and onActivityResult resumes or ends the flow for
 * request codes 1000, 2000 and 3000.
 */
package com.tf.thinkdroid.common.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.tf.base.DebugFlags;
import com.tf.common.font.AndroidFontExtracter;
import com.tf.common.font.AndroidFontManager;
import com.tf.common.util.NativeLibraryLoader;
import com.tf.common.util.StorageRequirement;
import com.tf.thinkdroid.R;
import com.tf.thinkdroid.common.font.InitializeFontActivity;
import com.tf.thinkdroid.common.provider.RecentFilesProvider;
import com.tf.thinkdroid.common.util.ActivityUtils;
import com.tf.thinkdroid.common.util.DialogCallback;
import com.tf.thinkdroid.common.util.DialogUtils;
import com.tf.thinkdroid.common.util.FileExtensionUtils;
import com.tf.thinkdroid.common.util.MimeTypeUtils;
import com.tf.thinkdroid.common.util.PermissionUtils;
import com.tf.thinkdroid.common.util.ProductUtils;
import com.tf.thinkdroid.common.util.TaskUtils;
import com.tf.thinkdroid.common.util.ThinkdroidPreferences;
import com.seltatec.io.RoBinary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

/**
 * Launcher Activity
 */
public class TFLauncherActivity extends LordedorActivity {
	/**
	 * Description strings matched case-insensitively in onCreateBeWraped. The order matters: each
	 * else-if branch there reads one fixed index, 0 to 10, and assigns one fixed field.
	 */
	private static final String[] appKeys = { "CALC", "CALC2", "CALC3", "SHOW", "SHOW2", "SHOW3", "WRITE", "WRITE2", "WRITE3", "PDF",
			"HWPVIEWER" };
	/**
	 * Replaced with getPackageName() in onCreateBeWraped before any retargeting happens.
	 */
	private static String packageName = "com.tf.thinkdroid";
	/**
	 * Target class names are static, so they persist across launcher instances. Each stays null
	 * unless some activity in the package has the matching description. retargetIntent reads a
	 * null second instance as "only the first instance exists".
	 */
	private static String calcActivity = null;
	private static String showActivity = null;
	private static String writeActivity = null;
	private static String calc2Activity = null;
	private static String show2Activity = null;
	private static String write2Activity = null;
	private static String calc3Activity = null;
	private static String show3Activity = null;
	private static String write3Activity = null;
	private static String pdfActivity = null;
	private static String hwpViewerActivity = null;

	/**
	 * Static, so once set it makes every later onCreateBeWraped call return early until
	 * onActivityResult clears it for request 3000.
	 */
	private static boolean redirected = false;
	/**
	 * Cleared by the static initializer if either native library fails to load; initializeFonts
	 * then skips font setup and reports success.
	 */
	private static boolean tfLibsLoaded = true;
	/**
	 * Intent waiting to be started by launchPendingIntent. openIntent sets it either right before
	 * launching or before starting the activation activity, so onActivityResult can launch it
	 * later.
	 */
	private Intent pendingIntent;
	private ProgressDialog progressDialog = null;
	/**
	 * Created in onCreateBeWraped with the low-memory message. deliverIntent changes only its
	 * message before showing it, while retargetIntent shows it with whatever message it currently
	 * holds. Its OK button and cancel both finish the activity.
	 */
	AlertDialog alertDialog = null;
	/**
	 * Both stay null until onCreateBeWraped runs, and retargetIntent and deliverIntent dereference
	 * them.
	 */
	private Handler handler = null;
	private ContentResolveTask contentTask = null;

	static{
		// Catching Throwable also covers UnsatisfiedLinkError, so a missing library only disables
		// font initialization instead of failing class loading.
		try {
			NativeLibraryLoader.load("tfexternal");
			NativeLibraryLoader.load("tffont2");
		} catch (Throwable e) {
			tfLibsLoaded = false;
		}
	}

	/**
	 * get AvailableExternal MemorySize
	 * 
	 * @return avail
	 */
	public static long getAvailableExternalMemorySize() {
		// -1 marks unmounted storage; checkAvailableExternalMemorySize then compares -1 with the
		// requirement, so any positive size fails.
		long avail = -1;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());

			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// The multiplication is done in long. For example, 1,000 available blocks of 4,096
			// bytes give 4,096,000 bytes.
			avail = availableBlocks * blockSize;
		}
		return avail;
	}

	/**
	 * 도착한 Intent에 따라 Activity를 연결한다.
	 * 
	 * @param intent
	 * @param extension
	 * @return newIntent
	 */
	private Intent retargetIntent(Intent intent, String extension) {
		// Works on a copy, so the caller's intent keeps its component and type. Returns null for
		// extensions no branch accepts.
		Intent newIntent = new Intent(intent);

		if (ProductUtils.isSpreadsheetExtension(extension)) { // 엑셀 확장자
			// With no second instance declared, the first is always used. Otherwise the first
			// instance missing from recent tasks wins; failing that, the first TaskUtils reports
			// as not running. If all three run, alertDialog is posted with its current message and
			// the copy's component is cleared.
			if (calc2Activity == null) {
				newIntent.setClassName(packageName, calcActivity);
			} else if (isRecentTaskClass(calcActivity) == false) {
				newIntent.setClassName(packageName, calcActivity);
			} else if (isRecentTaskClass(calc2Activity) == false) {
				newIntent.setClassName(packageName, calc2Activity);
			} else if (isRecentTaskClass(calc3Activity) == false) {
				newIntent.setClassName(packageName, calc3Activity);
			} else {
				// TaskUtils is queried with the lowercase keys calc, calc2 and calc3 rather than
				// with the class names.
				if (TaskUtils.isRunning(this, "calc") == false) {
					newIntent.setClassName(packageName, calcActivity);
				} else if (TaskUtils.isRunning(this, "calc2") == false) {
					newIntent.setClassName(packageName, calc2Activity);
				} else if (TaskUtils.isRunning(this, "calc3") == false) {
					newIntent.setClassName(packageName, calc3Activity);
				} else {
					// Clearing the component makes deliverIntent skip openIntent. The dialog is
					// posted through the handler, so it is shown after the current call returns.
					newIntent.setComponent(null);
					handler.post(new Runnable() {
						public void run() {
							alertDialog.show();
						}
					});
				}
			}
		} else if (ProductUtils.isPresentationExtension(extension)) { // 파워포인트 확장자
			// Same selection order as the spreadsheet branch, applied to show, show2 and show3.
			if (show2Activity == null) {
				newIntent.setClassName(packageName, showActivity);
			} else if (isRecentTaskClass(showActivity) == false) {
				newIntent.setClassName(packageName, showActivity);
			} else if (isRecentTaskClass(show2Activity) == false) {
				newIntent.setClassName(packageName, show2Activity);
			} else if (isRecentTaskClass(show3Activity) == false) {
				newIntent.setClassName(packageName, show3Activity);
			} else {
				if (TaskUtils.isRunning(this, "show") == false) {
					newIntent.setClassName(packageName, showActivity);
				} else if (TaskUtils.isRunning(this, "show2") == false) {
					newIntent.setClassName(packageName, show2Activity);
				} else if (TaskUtils.isRunning(this, "show3") == false) {
					newIntent.setClassName(packageName, show3Activity);
				} else {
					newIntent.setComponent(null);
					handler.post(new Runnable() {
						public void run() {
							alertDialog.show();
						}
					});
				}
			}
		} else if (ProductUtils.isWriteExtension(extension) || "text/plain".equals(newIntent.getType())) { // 워드프로세서 확장자
			if (write2Activity == null) {
				newIntent.setClassName(packageName, writeActivity);
			} else if (isRecentTaskClass(writeActivity) == false) {
				newIntent.setClassName(packageName, writeActivity);
			} else if (isRecentTaskClass(write2Activity) == false) {
				newIntent.setClassName(packageName, write2Activity);
			} else if (isRecentTaskClass(write3Activity) == false) {
				newIntent.setClassName(packageName, write3Activity);
			} else {
				if (TaskUtils.isRunning(this, "write") == false) {
					newIntent.setClassName(packageName, writeActivity);
				} else if (TaskUtils.isRunning(this, "write2") == false) {
					newIntent.setClassName(packageName, write2Activity);
				} else if (TaskUtils.isRunning(this, "write3") == false) {
					newIntent.setClassName(packageName, write3Activity);
				} else {
					newIntent.setComponent(null);
					handler.post(new Runnable() {
						public void run() {
							alertDialog.show();
						}
					});
				}
			}
		} else if (ProductUtils.isPdfOnlyExtension(extension)) { // PDF 확장자
			// PDF has one target and no instance selection.
			newIntent.setClassName(packageName, pdfActivity);
		} else if (ProductUtils.isHwpExtension(extension)) { // HWP 확장자
			// The type is forced on the copy. Without a declared viewer the copy keeps any
			// component the original carried, and deliverIntent still opens it because its HWP
			// check bypasses the component test.
			newIntent.setDataAndType(newIntent.getData(), "application/hwp");
			if (hwpViewerActivity != null) {
				newIntent.setClassName(packageName, hwpViewerActivity);
			}
		} else {
			// Null tells callers the extension is unsupported; deliverIntent then shows the
			// not-supported message.
			newIntent = null;
		}

		return newIntent;
	}

	/**
	 * 뷰어가 관리하는 확장자에 대한 Activity가 생성된 상태인지 비교한다.
	 * 
	 * @param className
	 * @return true/false
	 */
	private boolean isRecentTaskClass(String className) {
		// Scans up to 100 recent tasks and compares each base intent's component class name,
		// ignoring case. A class counts as present as soon as any recent task names it, so
		// retargetIntent consults TaskUtils.isRunning only after all three instances are found
		// here.
		List<RecentTaskInfo> recentTasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRecentTasks(100, 0);
		for (RecentTaskInfo info : recentTasks) {
			Intent intent = info.baseIntent;
			ComponentName componentName = intent.getComponent();
			String taskClassName = componentName.getClassName();

			if (taskClassName.equalsIgnoreCase(className)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * <code> deliverIntent </code>은 도착한 Intent를 분석해서 적절한 Intent로
	 * 변환하고, 변환된 Intent를 실행시킨다.
	 * 
	 * @param orgIntent
	 */
	private void deliverIntent(Intent orgIntent) {
		Log.d("TFLauncherActivity", "[TFLauncherActivity] deliverIntent = " + orgIntent);

		Uri toOpen = orgIntent.getData();
		// Without data or a scheme there is nothing to open, so the activity just finishes.
		if (toOpen == null) {
			finish();
			return;
		}

		String scheme = toOpen.getScheme();
		if (scheme == null) {
			finish();
			return;
		}

		// The read-grant bit must be read before setFlags below replaces all flags with
		// FLAG_ACTIVITY_FORWARD_RESULT.
		boolean grant_read = (orgIntent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0;
		orgIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

		if (DebugFlags.isDebugEnabled()) {
			Log.w("Thinkdroid", "[TFLauncherActivity] Intent = " + orgIntent);
		}

		// The newfile extra lets a path that does not exist yet still be retargeted, as the
		// existence check below shows.
		boolean isNewFile = getIntent().getBooleanExtra("newfile", false);

		Intent newIntent = orgIntent;
		if (scheme.equals("file")) {
			String filename = toOpen.getPath();
			File pfile = new File(filename);

			// do not check for existence for a new file
			if (pfile.exists() || isNewFile) {
				String extension = FileExtensionUtils.getExtension(pfile);

				newIntent = retargetIntent(orgIntent, extension);
				if (newIntent == null) {
					alertDialog.setMessage(getString(R.string.tf_common_attention_not_support_filetype));
					alertDialog.show();
				} else {
					ComponentName componentName = newIntent.getComponent();
					// Opens only when retargeting set a component, or for HWP files, whose copy
					// may carry none. The null component from the all-instances-running case falls
					// through, so the posted alert ends the activity.
					if ((componentName != null && componentName.getClassName() != null) || ProductUtils.isHwpExtension(extension))
						openIntent(newIntent);
				}
			} else {
				// The format string receives only the file name; a missing /sdcard/a.docx yields a
				// message containing a.docx.
				String msg = String.format(getString(R.string.tf_common_attention_could_not_open_file), pfile.getName());
				alertDialog.setMessage(msg);
				alertDialog.show();
			}
		}
		// handle content sent by other apps
		else if (scheme.equals("content")) {
			if (DebugFlags.isDebugEnabled()) {
				Log.w("Thinkdroid", "[TFLauncherActivity] Intent : " + orgIntent);
			}
			// The second flag passed to contentTask is true only when the URI has the MediaStore
			// authority and a path under the external files URI. setIntent stores orgIntent so
			// that later reads of getIntent() see the flags just changed.
			String mediaPath = MediaStore.Files.getContentUri("external").getPath();
			if (MediaStore.AUTHORITY.equals(toOpen.getAuthority()) && toOpen.getPath().startsWith(mediaPath)) {
				setIntent(orgIntent);
				contentTask.execute(new Boolean[] { grant_read, true });
			} else {
				setIntent(orgIntent);
				contentTask.execute(new Boolean[] { grant_read, false });
			}
		} else {
			// Any other scheme gets a fresh dialog with an empty file name in the message; OK and
			// cancel both finish.
			String msg = String.format(getString(R.string.tf_common_attention_could_not_open_file), "");

			new AlertDialog.Builder(this).setTitle(R.string.tf_common_attention)
					.setMessage(msg)
					.setOnCancelListener(new OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							finish();
						}
					})
					.setPositiveButton(R.string.tf_common_button_ok, new OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();

		}

	}

	/**
	 * 최소 용량이 설치 가능한지 확인한다.
	 * 
	 * @param activity
	 * @param needSize
	 * @return send booleans
	 * */
	public static boolean checkAvailableExternalMemorySize(Activity activity, int needSize) {
		// needSize is in bytes. When StorageRequirement.needsExtraSpace() is true, 100 MiB
		// (104,857,600 bytes) is added, so the launcher's 20 MiB request becomes 125,829,120
		// bytes.
		boolean send = false;
		long available = getAvailableExternalMemorySize();
		if (StorageRequirement.needsExtraSpace()) {
			needSize = needSize + 100 * 1024 * 1024;
		}
		Log.d("checkAvailableExternalMemorySize", "AvailableExternalMemorySize : " + available);
		// On a shortage, the dialog cannot be cancelled and its only button finishes the given
		// activity. The method returns false at once, without waiting for the user.
		if (available < needSize) {
			new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.TFNotificationPopup))
					.setMessage(activity.getString(R.string.tf_common_attention_not_enough_extenal_storage)).setCancelable(false).setPositiveButton(
							activity.getString(R.string.tf_common_button_exit), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									activity.finish();
								}
							}).show();
		} else {
			send = true;
		}
		return send;
	}

	/**
	 * Copies the content of the current intent to a local file when needed and
	 * replaces the current intent with the retargeted one.
	 * 
	 * @param grantRead
	 * @param fromMediaStore
	 * @return true if the content could be resolved
	 */
	boolean resolveContentIntent(boolean grantRead, boolean fromMediaStore) {
		try {
			// originaluri is added to the current intent before retargeting, so the copy that
			// retargetIntent makes carries it too.
			Intent intent = getIntent();
			ContentResolver resolver = getContentResolver();
			Uri uri = intent.getData();
			String type = intent.getType();
			intent.putExtra("originaluri", getIntent().getData());
			// Built from the URI string; its directory is used only on the copy path below.
			ContentTempStorage storage = new ContentTempStorage(this, uri.toString());
			InputStream stream;
			// The asset file descriptor is tried first, and openInputStream only if that throws
			// FileNotFoundException. If both fail, the method returns false.
			try {
				stream = resolver.openAssetFileDescriptor(uri, "r").createInputStream();
			} catch (FileNotFoundException e) {
				try {
					stream = resolver.openInputStream(uri);
				} catch (FileNotFoundException e1) {
					if (DebugFlags.isDebugEnabled()) {
						e1.printStackTrace();
					}
					return false;
				}
			}

			String path;
			File file;
			// For MediaStore content, the file's own path comes from the _data column and no copy
			// is made. A null cursor, an empty result or a null value closes the stream and
			// returns false.
			if (fromMediaStore) {
				int sdkVersion = Build.VERSION.SDK_INT;
				Cursor cursor = managedQuery(uri, new String[] { "_data" }, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
					} else {
						path = null;
					}
					cursor.close();
				} else {
					path = null;
				}
				if (path == null) {
					stream.close();
					return false;
				}
				file = new File(path);
			} else {
				// copy the content into a local file
				String dirPath = storage.getDirectoryPath();
				file = new File(dirPath, ActivityUtils.getFileName(resolver, intent));
				path = file.getCanonicalPath();
				String dirCanonicalPath = new File(dirPath).getCanonicalPath();
				// The trailing separator keeps a sibling such as /data/tmp2/x from matching the
				// prefix /data/tmp.
				if (!dirCanonicalPath.endsWith(File.separator)) {
					dirCanonicalPath = dirCanonicalPath + File.separator;
				}
				if (!path.startsWith(dirCanonicalPath)) {
					stream.close();
					return false;
				}
				// Copies the opened stream into the checked file.
				RoBinary.copy(stream, file, -1);
			}

			Uri fileUri = Uri.fromFile(file);
			// The extension is the text after the last dot, so /a/b/report.xlsx gives xlsx. With
			// no dot, lastIndexOf returns -1 and the whole path is used.
			String extension = path.substring(path.lastIndexOf(".") + 1);
			// With a read grant, the intent is pointed at the local file URI and the grant flag is
			// cleared; otherwise its data still refers to the content URI.
			if (grantRead) {
				intent.setDataAndType(fileUri, type);
				intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}

			// The path extension is tried first. Only when that yields null is the original URI's
			// last segment or its MIME type used.
			Intent newIntent = retargetIntent(intent, extension);
			if (newIntent == null && uri != null) {
				if (uri.getScheme().equals("file")) {
					String lastSegment = uri.getLastPathSegment();
					newIntent = retargetIntent(intent, lastSegment.substring(lastSegment.lastIndexOf(".") + 1));
				} else if (uri.getScheme().equals("content")) {
					// fall back to the extension registered for the mime type
					String mimeType = getContentResolver().getType(uri);
					// ContentResolver.getType is preferred over the intent's type. The first
					// extension MimeTypeUtils lists is retargeted; with none, the result stays
					// null.
					if (mimeType == null) {
						mimeType = intent.getType();
					}
					if (mimeType != null) {
						String[] extensions = MimeTypeUtils.getExtensions(mimeType);
						if (extensions != null && extensions.length > 0) {
							newIntent = retargetIntent(intent, extensions[0]);
						} else {
							newIntent = null;
						}
					}
				} else {
					// Any other scheme keeps the intent without retargeting.
					newIntent = intent;
				}
			}
			// The current intent is replaced even when newIntent is null, and true is still
			// returned in that case.
			setIntent(newIntent);
			stream.close();
			return true;
		} catch (IOException e) {
			if (DebugFlags.isDebugEnabled()) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * 처리 중이던 Intent를 Call Back한다.
	 */
	final void openIntent(Intent intent) {
		// A null intent means there is nothing to launch, so the activity just finishes.
		if (intent == null) {
			finish();
		} else {
			// The read-grant flag is cleared and FLAG_ACTIVITY_NEW_TASK is added, so the target
			// starts in its own task apart from this launcher.
			intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// Each extra intent copies this intent's extras and puts its data as EXTRA_STREAM. The
			// edit intent is restricted to this package; the collection intent below names another
			// package.
			if (ProductUtils.hasAmLiteFlag(this)) {
				Intent editMenuIntent = new Intent("com.tf.intent.action.EDIT");
				editMenuIntent.setPackage(getPackageName());
				editMenuIntent.putExtra(Intent.EXTRA_STREAM, intent.getData());
				editMenuIntent.putExtras(intent);

				intent.putExtra("add_edit_menu", true);
				intent.putExtra("edit_menu_intent", editMenuIntent);
			}
			if (ProductUtils.hasAmDriveFlag(this)) {
				Intent driveIntent = new Intent("com.tf.intent.action.ADDTO_COLLECTION");
				driveIntent.setPackage("com.tf.thinkdroid.amlite");
				driveIntent.putExtra(Intent.EXTRA_STREAM, intent.getData());
				driveIntent.putExtras(intent);
				intent.putExtra("collection_menu_intent", driveIntent);

				ThinkdroidPreferences pref = ThinkdroidPreferences.getInstance(this);
				// drive_activate_date defaults to 0, so before any activation it always lies in
				// the past and activation is required.
				long expireDate = pref.preferences.getLong(
						"drive_activate_date", 0);
				// 인증 만료 날짜가 지났을 경우
				if (expireDate < System.currentTimeMillis()) {
					Intent activateIntent = new Intent(
							"com.tf.intent.action.ACTIVATE");
					activateIntent
							.addCategory("com.tf.intent.category.1DRIVE");

					List<ResolveInfo> list = getPackageManager()
							.queryIntentActivities(
									activateIntent,
									PackageManager.MATCH_DEFAULT_ONLY);
					// If an activity handles the activate action, launching is deferred:
					// pendingIntent is kept, request 1000 starts, and onActivityResult launches on
					// RESULT_OK. If none exists, a dialog whose buttons both finish is shown.
					// Either way nothing launches now.
					if (!list.isEmpty()) {
						pendingIntent = intent;
						startActivityForResult(activateIntent,
								1000);
					} else {
						DialogUtils.show(this, 8,
								new DialogCallback() {

									@Override
									public void onPositive() {
										finish();
									}

									@Override
									public void onNegative() {
										finish();
									}
								});
					}
					return;
				}
			}
			// Normal path: launch the target, then finish so this launcher leaves the back stack.
			pendingIntent = intent;
			launchPendingIntent();
			finish();
		}
	}

	/**
	 * Static guard that keeps a second InitializeFontActivity from being started while one is
	 * outstanding; it is reset in onCreate and when request 2000 returns.
	 */
	static private boolean fontInitPending = false;

	/**
	 * Returns true when fonts are ready or the native libraries are absent. False means
	 * InitializeFontActivity was started or is already pending, and delivery waits for request
	 * 2000 in onActivityResult.
	 */
	private boolean initializeFonts() {
		if (!tfLibsLoaded) {
			return true;
		}

		// A shared extractor is created only when none is set yet.
		if (AndroidFontExtracter.getInstance() == null) {
			AndroidFontExtracter.setInstance(new AndroidFontExtracter(this));
		}

		String internalPath = FileExtensionUtils.getInternalStoragePath();
		String fontStoragePath = internalPath + "/";
		if (DebugFlags.isDebugEnabled()) {
			Log.e("TFLauncherActivity", "fontStoragePath " + fontStoragePath);
		}
		boolean isInitialized = false;
		isInitialized = AndroidFontManager.initialize(fontStoragePath);

		if (DebugFlags.isDebugEnabled()) {
			Log.e("TFLauncherActivity",
					"AndroidFontManager.initialize : return " + isInitialized + " : " + fontStoragePath);
		}
		if (!isInitialized) {
			Intent intent = new Intent(this, InitializeFontActivity.class);
			intent.putExtra("storage_path", fontStoragePath);
			try {
				// The flag is set after startActivityForResult, so if that throws, the flag stays
				// false and a later call can try again.
				if (!fontInitPending) {
					startActivityForResult(intent, 2000);
					fontInitPending = true;
				}
				if (DebugFlags.isDebugEnabled()) {
					Log.e("TFLauncherActivity", "DOING_PROCESSING_FONT_INITIALIZE : " + fontInitPending);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isInitialized;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Resetting here means a value left by an earlier instance does not stop
		// InitializeFontActivity from being started.
		fontInitPending = false;
	}

	@Override
	public void onCreateBeWraped(Bundle savedInstanceState) {
		// Also re-run from onActivityResult with a null bundle when request 3000 succeeds.
		Intent intent = getIntent();

		if (intent == null) {
			finish();
			return;
		}

		// Once redirected is set, every later call returns here until request 3000 clears it.
		if (redirected == true || ActivityUtils.redirectIfNeeded(this)) {
			redirected = true;
			return;
		}
		
		// retrieve all activities, where CALC, SHOW, and WRITE activity are set
		packageName = getPackageName();
		PackageManager pm = this.getPackageManager();

		try {
			PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			ActivityInfo[] infos = pi.activities;
			for (ActivityInfo ai : infos) {
				int descRes = ai.descriptionRes;
				if (descRes != 0) {
					String desc = getString(descRes);

					if (desc.equalsIgnoreCase(appKeys[0])) {
						calcActivity = ai.name;
					} else if (desc.equalsIgnoreCase(appKeys[1])) {
						calc2Activity = ai.name;
					} else if (desc.equalsIgnoreCase(appKeys[2])) {
						calc3Activity = ai.name;
					} else if (desc.equalsIgnoreCase(appKeys[3])) {
						showActivity = ai.name;
					} else if (desc.equalsIgnoreCase(appKeys[4])) {
						show2Activity = ai.name;
					} else if (desc.equalsIgnoreCase(appKeys[5])) {
						show3Activity = ai.name;
					} else if (desc.equalsIgnoreCase(appKeys[6])) {
						writeActivity = ai.name;
					} else if (desc.equalsIgnoreCase(appKeys[7])) {
						write2Activity = ai.name;
					} else if (desc.equalsIgnoreCase(appKeys[8])) {
						write3Activity = ai.name;
					} else if (desc.equalsIgnoreCase(appKeys[9])) {
						pdfActivity = ai.name;
					} else if (desc.equalsIgnoreCase(appKeys[10])) {
						hwpViewerActivity = ai.name;
					}
				}
			}
		} catch (NameNotFoundException e) {
			if (DebugFlags.isDebugEnabled()) {
				e.printStackTrace();
			}
		}

		// progressDialog and handler are passed to contentTask, so they must exist before it is
		// built.
		this.progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.tf_loading_data));
		progressDialog.setCancelable(true);

		handler = new Handler();
		contentTask = new ContentResolveTask(this, progressDialog, handler);

		// The default low-memory message is what retargetIntent shows when all instances are
		// running.
		alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(
				R.string.tf_common_attention).setMessage(R.string.tf_common_attention_low_memory_description).setPositiveButton(
				R.string.tf_common_button_ok, new OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		}).create();

		// Requires 20 MiB (20,971,520 bytes) plus any extra added by
		// checkAvailableExternalMemorySize. When space is short, nothing below runs and the
		// storage dialog ends the activity.
		if (checkAvailableExternalMemorySize(this, 20 * 1024 * 1024)) {
			if (DebugFlags.isDebugEnabled()) {
				Log.d("TFLauncherActivity", "[TFLauncherActivity] intent = " + intent);
			}

			try {
				Uri reqUri = intent.getData();
				if (reqUri == null) {
					finish();
					return;
				}

				String scheme = reqUri.getScheme();
				if (scheme == null) {
					finish();
					return;
				}

				// handle content sent by other apps
				if (scheme.equals("content")) {
					if (DebugFlags.isDebugEnabled()) {
						Log.w("Thinkdroid", "[TFLauncherActivity] Intent : " + intent);
					}
					try {
						// check that the content can be opened
						Intent contentIntent = getIntent();
						ContentResolver contentResolver = getContentResolver();
						Uri contentUri = contentIntent.getData();
						contentIntent.putExtra("originaluri", getIntent().getData());
						InputStream stream;
						try {
							stream = contentResolver.openAssetFileDescriptor(contentUri, "r").createInputStream();
						} catch (FileNotFoundException e) {
							// Fallback when no asset file descriptor can be opened.
							stream = contentResolver.openInputStream(contentUri);
						}
						stream.close();
					} catch (IOException e) {
						if (DebugFlags.isDebugEnabled()) {
							e.printStackTrace();
						}

						String msg = getString(R.string.tf_file_perm_not_downloaded);

						new AlertDialog.Builder(this).setTitle(R.string.tf_common_attention)
								.setMessage(msg)
								.setOnCancelListener(new OnCancelListener() {
									public void onCancel(DialogInterface dialog) {
										TFLauncherActivity.this.finish();
									}
								})
								.setPositiveButton(R.string.tf_common_button_ok, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										TFLauncherActivity.this.finish();
									}
								}).show();
					}
				}
			} catch (Exception ne) {

			}

			// deliverIntent runs now only if fonts are ready; otherwise it runs from
			// onActivityResult once request 2000 returns RESULT_OK.
			if (TFLauncherActivity.this.initializeFonts()) {
				deliverIntent(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (DebugFlags.isDebugEnabled()) {
			Log.d("TFLauncherActivity", "[TFLauncherActivity] onDestroy()");
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		if (DebugFlags.isDebugEnabled()) {
			Log.d("Thinkdroid", "[TFLauncherActivity] finish");
		}
		super.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (DebugFlags.isDebugEnabled()) {
			Log.d("Thinkdroid", "[TFLaunhcerActivity] onActivityResult reqCode = " + requestCode + ", resultCode = " + resultCode);
		}
		// No branch runs unless PermissionUtils.allGranted accepts what checkRuntimePermissions
		// returns for the required permissions.
		if (PermissionUtils.allGranted(checkRuntimePermissions((String[]) PermissionUtils.REQUIRED_PERMISSIONS.toArray(new String[PermissionUtils.REQUIRED_PERMISSIONS
				.size()]), 2))) {
			if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
				// Activation success stores a time one calendar month ahead, and Calendar clamps
				// the day when the next month is shorter. openIntent skips activation until that
				// time passes.
				Calendar nextMonth = Calendar.getInstance();
				nextMonth.setTimeInMillis(System.currentTimeMillis());
				nextMonth.add(Calendar.MONTH, 1);
				ThinkdroidPreferences pref = ThinkdroidPreferences.getInstance(this);
				long activateDate = nextMonth.getTimeInMillis();
				pref.preferences.edit().putLong("drive_activate_date", activateDate).commit();
				launchPendingIntent();
				finish();
			} else if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
				// Font setup finished: clear the pending flag and resume delivery of the current
				// intent.
				fontInitPending = false;
				Intent originalIntent = getIntent();
				Log.d("Thinkdroid", "[TFLaunhcerActivity] onActivityResult reqCode = " + requestCode + ", resultCode = " + resultCode+", originalIntent = "+originalIntent);
				deliverIntent(originalIntent);
			} else if (requestCode == 2000 && resultCode == Activity.RESULT_CANCELED) {
				// Font setup was cancelled, so nothing can be opened.
				fontInitPending = false;
				finish();
			}else if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
				// Request 3000 clears redirected, then reruns setup on success or finishes on
				// cancel.
				redirected = false;
				Log.d("Thinkdroid", "[TFLaunhcerActivity] onActivityResult reqCode = " + requestCode + ", resultCode = " + resultCode+", originalIntent = "+getIntent());
				onCreateBeWraped(null);
			}else if (requestCode == 3000 && resultCode == Activity.RESULT_CANCELED) {
				redirected = false;
				finish();
			}
		}
	}

	/**
	 * Starts pendingIntent first. It then records the current intent's path, not pendingIntent's,
	 * as a recent file, but only for file URIs and only when RecentFilesProvider is declared in
	 * this package; getProviderInfo throws NameNotFoundException otherwise, which skips recording.
	 * Errors from addRecentFile are ignored.
	 */
	private void launchPendingIntent() {
		if (DebugFlags.isDebugEnabled()) {
			Log.d("Thinkdroid", "launch : " + pendingIntent);
		}
		startActivity(pendingIntent);
		try {
			getPackageManager().getProviderInfo(new ComponentName(this, RecentFilesProvider.class),
					PackageManager.GET_META_DATA);
			Intent intent = getIntent();
			Uri uri = intent.getData();
			if (uri.getScheme().equalsIgnoreCase("file")) {
				String path = uri.getPath();
				try {
					RecentFilesProvider.addRecentFile(this, path);
				} catch (Exception ex) {
				}
			}
		} catch (NameNotFoundException ex) {
		}
	}
}
