/*
 * Launches the file manager's main activity on a fresh folder tree and checks browsing, the browse
 * listener, the new-folder and rename dialogs with their name checks, and search. The helpers read
 * the names shown in the list, click by visible text, and open a menu item's dialog so a test can
 * type into it and press its buttons.
 */
package com.tf.thinkdroid.manager.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tf.thinkdroid.R;
import com.tf.thinkdroid.StartRun;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The file manager's jobs, from the application's MAIN activity. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowseActivityTest {
	private File storage;
	private FileBrowseActivity activity;

	@Before
	public void start() throws Exception {
		// Each test gets its own folder under the temp dir, with a document two levels down, a
		// workbook at the top and a dot-file that must not be listed.
		storage = new File(System.getProperty("java.io.tmpdir"), "storage" + System.nanoTime());
		new File(storage, "Docs/Old").mkdirs();
		new File(storage, "Docs/Old/Report.docx").createNewFile();
		new File(storage, "budget.xlsx").createNewFile();
		new File(storage, ".hidden").createNewFile();
		activity = (FileBrowseActivity) StartRun.launch(StartRun.mainIntent(storage));
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (String t : StartRun.visibleTexts(activity.browser.getView(), new ArrayList<String>())) {
			// Texts whose part after "= " starts with a digit are dropped; from the rest, only the
			// part after "= " is kept as a name.
			if (!t.matches(".*= [0-9].*")) {
				names.add(t.substring(t.indexOf("= ") + 2));
			}
		}
		return names;
	}

	private void step(String click) {
		StartRun.click(activity, click);
		StartRun.settle(100);
	}

	private AlertDialog menu(int id) {
		// Calls the activity's menu handler directly with a fake item and returns the newest
		// dialog.
		activity.onMenuItemSelected(0, new RoboMenuItem(id));
		StartRun.settle(100);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void type(AlertDialog dialog, String text) {
		((EditText) dialog.findViewById(R.id.enter_text)).setText(text);
	}

	@Test
	public void browsesFoldersAndGoesUp() {
		// The dot-file is hidden and folders come first; inside a folder the list starts with the
		// .. entry and its label.
		assertEquals("[Docs, budget.xlsx]", names().toString());
		step("Docs");
		assertEquals("[.., Up to the parent folder, Old]", names().toString());
		step("..");
		assertEquals("[Docs, budget.xlsx]", names().toString());
	}

	@Test
	public void reportsTheTappedFileToTheBrowseListener() {
		List<String> tapped = new ArrayList<String>();
		activity.browser.setBrowseListener(file -> tapped.add(file.getName()));
		step("budget.xlsx");
		assertEquals("[budget.xlsx]", tapped.toString());
	}

	@Test
	public void createsFolderRefusingEmptyOrBadNames() {
		AlertDialog dialog = menu(R.id.file_menu_new_folder);
		View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		assertFalse(ok.isEnabled());
		type(dialog, "docs");
		// docs is refused because Docs exists, so names clash regardless of case.
		assertFalse(ok.isEnabled());
		type(dialog, "a:b*c");
		// : and * are removed as they are typed, leaving abc, which is accepted.
		assertEquals("abc", ((TextView) dialog.findViewById(R.id.enter_text)).getText().toString());
		assertTrue(ok.isEnabled());
		step("OK");
		assertTrue(new File(storage, "abc").isDirectory());
		// abc sorts before Docs, so folders are ordered without regard to case.
		assertEquals("[abc, Docs, budget.xlsx]", names().toString());
	}

	@Test
	public void renamesHeldFileAfterConfirmingNewExtension() {
		StartRun.press(activity, "budget.xlsx", true);
		AlertDialog dialog = menu(R.id.file_menu_rename);
		View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// a name that exists shows its message; typing on hides it and validates again
		type(dialog, "Docs");
		assertFalse(ok.isEnabled());
		Toast message = ShadowToast.getLatestToast();
		assertFalse(shadowOf(message).isCancelled());
		type(dialog, "costs.csv");
		assertTrue(shadowOf(message).isCancelled());
		assertTrue(ok.isEnabled());
		step("OK");
		// Changing the extension from .xlsx to .csv asks for confirmation, answered with Yes,
		// before the rename.
		step("Yes");
		assertTrue(new File(storage, "costs.csv").exists());
		assertEquals("[Docs, costs.csv]", names().toString());
	}

	@Test
	public void searchesByName() {
		// The query is lower case, with a leading space and a trailing newline, yet it still finds
		// Report.docx two folders down.
		type(menu(R.id.file_menu_search), " rep\n");
		step("OK");
		assertEquals("[Report.docx]", names().toString());
	}

	@Test
	public void renamingAFoundFileRefusesTheNameOfASiblingInItsFolder() throws Exception {
		new File(storage, "Docs/Old/Notes.docx").createNewFile();
		type(menu(R.id.file_menu_search), "rep\n");
		step("OK");
		StartRun.press(activity, "Report.docx", true);
		AlertDialog dialog = menu(R.id.file_menu_rename);
		// The found file sits in Docs/Old beside Notes.docx, so notes.docx clashes there,
		// regardless of case, though the search list does not show Notes.docx.
		type(dialog, "notes.docx");
		assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
	}
}
