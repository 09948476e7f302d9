/*
 * Drives the app in Robolectric from one start intent through a chain of screens, and writes what
 * each screen shows into a report. start builds the intent, and follow launches it plus each
 * activity it starts in this package, recording every screen. run then applies the start.do steps
 * one by one, settling the main looper and following again after each step. record is the single
 * place that appends screen data, and it uses state kept for the whole run: the report list, the
 * screen counter, the last reported toast, the count of reported broadcasts, the callers map that
 * lets a closing screen hand back its result, and the per-screen sets of listed menu items. The
 * PrintSpooler shadow collects print jobs in a static list that record drains.
 */
package com.tf.thinkdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.print.PageRange;
import android.provider.OpenableColumns;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.tf.thinkdroid.common.app.TFLauncherActivity;
import com.tf.thinkdroid.common.util.PermissionUtils;

/**
 * The program's start, hosted by Robolectric in place of a device. Not a test (surefire skips the
 * name); run it with
 *   mvn -B test -Dtest=StartRun -Dstart.file=PATH [-Dstart.do="menu:ID;key:KEYCODE;wait:MS"]
 * It opens the file the way a user does: a VIEW intent to TFLauncherActivity. It follows the
 * activities that start, and for each one prints its visible texts and any dialog, and writes a
 * PNG of the screen into target/start (-Dstart.out). start.do runs steps on the last screen:
 * "menu:NAME" picks the item with that id name from the options menu, the open action mode or
 * pop-up menu (else it reports the id as not offered), "key:NAME" sends a key, to the showing dialog first (KEYCODE_ may be
 * left out; "shift+" or "ctrl+" before it adds the meta key), "wait:MS" lets time pass,
 * "click:TEXT" clicks what shows the text or has it as description (in the dialog first;
 * "TEXT#N" the Nth that shows it), "hold:TEXT" presses it long, "text:TEXT" types into the
 * focused text field, else the first, "scroll:DX,DY" drags the
 * screen's content by that many pixels, "tap:X,Y", "longpress:X,Y" and "doubletap:X,Y" touch the
 * content at X,Y dp, "drag:X,Y,DX,DY" drags from there by DX,DY dp, "pinch:X,Y,SCALE" spreads two fingers there by SCALE, "search:WORD" submits
 * WORD to the screen's search view. The report gives toasts and what was copied. -Dstart.action sends another action than VIEW;
 * -Dstart.content=true sends the file through a content provider (FileProvider), -Dstart.grant=false
 * leaves the permissions denied (a request is answered with the device's grants). A print job is spooled to a PDF in the
 * output folder (PrintSpooler). -Dstart.main=DIR starts the application's MAIN activity, with DIR
 * as the storage, instead of opening a file; -Dstart.sidesync=PAGE opens the file as SideSync
 * asks, by a broadcast. "broadcast:ACTION" sends a broadcast; those that the program sends are
 * reported.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StartRun.PrintSpooler.class)
public class StartRun {
	/**
	 * Every output line, in order. start writes the list to report.txt and to standard output only
	 * at the end, inside a finally block, so a step that throws still leaves the report of
	 * everything before it.
	 */
	private final List<String> report = new ArrayList<>();
	/**
	 * Set once by start from start.out; record writes the screen and dialog PNGs into it.
	 */
	private File outDir;
	/**
	 * Counts recorded screens across all follows and steps. It numbers both the screen lines and
	 * the PNG file names, so these never repeat within a run.
	 */
	private int shot;
	/**
	 * The toast last reported. It is compared by identity with the latest toast, so a toast that
	 * is still the latest on later screens is reported only once.
	 */
	private Toast lastToast;
	/**
	 * How many of the application's sent broadcasts the report already lists; record reports only
	 * the ones after this index and then moves it to the end.
	 */
	private int broadcasts;

	@Test
	public void start() throws Exception {
		String path = System.getProperty("start.file");
		String main = System.getProperty("start.main");
		// start.main alone is enough; without it, start.file must be given and not empty.
		if (main == null && (path == null || path.isEmpty())) {
			throw new IllegalArgumentException("set -Dstart.file=PATH or -Dstart.main=DIR");
		}
		// The default target/start matches the one PrintSpooler uses, so print PDFs land beside
		// the PNGs unless start.out moves both.
		outDir = new File(System.getProperty("start.out", "target/start"));
		outDir.mkdirs();
		Intent first;
		// Three ways to start, taken in this order: start.main, then start.sidesync, then an
		// intent for the file.
		if (main != null) {
			first = mainIntent(new File(main).getAbsoluteFile());
		} else if (System.getProperty("start.sidesync") != null) {
			// sideSyncOpen sends the broadcast itself and returns the intent of the activity its
			// receiver started, which follow then launches like any other.
			first = sideSyncOpen(new File(path).getAbsolutePath(), Integer.getInteger("start.sidesync"));
			report.add("broadcast: SideSync file open, page " + System.getProperty("start.sidesync"));
		} else {
			File file = new File(path).getAbsoluteFile();
			// openIntent grants the permissions as a side effect. start.action replaces only the
			// action, keeping the data, type and launcher class.
			first = openIntent(Uri.fromFile(file)).setAction(System.getProperty("start.action", Intent.ACTION_VIEW));
			if (Boolean.getBoolean("start.content")) {
				// as a mail app hands on an attachment: its provider's URI, readable by the receiver
				FileProvider.file = file;
				Robolectric.setupContentProvider(FileProvider.class, FileProvider.AUTHORITY);
				// The type is read from the file intent before the data changes, because
				// setDataAndType replaces both together. The content path is fixed because
				// FileProvider serves its one file whatever URI it is asked for.
				first.setDataAndType(Uri.parse("content://" + FileProvider.AUTHORITY + "/attachment/1"), first.getType())
						.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
		}
		// This runs after the intent is built because openIntent, mainIntent and sideSyncOpen all
		// grant the permissions, and a denial here overrides that.
		if (!Boolean.parseBoolean(System.getProperty("start.grant", "true"))) {
			prepareDevice(false);
		}
		Activity activity = follow(first);
		// The second try happens only when permissions are denied and the first screen closed
		// itself. The same intent is followed again, and the new last screen replaces the old one.
		if (activity != null && activity.isFinishing() && !Boolean.parseBoolean(System.getProperty("start.grant", "true"))) {
			// the user's next try, after denying the permissions
			report.add("open again");
			activity = follow(first);
		}
		// Steps run even if follow returned null, but run then skips every one of them.
		String steps = System.getProperty("start.do", "");
		try {
			run(activity, steps);
		} finally {
			// The report file is written in UTF-8 whatever the platform default is.
			try (PrintWriter w = new PrintWriter(new File(outDir, "report.txt"), StandardCharsets.UTF_8.name())) {
				for (String line : report) {
					System.out.println(line);
					w.println(line);
				}
			}
		}
	}

	/**
	 * Each step is split at its first colon only, so a value may itself contain colons. Kinds that
	 * take a value read kv[1] and need the colon; an unknown kind is reported with "do" and
	 * otherwise does nothing.
	 */
	private void run(Activity activity, String steps) throws IOException {
		for (String step : steps.split(";")) {
			// Once activity is null, the remaining steps are skipped without being reported.
			if (activity == null || step.trim().isEmpty()) {
				continue;
			}
			String[] kv = step.trim().split(":", 2);
			report.add("do " + step.trim());
			if (kv[0].equals("menu")) {
				pick(activity, kv[1]);
			} else if (kv[0].equals("key")) {
				sendKey(activity, kv[1]);
			} else if (kv[0].equals("wait")) {
				settle(Long.parseLong(kv[1]));
			} else if (kv[0].equals("click") || kv[0].equals("hold")) {
				press(activity, kv[1], kv[0].equals("hold"));
			} else if (kv[0].equals("broadcast")) {
				activity.sendBroadcast(new Intent(kv[1]));
			} else if (kv[0].equals("text")) {
				// Prefers the focused EditText, else the first shown one. The search covers the
				// showing dialog if there is one, otherwise the screen, and a field must be shown
				// there for the cast to succeed.
				View field = find(stepRoot(activity), v -> v instanceof EditText && v.isFocused());
				((TextView) (field != null ? field : find(stepRoot(activity), v -> v instanceof EditText))).setText(kv[1]);
			} else if (kv[0].equals("scroll") || kv[0].equals("fling")) {
				// scroll and fling both take DX,DY in pixels, unlike the touch kinds, which take
				// dp. fling lifts the finger sooner than scroll.
				String[] d = kv[1].split(",");
				drag(activity, Integer.parseInt(d[0].trim()), Integer.parseInt(d[1].trim()), kv[0].equals("fling"));
			} else if (kv[0].equals("tap") || kv[0].equals("longpress") || kv[0].equals("doubletap") || kv[0].equals("pinch") || kv[0].equals("drag")) {
				touch(activity, kv[0], kv[1].split(","));
			} else if (kv[0].equals("search")) {
				// Search is opened first and given 100 ms so the search view can appear; setQuery
				// with true then submits the word.
				activity.onSearchRequested();
				settle(100);
				((SearchView) find(activity.getWindow().getDecorView(), v -> v instanceof SearchView)).setQuery(kv[1], true);
			}
			// After every step, posted work runs for 200 ms and the screen is recorded. Then
			// either the activity it started or, if it closed, its caller becomes current;
			// otherwise the same activity stays.
			settle(200);
			Activity next = follow(activity);
			activity = next != null ? next : activity;
		}
	}

	/**
	 * Picks the item of that id name (or number) from a menu that the screen shows: its options
	 * menu, or the open action mode or pop-up menu; an id that none of them offers runs nothing.
	 */
	private void pick(Activity activity, String name) {
		// getIdentifier returns 0 for an unknown name, and the name is then read as a number,
		// decimal or 0x-prefixed hex. A name that is neither throws NumberFormatException.
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		id = id != 0 ? id : Integer.decode(name);
		// Menus are searched in the order shownMenus gives, so an item in an open action mode or
		// pop-up wins over an item with the same id in the options menu.
		for (Menu menu : shownMenus(activity)) {
			MenuItem item = menu.findItem(id);
			if (item != null && item.isVisible()) {
				if (!item.isEnabled()) {
					report.add("  menu: " + name + " disabled");
				} else {
					menu.performIdentifierAction(id, 0);
				}
				// A disabled item still ends the search, so a later menu holding the same id is
				// never tried.
				return;
			}
		}
		report.add("  menu: " + name + " not offered");
	}

	/** The menus that the screen shows: the open action mode's, a pop-up menu, the options menu. */
	private static List<Menu> shownMenus(Activity activity) {
		List<Menu> menus = new ArrayList<>();
		View decor = activity.getWindow().getDecorView();
		// Reads private fields of the decor view by name through reflection. Each is null when no
		// mode of that kind is open, and each open mode adds its menu.
		for (String mode : new String[] { "mFloatingActionMode", "mPrimaryActionMode" }) {
			ActionMode open = ReflectionHelpers.getField(decor, mode);
			if (open != null) {
				menus.add(open.getMenu());
			}
		}
		// The context menu is added only while the window holds a helper for it.
		Object contextMenu = ReflectionHelpers.getField(activity.getWindow(), "mContextMenuHelper");
		if (contextMenu != null) {
			menus.add(ReflectionHelpers.getField(activity.getWindow(), "mContextMenu"));
		}
		// Only the most recent pop-up is considered, and only while it shows; an older pop-up that
		// is still open is not searched.
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		if (popup != null && shadowOf(popup).isShowing()) {
			menus.add(popup.getMenu());
		}
		Menu options = optionsMenu(activity);
		if (options != null) {
			menus.add(options);
		}
		return menus;
	}

	/** The options menu that the window shows in its action bar and overflow, or null. */
	private static Menu optionsMenu(Activity activity) {
		// The first entry of the window's private panel array holds the options menu. null comes
		// back until that panel exists.
		Object[] panels = ReflectionHelpers.getField(activity.getWindow(), "mPanels");
		return panels == null || panels.length == 0 || panels[0] == null ? null : ReflectionHelpers.getField(panels[0], "menu");
	}

	/** The VIEW intent that a file manager sends to the launcher, with the permissions granted. */
	public static Intent openIntent(Uri uri) {
		prepareDevice(true);
		// The MIME type comes from the URI's extension, lower-cased before lookup. An extension
		// that is absent or unknown leaves the type null, and the explicit class still routes the
		// intent.
		String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		// Setting the class makes the intent go straight to TFLauncherActivity, without resolving
		// by type.
		return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
				.setClass(RuntimeEnvironment.getApplication(), TFLauncherActivity.class);
	}

	/** The application's MAIN / LAUNCHER activity, with the storage and the permissions given. */
	public static Intent mainIntent(File storage) {
		// Storage is set before prepareDevice, because prepareDevice registers its free space for
		// whichever directory is current at that moment.
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		prepareDevice(true);
		Application app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/** Sends SideSync's request to open the file at a page (from 1); returns what it starts. */
	public static Intent sideSyncOpen(String path, int page) {
		prepareDevice(true);
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.sec.android.sidesync.action.REQUEST_LORDEDOR_FILEOPEN")
				.putExtra("filePath", path).putExtra("page", page));
		// The broadcast receiver runs on the main looper, so the looper must settle before asking
		// which activity was started. The result is null if none was.
		settle(100);
		return shadowOf(app).getNextStartedActivity();
	}

	/** Answers a permission request as the device's dialog does, with the grants the device holds. */
	private void answerPermissions(Activity activity, Intent request) {
		// Every asked permission is answered with what the app already holds, so prepareDevice's
		// grant or denial decides the answer and each one is logged.
		String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
		int[] results = new int[asked.length];
		for (int i = 0; i < asked.length; i++) {
			results[i] = activity.checkSelfPermission(asked[i]);
			report.add("  permission " + asked[i] + (results[i] == PackageManager.PERMISSION_GRANTED ? " granted" : " denied"));
		}
		// The request code comes from Robolectric's record of the last request, so only the latest
		// request is answered.
		activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
		settle(100);
	}

	/** Serves start.file as another app serves an attachment: its name, size, type and bytes. */
	public static class FileProvider extends ContentProvider {
		/**
		 * AUTHORITY must match the content URI that start builds. file is static because
		 * Robolectric creates the provider itself, and start sets file before setting the provider
		 * up.
		 */
		static final String AUTHORITY = "com.example.mail.attachments";
		static File file;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The projection, selection and order are ignored: the cursor always holds one row
			// with the file's name and length.
			MatrixCursor c = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
			c.addRow(new Object[] { file.getName(), file.length() });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
			return ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Every URI opens the same file, read-only; a missing file throws
			// FileNotFoundException.
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The provider only serves data: insert, delete and update change nothing and report
			// nothing changed.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The showing dialog's views, else the activity's. */
	private static View stepRoot(Activity activity) {
		// Only the most recent dialog is checked. Once it has closed, the activity's views are
		// used, even if an older dialog still shows.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return (dialog != null && dialog.isShowing() ? dialog.getWindow() : activity.getWindow()).getDecorView();
	}

	/** Grants the core permissions (or not), and gives the external storage free space. */
	public static void prepareDevice(boolean grant) {
		Application app = RuntimeEnvironment.getApplication();
		// The grants are applied to the application, so they hold for every activity launched
		// later; a later call with the other value switches them all.
		for (Object p : PermissionUtils.REQUIRED_PERMISSIONS) {
			if (grant) {
				shadowOf(app).grantPermissions((String) p);
			} else {
				shadowOf(app).denyPermissions((String) p);
			}
		}
		// The device's share sheet, which a chooser intent resolves to.
		ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
		// Registering the component alone is not enough for resolution. The filter for
		// ACTION_CHOOSER with the default category is what lets an implicit chooser intent find
		// this activity.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The counts are blocks: 1,000,000 in total, 500,000 free and 500,000 available. They are
		// registered for the storage directory current at this call.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 500_000, 500_000);
	}

	/** Starts the intent's activity, then each one it starts in this package; returns the last. */
	/** each followed screen's caller and the intent that started it, for the result it returns */
	private final Map<Activity, Object[]> callers = new HashMap<>();

	/**
	 * Starts a chain with no caller, as for the first intent of the run.
	 */
	private Activity follow(Intent intent) throws IOException {
		return follow(intent, null);
	}

	/**
	 * Each hop launches a screen, maps it to whoever started it (the previous hop, or caller for
	 * the first hop), records it and takes its next started intent. Following stops after six hops
	 * or when a screen starts nothing followable. The result is the last launched screen, or null
	 * when intent is null.
	 */
	private Activity follow(Intent intent, Activity caller) throws IOException {
		Activity last = null;
		for (int hop = 0; intent != null && hop < 6; hop++) {
			Activity activity = launch(intent);
			callers.put(activity, new Object[] { last != null ? last : caller, intent });
			record(activity);
			last = activity;
			intent = nextStarted(activity);
		}
		return last;
	}

	/** the screen started from current; else, when current closed, its caller with the result */
	private Activity follow(Activity current) throws IOException {
		// The current screen is recorded first, even while it is closing, so its final texts and
		// result code appear before any move to another screen.
		record(current);
		Intent next = nextStarted(current);
		Object[] from = callers.get(current);
		// Only a closing screen that started nothing and has a known caller hands back. Its result
		// code and intent go to the caller together with the intent that started the screen, as a
		// device would deliver them.
		if (next == null && current.isFinishing() && from != null && from[0] != null) {
			Activity caller = (Activity) from[0];
			shadowOf(caller).receiveResult((Intent) from[1], shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
			settle(200);
			report.add("back to " + caller.getClass().getName());
			record(caller);
			return caller;
		}
		// A newly started screen is followed with current as its caller. Otherwise null comes
		// back, and run keeps the current screen.
		return next == null ? null : follow(next, current);
	}

	private Intent nextStarted(Activity activity) {
		// Takes the next started intent off Robolectric's queue, so each one is seen once. Every
		// one is reported, including those that are not followed.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			report.add("  started: " + describe(next));
		}
		// A permission request is answered at once in place of the device's dialog; nothing is
		// launched for it.
		if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
			answerPermissions(activity, next);
			return null;
		}
		// Intents without a component, such as choosers, or aimed at another package are only
		// reported, not followed.
		if (next == null || next.getComponent() == null || !activity.getPackageName().equals(next.getComponent().getPackageName())) {
			return null;
		}
		try {
			// Checks that the target activity class is on the classpath before launch tries to
			// build it; a missing class is reported, not thrown.
			Class.forName(next.getComponent().getClassName());
			return next;
		} catch (ClassNotFoundException e) {
			report.add("  (" + next.getComponent().getClassName() + " is not in the build)");
			return null;
		}
	}

	/** Creates, starts and resumes the activity, and runs what it posts. */
	public static Activity launch(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup takes the activity through create, start, post-create, resume and visible in
			// order; settle then runs what those steps posted.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			settle(300);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no class for " + intent.getComponent(), e);
		}
	}

	/**
	 * Runs the main looper's tasks, letting background work finish, for about ms milliseconds; the
	 * looper's clock moves on with them, so delayed tasks run too. As on a device, the clock moves
	 * on while tasks run (20 ms for at most 100 of them), so that a task that posts itself again
	 * until its time is up (a fling) comes to its end; settling waits for that, up to 5 s more.
	 */
	public static void settle(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + ms;
		while (true) {
			// At most 100 tasks run per pass, so a task that posts itself again with no delay
			// cannot keep the loop from moving the clock.
			for (int n = 0; n < 100 && !looper.isIdle(); n++) {
				looper.runOneTask();
			}
			long now = System.currentTimeMillis();
			// For ms = 200, the loop ends on the first pass after 200 ms of real time that finds
			// the looper idle. If tasks keep coming, it ends anyway once 5200 ms have passed.
			if (now >= end && (looper.isIdle() || now >= end + 5000)) {
				return;
			}
			// Both clocks advance by 20 ms: the shadow clock so that delayed tasks fall due, and
			// the real sleep so that the wall-time limits above are reached.
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private static void sendKey(Activity activity, String name) {
		int meta = 0;
		// Prefixes are checked once each, shift+ before ctrl+, so when both are given shift+ must
		// come first. Each prefix that matches is cut from the name and adds its meta bit.
		for (String[] m : new String[][] { { "shift+", "1" }, { "ctrl+", "4096" } }) {
			if (name.toLowerCase().startsWith(m[0])) {
				meta |= Integer.parseInt(m[1]);
				name = name.substring(m[0].length());
			}
		}
		// A name without KEYCODE_ gets the prefix, so ENTER and KEYCODE_ENTER send the same key.
		int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
		Dialog dialog = ShadowDialog.getLatestDialog(); // as on a device, a showing dialog takes the key
		android.view.Window.Callback target = dialog != null && dialog.isShowing() ? dialog : activity;
		// A down event and an up event with the same code and meta make one full key press, for
		// handlers that act on either.
		target.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, code, 0, meta));
		target.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, code, 0, meta));
	}

	/** Clicks the view that shows the text, or its list row, in the showing dialog or else the screen. */
	public static void click(Activity activity, String text) {
		press(activity, text, false);
	}

	/** Clicks, or with hold presses long, the view that shows the text or its list row. */
	public static void press(Activity activity, String text, boolean hold) {
		// The showing dialog is searched first; the screen is searched when the dialog has no
		// match or no dialog is showing. Text shown nowhere throws.
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
		View view = root == null ? null : find(root, text);
		view = view != null ? view : find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new IllegalArgumentException("nothing shows " + text);
		}
		// Walks up from the matched view to the first ancestor that can act. A hold long-clicks
		// the first long-clickable view or list row. A click gives a list row an item click with
		// its position and id, else clicks the first clickable view. If no ancestor qualifies,
		// nothing happens.
		for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
			if (hold && (v.isLongClickable() || v.getParent() instanceof AdapterView)) {
				v.performLongClick();
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				return;
			}
			if (v.isClickable()) {
				v.performClick();
				return;
			}
		}
	}

	/** the first shown view that shows the text or has it as description; "TEXT#N" the Nth */
	private static View find(View v, String text) {
		// A trailing #N is split off only when N is all digits, so "Save#2" looks for the second
		// "Save" while "a#b" is looked for as it stands.
		String[] nth = text.matches(".+#\\d+") ? text.split("#(?=\\d+$)") : new String[] { text, "1" };
		// The count lives in a one-element array so that the lambda can decrement it. Each
		// matching view counts down once, in depth-first order, and the Nth match is returned.
		// Hidden views are never tested, so they don't count.
		int[] left = { Integer.parseInt(nth[1]) };
		return find(v, t -> (t instanceof TextView && nth[0].equals(((TextView) t).getText().toString())
				|| nth[0].equals(String.valueOf(t.getContentDescription()))) && --left[0] == 0);
	}

	/** The first shown view that matches, depth first. */
	public static View find(View v, Predicate<View> match) {
		// A hidden view is not tested, but its children are still visited; since isShown also
		// checks ancestors, none of them can match either.
		if (v.isShown() && match.test(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static void drag(Activity activity, int dx, int dy) {
		drag(activity, dx, dy, false);
	}

	/**
	 * Drags a finger from the middle of the screen's content by (dx, dy), in ten moves; a fling
	 * lifts the finger at speed, a scroll stops first.
	 */
	public static void drag(Activity activity, int dx, int dy, boolean fling) {
		// Positions are window pixels measured from the middle of the content view, and dx and dy
		// are pixels, unlike touch, which scales by density.
		View content = activity.findViewById(android.R.id.content);
		int[] at = new int[2];
		content.getLocationInWindow(at);
		float x = at[0] + content.getWidth() / 2f, y = at[1] + content.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 10 ms apart end exactly at the target. The last move comes at 100 ms, so
			// the lift at 110 ms for a fling keeps the speed, while the lift at 200 ms for a
			// scroll comes after a pause.
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + (fling ? 110 : 200), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/**
	 * Touches the content at x,y dp: a tap, a long press, a double tap, a drag from there by DX,DY dp,
	 * or two fingers that spread there from 100 dp apart to SCALE times that.
	 */
	public static void touch(Activity activity, String kind, String[] args) {
		View content = activity.findViewById(android.R.id.content);
		int[] at = new int[2];
		content.getLocationInWindow(at);
		float d = activity.getResources().getDisplayMetrics().density;
		// x and y are dp from the content view's top left, converted to window pixels. At this
		// configuration's xhdpi density of 2, tap:10,20 touches 20,40 pixels past the content's
		// origin.
		float x = at[0] + Float.parseFloat(args[0].trim()) * d, y = at[1] + Float.parseFloat(args[1].trim()) * d;
		long t = SystemClock.uptimeMillis();
		if (kind.equals("drag")) {
			float dx = Float.parseFloat(args[2].trim()) * d, dy = Float.parseFloat(args[3].trim()) * d;
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int i = 1; i <= 10; i++) {
				activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
			}
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
			return;
		}
		if (kind.equals("pinch")) {
			// from is the offset of each finger from the centre, so the fingers start 100 dp
			// apart; a SCALE of 2 ends with them 200 dp apart.
			float from = 50 * d, to = from * Float.parseFloat(args[2].trim());
			MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
			props[1].id = 1;
			// Twelve events, 20 ms apart. Event 0 puts the first finger down, and event 1 puts the
			// second down at the start distance. Events 2 to 10 spread the fingers by tenths up to
			// nine tenths, and event 11 lifts the second finger at the full distance. The looper
			// idles 20 ms after each event.
			for (int i = 0; i <= 11; i++) {
				float r = from + (to - from) * Math.max(0, Math.min(10, i - 1)) / 10f;
				MotionEvent.PointerCoords[] c = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
				c[0].x = x - r;
				c[0].y = c[1].y = y;
				c[1].x = x + r;
				// Pointer index 1 is shifted into the action, so the second finger is the one that
				// goes down and comes up.
				int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT
						: i == 11 ? MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
				// The first event carries one pointer; all later events carry two, with ids 0 and
				// 1.
				activity.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, i == 0 ? 1 : 2, props, c, 0, 0, 1, 1, 0, 0, 0, 0));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
			// The remaining finger lifts at its final left position, 20 ms after the second
			// finger.
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, x - to, y, 0));
			return;
		}
		// A double tap is two full taps with idle time between them. A long press holds for 800 ms
		// of looper time before lifting, so timed callbacks posted on the down event run while the
		// finger is still down.
		for (int tap = 0; tap < (kind.equals("doubletap") ? 2 : 1); tap++) {
			long down = SystemClock.uptimeMillis();
			activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(kind.equals("longpress") ? 800 : 50));
			activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// A final 400 ms idle runs the work the gesture posted with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	/**
	 * Stands in for the device's print spooler: lays out and writes each print job through its
	 * adapter, into NAME.pdf in the output folder.
	 */
	@Implements(PrintManager.class)
	public static class PrintSpooler {
		/**
		 * Static so that record, which has no handle on the shadow instance, can read and clear
		 * the jobs; each print adds one line.
		 */
		public static final List<String> jobs = new ArrayList<>();

		@Implementation
		protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) throws IOException {
			File pdf = new File(System.getProperty("start.out", "target/start"), name + ".pdf");
			pdf.getParentFile().mkdirs();
			// Stays -1 if the adapter never calls onLayoutFinished, and the report then shows -1
			// pages.
			final int[] pages = { -1 };
			if (attributes.getMediaSize() == null) {
				// the device's print dialog picks a paper size when the app gives none
				attributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
						.setResolution(new PrintAttributes.Resolution("default", "default", 300, 300))
						.setMinMargins(PrintAttributes.Margins.NO_MARGINS).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
			}
			// The adapter is called directly on this thread, in lifecycle order: start, layout,
			// write of all pages, finish.
			adapter.onStart();
			adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
				@Override
				public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
					pages[0] = info.getPageCount();
				}
			}, null);
			// The PDF is created or truncated, and its descriptor is closed once onWrite returns;
			// the empty callback ignores whether the write succeeded.
			try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_CREATE
					| ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
				adapter.onWrite(new PageRange[] { PageRange.ALL_PAGES }, fd, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
				});
			}
			adapter.onFinish();
			jobs.add("  print: " + name + ", " + pages[0] + " pages: " + pdf.getAbsolutePath());
			// No PrintJob is built, so callers of print receive null.
			return null;
		}
	}

	/**
	 * Appends one screen's block to the report. The block holds a header with the finishing state
	 * and result code, pending print jobs, a new toast, the clipboard, options-menu items not yet
	 * listed, visible texts, the screen PNG, new broadcasts, and a showing dialog with its texts
	 * and PNG. shot grows first, so the header and the file names share the number.
	 */
	private void record(Activity activity) throws IOException {
		shot++;
		report.add("screen " + shot + ": " + activity.getClass().getName()
				+ (activity.isFinishing() ? " (finishing, result " + shadowOf(activity).getResultCode() + ")" : ""));
		// Print jobs from any earlier step appear under this screen; the list is then cleared so
		// that each job appears once.
		report.addAll(PrintSpooler.jobs);
		PrintSpooler.jobs.clear();
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
			lastToast = ShadowToast.getLatestToast();
			report.add("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		// The clipboard's first item is reported on every screen while the clipboard holds a clip,
		// not only when it changes.
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clip.getPrimaryClip() != null) {
			report.add("  copied: " + clip.getPrimaryClip().getItemAt(0).getText());
		}
		// listed keeps one set per activity instance, so each item is listed once per screen;
		// items that appear later are listed when they first show.
		listMenu(activity, optionsMenu(activity), listed.computeIfAbsent(activity, a -> new HashSet<>()));
		View root = activity.getWindow().getDecorView();
		for (String t : visibleTexts(root, new ArrayList<String>())) {
			report.add("  text: " + t);
		}
		// The file name joins the two-digit screen number and the class name, so the third screen
		// of TFLauncherActivity gives 03-TFLauncherActivity.png.
		report.add("  png: " + render(root, new File(outDir, String.format("%02d-%s.png", shot, activity.getClass().getSimpleName()))));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The index picks up where the previous record stopped, so each sent broadcast is listed
		// once, under the first screen recorded after it was sent.
		for (; broadcasts < sent.size(); broadcasts++) {
			report.add("  broadcast: " + sent.get(broadcasts).getAction() + " " + sent.get(broadcasts).getExtras());
		}
		// Checked a second time, after rendering and the broadcast list; lastToast keeps a toast
		// already reported above from appearing twice.
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
			lastToast = ShadowToast.getLatestToast();
			report.add("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			report.add("  dialog:");
			for (String t : dialogTexts(dialog)) {
				report.add("    text: " + t);
			}
			View dialogRoot = dialog.getWindow().getDecorView();
			// The dialog is drawn only when it has a width, unlike the screen, which render always
			// draws as at least 1 by 1.
			if (dialogRoot.getWidth() > 0) {
				report.add("    png: " + render(dialogRoot, new File(outDir, String.format("%02d-dialog.png", shot))));
			}
		}
	}

	/** each screen's options-menu items that the report has listed */
	private final Map<Activity, Set<Integer>> listed = new HashMap<>();

	/** Lists the shown items of the menu (and its submenus) not listed yet: id name and title. */
	private void listMenu(Activity activity, Menu menu, Set<Integer> seen) {
		// seen is shared with the submenus, so an id that occurs in both is listed once. The loop
		// condition also covers a null menu.
		for (int i = 0; menu != null && i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.isVisible() && seen.add(item.getItemId())) {
				String name;
				try {
					// getResourceEntryName throws for ids that are not resources, and the number
					// is shown instead.
					name = activity.getResources().getResourceEntryName(item.getItemId());
				} catch (RuntimeException e) {
					name = String.valueOf(item.getItemId());
				}
				report.add("  menu: " + name + " = " + item.getTitle());
			}
			// Visible submenus are descended even when their parent item was listed before, so
			// items added to them later still appear.
			if (item.isVisible() && item.hasSubMenu()) {
				listMenu(activity, item.getSubMenu(), seen);
			}
		}
	}

	/** The texts of a dialog: its views, and an alert's title, message and buttons. */
	public static List<String> dialogTexts(Dialog dialog) {
		List<String> texts = visibleTexts(dialog.getWindow().getDecorView(), new ArrayList<String>());
		if (dialog instanceof AlertDialog) {
			// Alert buttons are read from the dialog too. Empty ones are skipped, and so are those
			// visibleTexts already found as Button views, so each button text appears once.
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				Button b = ((AlertDialog) dialog).getButton(which);
				if (b != null && b.getText().length() > 0 && !texts.contains("Button = " + b.getText())) {
					texts.add("Button = " + b.getText());
				}
			}
		}
		return texts;
	}

	/** Draws the view into a bitmap and writes it as PNG. */
	public static String render(View root, File png) throws IOException {
		// Width and height are at least 1 because a bitmap cannot be 0 by 0; an unmeasured view
		// gives a 1 by 1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return png.getAbsolutePath();
	}

	/**
	 * Builds one line for an intent from its action, its target class (or ? when it has none),
	 * data, type, any EXTRA_STREAM, and, in brackets, a wrapped EXTRA_INTENT such as a chooser's,
	 * described the same way.
	 */
	static String describe(Intent i) {
		Object stream = i.getExtras() == null ? null : i.getExtras().get(Intent.EXTRA_STREAM);
		Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
		return (i.getAction() == null ? "" : i.getAction() + " ") + (i.getComponent() == null ? "?" : i.getComponent().getClassName())
				+ (i.getData() == null ? "" : " data=" + i.getDataString()) + (i.getType() == null ? "" : " type=" + i.getType())
				+ (stream == null ? "" : " stream=" + stream) + (inner == null ? "" : " [" + describe(inner) + "]");
	}

	/**
	 * Depth first, skipping whole subtrees that are not shown. A CompoundButton gives one line
	 * with its check state and, being a TextView, a second with its text; line breaks are escaped
	 * so each text stays on one report line.
	 */
	public static List<String> visibleTexts(View v, List<String> out) {
		if (!v.isShown()) {
			return out;
		}
		if (v instanceof CompoundButton) {
			out.add(v.getClass().getSimpleName() + (((CompoundButton) v).isChecked() ? " [x]" : " [ ]"));
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				out.add(v.getClass().getSimpleName() + " = " + t.toString().replace("\n", "\\n"));
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				visibleTexts(g.getChildAt(i), out);
			}
		}
		return out;
	}
}
